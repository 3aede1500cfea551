package com.evberen.yeeyiandroidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test support: the stand-in API server, waiting for the app's asynchronous work
 * (Retrofit callbacks arrive on OkHttp's threads) and following the app's own navigation.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the stand-in API server once per JVM. */
    public static void startServer() throws Exception {
        stub.StubServer.ensureStarted();
    }

    /** Runs the main looper and waits until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + millis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the network settle for a moment. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity the way the app does (create, start, resume, visible). */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** The system re-creates a started screen from its saved state (a rotation): the new activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) return (T) controller.recreate().get();
        }
        throw new AssertionError(activity + " was not started by launch");
    }

    /**
     * Closes the screens an ended test left open, as Android closes them when the app goes, so that
     * what they run on their own threads (an SMS code's countdown timer) stops posting to the next test.
     */
    static void closeScreens() {
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by its test, or its application is gone
            }
        }
        STARTED.clear();
    }

    /**
     * Waits for the next activity the app starts by its class (the queue is the whole app's;
     * intents with no component, such as a web link, are passed over), and starts it.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts the given screen (other starts queued before it are passed over), and starts it. */
    public static <T extends Activity> T followTo(Activity from, Class<T> cls) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return launch(cls, next[0]);
    }

    /** Clicks a view as a user would, then lets the looper run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the view: the innermost clickable view holding it takes the click. */
    public static void tapOn(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        click(target);
    }

    /** Shown, once laid out, with a size a finger can hit, and inside the container. */
    public static void assertShownInside(View view, View container) {
        assertTappable(view);
        View parent = view;
        while (parent != container && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        if (parent != container) {
            throw new AssertionError(view + " is not inside " + container);
        }
    }

    /** Waits for the next layout: the view shows, with a size a finger can hit. */
    public static void assertTappable(View view) {
        waitFor(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Two colours alike but for the small changes of a JPEG copy. */
    public static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }

    /** A small picture of one colour in the phone's pictures, as a camera or gallery leaves one. */
    public static File picture(String name, int color) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
