/*
 * A radio button whose top drawable comes from the MyRadioButton styleable attribute and is always
 * drawn as a 25dp square. The one- and two-argument constructors chain into the three-argument
 * one, which saves attrs and applies the drawable. Any later call that sets drawables with
 * intrinsic bounds is resized the same way through the override.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

/**
 * Description: 让radioGroup漂亮起来
 */
public class MyRadioButton extends AppCompatRadioButton {
    private AttributeSet attrs;
    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        setDrawableTopNoRedDot(context);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The superclass first applies the intrinsic sizes. The top drawable is then given a 25dp
        // square, converted to pixels, and re-applied with setCompoundDrawables, which keeps the
        // bounds it is given. Any exception is swallowed, so the intrinsic-size result from super
        // stays in place.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        try {
            if (top != null) {
                int size = SystemUtils.dip2px(25);
                top.setBounds(0, 0, size, size);
            }
            setCompoundDrawables(left, top, right, bottom);
        } catch (Exception e) {
        }
    }

    private void setDrawableTopNoRedDot(Context context) {
        // attrs is null when the one-argument constructor is used. A missing attribute yields a
        // null drawable, which leaves the button without a top image.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        Drawable drawable = t.getDrawable(R.styleable.MyRadioButton_buttonTopImageHintNoRedDot);
        t.recycle();
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
