/*
 * Red rounded text badge that attaches itself to the corner of another view. The constructor fixes
 * its look and starts it hidden, with FrameLayout params at top-end. setBadgeCount then controls
 * the text and visibility. setTargetView places the badge in a FrameLayout beside the target,
 * wrapping the target in a new FrameLayout when the target's parent is not one.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字角标：setTargetView 把它贴在目标控件的一角，setBadgeCount 为 0 或负数时隐藏
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        // These params are FrameLayout.LayoutParams, which setBadgeGravity and setBadgeMargin cast
        // back to. Replacing them with another type would make those casts fail.
        setLayoutParams(layoutParams);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(4), 0, dip2Px(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip2Px(8));
        background.setColor(Color.parseColor("#F23030"));
        setBackground(background);
        setVisibility(View.GONE);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            setVisibility(View.GONE);
        } else {
            // Counts above 99 are capped in the text; for example, 150 shows "99+".
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Setting the params again makes the change take effect through a new layout pass.
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 边距，单位 dp
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip2Px(leftDipMargin), dip2Px(topDipMargin), dip2Px(rightDipMargin), dip2Px(bottomDipMargin));
        setLayoutParams(params);
    }

    /**
     * 把角标放到目标控件上：目标的父布局是 FrameLayout 时直接加入，否则用一个 FrameLayout 把目标包起来
     */
    public void setTargetView(View target) {
        // Removing the badge from any previous parent first lets it move between targets. A later
        // early return leaves it detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            // Here the badge's gravity is relative to the whole FrameLayout, so it sits at that
            // layout's top-end corner, not necessarily the target's.
            parent.addView(this);
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The wrapper takes the target's index and layout params, so the surrounding layout
            // sees it exactly where the target was. The target then fills the wrapper.
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so the badge is drawn on top of it.
            container.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Adding 0.5 rounds to the nearest pixel: 4dp at density 2.625 is 10.5, which gives 11.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
