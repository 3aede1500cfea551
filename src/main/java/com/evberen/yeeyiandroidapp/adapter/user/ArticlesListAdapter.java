/*
 * Shows a list of news article rows in a RecyclerView, each bound from a
 * ColumnListBean.NewsListBean. Callers feed rows through addData, which either appends to or
 * replaces the adapter's own list. onBindViewHolder hands the item at each position to
 * ViewHolder.initView, which sets the thumbnail, label, source, relative date, comment count and
 * divider. initView stores the bean as the row's tag, and a click on the row passes that tag to
 * the ItemClickListener set through setItemClickListener. The holder is an inner class because it
 * reads mDataList and mContext from the adapter.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.ColumnListBean;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListAdapter extends RecyclerView.Adapter<ArticlesListAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Owned by the adapter and never replaced; addData copies elements into it with addAll, so
     * later edits to the caller's list are not reflected here.
     */
    private List<ColumnListBean.NewsListBean> mDataList;

    /**
     * May be null; the row click handler then does nothing.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With isCleaning true the list is cleared first; it notifies when the list is cleared or new
     * items arrive, so clearing with a null or empty list empties the rows drawn.
     */
    public void addData(List<ColumnListBean.NewsListBean> dataList, boolean isCleaning) {
        if (isCleaning) {
            mDataList.clear();
        }
        if (dataList != null && !dataList.isEmpty()) {
            mDataList.addAll(dataList);
            this.notifyDataSetChanged();
        } else if (isCleaning) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so rows already drawn stay on screen
     * until the next notify, for example from addData.
     */
    public void clearData() {
        mDataList.clear();
    }

    public ArticlesListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_articles_list, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPicIv;
        private TextView mTitleTv;
        private TextView mSourceTv;
        private TextView mNumTv;
        private TextView mDateTv;
        private View mLine;
        private View mRootView;
        private ImageView mPlayIv;
        private TextView mTopTv;
        private RelativeLayout mRightRl;//根据pic_style判断是否显示图片

        public ViewHolder(View itemView) {
            super(itemView);
            mPicIv = itemView.findViewById(R.id.picIv);
            mDateTv = itemView.findViewById(R.id.dateTv);
            mNumTv = itemView.findViewById(R.id.numTv);
            mTitleTv = itemView.findViewById(R.id.titleTv);
            mPlayIv = itemView.findViewById(R.id.iv_play);
            mLine = itemView.findViewById(R.id.line);
            mSourceTv = itemView.findViewById(R.id.sourceTv);
            mTopTv = itemView.findViewById(R.id.tv_top);
            mRightRl = itemView.findViewById(R.id.picRl);
            mRootView = itemView;
            // itemClick is a field initializer, which Java runs right after super(itemView), so
            // the listener already exists here and one instance serves this holder across every
            // rebind.
            itemView.setOnClickListener(itemClick);
        }

        public void initView(ColumnListBean.NewsListBean bean, int position) {
            // A pic_style of "none" hides the whole image area; any other value shows it and then
            // decides which picture goes in.
            if (bean.getPic_style().equals("none")) {
                mRightRl.setVisibility(View.GONE);
            } else {
                mRightRl.setVisibility(View.VISIBLE);

                // Only a common video of type 1 with a video URL gets its video cover plus the
                // play icon; every other row shows getPic and hides the icon, which matters
                // because holders are reused.
                if(bean.getIsCommonVideo() == 1 && bean.getVideoType() == 1 && bean.getVideoUrl() != null) {
                    ImageUtils.setImageViewWithUrl(mContext, bean.getVideoPic(), mPicIv);
                    mPlayIv.setVisibility(View.VISIBLE);
                } else {
                    ImageUtils.setImageViewWithUrl(mContext, bean.getPic(), mPicIv);
                    mPlayIv.setVisibility(View.GONE);
                }
            }

            // Made visible first because a recycled holder may still be hidden from an earlier row
            // with label type 0; type 0 then hides it again.
            mTopTv.setVisibility(View.VISIBLE);
            if (bean.getLabelType() == 0) {
                mTopTv.setVisibility(View.GONE);
            } else if (bean.getLabelType() == 1) {
                mTopTv.setText(R.string.push_top);
            } else if (bean.getLabelType() == 2) {
                mTopTv.setText(R.string.news_exclusive);
            } else if (bean.getLabelType() == 3) {
                mTopTv.setText(R.string.news_hot_comment);
            } else if (bean.getLabelType() == 4) {
                mTopTv.setText(R.string.news_hot_spot);
            } else if (bean.getLabelType() == 5) {
                mTopTv.setText(R.string.news_burst);
            } else if (bean.getLabelType() == 6) {
                mTopTv.setText(R.string.news_recommend);
            } else if (bean.getLabelType() == 7) {
                mTopTv.setText(R.string.news_colnumn);
            }

            String from = bean.getFroms();
            if (TextUtils.isEmpty(from)) {
                mSourceTv.setVisibility(View.GONE);
            } else {
                mSourceTv.setVisibility(View.VISIBLE);
                mSourceTv.setText(from);
            }

            // Any exception while turning pubdate into elapsed-time text leaves the date blank
            // rather than failing the bind.
            try {
                mDateTv.setText(DateTimeUtil.getTimeLapse(bean.getPubdate()));
            } catch (Exception e) {
                mDateTv.setText("");
            }

            // The count shows only when it parses to a positive number: "0" or an empty string
            // hides it, while "12" is shown through the comment_format string.
            if (TextUtils.isEmpty(bean.getCounts()) || SystemUtils.strToInt(bean.getCounts()) <= 0) {
                mNumTv.setVisibility(View.GONE);
            } else {
                mNumTv.setVisibility(View.VISIBLE);
                String commentStr = mContext.getString(R.string.comment_format);
                mNumTv.setText(String.format(commentStr, bean.getCounts()));
            }

            // The divider is hidden only under the last row, judged against the list size at bind
            // time.
            if (position == (mDataList.size() - 1)) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }
            mTitleTv.setText(bean.getTitle());
            // The bean stored here is what itemClick reads back with getTag and passes to the
            // listener.
            mRootView.setTag(bean);
        }

        private View.OnClickListener itemClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickItem(v.getTag());
                }
            }
        };
    }
}
