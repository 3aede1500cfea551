/*
 * Mention range that also carries the text shown in the edit box and a converter that supplies the
 * text to send in its place.
 */
package com.zenrevo.calledittextlibrary.model;

/**
 * 带有发送格式的范围：显示的文字是 rangeCharSequence，发送时换成 convert 给出的格式。
 */
public class FormatRange extends Range {
    /**
     * Null until setConvert is called.
     */
    private FormatData convert;
    /**
     * Text shown for the range, stored as the caller gives it and not checked against from and to.
     */
    private CharSequence rangeCharSequence;

    public FormatRange(int from, int to) {
        super(from, to);
    }

    public FormatData getConvert() {
        return convert;
    }

    public void setConvert(FormatData convert) {
        this.convert = convert;
    }

    public CharSequence getRangeCharSequence() {
        return rangeCharSequence;
    }

    public void setRangeCharSequence(CharSequence rangeCharSequence) {
        this.rangeCharSequence = rangeCharSequence;
    }

    /**
     * 把显示的文字转换成发送的格式
     */
    public interface FormatData {
        CharSequence formatCharSequence();
    }
}
