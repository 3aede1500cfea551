/*
 * Trims leading and trailing whitespace through subSequence, so styled text keeps its spans. null
 * becomes "", and an all-whitespace input becomes empty because end stops at start.
 */
package com.evberen.yeeyiandroidapp.utils;

public class CharUtil {

    /**
     * 去掉首尾的空白（含换行），保留中间文字的样式
     */
    public static CharSequence trimFrom(CharSequence text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}
