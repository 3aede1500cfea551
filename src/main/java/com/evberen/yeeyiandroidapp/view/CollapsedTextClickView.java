/*
 * Extends a collapsing text view so that, while collapsed, a tip text is appended to the shown
 * text, colored, and optionally made clickable or drawn as an image. Tapping the tip flips
 * mIsExpanded, re-sets the original text and then notifies a listener. The first successful
 * formatCollapsedText marks the view as initialized and posts onInit to the view's message queue.
 * collect forces the collapsed state.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CollapsedTextClickView extends CollapsedTextView {

    //OnCollapsedTextClickListener
    private OnCollapsedTextClickListener onCollapsedTextClickListener;

    /**
     * Notified after a tap on the tip has toggled the state and reset the text.
     */
    public interface OnCollapsedTextClickListener {
        public void onClick();
    }

    public void setOnCollapsedTextClickListener(OnCollapsedTextClickListener onCollapsedTextClickListener) {
        this.onCollapsedTextClickListener = onCollapsedTextClickListener;
    }

    //OnEventListener
    private OnEventListener onEventListener;

    public interface OnEventListener {
        public void onInit();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Set by the first formatCollapsedText that returns true and never cleared, so onInit fires at
     * most once per view.
     */
    private boolean isInit = false;

    public CollapsedTextClickView(Context context) {
        super(context);
    }

    public CollapsedTextClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean formatCollapsedText(TextView.BufferType type, CharSequence charSequence) {
        boolean out = super.formatCollapsedText(type, charSequence);
        if (out && !isInit) {
            isInit = true;
            // Posting defers onInit until after this call returns, and the null check runs at that
            // later time.
            post(new Runnable() {
                @Override
                public void run() {
                    if (onEventListener != null) {
                        onEventListener.onInit();
                    }
                }
            });
        }
        return out;
    }

    public boolean isInit() {
        return isInit;
    }


    /**
     * One span instance is reused on every setSpan call.
     */
    protected ExpandedClickableSpan mClickableSpan = new ExpandedClickableSpan();

    @Override
    protected void setSpan(SpannableStringBuilder ssb) {
        // Expanded text gets no tip.
        if (mIsExpanded) {
            return;
        }
        if (mTipsGravity == 0) {
            ssb.append(" ");
        } else {
            ssb.append("\n");
        }
        ssb.append(mExpandedText);
        Drawable expandedIg = mExpandedDrawable;
        // With a tip of length 4 and a builder length of 20 after the append, each span below
        // covers 16 to 20, the tip alone.
        int size = mExpandedText.length();
        ForegroundColorSpan span = new ForegroundColorSpan(mTipsColor);
        ssb.setSpan(span, ssb.length() - size, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (mTipsClickable) {
            ssb.setSpan(mClickableSpan, ssb.length() - size, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (expandedIg != null) {
            // The image is drawn in place of the tip characters, and the space is appended outside
            // that range.
            ssb.setSpan(new ImageSpan(expandedIg, ImageSpan.ALIGN_BASELINE), ssb.length() - size, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(" ");
        }
    }

    public void collect() {
        // Always collapses, unlike a tap, which toggles.
        mIsExpanded = false;
        setText(mOriginalText);
    }

    private class ExpandedClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The state flips before setText so the rebuilt text matches it, and the listener is
            // told last.
            mIsExpanded = !mIsExpanded;
            setText(mOriginalText);
            if (onCollapsedTextClickListener != null) {
                onCollapsedTextClickListener.onClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

}
