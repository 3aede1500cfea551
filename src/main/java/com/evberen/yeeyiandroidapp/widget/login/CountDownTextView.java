/*
 * Shows a default label that, once started, becomes a per-second countdown built from a format
 * string. Clicks are disabled while it runs, and the default label returns when the timer finishes
 * or is cancelled. Builder-style setters store the default text, the countdown format and the
 * duration. startCountDown rebuilds the timer from these values, so a duration set after
 * construction takes effect on the next start.
 */
package com.evberen.yeeyiandroidapp.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.rong.common.CountDownTimer;

public class CountDownTextView extends AppCompatTextView {

    private OnCountDownListener onCountDownListener;
    private long mCountDownTime = 60 * 1000; //按钮时间
    CountDownTimer mCountDown = null;
    private String mText;
    private String mUpdateText;

    public CountDownTextView(Context context) {
        super(context);
        initView();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    private void initCountDown() {
        mCountDown = new CountDownTimer(mCountDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Rounds the remaining milliseconds to whole seconds and subtracts one, so
                    // 59,400 ms becomes 59 and then 58. If formatting with this integer throws,
                    // the raw mUpdateText is shown instead.
                    int second = (int) (Math.round((double) millisUntilFinished / 1000) - 1);
                    setText(String.format(mUpdateText, second));
                } catch (Exception e) {
                    setText(mUpdateText);
                }
            }

            @Override
            public void onFinish() {
                if (mCountDown != null)
                    mCountDown.cancel();
                countDownFinish();
            }
        };
    }

    private void countDownFinish() {
        setText(mText);
        setClickable(true);
        if (onCountDownListener != null) {
            onCountDownListener.OnCountDownStop();
        }
    }

    private void initView() {
        initCountDown();
    }

    /**
     * 默认显示文字
     *
     * @param s 文字信息
     */
    public CountDownTextView setDefaultText(String s) {
        mText = s;
        setText(mText);
        return this;
    }

    /**
     * 更新文字显示内容
     *
     * @param s 文字内容
     */
    public CountDownTextView setUpdateText(String s) {
        mUpdateText = s;
        return this;
    }

    /**
     * 更新倒计时时长
     */
    public CountDownTextView setCountDownTime(long countDownTime) {
        mCountDownTime = countDownTime;
        return this;
    }

    public void startCountDown() {
        if (!TextUtils.isEmpty(mText)) {
            // The countdown starts only while the default label is showing, so a second call
            // during a running countdown does nothing. An empty default text also blocks starting.
            if (getText().equals(mText)) {
                //固定宽度，防止按钮大小变更
                if (getLayoutParams().width != getWidth()) {
                    getLayoutParams().width = getWidth();
                }
                setClickable(false);
                setTextColor(Color.parseColor("#999999"));
                // The old timer is cancelled and a new one built, so a changed duration is used
                // and two timers never tick into the same view.
                if (mCountDown != null) {
                    mCountDown.cancel();
                }
                initCountDown();
                mCountDown.start();
            }
        }
    }

    public boolean isStart() {
        return mCountDown == null ? false : mCountDown.isStart();
    }

    /**
     * Restores the label and clickability and notifies the listener, even when no countdown is
     * running.
     */
    public void cancel() {
        if (mCountDown != null)
            mCountDown.cancel();
        countDownFinish();
    }

    public interface OnCountDownListener {
        void OnCountDownStop();
    }
}
