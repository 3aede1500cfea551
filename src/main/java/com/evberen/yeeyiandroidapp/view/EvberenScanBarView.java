/*
 * A frame holding one scan-bar image that, once laid out, runs a repeating 2-second animation. The
 * animation slides this whole view down by up to its height minus the bar's height, fading in over
 * the first ALPHA_LENGHT pixels and out near the end. The scanner drives it through
 * ScanBarCallBack; stopping hides the view, and a later start builds a new animator.
 */
package com.evberen.yeeyiandroidapp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ailiwean.core.view.ScanBarCallBack;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

/**
 * 扫描二维码区域，上下移动的扫描条容器
 */
public class EvberenScanBarView extends FrameLayout implements ScanBarCallBack {

    //矩形条
    private ImageView mBarIv;

    /**
     * This is the distance in pixels over which the fade happens; initVIew sets it to 100 before
     * any animation can run.
     */
    private float ALPHA_LENGHT = 0f;

    private ValueAnimator mAnimator;

    public EvberenScanBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVIew();
    }

    public EvberenScanBarView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        initVIew();
    }

    protected void initVIew() {
        ALPHA_LENGHT = 100;
        mBarIv = new ImageView(getContext());
        mBarIv.setAdjustViewBounds(true);
        mBarIv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBarIv.setImageResource(R.mipmap.scan_bar);
        addView(mBarIv);
        // The start is posted so it runs after layout, when the measured heights are known; before
        // that, startAnim returns on a zero height.
        post(new Runnable() {
            @Override
            public void run() {
                startAnim();
            }
        });
    }

    protected void startAnim() {
        // A running animator is left alone, so repeated start calls do not stack animations; a
        // cancelled one falls through and is replaced.
        if (mAnimator != null)
            try {
                if(mAnimator.isRunning())
                    return;
            } catch (Exception e) {
                LogUtil.debug_w(this.getClass().getName(), e);
                return;
            }
        if (getMeasuredHeight() == 0) {
            return;
        }
        setVisibility(VISIBLE);//显示扫描条
        mAnimator = ValueAnimator.ofFloat(0f, getMeasuredHeight() - mBarIv.getMeasuredHeight()).setDuration(2000);
        if(mAnimator != null)
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object nowValue = animation.getAnimatedValue();
                    if(nowValue == null)
                        return;
                    float nowAlpha = (float) nowValue;
                    // Alpha follows the offset: with a 500px view, offset 50 gives 0.5, and offset
                    // 450 gives (500-450)/100, also 0.5.
                    setAlpha(nowAlpha <= ALPHA_LENGHT ? (nowAlpha / ALPHA_LENGHT) : (getMeasuredHeight() - nowAlpha) / ALPHA_LENGHT);//顶部ALPHA_LENGHT范围内渐显，接近底部时渐隐
                    setTranslationY((float) nowValue);
                }
            });
        if(mAnimator != null) {
            mAnimator.setRepeatCount(Integer.MAX_VALUE-1);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);//从最开始位置连续，如过不尽兴可以用反转 reverse
            mAnimator.start();
        }
    }

    protected void stopAnim() {
        setVisibility(INVISIBLE);//隐藏扫描条
        // cancel leaves mAnimator set but not running, which lets the next startAnim build a fresh
        // one.
        if(mAnimator != null)
            mAnimator.cancel();
    }

    @Override
    public void startScanAnimator() {
        startAnim();
    }

    @Override
    public void stopScanAnimator() {
        stopAnim();
    }

    @Override
    public void cameraStartLaterInit() {

    }
}
