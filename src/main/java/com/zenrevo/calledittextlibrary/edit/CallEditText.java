/*
 * A chat input field where a mention can be inserted as colored text and is then handled as a
 * single unit. The inserted span is recorded as a FormatRange in a FormatRangeManager that is
 * shared with MentionTextWatcher and MentionInputConnection. The watcher shifts or drops recorded
 * ranges as the text changes and fires the '@' callback. The input connection removes a whole
 * mention on one backspace. onSelectionChanged keeps the caret and selection out of a mention's
 * interior and releases the backspace lock. getFormatCharSequence then rebuilds the text for
 * sending, with each mention replaced by its format text.
 */
package com.zenrevo.calledittextlibrary.edit;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenrevo.calledittextlibrary.edit.listener.InsertData;
import com.zenrevo.calledittextlibrary.edit.listener.MentionInputConnection;
import com.zenrevo.calledittextlibrary.edit.listener.MentionTextWatcher;
import com.zenrevo.calledittextlibrary.edit.util.FormatRangeManager;
import com.zenrevo.calledittextlibrary.edit.util.RangeManager;
import com.zenrevo.calledittextlibrary.model.FormatRange;
import com.zenrevo.calledittextlibrary.model.Range;

/**
 * 文件名：CallEditText
 * 描述：可以当做聊天用的EditText，封装的有@功能。
 * 主要功能：当点击发送按钮的时候，获取对应的文本，文字颜色，文字范围，文字的显示文字等。
 */


public class CallEditText extends androidx.appcompat.widget.AppCompatEditText {
    private MentionTextWatcher mentionTextWatcher;
    private MentionInputConnection mentionInputConnection;
    protected FormatRangeManager mRangeManager;
    /**
     * MentionInputConnection reads this through isSelected(). While it is false, a backspace with
     * the caret at the end of a mention deletes the whole mention.
     */
    private boolean mIsSelected;

    private CallAction mCallAction;

    public CallEditText(Context context) {
        super(context);
        init();
    }

