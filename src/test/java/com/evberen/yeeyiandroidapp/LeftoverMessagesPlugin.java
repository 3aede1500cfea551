/*
 * Runs before each Robolectric test's application set-up and isolates that test from the one
 * before. It destroys the screens that launch recorded, waits until no network, AsyncTask or Glide
 * thread is busy and the main queue has stopped growing, drops the queued messages, and then
 * removes the app's cache directory. The steps come in this order for a reason: closing the
 * screens stops their timers from posting, and the wait lets late answers land on the queue before
 * the reset discards them.
 */
package com.evberen.yeeyiandroidapp;

import com.evberen.yeeyiandroidapp.config.Constants;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.File;

/**
 * Robolectric drops what is queued on the main looper when a test ends; network answers and
 * picture loads of that test that arrive later would run in the next test, against the ended
 * test's screens and with its signed-in user (a late answer to the ended test's sync signs the next
 * test's user out). Before each test sets up, this closes the ended test's screens (an SMS code's
 * countdown timer went on posting to the next test's set-up), waits for its calls still in flight
 * to answer, then drops what they queued. The app keeps its list caches and browse history under
 * a path it fixes once (Constants), which stays the first test's; these are deleted, so each test
 * starts as a fresh install. Registered in META-INF/services.
 */
public class LeftoverMessagesPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppTestSupport.closeScreens();
        // no call or picture load at work and nothing newly queued for 200 ms (a finished call starts the
        // next queued one on another thread); what is posted after the set-up's own reset runs before
        // it makes the next application, with none
        Looper main = Looper.getMainLooper();
        ShadowPausedMessageQueue queue = main == null ? null : Shadow.extract(main.getQueue());
        // The wait is capped at 10 s. After that the reset runs regardless.
        long end = System.currentTimeMillis() + 10000;
        // Starting at -1 makes the first sample always count as a change, so quiet begins at 0.
        int size = -1;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            int queued = queue == null ? 0 : queue.internalGetSize();
            // quiet counts consecutive 20 ms samples with no busy thread and an unchanged queue
            // size. Any busy thread or size change resets it to 0, so ten in a row means about 200
            // ms of calm.
            quiet = callInFlight() || queued != size ? 0 : quiet + 1;
            size = queued;
            try {
                Thread.sleep(20);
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

    /**
     * OkHttp names the thread of each call it runs after the call's address ("OkHttp https://...");
     * the app's AsyncTasks make theirs on an AsyncTask thread, and Glide loads pictures on its own
     * threads; these wait for work when they have none.
     */
    private static boolean callInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // && binds tighter than ||, so an OkHttp call thread counts in any state, while
            // AsyncTask and glide- threads count only when RUNNABLE.
            if (name.startsWith("OkHttp http") || (name.startsWith("AsyncTask") || name.startsWith("glide-"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
