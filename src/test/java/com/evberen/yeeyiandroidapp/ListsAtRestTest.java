package com.evberen.yeeyiandroidapp;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.category.CategoryTestSupport;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.view.tabbar.MainNavigateTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;
import stub.Store;

/**
 * Lists coming to rest after a pull or a scroll, on the Wi-Fi network that the host reports (the
 * autoplay check reads its type name): the news list, the Discovery list, a classifieds board; a
 * pull only refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsAtRestTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        Store.get().reset();
    }

    @Test
    public void pullingTheNewsListDownRefreshesItAndAScrollComesToRest() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        XListView list = shownList(main.getWindow().getDecorView());
        // Inserted after the list is shown, so only a refresh can bring it in.
        Store.get().insert("news", Store.row("aid", 7000, "cid", 1, "channels", List.of(1L), "title", "刚刚发布的快讯",
                "froms", "亿忆网", "pubdate", 1999999999L, "pic", "", "content", "<p>快讯</p>", "good", 0L));

        // 0.1 to 0.9 of the height is a pull down, which refreshes. The drag back up then scrolls.
        drag(list, 0.1f, 0.9f);
        waitFor(() -> titles(list).contains("刚刚发布的快讯"));
        drag(list, 0.9f, 0.1f);
    }

    @Test
    public void discoveryListComesToRestAfterAScroll() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).setCurrentSelectedTab(1);
        drag(shownList(main.getWindow().getDecorView()), 0.9f, 0.1f);
    }

    @Test
    public void boardListComesToRestAfterAScroll() {
        drag(shownList(CategoryTestSupport.openBoard("房屋出租").getWindow().getDecorView()), 0.9f, 0.1f);
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void aPullOnlyRefreshesAndATapOrTheFooterStillWork() {
        // 房屋出租: scrolled up to its end, then pulled down from a row: its three listings, once each
        Activity board = CategoryTestSupport.openBoard("房屋出租");
        XListView rentals = shownList(board.getWindow().getDecorView());
        List<String> listings = titles(rentals);
        // The board's three listings; the pull below expects exactly these.
        assertEquals(3, listings.size());
        drag(rentals, 0.9f, 0.1f);
        pull(rentals, board, listings.get(0), listings);

        // 推荐, pulled from the row of 5001: the new article shows once, and the row does not open
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        XListView recommended = shownList(main.getWindow().getDecorView());
        List<String> before = titles(recommended);
        store(7000, 1, "刚刚发布的快讯");
        List<String> after = new ArrayList<>(before);
        after.add(1, "刚刚发布的快讯"); // below the pinned article
        pull(recommended, main, "澳洲移民新政出台：技术移民打分标准调整", after);
        // a finger that touches the row and lifts, unmoved, opens it
        float row = rowY(recommended, "澳洲移民新政出台：技术移民打分标准调整");
        drag(recommended, row, row);
        // Only the first queued start is checked; the pull above has already drained the earlier
        // ones.
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 澳洲: a pull puts the new article on top; a second pull, after 21 more, shows the first page of 20
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        XListView australia = shownList(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        // The 澳洲 channel starts with two articles; the lists built below rely on that.
        waitFor(() -> titles(australia).size() == 2);
        List<String> news = new ArrayList<>(titles(australia));
        store(7001, 2, "澳洲快讯");
        news.add(0, "澳洲快讯");
        // Pulled from the row of the former top article, now second.
        pull(australia, main, news.get(1), news);
        for (int i = 0; i < 21; i++) {
            store(7100 + i, 2, "澳洲快讯" + i);
            news.add(0, "澳洲快讯" + i);
        }
        // After adding 21 to the front, news holds 24 titles: 澳洲快讯20 down to 澳洲快讯0, then 澳洲快讯 at
        // index 21, then the two seeded ones. The refresh shows only the first 20, 澳洲快讯20 to
        // 澳洲快讯1.
        pull(australia, main, news.get(21), news.subList(0, 20));
        // 查看更多 loads the rest, after what is shown
        TextView more = (TextView) ((ViewGroup) australia.getAdapter().getView(australia.getAdapter().getCount() - 1, null, australia)).getChildAt(0);
        assertEquals("查看更多", more.getText().toString());
        click(more);
        waitFor(() -> titles(australia).equals(news));
    }

    private static void store(long aid, long channel, String title) {
        // pubdate rises with aid, which matches the newest-first order the expected lists assume.
        Store.get().insert("news", Store.row("aid", aid, "cid", channel, "channels", List.of(channel), "title", title,
                "froms", "亿忆网", "pubdate", 1900000000L + aid, "pic", "", "content", "<p>快讯</p>", "good", 0L));
    }

    /** A finger pulls the list down from the row of the title: the list then holds the titles (each once) and no screen opens. */
    private static void pull(XListView list, Activity screen, String from, List<String> titles) {
        // The drag ends at 0.95 of the height, near the bottom, which makes a long pull.
        drag(list, rowY(list, from), 0.95f);
        waitFor(() -> titles(list).equals(titles));
        // A further second after the titles match, so a late second refresh would show up as a
        // mismatch just below.
        AppTestSupport.settle(1000);
        assertEquals(titles, titles(list));
        // Drains every queued start. Only intents without a component are allowed, so no row
        // opened during the pull.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /** The middle of the row holding the title, as a part of the list's height. */
    private static float rowY(XListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Child i sits at list position getFirstVisiblePosition() + i, with header rows
            // counted. title() gives null for headers.
            if (title.equals(title(list.getItemAtPosition(list.getFirstVisiblePosition() + i)))) {
                // For example, a 100 px row at top 300 in a 1000 px list gives (300 + 50) / 1000 =
                // 0.35.
                return (row.getTop() + row.getHeight() / 2f) / list.getHeight();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The titles of the news or listings the list holds, in order. */
    private static List<String> titles(XListView list) {
        List<String> titles = new ArrayList<>();
        // Header and footer rows hold neither a NewsItem nor a CategoryItem, so they are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = title(list.getAdapter().getItem(i));
            if (title != null) titles.add(title);
        }
        return titles;
    }

    private static String title(Object item) {
        return item instanceof NewsItem ? ((NewsItem) item).getTitle() : item instanceof CategoryItem ? ((CategoryItem) item).getTitle() : null;
    }

    /** Waits for the shown list to hold rows. */
    private static XListView shownList(View root) {
        XListView[] list = new XListView[1];
        // The count includes header and footer rows. More than 3 means real rows have arrived.
        waitFor(() -> (list[0] = find(root)) != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 3);
        return list[0];
    }

    private static XListView find(View view) {
        // Only a shown list is taken, so lists of hidden tabs or pages are passed over.
        if (view instanceof XListView && view.isShown()) {
            return (XListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                XListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger slowly drags across the list from one height to another (parts of its height), holds, and lets go. */
    private static void drag(XListView list, float from, float to) {
        float fromY = from * list.getHeight(), toY = to * list.getHeight();
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // 20 moves 50 ms apart cover the distance in 1 s. A hold at the end until 1.5 s follows,
        // so the release carries little speed.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, x, toY, 0));
        // what the release starts (a row's click comes after the pressed state) has its time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestSupport.settle(200);
        assertTrue(list.isShown());
    }
}
