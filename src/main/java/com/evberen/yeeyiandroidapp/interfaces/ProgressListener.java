/*
 * Progress callback receiving current and total counts as longs.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface ProgressListener {
    void updateProgress(long current, long total);
}
