/*
 * Publish callbacks: a completion state, -1 for failure or 0 for success, and a float progress.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface ShortVideoPublishListener {
    public static final int PUBLISH_STATE_FAIL = -1;
    public static final int PUBLISH_STATE_SUCCES = 0;

    void onPublishComplete(int state);

    void onPublishProgress(float progress);
}
