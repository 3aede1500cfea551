/*
 * Static factories for view animations. Scale and rotate pivot on the view's centre. Scale,
 * translate and alpha can be delayed with a start offset, and scale and translate slow down toward
 * their end.
 */
package com.evberen.yeeyiandroidapp.txvideo.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

    /**
     * 缩放动画添加延时
     */
    public static ScaleAnimation scaleAnim(long duration, float start, float end, long offset) {
        // The same factor is used on both axes, with the pivot at half the view's size, so start 0
        // and end 1 grow the view outward from its centre.
        ScaleAnimation ani = new ScaleAnimation(start, end, start, end,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ani.setStartOffset(offset);
        ani.setInterpolator(new DecelerateInterpolator());
        ani.setDuration(duration);
        return ani;
    }


    /**
     * 旋转动画
     */
    public static RotateAnimation rotateAnim(long ms, int start, float end) {
        // The int start is widened to float. There is no offset or interpolator, so the rotation
        // starts at once with the default timing.
        RotateAnimation ra = new RotateAnimation(start, end,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(ms);
        return ra;
    }


    /**
     * 位移动画
     */
    public static TranslateAnimation translationAnim(long ms, float fromX, float toX, float fromY, float toY, long offset) {
        // This constructor takes absolute pixel offsets from the view's own position, not
        // fractions of its size.
        TranslateAnimation ta = new TranslateAnimation(fromX, toX, fromY, toY);
        ta.setDuration(ms);
        ta.setInterpolator(new DecelerateInterpolator());
        ta.setStartOffset(offset);

        return ta;
    }

    /**
     * 渐变动画
     */
    public static AlphaAnimation alphaAnim(float fromAlpha, float toAlpha, long ms, long offset) {
        // No interpolator is set, so the fade uses the default timing.
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha); // 透明度动画效果
        alpha.setDuration(ms);
        alpha.setStartOffset(offset);
        return alpha;
    }


}
