/*
 * An edit field bound to a BiographyBaseBean: each user change is written back to the bean, a
 * counter TextView shows the trimmed length against the maximum, and a BiographyListener is told
 * whether the field is empty. It rests unfocusable and ignores touches until mRequestFocus makes
 * it focusable; losing focus hides the keyboard and returns it to rest. In omitted mode a
 * non-empty value is moved into a larger, darker hint while the real text is cleared, then
 * restored as text on focus. isSkip keeps that clearing out of the bean. setData must run before
 * any focus change, because onFocusChanged reads mBean.
 */
package com.evberen.yeeyiandroidapp.view.biography;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;

public class BiographyEditText extends AppCompatEditText {

    private TextView mNumTv;
    private View mRootRl;
    private int mMaxNum;
    private BiographyBaseBean mBean;
    private BiographyListener mMustListener;

    /**
     * Set just before a programmatic setText("") so the next onTextChanged skips updateData and
     * the listener, leaving the bean's value intact; that callback resets it to false.
     */
    private boolean isSkip = false;
    /**
     * When true, an unfocused field with a value shows that value as its hint instead of as text;
     * setShowOmitted must be called before setData for setData to apply it.
     */
    private boolean isShowOmitted = false;

    public BiographyEditText(Context context) {
        super(context);
        initView();
    }

    public BiographyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BiographyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        settingFocus(false);
        isSkip = false;
    }

    /**
     * Strips only leading and trailing space characters, not tabs or newlines. For example, "  ab
     * " (length 5) moves start from 0 to 2 and end from 5 to 4, so substring(2,4) gives "ab", a
     * count of 2. The end bound is the view's own length(), which equals s's length when called
     * from updateData. Any exception returns s unchanged.
     */
    private String strTrim(String s) {
        try {
            int start = 0;
            int len = length();
            int end = len;
            while ((start < end) && s.charAt(start) == ' ') {
                start++;
            }
            while ((start < end) && s.charAt(end - 1) == ' ') {
                end--;
            }
            if (start > 0 || end < len) {
                s = s.substring(start, end);
            }
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A change caused by the omitted-mode clear is consumed once here, so the bean and the
        // listener keep the real value.
        if (!isSkip) {
            updateData(text);
            if (mMustListener != null) {
                // The listener receives true when the text is empty.
                mMustListener.onItemMustChange(TextUtils.isEmpty(text));
            }
        } else {
            isSkip = false;
        }
    }

    private void updateData(CharSequence text) {
        // Nothing is stored unless both the bean and the counter are set, so setNumTv must come
        // before setData.
        if (mBean != null && mNumTv != null) {
            // The bean keeps the raw text, spaces included; only the counter uses the trimmed
            // length. With mMaxNum 100 and text " hi ", the counter reads "2/100".
            mBean.setValue(text.toString());
            int inputValue = strTrim(text.toString()).length();
            mNumTv.setText(String.format("%d/%d", inputValue, mMaxNum));
        }
    }

    /**
     * Focusability and cursor change together; false is the resting state, in which onTouchEvent
     * refuses touches.
     */
    private void settingFocus(boolean bool) {
        setFocusable(bool);
        setFocusableInTouchMode(bool);
        setCursorVisible(bool);
    }

    public View getRootRl() {
        return mRootRl;
    }

    public void setRootRl(View mRootRl) {
        this.mRootRl = mRootRl;
    }

    public TextView getNumTv() {
        return mNumTv;
    }

    public void setNumTv(TextView numTv) {
        this.mNumTv = numTv;
    }

    /**
     * Order matters here. The length filter is installed before setText, so an over-long bean
     * value is cut to mMaxNum. That setText fires onTextChanged, which writes the possibly
     * shortened value back into the bean. In omitted mode a non-empty value then moves into the
     * hint and the text is cleared under isSkip.
     */
    public void setData(BiographyBaseBean mBean, int mMaxNum) {
        this.mBean = mBean;
        this.mMaxNum = mMaxNum;
        setHint(mBean.getHints());
        // 设置最大输入限制
        setMaxNum(this.mMaxNum);
        setText(mBean.getValue());
        if (isShowOmitted) {
            if (TextUtils.isEmpty(mBean.getValue())) {
                setHint(mBean.getHints());
            } else {
                isSkip = true;
                setOldHint(mBean.getValue());
                setText("");
            }
        }
    }

    /**
     * Focusable state must be switched on first; otherwise requestFocus fails while the field is
     * at rest.
     */
    public void mRequestFocus() {
        settingFocus(true);
        requestFocus();
    }

    public void mClearFocus() {
        clearFocus();
    }

    public void setShowOmitted(boolean showOmitted) {
        isShowOmitted = showOmitted;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            if (isShowOmitted) {
                // isSkip is false here, so this setText also rewrites the same value into the bean
                // and refreshes the counter.
                setText(mBean.getValue());
                if (!TextUtils.isEmpty(mBean.getValue())) {
                    setHint(mBean.getHints());
                }
            }
            // Puts the cursor at the end of the value; getValue must not be null here.
            setSelection(mBean.getValue().length());
            showSoftKeyboard();
        } else {
            if (isShowOmitted) {
                // Losing focus repeats the omitted branch of setData: the value goes back into the
                // dark hint and the text is cleared without touching the bean.
                if (TextUtils.isEmpty(mBean.getValue())) {
                    setHint(mBean.getHints());
                } else {
                    isSkip = true;
                    setOldHint(mBean.getValue());
                    setText("");
                }
            }
            hideKeyboard(getWindowToken());
            // Back to rest, so the next tap is ignored until mRequestFocus runs again.
            settingFocus(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An unfocused field returns false and consumes nothing, leaving the tap to its parents.
        if (isFocused()) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Placeholder style uses 13dp text (AbsoluteSizeSpan with dip true) in the light colour.
     */
    private void setHint(String hint) {
        SpannableString ss = new SpannableString(hint);
        // 设置hint字体大小
        AbsoluteSizeSpan asSize = new AbsoluteSizeSpan(13, true);
        ss.setSpan(asSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置hint字体颜色
        ForegroundColorSpan foreColor = new ForegroundColorSpan(Color.parseColor("#CCCCCC"));
        ss.setSpan(foreColor, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setHint(ss);
    }

    /**
     * The omitted-mode value style uses 17dp text in the darker colour, spanning the whole string.
     */
    private void setOldHint(String hint) {
        SpannableString ss = new SpannableString(hint);
        // 设置hint字体大小
        AbsoluteSizeSpan asSize = new AbsoluteSizeSpan(17, true);
        ss.setSpan(asSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置hint字体颜色
        ForegroundColorSpan foreColor = new ForegroundColorSpan(Color.parseColor("#333333"));
        ss.setSpan(foreColor, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setHint(ss);
    }

    private void setMaxNum(int mMaxNum) {
        // Replaces any existing filters with a single length filter. It counts every character,
        // spaces included, unlike the trimmed counter.
        InputFilter[] filters = {new InputFilter.LengthFilter(mMaxNum)};
        setFilters(filters);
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

    /**
     * getContext must be an Activity or the cast throws; a null token, as when the view is
     * detached, skips hiding.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) ((Activity) getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showSoftKeyboard() {
        // The keyboard is requested only if focus is actually gained, which needs
        // settingFocus(true) to have run.
        if (requestFocus()) {
            InputMethodManager imm = (InputMethodManager) ((Activity) getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
