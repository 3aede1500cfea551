/*
 * Backs a news column list of NewsListBean items kept in a list this adapter owns and starts
 * empty. Callers feed pages through addData, which replaces or appends, and can patch one row in
 * place through updateItem once fresh content for an article arrives. getView binds each row
 * through a ViewHolder that shows or hides the picture block, video play icon, source, relative
 * date and comment count according to the item's fields.
 */
package com.evberen.yeeyiandroidapp.adapter.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.ColumnListBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Created empty in the constructor; addData and updateItem change its content but never
     * replace the list itself.
     */
    private ArrayList<ColumnListBean.NewsListBean> mDataList;

    public ColumnListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<ColumnListBean.NewsListBean>();
    }

    /**
     * With isRefresh true the old rows are cleared first so the new page replaces them; with false
     * it is appended. A null or empty list still triggers a redraw, so a refresh with no results
     * leaves the list empty.
     */
    public void addData(List<ColumnListBean.NewsListBean> list, boolean isRefresh) {
        if (isRefresh) {
            mDataList.clear();
        }

        if (list != null && !list.isEmpty()) {
            mDataList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * The row changes only when position is in range and the row's aid, parsed by
     * SystemUtils.strToInt, equals aid, so a position that now points at a different article is
     * left alone. Any exception inside is caught and ignored.
     */
    public void updateItem(int position, NewsContentAryBean data, int aid) {
        try {
            if (position >= 0 && position < mDataList.size()) {
                ColumnListBean.NewsListBean item = (ColumnListBean.NewsListBean) getItem(position);
                int listAid = SystemUtils.strToInt(item.getAid());
                if (listAid == aid) {
                    item.setTitle(data.getTitle());
                    item.setPubdate(data.getPubdate());
                    item.setType_1(data.getType_1());
                    item.setType_2(data.getType_2());
                    item.setType_3(data.getType_3());
                    item.setType_4(data.getType_4());
                    item.setContentAry(data);
                    // item is the same object already stored at that position, so the edits above
                    // are what change the row; notifyDataSetChanged redraws it.
                    mDataList.set(position, item);
                    notifyDataSetChanged();
                }
            }
        }
        catch (Exception e) {

        }
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_column_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initView(mDataList.get(position));
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout mRightRl;
        private ImageView mPicIv, mPlayIv;
        private TextView mSourceTv, mDateTv, mNumTv, mTitleTv;
        private View mRootView;

        public ViewHolder(View view) {

            mPicIv = (ImageView) view.findViewById(R.id.picIv);
            mDateTv = (TextView) view.findViewById(R.id.dateTv);
            mNumTv = (TextView) view.findViewById(R.id.numTv);
            mTitleTv = (TextView) view.findViewById(R.id.titleTv);
            mPlayIv = (ImageView) view.findViewById(R.id.iv_play);
            mSourceTv = (TextView) view.findViewById(R.id.sourceTv);
            mRightRl = (RelativeLayout) view.findViewById(R.id.picRl);
            mRootView = view;
        }

        public void initView(ColumnListBean.NewsListBean item) {

            // The literal "none" hides the whole picture block; getPic_style must not return null
            // here.
            if (item.getPic_style().equals("none")) {
                mRightRl.setVisibility(View.GONE);
            } else {
                mRightRl.setVisibility(View.VISIBLE);

                // The video thumbnail and play icon appear only when all three conditions hold;
                // otherwise the normal picture is loaded and the icon hidden, which also clears it
                // from a recycled row.
                if (item.getIsCommonVideo() == 1
                        && item.getVideoType() == 1
                        && item.getVideoUrl() != null) {
                    ImageUtils.setImageViewWithUrl(mContext, item.getVideoPic(), mPicIv);
                    mPlayIv.setVisibility(View.VISIBLE);
                } else {
                    ImageUtils.setImageViewWithUrl(mContext, item.getPic(), mPicIv);
                    mPlayIv.setVisibility(View.GONE);
                }
            }

            String froms = item.getFroms();
            if (TextUtils.isEmpty(froms)) {
                mSourceTv.setVisibility(View.GONE);
            } else {
                mSourceTv.setVisibility(View.VISIBLE);
                mSourceTv.setText(froms);
            }

            // If the time-lapse text cannot be made from pubdate, the date is left blank instead
            // of failing the whole row.
            try {
                mDateTv.setText(DateTimeUtil.getTimeLapse(item.getPubdate()));
            }
            catch (Exception e) {
                mDateTv.setText("");
            }

            String countsStr = item.getCounts();
            // The count shows only when it parses to more than zero: "0" or an empty string hides
            // it, while "12" is put into the comment_format string resource.
            if (!TextUtils.isEmpty(countsStr) && SystemUtils.strToInt(countsStr) > 0) {
            	mNumTv.setVisibility(View.VISIBLE);
                String commentStr = mContext.getString(R.string.comment_format);
                mNumTv.setText(String.format(commentStr, item.getCounts()));
            } else {
                mNumTv.setVisibility(View.GONE);
            }

            mTitleTv.setText(item.getTitle());
        }

    }

}
