/*
 * Supplies the display text, format data and color for one inserted mention.
 */
package com.zenrevo.calledittextlibrary.edit.listener;

import com.zenrevo.calledittextlibrary.model.FormatRange;

public interface InsertData {
    CharSequence charSequence();

    FormatRange.FormatData formatData();

    int color();
}
