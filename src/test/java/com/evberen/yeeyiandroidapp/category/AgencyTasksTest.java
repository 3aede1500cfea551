/*
 * Robolectric tests that drive the agency-task screens against the server state left by
 * CategoryTestSupport.freshServer, signed in as user 1001. The first test goes from the main
 * screen's 分类信息 tab into 任务广场 and narrows the list with the 任务类别 popup. It then opens one task,
 * publishes another with PublishListingTest.fillTaskForm and edits its budget, reading the stored
 * classifieds row through rows and Store after each change. A second test seeds twenty tasks so
 * the list needs a second page, then closes an advert. The last test holds a picture download open
 * on a local socket and checks that finishing the modify screen returns within a second.
 */
package com.evberen.yeeyiandroidapp.category;

import com.evberen.yeeyiandroidapp.AppTestSupport;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.rows;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.showsText;
import static com.evberen.yeeyiandroidapp.category.PublishListingTest.fillTaskForm;
import static com.evberen.yeeyiandroidapp.category.PublishListingTest.input;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateModifyActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandatePublishActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendTieSucActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.Store;

/** Job 5: agency tasks: their list with filters, one task's page, publishing and modifying a task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AgencyTasksTest {

    /**
     * Runs before each test: freshServer first, then signIn as 1001, so the task published below
     * has a signed-in author who may later modify it.
     */
    @Before
    public void setUp() throws Exception {
        CategoryTestSupport.freshServer();
        CategoryTestSupport.signIn(1001, "demo");
    }

    @Test
    public void tasksFromTheTabFilteredReadPublishedAndModified() {
        // follow returns the activity that the given one started, so each step follows from the
        // screen that did the starting, checked with instanceof.
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        View tab = main.getSupportFragmentManager().findFragmentByTag("分类信息").getView();
        clickText(tab, "任务广场");
        Activity list = follow(main);
        assertTrue(list instanceof MandateListActivity);
        View root = list.getWindow().getDecorView();
        // waitFor polls until the list has loaded. Both tasks showing before any filter is the
        // baseline the filter step is measured against.
        waitFor(() -> showsText(root, "帮忙代购奶粉两罐"));
        assertTrue(showsText(root, "周五晚机场接机"));

        // the task-type filter
        clickText(list.findViewById(R.id.expandtab_view), "任务类别");
        // The filter's options open in a PopupWindow outside the activity's view tree, so they are
        // reached through the application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(popup.getContentView(), "接送机");
        // Waiting for the milk-powder task to vanish, not for the airport task to appear, is what
        // proves the filter was applied; the airport task must stay.
        waitFor(() -> !showsText(root, "帮忙代购奶粉两罐"));
        assertTrue(showsText(root, "周五晚机场接机"));

        // one task's page
        clickText(root, "周五晚机场接机");
        Activity content = follow(list);
        assertTrue(content instanceof MandateContentActivity);
        View contentRoot = content.getWindow().getDecorView();
        waitFor(() -> showsText(contentRoot, "墨尔本机场到 Clayton，两人两箱行李。"));

        // publishing a task
        click(list.findViewById(R.id.publish_btn));
        // The publish button lives on the list screen, so the form is followed from list, not from
        // the task page opened just before.
        Activity form = follow(list);
        assertTrue(form instanceof MandatePublishActivity);
        fillTaskForm(form);
        click(form.findViewById(R.id.publish_btn));
        // followTo takes the SendTieSucActivity the form starts; reaching that screen is the sign
        // that publishing went through.
        AppTestSupport.followTo(form, SendTieSucActivity.class);
        // rows filters the stored classifieds by subject, and exactly one match means the task was
        // written once. Store.str compares values as text, because seeded rows hold numbers such
        // as 99999L while others may hold strings.
        List<Map<String, Object>> stored = rows("classifieds", t -> "帮忙取快递".equals(t.get("subject")));
        assertEquals(1, stored.size());
        Map<String, Object> task = stored.get(0);
        assertEquals("99999", Store.str(task.get("fid")));
        assertEquals("1", Store.str(task.get("typeid")));
        assertEquals("4", Store.str(task.get("type")));
        // The budget sits in the nested fields map rather than in a column, and is stored as the
        // typed string 20.
        assertEquals("20", ((Map<?, ?>) task.get("fields")).get("budget"));

        // its author modifies it: the form comes filled in
        Intent edit = new Intent().putExtra("tid", Store.str(task.get("tid"))).putExtra("pid", 0).putExtra("id", "99999")
                .putExtra("name", "");
        // The modify screen gets the task's tid as a string, pid 0, board id 99999 and an empty
        // name, the same extras the other modify test uses.
        MandateModifyActivity modify = launch(MandateModifyActivity.class, edit);
        // the form is sent once its type has come with the server's type list
        waitFor(() -> "代购代办".equals(((TextView) input(modify, "任务类别")).getText().toString()));
        // The pre-filled budget must be the 20 stored by the publish step, which shows the form
        // was filled from the saved task.
        EditText budget = (EditText) input(modify, "预算");
        assertEquals("20", budget.getText().toString());
        budget.setText("30");
        // Saving is asynchronous, so the stored row is polled until its budget reads 30 instead of
        // being asserted right after the click.
        click(modify.findViewById(R.id.publish_btn));
        waitFor(() -> "30".equals(((Map<?, ?>) rows("classifieds", t -> "帮忙取快递".equals(t.get("subject"))).get(0).get("fields")).get("budget")));
    }

    /** The task list past its first page: an advert of the first page, closed, leaves the list. */
    @Test
    public void anAdvertClosedAfterTheNextPageLoadedLeavesTheList() {
        // twenty newer tasks fill the first page, the newest an advert
        for (int i = 1; i <= 20; i++) {
            // For i = 20 the row gets tid 6020, dateline and lastpost 1734000020, the subject
            // 跑腿八折广告 and isAds 1; rows 1 to 19 get isAds 0 and subjects 代办任务1 to 代办任务19.
            Store.get().insert("classifieds", Store.row("tid", 6000L + i, "fid", 99999L, "typeid", "1", "authorid", 1002L,
                    "city", "3", "subject", i == 20 ? "跑腿八折广告" : "代办任务" + i, "dateline", 1734000000L + i,
                    "lastpost", 1734000000L + i, "isDel", 0L, "type", 4L, "isAds", i == 20 ? 1L : 0L));
        }
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        clickText(main.getSupportFragmentManager().findFragmentByTag("分类信息").getView(), "任务广场");
        Activity list = AppTestSupport.followTo(main, MandateListActivity.class);
        View root = list.getWindow().getDecorView();
        ListView listView = list.findViewById(R.id.listview);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so counts are taken from the
        // wrapped adapter and exclude header and footer views.
        ListAdapter tasks = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        waitFor(() -> tasks.getCount() == 20);

        // 查看更多 under the last row brings the two seeded tasks
        listView.setSelection(listView.getCount() - 2);
        // Selecting a row near the end first lays out the 查看更多 row so clickText can find it; the
        // count then goes from 20 to 22.
        clickText(root, "查看更多");
        waitFor(() -> tasks.getCount() == 22);

        // back at the top, the advert's close button
        listView.setSelection(0);
        // After scrolling back to the top, the advert row is rebuilt. Waiting for its text makes
        // sure it is laid out before its row is looked up.
        waitFor(() -> showsText(root, "跑腿八折广告"));
        View row = CategoryTestSupport.shownTexts(root, "跑腿八折广告").get(0);
        while (row.getParent() != listView) row = (View) row.getParent();
        // The climb to the list's direct child makes iv_delete come from the advert's own row, not
        // from another row's recycled view.
        click(row.findViewById(R.id.iv_delete));
        // Closing must drop only the advert, so 22 rows become 21 and the rows brought by the next
        // page stay.
        waitFor(() -> tasks.getCount() == 21 && !showsText(root, "跑腿八折广告"));
    }

    @Test
    public void leavingTheModifyFormWhileItsPictureDownloadsReturnsAtOnce() throws Exception {
        // the task's picture comes from an address that holds the download for three seconds, then closes
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 lets the system choose a free loopback port and backlog 1 admits the single
            // download. That port is written into task 510's pic list.
            Map<String, Object> task = Store.get().find("classifieds", "tid", 510);
            task.put("pic", new ArrayList<>(List.of("http://127.0.0.1:" + slow.getLocalPort() + "/task_510_1.png")));
            task.put("attach", new ArrayList<>(List.of("[attachimg]51001[/attachimg]")));
            AtomicBoolean downloading = new AtomicBoolean();
            // The thread accepts one connection, flags that the download has begun, holds it three
            // seconds without replying, then closes the listening socket. Exceptions are ignored
            // because the try-with-resources close can interrupt the blocked accept.
            new Thread(() -> {
                try (Socket held = slow.accept()) {
                    downloading.set(true);
                    Thread.sleep(3000);
                    slow.close();
                } catch (Exception ignored) {
                }
            }).start();
            Intent edit = new Intent().putExtra("tid", "510").putExtra("pid", 0).putExtra("id", "99999").putExtra("name", "");
            MandateModifyActivity modify = launch(MandateModifyActivity.class, edit);
            // Waiting on downloading means finish is called while the picture request is still
            // held open, which is the situation the timing check measures.
            waitFor(downloading::get);

            // leaving: the back button finishes this screen when it is not the task's root
            long start = System.currentTimeMillis();
            // finish stands in for the back button; together with isFinishing it must take under
            // 1000 ms, well below the 3000 ms the socket is held.
            modify.finish();
            assertTrue(modify.isFinishing());
            assertTrue(System.currentTimeMillis() - start < 1000);
        }
    }
}