    public CallEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CallEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);


    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Every IME connection is wrapped, so soft-keyboard backspaces pass through the
        // mention-deletion logic. The wrapper is kept so that sendKey can reuse it.
        mentionInputConnection = new MentionInputConnection(ic, true, this);
        return mentionInputConnection;
    }

    /**
     * 发送KeyEvent
     *
     * @param keyEvent
     */
    public void sendKey(KeyEvent keyEvent) {
        // The wrapper exists only after a keyboard has connected; until then the key event is
        // silently dropped.
        if (mentionInputConnection != null) {
            mentionInputConnection.sendKeyEvent(keyEvent);
        }
    }

    /**
     * 在光标处插入文字
     *
     * @param str
     */
    public void inputStr(String str) {
        Editable editable = getText();
        // Inserts at the selection start without replacing a selected span.
        editable.insert(getSelectionStart(), str);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // One Runnable is created and reused. Posting it defers the move until after the text is
        // laid out, so setText("abc") leaves the caret at 3.
        if (mAction == null) {
            mAction = new Runnable() {
                @Override
                public void run() {
                    CallEditText.this.setSelection(getText().length());
                }
            };
        }
        post(mAction);
    }

    private Runnable mAction;

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Null while the super constructor runs, because init() is called only after it returns.
        if (mRangeManager != null) {
            Log.d("调试", "onSelectionChanged" + "   " + selStart + "   " + selEnd);
            Range closest = mRangeManager.getRangeOfClosestMentionString(selStart, selEnd);
            // The caret sits exactly at a mention's end, for example at 6 for a mention spanning 3
            // to 6, so the next backspace may delete the whole mention.
            if (closest != null && closest.getTo() == selEnd) {
                mIsSelected = false;
            }
            Range nearby = mRangeManager.getRangeOfNearbyMentionString(selStart, selEnd);
            if (nearby != null) {
                if (selStart == selEnd) {
                    Log.d("光标改变", ("\n光标起始位置:" + selStart + " \n光标终点位置:" + selEnd + "\n@起始位置:" + nearby.getFrom() + "\n@终点位置:" + nearby.getTo()));
                    // A bare caret inside a mention is moved to the position the range picks, so
                    // typing cannot split the mention.
                    setSelection(nearby.getAnchorPosition(selStart));
                } else {
                    // A selection that cuts into a mention is widened to cover it. Each
                    // setSelection call re-enters this method with the new bounds.
                    if (selEnd < nearby.getTo()) {
                        setSelection(selStart, nearby.getTo());
                    }
                    if (selStart > nearby.getFrom()) {
                        setSelection(nearby.getFrom(), selEnd);
                    }
                }
            }
            Log.d("调试", "onSelectionChanged" + "End");

            // Releases the lock that MentionInputConnection sets on each backspace, so the next
            // backspace is accepted once the selection has settled.
            mRangeManager.setLock(false);
        }
    }


    /**
     * 插入数据
     */
    public void insert(InsertData insertData) {
        //插入的数据
        if (insertData != null) {
            CharSequence charSequence = insertData.charSequence();
            Editable editable = getText();
            int selectionStart = getSelectionStart();
            // Removes the character just before the cursor, when it is the typed "@", before the
            // mention goes in.
            if (selectionStart > 0 && editable.charAt(selectionStart - 1) == '@') {
                editable.delete(selectionStart - 1, selectionStart);
            }
            // Re-read because the deletion above moves the cursor back one position. With "hi @"
            // and the cursor at 4, the '@' is removed and the cursor is at 3; inserting "Tom" then
            // gives mentionEnd 3 + 3 = 6.
            selectionStart = getSelectionStart();
            int mentionEnd = selectionStart + charSequence.length();
            //添加数据
            editable.insert(selectionStart, charSequence);
            //封装数据
            FormatRange.FormatData formatData = insertData.formatData();
            FormatRange formatRange = new FormatRange(selectionStart, mentionEnd);
            formatRange.setConvert(formatData);
            formatRange.setRangeCharSequence(charSequence);
            // The range is added only after the insert. The watcher's beforeTextChanged shifts
            // ranges starting at or after the insertion point, so adding it first would move 3..6
            // to 6..9.
            mRangeManager.add(formatRange);
            //修改字体颜色
            int color = insertData.color();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // Exclusive at both ends, so text typed directly before or after the mention does not
            // take its color.
            editable.setSpan(foregroundColorSpan, selectionStart, mentionEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


    }

    public void insert(CharSequence name) {
        // The format text equals the display text, so getFormatCharSequence leaves such a mention
        // unchanged.
        insert(new Default(name));
    }

    /**
     * 获取格式化字符串
     *
     */
    public CharSequence getFormatCharSequence() {
        String text = getText().toString();
        return mRangeManager.getFormatCharSequence(text);
    }

    class Default implements InsertData {
        private final CharSequence charSequence;

        public Default(CharSequence charSequence) {
            this.charSequence = charSequence;
        }

        @Override
        public CharSequence charSequence() {
            return charSequence;
        }

        @Override
        public FormatRange.FormatData formatData() {
            return new DEFAULT();
        }

        class DEFAULT implements FormatRange.FormatData {
            @Override
            public CharSequence formatCharSequence() {
                return charSequence;
            }
        }

        @Override
        public int color() {
            // Opaque red in ARGB.
            return 0xffff0000;
        }
    }

    public void clear() {
        // Ranges are cleared first, so the watcher's beforeTextChanged for the emptied text has
        // nothing to shift or remove.
        mRangeManager.clear();
        setText("");
    }

    private void init() {
        // Must run before the watcher is built, because its constructor reads getRangeManager().
        mRangeManager = new FormatRangeManager();
        mentionTextWatcher = new MentionTextWatcher(this);
        addTextChangedListener(mentionTextWatcher);
    }

    public void setShowCall(boolean showCall) {
        // When false, typing '@' no longer calls CallAction.startCallUserActivity.
        mentionTextWatcher.setShowCall(showCall);
    }

    public RangeManager getRangeManager() {
        return mRangeManager;
    }

    /**
     * 是否选中
     *
     * @return
     */
    @Override
    public boolean isSelected() {
        // Overrides the View's selected state with the mention flag, and setSelected does not call
        // super.
        return mIsSelected;
    }

    /**
     * 设置当前的选中状态
     *
     * @param mIsSelected
     */
    @Override
    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public CallAction getCallAction() {
        return mCallAction;
    }

    /**
     * 设置At的监听器
     *
     * @param callAction
     */
    public void setCallActionListener(CallAction callAction) {
        this.mCallAction = callAction;
    }

    public void CallUser() {
        Editable editable = getText();
        // Inserting one '@' makes the watcher's onTextChanged call the CallAction listener, if one
        // is set and showCall is on.
        editable.insert(getSelectionStart(), "@");

    }

    public interface CallAction {
        void startCallUserActivity();
    }


}
