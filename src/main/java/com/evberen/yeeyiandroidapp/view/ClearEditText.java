/*
 * Text field that shows a clear icon at its end while it has focus and non-empty text, and empties
 * itself when that icon is tapped. The focus listener and the text watcher both call
 * setClearIconVisible, using the hasFocus field that the focus callback keeps. onTouchEvent treats
 * an ACTION_UP inside the icon's area as a clear request.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evberen.yeeyiandroidapp.interfaces.OnClearListener;

/**
 * 带清除按钮的输入框：有文字且获得焦点时右侧显示清除按钮，点击后清空文字并通知 OnClearListener
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    private Drawable mClearDrawable;
    private boolean hasFocus;
    private OnClearListener mOnClearListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the end drawable given in the layout, if any.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            // 布局里没有给右侧图标时，用一个灰色圆点作清除按钮
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#BBBBBB"));
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            circle.setSize(size, size);
            mClearDrawable = circle;
        }
        // setCompoundDrawablesRelative draws each drawable at its own bounds, so without these
        // bounds the icon would have zero size. The fallback circle gets its 16dp intrinsic size
        // from setSize.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The field registers itself as its own focus listener. Any other call to
        // setOnFocusChangeListener replaces it, and the icon then stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Without focus the icon is left as it is; onFocusChange recomputes it when focus
                // returns.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        mOnClearListener = onClearListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null end drawable means the icon is currently shown, so taps where a hidden icon
        // would be are handled normally.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            // The hit area spans the end drawable and its padding. With width 300, total right
            // padding 50 and right padding 10, x must lie strictly between 250 and 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Emptying the text fires onTextChanged, which hides the icon while focused.
                // Returning true keeps this tap from reaching the normal editing behaviour.
                setText("");
                if (mOnClearListener != null) {
                    mOnClearListener.onClear();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The other three compound drawables are passed through unchanged.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
