package com.evberen.yeeyiandroidapp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Robolectric drops what is queued on the main looper when a test ends; network answers and
 * picture loads of that test that arrive later would run while the next test sets up, against the
 * ended test's screens (and fail there). Before each test sets up, this drops them too.
 * Registered in META-INF/services.
 */
public class LeftoverMessagesPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
