/*
 * Shows a list of article entries in item_articles_list rows. addData fills the list, replacing it
 * on a refresh and appending otherwise, then notifies the view. getView reuses a ViewHolder kept
 * in each row's tag. initView then decides, for each entry, whether to show the picture area, the
 * video-play icon, the label, the source, the comment count and the bottom divider.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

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
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：栏目的适配器
 */


public class MyColumnAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private List<ColumnListBean.NewsListBean> mDataList;

    /**
     * A refresh clears the list first, so a refresh with empty or null data leaves the list empty
     * and notifies the view of it.
     */
    public void addData(List<ColumnListBean.NewsListBean> data, boolean refresh) {
        if (refresh) {
            mDataList.clear();
        }
        // Without refresh, empty or null data changes nothing and sends no notification.
        if (data == null || data.isEmpty()) {
            if (refresh) {
                this.notifyDataSetChanged();
            }
            return;
        }
        mDataList.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Clears the list without notifying, so the rows on screen stay until the next
     * notifyDataSetChanged.
     */
    public void clearData() {
        mDataList.clear();
    }

    public MyColumnAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false lets the row's layout
            // parameters come from the parent without adding the row to it here.
            convertView = mInflater.inflate(R.layout.item_articles_list, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is passed along so initView can tell whether this is the last row.
        holder.initView(mDataList.get(i), i);
        return convertView;
    }

    private class ViewHolder {
        private View mRootView;
        private RelativeLayout mRightRl;
        private ImageView mPicIv; //图片
        private TextView mDateTv;  //时间
        private TextView mSourceTv; //来源
        private TextView mNumTv;  //数量
        private TextView mTitleTv;  //标题
        private TextView mTopTv; //置顶标签
        private ImageView mPlayIv; //视频播放图标
        private View mLine; //线条

        public ViewHolder(View view) {
            mPicIv = (ImageView) view.findViewById(R.id.picIv);
            mDateTv = (TextView) view.findViewById(R.id.dateTv);
            mNumTv = (TextView) view.findViewById(R.id.numTv);
            mTitleTv = (TextView) view.findViewById(R.id.titleTv);
            mPlayIv = (ImageView) view.findViewById(R.id.iv_play);
            mLine = view.findViewById(R.id.line);
            mSourceTv = (TextView) view.findViewById(R.id.sourceTv);
            mTopTv = (TextView) view.findViewById(R.id.tv_top);
            mRightRl = (RelativeLayout) view.findViewById(R.id.picRl);
            mRootView = view;
        }

        public void initView(final ColumnListBean.NewsListBean dataBean, int position) {

            // The "none" style hides the whole picture area, and pic_style must not be null or
            // equals throws.
            if (dataBean.getPic_style().equals("none")) { //无图，隐藏图片区域
                mRightRl.setVisibility(View.GONE);
            } else {
                mRightRl.setVisibility(View.VISIBLE);
                // A video cover and the play icon appear only when all three conditions hold;
                // otherwise the plain picture appears and the icon is hidden.
                if (dataBean.getIsCommonVideo() == 1
                        && dataBean.getVideoType() == 1
                        && dataBean.getVideoUrl() != null) {//有视频地址时显示视频封面
                    ImageUtils.setImageViewWithUrl(mContext, dataBean.getVideoPic(), mPicIv);
                    mPlayIv.setVisibility(View.VISIBLE);
                } else {
                    ImageUtils.setImageViewWithUrl(mContext, dataBean.getPic(), mPicIv);
                    mPlayIv.setVisibility(View.GONE);
                }
            }
            // The label is shown first and hidden only for type 0, so types outside 0 to 7 keep it
            // visible with whatever text it already had.
            mTopTv.setVisibility(View.VISIBLE);
            if (dataBean.getLabelType() == 0) {//0无
                mTopTv.setVisibility(View.GONE);
            } else if (dataBean.getLabelType() == 1) {//1置顶
                mTopTv.setText(R.string.push_top);
            } else if (dataBean.getLabelType() == 2) {//2独家
                mTopTv.setText(R.string.news_exclusive);
            } else if (dataBean.getLabelType() == 3) {//3热评
                mTopTv.setText(R.string.news_hot_comment);
            } else if (dataBean.getLabelType() == 4) {//4热点
                mTopTv.setText(R.string.news_hot_spot);
            } else if (dataBean.getLabelType() == 5) { //爆！
                mTopTv.setText(R.string.news_burst);
            } else if (dataBean.getLabelType() == 6) {//推荐
                mTopTv.setText(R.string.news_recommend);
            } else if (dataBean.getLabelType() == 7) {//栏目
                mTopTv.setText(R.string.news_colnumn);
            }
            String sourceStr = dataBean.getFroms();
            if (TextUtils.isEmpty(sourceStr)) {
                mSourceTv.setVisibility(View.GONE);
            } else {
                mSourceTv.setVisibility(View.VISIBLE);
                mSourceTv.setText(sourceStr);
            }
            // If getTimeLapse throws on the pubdate, the date is blanked rather than left with a
            // recycled row's text.
            try {
                String time = DateTimeUtil.getTimeLapse(dataBean.getPubdate());
                mDateTv.setText(time);
            } catch (Exception e) {
                mDateTv.setText("");
            }

            String desNum = dataBean.getCounts();
            // The count appears only when the string parses above 0; for example "12" shows it and
            // "0" or "" hide it. The original string, not the parsed number, fills the format.
            if (!TextUtils.isEmpty(desNum) && SystemUtils.strToInt(desNum) > 0) {
                mNumTv.setVisibility(View.VISIBLE);
                String mFormats = mContext.getString(R.string.comment_format);
                mNumTv.setText(String.format(mFormats, dataBean.getCounts()));
            } else {
                mNumTv.setVisibility(View.GONE);
            }
            mTitleTv.setText(dataBean.getTitle());

            //最后一条item隐藏底部线
            if (position == mDataList.size() - 1) {
                // With 5 entries only position 4 hides the divider, and every other position turns
                // it back on, because recycled rows may have had it hidden.
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }


        }
    }


}
