/*
 * Holds the mention ranges of an edit box in insertion order, plus a lock flag, and answers which
 * range a selection falls in. Each lookup scans the list and returns the first match, so when
 * ranges overlap the one added earlier wins.
 */
package com.zenrevo.calledittextlibrary.edit.util;

import com.zenrevo.calledittextlibrary.model.Range;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 管理编辑框里所有 @ 的范围
 */
public class RangeManager {
    private final ArrayList<Range> mRanges = new ArrayList<>();
    /**
     * 回退键的锁：锁住时忽略连续的回退，光标改变后解锁
     */
    private boolean mLock;

    public void add(Range range) {
        mRanges.add(range);
    }

    /**
     * Returns the live list, so changes callers make show up in this manager.
     */
    public ArrayList<Range> get() {
        return mRanges;
    }

    public Iterator<? extends Range> iterator() {
        return mRanges.iterator();
    }

    public boolean isEmpty() {
        return mRanges.isEmpty();
    }

    public void clear() {
        mRanges.clear();
    }

    public boolean isLock() {
        return mLock;
    }

    public void setLock(boolean lock) {
        mLock = lock;
    }

    /**
     * 包含光标 [selStart, selEnd] 的范围（光标在两端也算）
     */
    public Range getRangeOfClosestMentionString(int selStart, int selEnd) {
        for (Range range : mRanges) {
            // With a range 5..10, a selection 5..10 or a caret at 7 matches; a caret at 11 does
            // not.
            if (range.contains(selStart, selEnd)) {
                return range;
            }
        }
        return null;
    }

    /**
     * 光标的一端落在其内部的范围
     */
    public Range getRangeOfNearbyMentionString(int selStart, int selEnd) {
        for (Range range : mRanges) {
            // With a range 5..10, a caret at 7 matches, but a selection 5..10 does not, because
            // its ends touch only the edges.
            if (range.isWrappedBy(selStart, selEnd)) {
                return range;
            }
        }
        return null;
    }
}
