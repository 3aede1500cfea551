/*
 * Shows one column result from a search: picture, keyword-highlighted title and content, two count
 * strings, and a focus button that is hidden when the column belongs to the logged-in user.
 * initView stores the bean in mBean and tags both views with the position. The row click reports
 * the bean to the list listener, and the button click sends a focus change request and redraws the
 * button when the server accepts it. mBean is shared between binding and the click handlers, so
 * the handlers act on whatever item was bound most recently.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索圈子返回ViewHolder
 */

public class SearchColumnViewHolder extends SearchBaseViewHolder {

    ImageView mPicIv;
    TextView mTitleTv;
    TextView mConcernTv;
    TextView mLeftTv;
    TextView mRightTv;
    TextView mContentTv;
    View mLine;


    View mRootView;

    private SearchNewsBean.SearchNewsItem mBean;

    public SearchColumnViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        mPicIv = (ImageView) mRootView.findViewById(R.id.pic_iv);
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        mConcernTv = (TextView) mRootView.findViewById(R.id.concern_tv);
        mLeftTv = (TextView) mRootView.findViewById(R.id.left_tv);
        mRightTv = (TextView) mRootView.findViewById(R.id.right_tv);
        mContentTv = (TextView) mRootView.findViewById(R.id.content_tv);
        mLine = mRootView.findViewById(R.id.line);
        // Listeners are attached once here; because they read mBean, a recycled holder reports its
        // newest item without registering again.
        mRootView.setOnClickListener(itemClickListener);
        mConcernTv.setOnClickListener(concernClickListener);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (getOnListItemClickListener() != null) {
                    // Taps are reported with the fixed code -3 and the bound item; any exception
                    // from the listener is swallowed.
                    getOnListItemClickListener().onItemClick(-3, mBean);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    };

    private View.OnClickListener concernClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserUtils.isUserlogin()) {
                try {
                    // Reads the position tag set in initView; if the tag is absent the unboxing
                    // throws and the catch below drops the tap.
                    final int position = (int) v.getTag(R.id.tag_column_position);
                    // Captured now so the reply is matched against the column that was tapped,
                    // even if the holder is rebound meanwhile.
                    final SearchNewsBean.SearchNewsItem bean = mBean;
                    final int nextStatus = getColumnFocusNextStatus(position);
                    RequestManager.getInstance().columnFocus(new RequestCallback<BasicResult>() {
                        @Override
                        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                            super.onResponse(call, response);
                            // The icon is only flipped when the server reports status 0; an
                            // error response (no body) leaves it as it is.
                            if (response.body() != null && response.body().getStatus() == 0) {
                                // The status sent goes to the column that was tapped; its button
                                // is redrawn only while this holder still shows that column.
                                if (bean == mBean) {
                                    updateColumnFocus((TextView) v, nextStatus, position);
                                } else {
                                    bean.setColumnFocusStatus(nextStatus);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BasicResult> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    }, SystemUtils.strToInt(bean.getColumnId()), nextStatus);
                } catch (Exception e) {
                    //ignore
                }

            } else {
                // Logged-out users get a prompt instead of a request.
                needLogin();
            }
        }
    };

    private void needLogin() {
        Toast.makeText(mContext, R.string.login_first, Toast.LENGTH_SHORT).show();
        // The cast requires the item view to have been inflated with an Activity context.
        CommonUtils.showLoginDialog((Activity) mContext);
    }

    private int getColumnFocusNextStatus(int status) {
        // Status 1 means focused: 1 gives 2, and any other stored value gives 1, so a column at 0
        // or 2 becomes focused on tap.
        return (mBean.getColumnFocusStatus() == 1) ? 2 : 1;
    }


    private void updateColumnFocus(TextView mConcernTv, int columnFocusStatus, int position) {
        // Writes the status back into the bean first so the next tap computes the opposite status;
        // 1 draws the grey focused state and every other value the white "+ 关注" button.
        mBean.setColumnFocusStatus(columnFocusStatus);
        if (columnFocusStatus == 1) {
            mConcernTv.setText("已关注");
            mConcernTv.setTextColor(Color.parseColor("#999999"));
            mConcernTv.setBackgroundResource(R.drawable.bg_btn_column_focus_status_1);
        } else {
            mConcernTv.setText("+ 关注");
            mConcernTv.setTextColor(Color.WHITE);
            mConcernTv.setBackgroundResource(R.drawable.bg_column_friend_status_0);
        }
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (SearchNewsBean.SearchNewsItem) bean;
        if (TextUtils.isEmpty(mBean.getColumnPic())) {
            mPicIv.setVisibility(View.GONE);
        } else {
            mPicIv.setVisibility(View.VISIBLE);
            ImageUtils.setImageViewWithCorner(mContext, mBean.getColumnPic(), mPicIv, 3);
        }
        setKeyText(mTitleTv, mBean.getColumnTitle());
        mLeftTv.setText(mBean.getColumnNewsCountStr());
        mRightTv.setText(mBean.getColumnNewsViewStr());
        setKeyText(mContentTv, mBean.getColumnContent());

        // The button is hidden when the column owner's id, parsed from its string, equals the
        // logged-in user's uid.
        if (SystemUtils.strToInt(mBean.getColumnUid()) == UserUtils.getLoginUser().getUid()) {
            mConcernTv.setVisibility(View.GONE);
        } else {
            mConcernTv.setVisibility(View.VISIBLE);
            updateColumnFocus(mConcernTv, mBean.getColumnFocusStatus(), position);
        }
        mLine.setVisibility(View.VISIBLE);


        // Both views carry the position under the same tag key; the focus listener reads it back.
        mRootView.setTag(R.id.tag_column_position, position);
        mConcernTv.setTag(R.id.tag_column_position, position);
    }
}
