package com.evberen.yeeyiandroidapp;

import com.evberen.yeeyiandroidapp.config.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;

/**
 * Robolectric drops what is queued on the main looper when a test ends; network answers and
 * picture loads of that test that arrive later would run in the next test, against the ended
 * test's screens and with its signed-in user (a late answer to the ended test's sync signs the next
 * test's user out). Before each test sets up, this waits for the ended test's calls still in flight
 * to answer, then drops what they queued. The app keeps its list caches and browse history under
 * a path it fixes once (Constants), which stays the first test's; these are deleted, so each test
 * starts as a fresh install. Registered in META-INF/services.
 */
public class LeftoverMessagesPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // no call in flight at two looks in a row (a finished call starts the next queued one on another thread)
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            quiet = callInFlight() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowPausedLooper.resetLoopers();
        // before the first test there is no earlier temp directory, and nothing was written
        if (RuntimeEnvironment.getTempDirectory() != null) {
            delete(new File(Constants.CACHE_PATH).getParentFile());
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    /** OkHttp names the thread of each call it runs after the call's address ("OkHttp https://..."). */
    private static boolean callInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }
}
