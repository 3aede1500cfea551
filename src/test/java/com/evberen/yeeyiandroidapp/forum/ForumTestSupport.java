package com.evberen.yeeyiandroidapp.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowLooper;

import stub.Store;

/**
 * What the forum tests share: a fresh store, signing in as a seeded user, finding and tapping what
 * a user sees on screen.
 */
public final class ForumTestSupport {
    /** A tall phone, so a list shows several posts without scrolling. */
    public static final String TALL_SCREEN = "w360dp-h1600dp";

    private ForumTestSupport() {
    }

    /** The server up, its store back to the seed, nobody signed in. */
    static void freshServer() throws Exception {
        AppTestSupport.startServer();
        // The store is reset only once the server is up.
        Store.get().reset();
        // An empty LoginUser is the signed-out state.
        UserUtils.setLoginUser(new LoginUser());
    }

    /** Signs in as the seeded user 1001 ("demo"), as a finished login would. */
    static void signInDemo() {
        LoginUser user = new LoginUser();
        user.setUid(1001);
        user.setUsername("demo");
        user.setIstel("1");
        // The authcode comes from the store's login for 1001, so the server answers requests as
        // demo.
        user.setAuthcode(Store.get().login(1001L));
        UserUtils.setLoginUser(user);
    }

    /** The shown TextViews under root whose text contains the given text. */
    static List<TextView> shownTexts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // The text only has to contain the given text. isShown also requires every ancestor to be
        // visible.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    static boolean showsText(View root, String text) {
        return !shownTexts(root, text).isEmpty();
    }

    /**
     * Shown and inside the screen (not on a pager's page beside the current one). Runs a frame
     * first (time moves on, the window is drawn), so scrolls and page changes that animate advance.
     */
    static boolean onScreen(View root, String text) {
        // Moving the clock 50 ms lets animated scrolls and page changes advance between polls.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Bitmap.createBitmap rejects a zero width or height, so drawing waits until root is laid
        // out.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        for (TextView view : shownTexts(root, text)) {
            // getGlobalVisibleRect is false for a view entirely outside the screen, such as one on
            // a page beside the current one.
            if (view.getGlobalVisibleRect(new Rect())) return true;
        }
        return false;
    }

    /** The first shown view with the id (screens that hold several views of one id). */
    static View shownView(View view, int id) {
        // The search is depth-first, and the first match in child order wins.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier condition) {
        AppTestSupport.waitFor(condition);
    }

    /** Waits for the condition; on time-out prints what root shows. */
    static void waitFor(View root, BooleanSupplier condition) {
        try {
            AppTestSupport.waitFor(condition);
        } catch (AssertionError e) {
            // The tree is printed and the original failure is rethrown.
            print(root, "");
            throw e;
        }
    }

    private static void print(View view, String indent) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("screen: " + indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Waits until the text shows, then taps it (or the nearest view holding it that takes taps). */
    static void clickText(View root, String text) {
        waitFor(root, () -> showsText(root, text));
        View view = shownTexts(root, text).get(0);
        // An exact match is preferred. For example, "生活" would otherwise hit the post title
        // "搬到墨尔本一个月的生活小结" first.
        for (TextView exact : shownTexts(root, text)) {
            if (exact.getText().toString().equals(text)) {
                view = exact;
                break;
            }
        }
        // The loop climbs to the nearest ancestor with a click listener. If none has one, it stops
        // at the top view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppTestSupport.click(view);
    }

    /** The list row (the child of the AdapterView or RecyclerView) that shows the text on screen. */
    public static View rowWith(View root, String text) {
        waitFor(root, () -> onScreen(root, text));
        View row = null;
        for (TextView view : shownTexts(root, text)) {
            // The first view visible on screen is taken. onScreen has already waited, so one
            // exists.
            if (row == null && view.getGlobalVisibleRect(new Rect())) row = view;
        }
        // The loop stops at the direct child of an AdapterView or RecyclerView.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
                && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the list row that shows the text (as a tap beside its title would). */
    public static void clickRow(View root, String text) {
        View row = rowWith(root, text);
        if (row.hasOnClickListeners()) {
            AppTestSupport.click(row);
        } else {
            // A row without its own listener is tapped through its AdapterView's item click, with
            // its position and item id.
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            // The main looper is run so that the item click's work is done before returning.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for the given activity to start one of the given class, and starts that. */
    static Activity followLast(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        List<Intent> all = new ArrayList<>();
        try {
            AppTestSupport.waitFor(() -> {
                // Each poll drains every started activity and keeps them all for the failure
                // message. A later match overwrites an earlier one.
                for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; ) {
                    all.add(started);
                    if (started.getComponent() != null && expected.getName().equals(started.getComponent().getClassName())) {
                        next[0] = started;
                    }
                }
                return next[0] != null;
            });
        } catch (AssertionError e) {
            // The failure lists every activity started while waiting.
            throw new AssertionError("expected " + expected.getSimpleName() + ", started: " + all);
        }
        // The matched intent is launched as a real activity, so the caller gets the started
        // screen.
        return AppTestSupport.launch(expected, next[0]);
    }

    /** The stored rows of a collection that match the test. */
    static List<Map<String, Object>> rows(String collection, Predicate<Map<String, Object>> test) {
        return Store.get().filter(collection, test);
    }
}
