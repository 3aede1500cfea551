/*
 * A RecyclerView that, on each touch-down, clears focus from the focused BiographyEditText when
 * the touch falls outside that field, or outside its root view if one is set. Clearing focus lets
 * the field hide the keyboard in its own onFocusChanged. setNesting(true) switches this check off.
 * The context must be an Activity.
 */
package com.evberen.yeeyiandroidapp.view.biography;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.utils.DensityUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

public class BiographyRecyclerView extends RecyclerView {

    /**
     * When true, dispatchTouchEvent skips the focus check entirely.
     */
    private boolean isNesting = false;

    public BiographyRecyclerView(Context context) {
        super(context);
    }

    public BiographyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BiographyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNesting(boolean isNesting) {
        this.isNesting = isNesting;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !isNesting) {
            View v = ((Activity) getContext()).getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // The event is still dispatched normally after focus is cleared.
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 是否触摸在指定view上面,对某个控件过滤点击事件
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focusable BiographyEditText qualifies, and such a field is focusable only while
        // in use, so a resting field never triggers clearing.
        if (v != null && (v instanceof BiographyEditText) && v.isFocusable()) {
            BiographyEditText e = (BiographyEditText) v;
            View view = e;
            // 如果设置了外层布局，则以外层布局的范围为准
            int[] location = {0, 0};
            if (e.getRootRl() != null) {
                view = e.getRootRl();
            }
            // 获取控件在窗口中的坐标
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left
                    + view.getWidth(), bottom = top + view.getHeight();
            // 判断坐标是否在控件上
            float x = event.getX();
            // getY is relative to this list while the bounds come from getLocationInWindow, so y
            // is shifted by 45dp through SystemUtils.dip2px plus DensityUtil.getZhuangtai; x gets
            // no shift. For example, with bounds from 300 to 400 and a shift of 150, a getY of 200
            // gives 350, which is inside, so focus stays.
            float y = event.getY() + SystemUtils.dip2px(45.0F) + DensityUtil.getZhuangtai(getContext());

            if (x > left && x < right && y > top && y < bottom) {
                // 点击位置如果是点击的控件,则放过事件
                return false;
            } else {
                // 否则就收起键盘
                return true;
            }
        }
        return false;
    }
}
