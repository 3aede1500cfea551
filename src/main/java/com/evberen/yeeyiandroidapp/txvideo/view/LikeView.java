/*
 * Routes every touch to one GestureDetector and turns its results into two optional callbacks. A
 * confirmed single tap reports play/pause. A double tap first places an icon at the touch point,
 * then reports a like.
 */
package com.evberen.yeeyiandroidapp.txvideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

/**
 * 盖在视频画面上的手势层：单击暂停/继续播放，双击点赞并在点击处弹出一个点赞图标后淡出。
 */
public class LikeView extends FrameLayout {

    public interface OnPlayPauseListener {
        void onPlayOrPause();
    }

    public interface OnLikeListener {
        void onLikeListener();
    }

    /**
     * A null listener just skips its callback; the icon still appears on double tap.
     */
    private OnPlayPauseListener mOnPlayPauseListener;
    private OnLikeListener mOnLikeListener;
    private final GestureDetector mGestureDetector;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnPlayPauseListener != null) {
                    mOnPlayPauseListener.onPlayOrPause();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showLikeIcon(e.getX(), e.getY());
                if (mOnLikeListener != null) {
                    mOnLikeListener.onLikeListener();
                }
                return true;
            }
        });
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        mOnPlayPauseListener = listener;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mOnLikeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result decides whether this view keeps receiving the rest of the gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 在点击位置放大淡出一个点赞图标，动画结束后移除
     */
    private void showLikeIcon(float x, float y) {
        int size = SystemUtils.dip2px(80);
        final ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.short_video_like_blue);
        LayoutParams params = new LayoutParams(size, size);
        // Centers the icon horizontally on the tap and puts its bottom edge at the tap. If 80dp is
        // 240 px, a tap at (500, 800) gives margins 380 and 560.
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size;
        addView(icon, params);
        // Grows to 1.5 times while fading over 600 ms. Each double tap adds its own icon, so quick
        // repeats overlap until each one's end callback removes it.
        icon.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(icon);
                    }
                }).start();
    }
}
