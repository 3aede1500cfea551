/*
 * Player callbacks for a back action and for playback completion.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface VideoPlayerListener {
    void onBack();

    void onCompletion();
}
