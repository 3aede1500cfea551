package com.evberen.yeeyiandroidapp;

import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.evberen.yeeyiandroidapp.category.CategoryTestSupport;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.view.tabbar.MainNavigateTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.maxwin.view.XListView;
import stub.Store;

/**
 * Lists coming to rest after a pull or a scroll, on the Wi-Fi network that the host reports (the
 * autoplay check reads its type name): the news list, the Discovery list, a classifieds board.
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
        Store.get().insert("news", Store.row("aid", 7000, "cid", 1, "channels", List.of(1L), "title", "刚刚发布的快讯",
                "froms", "亿忆网", "pubdate", 1999999999L, "pic", "", "content", "<p>快讯</p>", "good", 0L));

        drag(list, 0.1f, 0.9f);
        waitFor(() -> holds(list.getAdapter(), "刚刚发布的快讯"));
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

    /** Waits for the shown list to hold rows. */
    private static XListView shownList(View root) {
        XListView[] list = new XListView[1];
        waitFor(() -> (list[0] = find(root)) != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 3);
        return list[0];
    }

    private static XListView find(View view) {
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

    private static boolean holds(ListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewsItem && title.equals(((NewsItem) item).getTitle())) return true;
        }
        return false;
    }

    /** A finger slowly drags across the list from one height to another (parts of its height), holds, and lets go. */
    private static void drag(XListView list, float from, float to) {
        float fromY = from * list.getHeight(), toY = to * list.getHeight();
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, x, toY, 0));
        AppTestSupport.settle(200);
        assertTrue(list.isShown());
    }
}
