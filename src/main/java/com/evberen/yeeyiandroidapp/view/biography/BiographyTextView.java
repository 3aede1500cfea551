/*
 * A display-only EditText that cannot be focused, clicked or touched, so its text changes only
 * through code. Each change tells a BiographyListener whether the text is empty, and its hint is
 * styled like BiographyEditText's placeholder.
 */
package com.evberen.yeeyiandroidapp.view.biography;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;

public class BiographyTextView extends AppCompatEditText {

    private BiographyListener mMustListener;

    public BiographyTextView(Context context) {
        super(context);
        initView();
    }

    public BiographyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BiographyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 不可获取焦点、不可点击、不显示光标
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
        setCursorVisible(false);

        // Plain single-line text input type; with focus disabled, no keyboard opens for it.
        setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Overloads TextView's setHint: a String argument picks this styled version, while any other
     * CharSequence goes to the unstyled one.
     */
    public void setHint(String hint) {
        SpannableString ss = new SpannableString(hint);
        // 设置hint字体大小
        AbsoluteSizeSpan asSize = new AbsoluteSizeSpan(13, true);
        ss.setSpan(asSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置hint字体颜色
        ForegroundColorSpan foreColor = new ForegroundColorSpan(Color.parseColor("#CCCCCC"));
        ss.setSpan(foreColor, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setHint(ss);
    }

    public BiographyListener getMustListener() {
        return mMustListener;
    }

    public void setMustListener(BiographyListener mustListener) {
        this.mMustListener = mustListener;
    }

    public void clearMustListener() {
        this.mMustListener = null;
    }

    // 阻止点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Nothing happens while no listener is attached; otherwise it receives true for empty
        // text.
        if (mMustListener != null) {
            mMustListener.onItemMustChange(TextUtils.isEmpty(text));
        }
    }
}
