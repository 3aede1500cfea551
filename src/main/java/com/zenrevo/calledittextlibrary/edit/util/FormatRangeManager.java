/*
 * Produces the text to send by replacing each recorded FormatRange span with the text from its
 * FormatData. Ranges are sorted and then walked in order. The plain text before each mention is
 * appended, then the mention's format text, and the remaining text is appended at the end. For "hi
 * Tom!" with a range from 3 to 6 whose format text is "X", the result is "hi X!".
 */
package com.zenrevo.calledittextlibrary.edit.util;

import com.zenrevo.calledittextlibrary.model.FormatRange;
import com.zenrevo.calledittextlibrary.model.Range;

import java.util.ArrayList;
import java.util.Collections;

public class FormatRangeManager extends RangeManager {
    /**
     * 获取格式之后的字符串
     *
     * @param text
     * @return
     */
    public CharSequence getFormatCharSequence(String text) {
        if (isEmpty()) {
            // With no recorded ranges, the text is returned as it is.
            return text;
        } else {
            ArrayList<Range> ranges = get();
            Collections.sort(ranges);
            int start = 0;
            StringBuilder stringBuilder = new StringBuilder("");
            for (Range range : ranges) {
                // A range that is not a FormatRange is skipped, so its characters pass through
                // with the surrounding plain text.
                if (range instanceof FormatRange) {
                    FormatRange formatRange = (FormatRange) range;
                    FormatRange.FormatData convert = formatRange.getConvert();
                    CharSequence charSequence = convert.formatCharSequence();
                    stringBuilder.append(text.substring(start, range.getFrom()));
                    stringBuilder.append(charSequence);
                    start = range.getTo();
                }
            }
            stringBuilder.append(text.substring(start));
            return stringBuilder.toString();
        }

    }
}
