/*
 * Backs a ListView of columns, where each row shows a picture, title, two counters, a description
 * and a follow button. Rows are recycled through a ViewHolder kept in a keyed view tag. Each bind
 * stores the row position on the root view and on the follow button, so each holder's click
 * listeners can look up the current item when clicked. A logged-in tap on the follow button sends
 * the status to switch to. On success, either the owner is asked to refresh or the row's stored
 * status and button style change in place, depending on isNeedRefresh; without a login the user is
 * prompted to sign in.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ColumnCidListBean;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ColumnCidListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ColumnCidListBean.ColumnListBean> mDataList;
    /**
     * When true, a successful follow change is reported through onNeedRefresh instead of restyling
     * the row in place.
     */
    private boolean isNeedRefresh = false;
    /**
     * Turns on the divider logic in initValue; when false, the divider keeps whatever visibility
     * the layout or a recycled row left.
     */
    private boolean isShowLine = false;
    private OnClickListener onClickListener;

    /**
     * Starts with an empty ArrayList so addDataList and clearData can modify it.
     */
    public ColumnCidListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDataList = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference, so later clear and addAll calls change the caller's list
     * and need it to be modifiable.
     */
    public ColumnCidListAdapter(Context context, List<ColumnCidListBean.ColumnListBean> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDataList = list;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * With refresh true, the old rows are dropped before the null check, so passing null with
     * refresh empties the adapter; no change notification is sent here.
     */
    public void addDataList(List<ColumnCidListBean.ColumnListBean> list, boolean refresh) {
        if (refresh) {
            this.mDataList.clear();
        }
        if (list == null) {
            return;
        }
        this.mDataList.addAll(list);
    }

    public void clearData() {
        // The null check covers a null list set through setList.
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    /**
     * Swaps the backing reference without sending any change notification.
     */
    public void setList(List<ColumnCidListBean.ColumnListBean> list) {
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row's place rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled row; otherwise the holder stored on the recycled
        // view is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_column_cid, parent, false);
            holder = new ViewHolder(convertView);
            // A keyed tag is used because the same view also carries the position under a separate
            // key.
            convertView.setTag(R.id.tag_column_viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_column_viewholder);
        }
        holder.initValue(mDataList.get(position), position);
        return convertView;
    }

    private class ViewHolder {

        View mRootView;
        ImageView mPicIv;
        TextView mTitleTv;
        TextView mConcernTv;
        TextView mLeftTv;
        TextView mRightTv;
        TextView mContentTv;
        View mLine;

        /**
         * Reads the position from the view tag at click time, so a recycled row reports the item
         * it is currently bound to.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception while reading the tag or the item ends the click without doing
                    // anything.
                    final int position = (int) v.getTag(R.id.tag_column_position);
                    if (onClickListener != null) {
                        onClickListener.onItemClick(mDataList.get(position), position);
                    }
                } catch (Exception exception) {
                }
            }
        };

        private View.OnClickListener concernClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (UserUtils.isUserlogin()) {
                    try {
                        // The position is read before the request so the callback acts on the row
                        // that was tapped.
                        final int position = (int) v.getTag(R.id.tag_column_position);
                        RequestCallback<BasicResult> callback = new RequestCallback<BasicResult>() {
                            @Override
                            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                                super.onResponse(call, response);
                                // Status 0 in the response body means success; an error
                                // response (no body) leaves the button as it is.
                                if (response.body() != null && response.body().getStatus() == 0) {
                                    if (isNeedRefresh) {
                                        // 需要刷新时交给外部刷新列表
                                        if (onClickListener != null) {
                                            onClickListener.onNeedRefresh();
                                        }
                                    } else {
                                        // Computes the next status again from the item's
                                        // still-unchanged status, which matches the value sent:
                                        // with status 1 the request sent 2, and the item now
                                        // becomes 2 and shows the follow style.
                                        updateColumnFocus((TextView) v, getColumnFocusNextStatus(position), position);
                                    }
                                }
                            }

                            // A failure only runs the base callback handling; the button and the
                            // item are left unchanged.
                            @Override
                            public void onFailure(Call<BasicResult> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        };

                        // The column id is converted from a string, and the status sent is the one
                        // the column should move to.
                        RequestManager
                                .getInstance()
                                .columnFocus(
                                        callback,
                                        SystemUtils.strToInt(mDataList
                                                .get(position)
                                                .getColumnId()),
                                        getColumnFocusNextStatus(position));
                    } catch (Exception e) {
                    }
                } else {
                    // Without a login no request is sent.
                    needLogin();
                }
            }
        };

        /**
         * Listeners are attached once per holder, not on each bind; they get the row from the
         * position tags set in initValue.
         */
        public ViewHolder(View rootView) {
            this.mRootView = rootView;
            mPicIv = (ImageView) rootView.findViewById(R.id.pic_iv);
            mTitleTv = (TextView) rootView.findViewById(R.id.title_tv);
            mConcernTv = (TextView) rootView.findViewById(R.id.concern_tv);
            mLeftTv = (TextView) rootView.findViewById(R.id.left_tv);
            mRightTv = (TextView) rootView.findViewById(R.id.right_tv);
            mContentTv = (TextView) rootView.findViewById(R.id.content_tv);
            mLine = rootView.findViewById(R.id.line);
            rootView.setOnClickListener(itemClickListener);
            mConcernTv.setOnClickListener(concernClickListener);
        }

        private void needLogin() {
            Toast.makeText(mContext, R.string.login_first,
                    Toast.LENGTH_SHORT).show();
            // Casts the context to Activity, so this path needs the adapter to be built with an
            // Activity.
            CommonUtils.showLoginDialog((Activity) mContext);
        }

        /**
         * Any status other than 1, including values outside 0 to 2, maps to 1.
         */
        private int getColumnFocusNextStatus(int position) {
            int status = 0;
            if (mDataList.get(position).getColumnFocusStatus() == 1) { // 当前状态 1 -> 2
                status = 2;
            } else { // 当前状态 0 or 2 -> 1
                status = 1;
            }
            return status;
        }

        private void updateColumnFocus(TextView textView, int status,
                                       int position) {
            // The status is written to the item first so a later rebind shows the same state; any
            // status other than 1 gets the follow style.
            mDataList.get(position).setColumnFocusStatus(status);

            if (status == 1) { // 1 已关注 2  未关注
                textView.setText("已关注");
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setBackgroundResource(R.drawable.bg_btn_column_focus_status_1);
            } else {
                textView.setText("+ 关注");
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.bg_column_friend_status_0);
            }
        }

        public void initValue(ColumnCidListBean.ColumnListBean item, final int position) {
            // Hides the image when there is no URL so a recycled row does not keep showing an
            // earlier picture.
            if (TextUtils.isEmpty(item.getColumnPic())) {
                mPicIv.setVisibility(View.GONE);
            } else {
                mPicIv.setVisibility(View.VISIBLE);
                // Loads the picture with rounded corners.
                ImageUtils.setImageViewWithCorner(mContext, item.getColumnPic(), mPicIv, 3);
            }
            mTitleTv.setText(item.getColumnTitle());
            mLeftTv.setText(item.getColumnNewsCountStr());
            mRightTv.setText(item.getColumnNewsViewStr());
            mContentTv.setText(item.getColumnContent());
            // Compares the column owner's uid with the logged-in user's uid; a match hides the
            // follow button on the user's own column.
            if (SystemUtils.strToInt(item.getColumnUid()) == UserUtils.getLoginUser().getUid()) {
                // 是自己的专栏
                mConcernTv.setVisibility(View.GONE);
            } else {
                mConcernTv.setVisibility(View.VISIBLE);
                updateColumnFocus(mConcernTv, item.getColumnFocusStatus(), position);
            }
            if (isShowLine) {
                // The divider is hidden only on the last row, and only when isShowLine is on.
                if (position == mDataList.size() - 1) {
                    mLine.setVisibility(View.GONE);
                } else {
                    mLine.setVisibility(View.VISIBLE);
                }
            }
            // Positions are stored at the end of each bind and are read by the click listeners.
            mRootView.setTag(R.id.tag_column_position, position);
            mConcernTv.setTag(R.id.tag_column_position, position);
        }
    }

    /**
     * onNeedRefresh is called only after a successful follow change while isNeedRefresh is true.
     */
    public interface OnClickListener {
        void onItemClick(ColumnCidListBean.ColumnListBean bean, int position);

        void onNeedRefresh();
    }
}
