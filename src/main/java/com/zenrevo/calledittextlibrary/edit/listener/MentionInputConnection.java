/*
 * Wraps the IME connection so that one backspace right after a mention removes the entire mention.
 * On a DEL key-down, the shared RangeManager's lock is set. Any further DEL that arrives while it
 * is still set returns false, until CallEditText.onSelectionChanged clears it.
 * deleteSurroundingText(1, 0), which soft keyboards use for backspace, is turned into a DEL
 * key-down and key-up pair so it takes the same path.
 */
package com.zenrevo.calledittextlibrary.edit.listener;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.zenrevo.calledittextlibrary.edit.util.RangeManager;
import com.zenrevo.calledittextlibrary.model.Range;

public class MentionInputConnection extends InputConnectionWrapper {

  private final RangeManager mRangeManager;
  private final CallEditText mEditText;

  public MentionInputConnection(InputConnection target, boolean mutable, CallEditText editText) {
    super(target, mutable);
    this.mEditText = editText;
    mRangeManager = editText.getRangeManager();
  }

  @Override
  public boolean sendKeyEvent(KeyEvent event) {
    int action = event.getAction();
    int keyCode = event.getKeyCode();
    if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
      if (mRangeManager != null) {
        /* 防止连续回退多次 */
        if (!mRangeManager.isLock()) {
          // Locks until the next selection change. This stops one held or repeated key from
          // removing several mentions in a row.
          mRangeManager.setLock(true);
        } else {
          return false;
        }
        int selectionStart = mEditText.getSelectionStart();
        int selectionEnd = mEditText.getSelectionEnd();
        Range closest = mRangeManager.getRangeOfClosestMentionString(selectionStart, selectionEnd);
        if (closest == null) {
          mEditText.setSelected(false);
          return super.sendKeyEvent(event);
        } else {
          // Only a caret exactly at the end of the closest mention triggers whole-mention removal.
          // For a mention spanning 3 to 6, the caret must be at 6. The event is consumed by
          // returning true.
          if (!mEditText.isSelected() && (selectionStart == closest.getTo())) {
            mEditText.getEditableText().delete(closest.getFrom(), closest.getTo());
            return true;
          }
          mEditText.setSelected(false);
          return super.sendKeyEvent(event);
        }
      }
    }
    return super.sendKeyEvent(event);
  }

  @Override
  public boolean deleteSurroundingText(int beforeLength, int afterLength) {
    if (beforeLength == 1 && afterLength == 0) {
      // A single backspace is sent as DEL key down and up events
      return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
          && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
    return super.deleteSurroundingText(beforeLength, afterLength);
  }
}
