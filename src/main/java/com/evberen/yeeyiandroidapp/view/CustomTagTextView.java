/*
 * TextView that fires a ClickableSpan only when the span's text starts with '#', using the press
 * timing and selection highlight of CustomTextView. The base onTouchEvent calls this override for
 * every touch on Spannable text. It always returns false, so normal TextView handling still runs
 * afterward.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 高亮超链接
 */
public class CustomTagTextView extends CustomTextView {
    public CustomTagTextView(Context context) {
        super(context);
    }

    public CustomTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean handleLinkMovementMethod(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();


        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            try {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates: a touch at x 130 with 10 px
                // left padding and scrollX 0 lands at 120 in the layout.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                float width = layout.getLineWidth(line);
                // Touches right of a line's drawn end are ignored, so tapping empty space after a
                // line does not hit a span on its last character.
                if (width < x) {
                    return false;
                }
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off,
                        ClickableSpan.class);

                if (link != null && link.length > 0) {

                    if (action == MotionEvent.ACTION_UP) {
                        // A press held longer than the long-press timeout is left to text
                        // selection and does not click. Because mLastActionDownTime starts at -1,
                        // an UP with no recorded DOWN is also blocked.
                        if (System.currentTimeMillis() - mLastActionDownTime
                                > ViewConfiguration.getLongPressTimeout()) {
                            return false;
                        }

                        int spanstart = buffer.getSpanStart(link[0]);
                        // The length check keeps substring in range. A span starting at 4 needs at
                        // least 5 characters and fires only if character 4 is '#'.
                        if (buffer.length() >= spanstart + 1 && buffer.toString()
                                .substring(spanstart, spanstart + 1).equals("#")) {
                            link[0].onClick(widget);
                        }
                        Selection.removeSelection(buffer);

                    } else if (action == MotionEvent.ACTION_DOWN) {
                        int spanstart = buffer.getSpanStart(link[0]);
                        int spanend = buffer.getSpanEnd(link[0]);
                        // The span stays highlighted while pressed; the UP branch removes the
                        // selection.
                        if (spanstart >= 0 && spanend > 0 && spanend > spanstart) {
                            Selection.setSelection(buffer,
                                    spanstart,
                                    spanend);
                        }
                        mLastActionDownTime = System.currentTimeMillis();
                    }
                }
            } catch (Exception e) {
            }

        }

        return false;
    }
}
