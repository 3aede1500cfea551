/*
 * TextView that handles ClickableSpan taps itself and, from Android M on, replaces the
 * text-selection menu with copy, search and share items routed to an OnLongPressListener.
 * onTouchEvent passes every touch on Spannable text to handleLinkMovementMethod, which subclasses
 * override, and then lets TextView handle it as well. dispatchTouchEvent adjusts the selection
 * before either step runs. mLastActionDownTime, shared with subclasses, ties each UP to the DOWN
 * before it.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;

/**
 * 自定义TextView，处理超链接点击事件
 */
public class CustomTextView extends TextView {

    /**
     * Time in milliseconds of the last DOWN on a link; -1 until one happens.
     */
    protected long mLastActionDownTime = -1;

    private OnLongPressListener onLongPressListener;

    public CustomTextView(Context context) {
        super(context);
        initView();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Empty hook that every constructor runs; subclasses may override it.
     */
    protected void initView() {

    }

    /**
     * 长按后的事件
     * @param onLongPressListener
     */
    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
        // The custom menu callback is installed only once a listener is set.
        initTextSelectionActionModeCallback();
    }


    /**
     * While focused, returns the selected range, ordered and clamped at 0. When unfocused it
     * returns the whole text, and on any exception an empty string.
     */
    private String getSelectedText_2() {
        try {
            boolean hasSelection;
            int selectionStart, selectionEnd;
            int length = length();

            hasSelection = isFocused();

            if (hasSelection) {
                // When the user selects backwards the selection start exceeds the end, so min and
                // max put them in order.
                selectionStart = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                selectionEnd = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
            } else {
                selectionStart = 0;
                selectionEnd = length;
            }

            return String.valueOf(getText().subSequence(selectionStart, selectionEnd));

        } catch (Exception e) {
            return "";
        }
    }

    ActionMode.Callback2 textSelectionActionModeCallback;

    private void initTextSelectionActionModeCallback() {
        // ActionMode.Callback2 exists only from API 23. On older versions the listener is dropped
        // and the default selection menu stays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onLongPressListener=null;
            return;
        }

        textSelectionActionModeCallback = new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Each prepare replaces the system items with selection_action_menu.
                resolveActionMode(mode, menu);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.selection_item_copy:
                        if (onLongPressListener != null) {
                            onLongPressListener.onLongPressCopy(getSelectedText_2());
                        }
                        break;
                    case R.id.selection_item_search:
                        if (onLongPressListener != null) {
                            onLongPressListener.onLongPressSearch(getSelectedText_2());
                        }
                        break;
                    case R.id.selection_item_share:
                        if (onLongPressListener != null) {
                            // Share passes no text, unlike copy and search.
                            onLongPressListener.onLongPressShare();
                        }
                        break;
                }
                // The menu closes after any item, recognized or not.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                super.onGetContentRect(mode, view, outRect);

            }
        };

        setCustomSelectionActionModeCallback(textSelectionActionModeCallback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no selection on Spannable text, the cursor is placed at the end before the event is
        // dispatched.
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();

        // The cast is made only when getText() is Spannable; a plain buffer is left as it is.
        if ((selStart < 0 || selEnd < 0) && getText() instanceof Spannable) {
            Selection.setSelection((Spannable) getText(), getText().length());
        } else if (selStart != selEnd) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                CharSequence text=getText();
                // On a press while a range is selected, the same text is cleared and set again,
                // which rebuilds the buffer before TextView handles the touch.
                setText(null);
                setText(text);
            }
        }


        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text != null && text instanceof Spannable) {
            // The link handler's result is ignored; super.onTouchEvent always runs afterward.
            handleLinkMovementMethod(this, (Spannable) text, event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns false on every path, and any exception, for example from a layout that is not yet
     * built, is swallowed. DOWN on a link highlights the span and records the time; a quick UP may
     * then click it.
     */
    protected boolean handleLinkMovementMethod(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            try {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Padding is removed and scroll added to reach layout coordinates: a touch at y 50
                // with 8 px top padding and scrollY 100 maps to y 142.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link != null && link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // If the timeout were 500 ms, an UP 300 ms after the DOWN goes on to the
                        // click check, and one after 600 ms returns here.
                        if (System.currentTimeMillis() - mLastActionDownTime > ViewConfiguration.getLongPressTimeout()) {
                            return false;
                        }

                        String text = buffer.toString();

                        int fromIndex = text.indexOf("#");
                        int lastIndex = text.lastIndexOf("#");

                        // The click fires only when the whole text's first '#' is at index 0 and
                        // its last at index 5, whichever span was hit. link[0] is the first span
                        // found at the touched offset.
                        if (fromIndex == 0 && lastIndex == 5) {
                            link[0].onClick(widget);
                        }

                        // The highlight set on DOWN is cleared, whether or not the click fired.
                        Selection.removeSelection(buffer);
                    } else if (action == MotionEvent.ACTION_DOWN) {

                        int spanstart = buffer.getSpanStart(link[0]);
                        int spanend = buffer.getSpanEnd(link[0]);

                        // Only a span with a non-empty, valid range is highlighted.
                        if (spanstart >= 0 && spanend > 0 && spanend > spanstart) {
                            Selection.setSelection(buffer, spanstart, spanend);
                        }

                        mLastActionDownTime = System.currentTimeMillis();
                    }
                }

            } catch (Exception e) {

            }
        }

        return false;
    }

    /**
     * A null mode returns null without touching the menu; otherwise the menu is cleared and
     * refilled.
     */
    private ActionMode resolveActionMode(ActionMode mode, Menu menu) {
        if (mode == null)
            return null;
        menu.clear();
        mode.getMenuInflater().inflate(R.menu.selection_action_menu, menu);
        return mode;
    }
}
