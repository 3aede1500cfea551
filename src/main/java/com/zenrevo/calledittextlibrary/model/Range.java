/*
 * Mutable text span with start and end offsets, used to find mentions around a caret and to shift
 * them when the text before them changes length.
 */
package com.zenrevo.calledittextlibrary.model;

/**
 * 一段文字的范围 [from, to)，用来记录编辑框里 @ 的位置。
 */
public class Range implements Comparable<Range> {
    protected int from;
    protected int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    /**
     * 前面的文字长度改变时，整段范围跟着移动
     */
    public void setOffset(int offset) {
        // Example: inserting 3 characters before 5..10 makes it 8..13.
        from += offset;
        to += offset;
    }

    /**
     * 本范围完全落在 [start, end] 之内
     */
    public boolean isWrapped(int start, int end) {
        return from >= start && to <= end;
    }

    /**
     * start 或 end 落在本范围的内部（不含两端）
     */
    public boolean isWrappedBy(int start, int end) {
        return (start > from && start < to) || (end > from && end < to);
    }

    /**
     * 本范围包含 [start, end]（含两端）
     */
    public boolean contains(int start, int end) {
        return from <= start && to >= end;
    }

    /**
     * 光标落在范围内部时应跳到的位置：离哪一端近就跳到哪一端
     */
    public int getAnchorPosition(int value) {
        // For 5..11, a caret at 7 gives 2-4 < 0 and moves to 5; a caret at 8 is a tie and moves to
        // 11.
        if ((value - from) - (to - value) >= 0) {
            return to;
        } else {
            return from;
        }
    }

    @Override
    public int compareTo(Range o) {
        // Orders ranges by start only, so ranges with the same start compare as equal.
        return from - o.from;
    }
}
