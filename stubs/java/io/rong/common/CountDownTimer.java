// Stand-in for RongCloud's io.rong.common.CountDownTimer: counts down on the main thread, calling onTick
// at start and every interval with the time left, then onFinish.
package io.rong.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTime;
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            long left = mStopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mStarted = false;
                onFinish();
                return;
            }
            onTick(left);
            mHandler.postDelayed(this, Math.min(left, mCountdownInterval));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final synchronized CountDownTimer start() {
        mHandler.removeCallbacks(mTick);
        mStarted = true;
        mStopTime = SystemClock.elapsedRealtime() + mMillisInFuture;
        mTick.run();
        return this;
    }

    public final synchronized void cancel() {
        mStarted = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isStart() {
        return mStarted;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
