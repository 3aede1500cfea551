/*
 * Walks from the launcher through the guide, the city choice, the main screen's tabs and sign-in,
 * touching controls with real touch events instead of performClick. On each screen reached,
 * assertUsable walks the whole view tree through check. For every shown clickable view or text
 * field, check asserts a size; outside scrolling parts it also asserts a visible centre on screen
 * and a touch that lands on the control or inside it. touched imitates a window's hit test by
 * trying children from last to first. reaches tries five points, so a partly covered control still
 * passes when one point reaches it. visit ties these together for each control that opens a
 * screen.
 */
package com.evberen.yeeyiandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.WelcomeActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateListActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;
import com.evberen.yeeyiandroidapp.widget.login.LoginPhoneEdittext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp. Each touch is a finger
 * put down and lifted at the centre of what the user sees, delivered through the window as Android
 * delivers it; on each screen reached every shown control has a size, lies on the screen (or in a part
 * that scrolls) and is the one a touch at its centre, or at the centre of one of its quarters, reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {
    /**
     * These are pixels of the decor view: 360 by 740 dp at xhdpi's density of 2 gives 720 by 1480.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1480;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() {
        BaseApplication app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = AppTestSupport.follow(AppTestSupport.launch(WelcomeActivity.class, launch));
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps straight to the last guide page with no animation, because the control that leads
        // on is on that page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppTestSupport.settle(100);
        assertUsable(guide);
        // Touches the first view with click listeners on the last page, in tree order, found the
        // same way StartAppTest finds it.
        touch(guide, StartAppTest.clickable(pager));
        // The guide opens the city choice for a result, so the intent is read from the for-result
        // queue. It is handed back with receiveResult once the city screen finishes.
        Intent cityIntent = shadowOf(guide).getNextStartedActivityForResult().intent;
        CitySelectActivity city = AppTestSupport.launch(CitySelectActivity.class, cityIntent);
        View cities = city.findViewById(R.id.gv_city);
        AppTestSupport.waitFor(() -> find(cities, "墨尔本") != null);
        assertUsable(city);
        touch(city, find(cities, "墨尔本"));
        assertTrue(city.isFinishing());
        // Delivering the result lets the guide go on to start the main screen, which follow picks
        // up next.
        shadowOf(guide).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        NewMainActivity main = (NewMainActivity) AppTestSupport.follow(guide);
        View overlay = main.findViewById(R.id.v_app_guide);
        AppTestSupport.waitFor(overlay::isShown);
        touch(main, overlay);
        assertFalse("the first start's guide overlay goes at a touch", overlay.isShown());
        String article = "澳洲移民新政出台：技术移民打分标准调整";
        AppTestSupport.waitFor(() -> shown(main, article) != null);
        assertUsable(main);
        visit(main, shown(main, article), NewsDetailActivity.class);
        visit(main, main.findViewById(R.id.edittext_search), SearchActivity.class);

        // Switches tab by touching its label. The tab's list loads from the server, so the next
        // lines wait for its text.
        touch(main, shown(main, "亿部落"));
        String topic = "搬到墨尔本一个月的生活小结";
        AppTestSupport.waitFor(() -> shown(main, topic) != null);
        assertUsable(main);
        visit(main, shown(main, topic), TopicDetailActivity.class);

        touch(main, shown(main, "分类信息"));
        AppTestSupport.waitFor(() -> shown(main, "房屋出租") != null && shown(main, "任务广场") != null);
        assertUsable(main);
        visit(main, shown(main, "房屋出租"), CategoryListActivity.class);
        visit(main, shown(main, "任务广场"), MandateListActivity.class);

        touch(main, shown(main, "用户中心"));
        // rl_unlogin is looked up again on each poll because it is null until the user tab's views
        // exist.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_unlogin) != null && main.findViewById(R.id.rl_unlogin).isShown());
        assertUsable(main);
        touch(main, main.findViewById(R.id.rl_unlogin));
        LoginActivity login = AppTestSupport.followTo(main, LoginActivity.class);
        assertUsable(login);
        ((LoginEdittext) login.findViewById(R.id.password_et)).getEditText().setText("demo123");
        ((LoginPhoneEdittext) login.findViewById(R.id.username_et)).getEditText().setText("demo");
        // The credentials go into the inner EditText of each custom field. The sign-in answer
        // comes over the network, so the wait is on the login screen finishing.
        touch(login, login.findViewById(R.id.login_tv));
        AppTestSupport.waitFor(login::isFinishing);

        // publishing asks for a signed-in user
        touch(main, main.findViewById(R.id.tab_post_icon));
        // The publish tab's entry text shows only after sign-in, so the wait is on that text.
        AppTestSupport.waitFor(() -> shown(main, "分享新鲜事") != null);
        assertUsable(main);
        visit(main, shown(main, "分享新鲜事"), FastPublishActivity.class);
    }

    /** Touches the control, follows the app to the screen it opens, and checks that screen. */
    private static void visit(Activity from, View control, Class<? extends Activity> screen) {
        touch(from, control);
        Activity next = AppTestSupport.followTo(from, screen);
        // A second lets the opened screen's requests answer and its views fill before the check.
        AppTestSupport.settle(1000);
        assertUsable(next);
        next.finish();
        AppTestSupport.settle(0);
    }

    /** A finger down and up at the centre of the view, through the window it is in. */
    private static void touch(Activity activity, View view) {
        assertNotNull("a control to touch on " + activity.getClass().getSimpleName(), view);
        int[] at = new int[2];
        // getLocationInWindow gives the coordinates the window dispatches by. For a view at
        // 100,200 of 80 by 40 px, the finger lands at 140,220.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down and shares its down time, so it reads as a tap, not a
        // long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the paused clock by 500 ms runs what the tap posted, including messages
        // delayed by up to half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Every shown control on the screen has a size, lies on the screen and takes a touch. */
    private static void assertUsable(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The decor view must fill exactly 720 by 1480 px, because the on-screen bounds below
        // assume that size.
        assertEquals(WIDTH, window.getWidth());
        assertEquals(HEIGHT, window.getHeight());
        check(activity.getClass().getSimpleName(), window, window);
    }

    private static void check(String screen, View window, View view) {
        // A hidden view hides all its children too, so the whole branch is skipped.
        if (!view.isShown()) {
            return;
        }
        // Controls are views with click listeners plus every text field. A group whose children
        // are all GONE is left out, though its children are still walked below.
        if ((view.hasOnClickListeners() || view instanceof EditText) && !emptied(view)) {
            String what = screen + ": " + describe(view);
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Inside a scrolling part only the size is checked, since the user scrolls such a
            // control into sight first.
            if (!scrolls(view)) {
                Rect seen = new Rect();
                // getGlobalVisibleRect returns false when no part of the view shows. The centre of
                // the shown part must fall inside the 720 by 1480 screen.
                assertTrue(what + " is off the screen", view.getGlobalVisibleRect(seen) && seen.centerX() >= 0
                        && seen.centerY() >= 0 && seen.centerX() < WIDTH && seen.centerY() < HEIGHT);
                // This is computed only to name the covering view in the failure message.
                View reached = touched(window, seen.centerX(), seen.centerY());
                assertTrue(what + " is covered by " + describe(reached), reaches(window, view, seen));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(screen, window, group.getChildAt(i));
            }
        }
    }

    /** A group whose views the code has all hidden for now, such as a "no comments yet" prompt when there are comments. */
    private static boolean emptied(View view) {
        // A plain view or a childless group is never treated as emptied.
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    /** Inside a part that scrolls, where the user brings a control into sight before touching it. */
    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View part = (View) parent;
            // Any ancestor that can move in any of the four directions counts. An ancestor whose
            // content fits it exactly does not.
            if (part.canScrollVertically(1) || part.canScrollVertically(-1) || part.canScrollHorizontally(1) || part.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /** A touch at the centre of what shows of the view, or at the centre of one of its quarters, goes to it. */
    private static boolean reaches(View window, View view, Rect seen) {
        // The fractions are in quarters: {2,2} is the centre and the others are the centres of the
        // four quarters. For a shown part from x 100 to 300, x is 200 at the centre and 150 or 250
        // at the quarters.
        int[][] points = {{2, 2}, {1, 1}, {3, 1}, {1, 3}, {3, 3}};
        for (int[] point : points) {
            View reached = touched(window, seen.left + seen.width() * point[0] / 4, seen.top + seen.height() * point[1] / 4);
            // A point also passes when no clickable view takes it, when a clickable child of the
            // control takes it, or when a clickable group holding the control takes it.
            if (reached == null || within(reached, view) || within(view, reached)) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at the point goes to: the topmost clickable view under it, as a window dispatches it. */
    private static View touched(View view, int x, int y) {
        Rect bounds = new Rect();
        // Only VISIBLE views take part. An INVISIBLE or GONE view and everything under it is
        // passed over, as is a view whose shown part misses the point.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children are drawn over earlier ones, so they are tried first and the first
            // hit wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = touched(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // A group with no clickable child under the point takes the touch only if the group is
        // clickable itself.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View group) {
        // The walk starts at the view itself, so a view counts as within itself.
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }

    /** The shown text view whose text starts with the given words, or null. */
    private static View shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Matches by prefix, so a row's title is found even when more text follows it. The first
        // shown match in tree order wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        // When the id has no resource name, the lookup below throws and this value stays: empty
        // for no id, or otherwise the bare number.
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getId();
        try {
            id = "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException notNamed) {
            // an id made in code
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The result reads like "ImageView#iv_delete at 620,300 48x48".
        return view.getClass().getSimpleName() + id + text + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
    }
}
