/*
 * Base activity for screens with a shared title bar. It holds the back icon, title, right-hand
 * text and icon, plus a progress bar, and offers helpers to set or hide them. While the progress
 * bar is shown, every touch is swallowed, so showProgress and hideProgress also lock and unlock
 * input.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;

// 标题栏
public class BaseTitleActivity extends BaseActivity {
    /**
     * These fields are filled by BaseTitleActivity_ViewBinding, so each helper null-checks them:
     * they are null before binding and after unbind.
     */
    @BindView(R.id.back) ImageView mLeftIv;
    @BindView(R.id.top_title_tv) TextView mTitleTv;
    @BindView(R.id.top_right_tv) TextView mRightTv;
    @BindView(R.id.top_right_iv) ImageView mRightIv;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    /**
     * Request code that subclasses pass to startActivityForResult and match again in
     * onActivityResult.
     */
    public final int START_ACTIVITY_REQUEST = 0x123;

    @Override
    protected int getBarColor() {
        return Color.parseColor("#F8F8F8");
    }

    /**
     * A null or empty title hides the view with GONE instead of showing an empty label; any other
     * text is set and made visible.
     */
    protected void setTitleTv(String title) {
        if (mTitleTv != null) {
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
                mTitleTv.setVisibility(View.VISIBLE);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }
        }
    }

    protected void setTitleStyle(Typeface typeface) {
        if (mTitleTv != null) {
            mTitleTv.setTypeface(typeface);
        }
    }

    /**
     * Same rule as setTitleTv: empty text collapses the right-hand label, and only a later
     * non-empty call shows it again.
     */
    protected void setRightTv(String rightTv) {
        if (mRightTv != null) {
            if (!TextUtils.isEmpty(rightTv)) {
                mRightTv.setText(rightTv);
                mRightTv.setVisibility(View.VISIBLE);
            } else {
                mRightTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mProgressBar != null && mProgressBar.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public ImageView getLeftIv() {
        return mLeftIv;
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    public ImageView getRightIv() {
        return mRightIv;
    }

    protected void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
