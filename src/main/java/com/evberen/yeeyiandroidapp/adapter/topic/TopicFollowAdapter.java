/*
 * Binds forum sections to rows showing a cover icon, the name wrapped in # marks, a description
 * and a follow button. getView reuses rows through a ViewHolder kept as the row's tag and rebinds
 * each one from its TopicForumListSec. Follow taps and row taps are only passed to the
 * ClickItemListener, which is left to change the follow state and refresh the list.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;

import java.util.ArrayList;
import java.util.List;

public class TopicFollowAdapter extends BaseAdapter {


    private Context mContext;

    private List<TopicForumListSec> mList;

    private LayoutInflater mInflater;

    /**
     * Follow-button styling is applied only when this is true; otherwise the button keeps its
     * layout defaults.
     */
    private boolean mShowAllModule = false;

    private ClickItemListener mListener;

    /**
     * Both callbacks receive the model bound at the time of the tap; a null listener ignores taps.
     */
    public interface ClickItemListener {
        void onFollowChange(TopicForumListSec model);

        void onClickItem(TopicForumListSec model);
    }

    public TopicFollowAdapter(Context context, ArrayList<TopicForumListSec> list) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    public void setShowAllModule(boolean showAllModule) {
        this.mShowAllModule = showAllModule;
    }

    public void setClickItemListener(ClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated against the parent without attaching it, so the root keeps its XML layout
            // parameters.
            convertView = mInflater.inflate(R.layout.item_topic_follow, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.initView(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.initValue((TopicForumListSec) getItem(position));

        return convertView;

    }

    private class ViewHolder {

        View mParentLayout;

        ImageView mCoverView;

        TextView mTitleView;

        TextView mFollowView;

        View mFollowLayout;

        TextView mDescView;

        private void initView(View convertView) {
            mCoverView = (ImageView) convertView.findViewById(R.id.iv_cover);

            mTitleView = (TextView) convertView.findViewById(R.id.tv_name);
            mDescView = (TextView) convertView.findViewById(R.id.tv_desc);

            mFollowView = (TextView) convertView.findViewById(R.id.tv_follow);
            mFollowLayout = convertView.findViewById(R.id.llyt_follow);

            mParentLayout = convertView.findViewById(R.id.llyt_follow_item);
        }

        private void initValue(final TopicForumListSec model) {
            String name = model.getForum_name();
            int fid = model.getFid();

            // A null name leaves the title as it was, so a recycled row may still show a previous
            // section's name.
            if (name != null) mTitleView.setText("#" + name + "#");

            // The icon is found by name, e.g. fid 12 looks up mipmap "topic_fid_12_icon".
            // getIdentifier returns 0 when no such resource exists, and the "no_image" mipmap is
            // used instead.
            String resName = "topic_fid_" + fid + "_icon";
            int resId = mContext.getResources().getIdentifier(resName, "mipmap", mContext.getPackageName());
            int defaultRes =
                    mContext.getResources().getIdentifier("no_image", "mipmap", mContext.getPackageName());
            if (resId != 0) {
                mCoverView.setImageResource(resId);
            } else {
                mCoverView.setImageResource(defaultRes);
            }

            if (mShowAllModule) {
                // Clears any drawables on the follow text before the followed or not-followed
                // style is applied.
                mFollowView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (!model.isFollowed()) {
                    // not follow
                    mFollowLayout.setBackgroundResource(R.drawable.bg_btn_blue5);
                    mFollowView.setText(R.string.follow2);
                    mFollowView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                } else {
                    // followed
                    mFollowView.setText(R.string.followed);
                    mFollowView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
                    mFollowLayout.setBackgroundResource(R.drawable.bg_btn_grey);
                }
            }

            mDescView.setText(model.getDescription());

            // Listeners are set again on each bind so they capture the current model rather than
            // the one a recycled row last showed.
            mFollowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onFollowChange(model);
                }
            });

            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onClickItem(model);
                }
            });

        }
    }
}
