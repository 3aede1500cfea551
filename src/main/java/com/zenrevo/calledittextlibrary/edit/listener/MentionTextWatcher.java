/*
 * Keeps the shared RangeManager aligned with each edit before it lands, and calls the CallAction
 * listener when a single '@' is typed. beforeTextChanged strips the color from replaced text and
 * drops ranges that the edited span wraps. It then shifts every range starting at or after the
 * span's end by the length change. This is why CallEditText.insert must register a new range only
 * after inserting its text.
 */
package com.zenrevo.calledittextlibrary.edit.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.zenrevo.calledittextlibrary.edit.util.RangeManager;
import com.zenrevo.calledittextlibrary.model.Range;

import java.util.Iterator;

public class MentionTextWatcher implements TextWatcher {

  private final CallEditText mEditText;
  private final RangeManager mRangeManager;
  private boolean isShowCall = true;

  public MentionTextWatcher(CallEditText editText) {
    this.mEditText = editText;
    mRangeManager = editText.getRangeManager();
  }

  public void setShowCall(boolean showCall) {
    isShowCall = showCall;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Editable text = mEditText.getText();
    int length = text.length();
    // An edit at or past the end of the text, which includes any edit to empty text, skips all
    // range upkeep.
    if (start < length) {
      int end = start + count;
      // The length change. Deleting 2 characters at 1 gives end 3 and offset -2, so a range from 5
      // to 8 becomes 3 to 6.
      int offset = after - count;
      if (start != end) {
        if (!mRangeManager.isEmpty()) {
          ForegroundColorSpan[] colorSpans =
              text.getSpans(start, end, ForegroundColorSpan.class);
          for (ForegroundColorSpan colorSpan : colorSpans) {
            text.removeSpan(colorSpan);
          }
        }
      }
      Iterator<? extends Range> iterator = mRangeManager.iterator();
      while (iterator.hasNext()) {
        Range range = iterator.next();
        if (range.isWrapped(start, end)) {
          // Removal goes through the manager's iterator while it is being traversed.
          iterator.remove();
        } else if (range.getFrom() >= end) {
          range.setOffset(offset);
        }
      }

    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // count 1 covers typing one character or replacing text with one. Only an '@' at the changed
    // position fires the callback.
    if (isShowCall) if (count == 1) {
      if (!TextUtils.isEmpty(s)) {
        char c = s.toString().charAt(start);
        int selectionStart = mEditText.getSelectionStart();
        if (c == '@') {
          if (mEditText.getCallAction() != null) {
            mEditText.getCallAction().startCallUserActivity();
          }

        }
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
