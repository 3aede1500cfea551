// Stand-in for FloatingSearchView (com.arlib.floatingsearchview): a TextWatcher with empty
// methods, so callers override only the ones they need.
package com.arlib.floatingsearchview.util.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
