/*
 * Lists columns in a RecyclerView and lets the logged-in user follow or unfollow each one. Rows
 * are bound from the adapter's own list through ViewHolder.initView, which also writes the row
 * position as a tag under R.id.tag_column_position on both the row and its follow button. Both
 * click handlers read that tag back to find the item. A row click goes to the adapter's
 * OnClickListener, while a follow click sends a columnFocus request and, when the server answers
 * with status 0, flips the item's focus status and restyles the button. The Context must be an
 * Activity, because the login prompt casts it.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class ColumnListAdapter extends RecyclerView.Adapter<ColumnListAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Shared by the adapter and every holder; the focus handler writes the new status back into
     * these beans, so a later rebind shows it.
     */
    private List<ColumnCidListBean.ColumnListBean> mDataList;

    /**
     * May be null, in which case row clicks do nothing.
     */
    private ColumnListAdapter.OnClickListener onClickListener;

    public void setOnClickListener(ColumnListAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Clears only when isCleaning is true, and notifies when the list is cleared or new items
     * arrive.
     */
    public void addData(List<ColumnCidListBean.ColumnListBean> dataList, boolean isCleaning) {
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
     * Clears without notifying; the RecyclerView sees the change only on the next notify.
     */
    public void clearData() {
        mDataList.clear();
    }

    public ColumnListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_column_cid, parent,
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
        View mRootView;
        ImageView mPicIv;
        TextView mTitleTv;
        TextView mConcernTv;
        TextView mLeftTv;
        TextView mRightTv;
        TextView mContentTv;
        View mLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mPicIv = itemView.findViewById(R.id.pic_iv);
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mConcernTv = itemView.findViewById(R.id.concern_tv);
            mLeftTv = itemView.findViewById(R.id.left_tv);
            mRightTv = itemView.findViewById(R.id.right_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
            mLine = itemView.findViewById(R.id.line);

            // Java runs the listener field initializers right after super returns, so both
            // listeners are non-null by this point.
            itemView.setOnClickListener(itemClickListener);
            mConcernTv.setOnClickListener(concernClickListener);
        }

        //点击栏目条目
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A missing tag or a stale position throws here; the exception is swallowed,
                    // so the click is ignored.
                    int position = (Integer) v.getTag(R.id.tag_column_position);
                    if (null != onClickListener) {
                        onClickListener.onItemClick(mDataList.get(position), position);
                    }
                } catch (Exception e) {

                }
            }
        };

        //关注栏目
        private View.OnClickListener concernClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserUtils.isUserlogin()) {
                    try {
                        // Captured as final so the asynchronous callback uses the same index when
                        // the response arrives.
                        final int position = (Integer) v.getTag(R.id.tag_column_position);
                        RequestManager.getInstance().columnFocus(new RequestCallback<BasicResult>() {
                            @Override
                            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                                super.onResponse(call, response);
                                //操作成功
                                if (response.body() != null && response.body().getStatus() == 0) {
                                    // Only a body status of 0 counts as success. The next status
                                    // is recomputed from the bean, which this handler has not
                                    // changed yet, so it matches the value that was sent. Failures
                                    // leave the button as it was.
                                    updateColumnFocus((TextView) v, getColumnFocusNextStatus(position), position);
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResult> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        }, SystemUtils.strToInt(mDataList.get(position).getColumnId()), getColumnFocusNextStatus(position));
                    } catch (Exception e) {

                    }
                } else {
                    needLogin();
                }
            }
        };

        /**
         * Shows a toast and then the login dialog; the cast means mContext must be an Activity.
         */
        private void needLogin() {
            Toast.makeText(mContext, R.string.login_first, Toast.LENGTH_SHORT).show();
            CommonUtils.showLoginDialog((Activity) mContext);
        }

        //获取下次关注需要执行的状态
        private int getColumnFocusNextStatus(int position) {
            // Status 1 is styled as followed, so it returns 2 to unfollow; 0, 2 or any other value
            // returns 1 to follow.
            return mDataList.get(position).getColumnFocusStatus() == 1 ? 2 : 1;
        }

        //根据当前栏目关注状态更新关注显示
        private void updateColumnFocus(TextView concernTv, int columnFocusStatus, int position) {
            // Writes the status into the bean first so the choice survives recycling; status 1
            // gets the grey followed label, and anything else gets the white follow label on the
            // other background.
            mDataList.get(position).setColumnFocusStatus(columnFocusStatus);
            if (columnFocusStatus == 1) {
                concernTv.setText("已关注");
                concernTv.setTextColor(Color.parseColor("#999999"));
                concernTv.setBackgroundResource(R.drawable.bg_btn_column_focus_status_1);
            } else {
                concernTv.setText("+ 关注");
                concernTv.setTextColor(Color.WHITE);
                concernTv.setBackgroundResource(R.drawable.bg_column_friend_status_0);
            }
        }

        public void initView(ColumnCidListBean.ColumnListBean bean, int position) {
            // An empty column picture hides the image view; otherwise the picture is loaded with
            // rounded corners.
            if (TextUtils.isEmpty(bean.getColumnPic())) {
                mPicIv.setVisibility(View.GONE);
            } else {
                mPicIv.setVisibility(View.VISIBLE);
                ImageUtils.setImageViewWithCorner(mContext, bean.getColumnPic(), mPicIv, 3);
            }
            mTitleTv.setText(bean.getColumnTitle());
            mLeftTv.setText(bean.getColumnNewsCountStr());
            mRightTv.setText(bean.getColumnNewsViewStr());
            mContentTv.setText(bean.getColumnContent());
            //判断是否为自己创建的栏目，自己的栏目不显示关注按钮
            if (SystemUtils.strToInt(bean.getColumnUid()) == UserUtils.getLoginUser().getUid()) {
                mConcernTv.setVisibility(View.GONE);
            } else {
                mConcernTv.setVisibility(View.VISIBLE);
                updateColumnFocus(mConcernTv, bean.getColumnFocusStatus(), position);
            }
            // The divider is hidden only below the last row.
            if (position == (mDataList.size() - 1)) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }
            // Both click listeners locate the bean through these position tags, which are
            // rewritten on every bind because holders are reused.
            mRootView.setTag(R.id.tag_column_position, position);
            mConcernTv.setTag(R.id.tag_column_position, position);
        }
    }

    /**
     * Receives the tapped column bean and its adapter position.
     */
    public interface OnClickListener {
        void onItemClick(ColumnCidListBean.ColumnListBean bean, int position);
    }
}
