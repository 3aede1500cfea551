/*
 * Feeds push notices to the push library's receive and open calls and checks how the app handles
 * them: what reaches the status bar, and which screen the main activity starts after a tap. notice
 * builds each payload, statusBar reads what was posted through the Robolectric shadow, and tap
 * follows the open through the main screen to the screen the notice names. setUp resets the store
 * and the chat and switches push back on, since the switch outlives a single test.
 */
package com.evberen.yeeyiandroidapp.chat;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.chat.ChatTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import io.rong.imlib.RongIMClient;

/** Job 3: a push notice arrives, shows in the status bar, and tapping it opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    @Before
    public void setUp() throws Exception {
        // Resets the store, signs out and empties the chat's static message maps, so no connection
        // or message carries over from another test.
        ChatTestSupport.freshStart();
        // the stand-in keeps the push switch for the whole run; another test may have turned it off
        OneSignal.disablePush(false);
    }

    /**
     * click_action picks the kind of screen and id names its target; the last argument is the raw
     * payload, whose google.sent_time becomes the notification's when, as the news test checks.
     */
    private static OSNotification notice(String id, String title, String body, String clickAction, String target) throws Exception {
        JSONObject data = new JSONObject().put("click_action", clickAction).put("id", target).put("title", title);
        return new OSNotification(id, title, body, data, "{\"google.sent_time\":1700000000000}");
    }

    /**
     * Every notification posted through the NotificationManager during the test, as the shadow
     * records them.
     */
    private static List<Notification> statusBar() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The user taps the notice: the screen it opens (from the app's main screen) is returned. */
    private static Intent tap(OSNotification notice, Class<? extends Activity> expected) {
        // Opening a notice must start the main screen first; the test then launches it with that
        // intent so the main screen can go on to the target.
        OneSignal.openNotification(notice);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), opened.getComponent().getClassName());
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class, opened);
        Intent[] found = new Intent[1];
        // 通知指向的界面在主界面创建时就打开（私信要先问过服务器）
        waitFor(() -> {
            // Each poll drains every started activity. With expected null the match is a chat
            // opened by a URI with the "rong" scheme, otherwise a component of the expected class;
            // the last match wins.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (expected == null ? next.getData() != null && "rong".equals(next.getData().getScheme())
                        : next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aNewsNoticeIsShownAndTappingItOpensTheArticle() throws Exception {
        // The target id goes in as the string "5001" and must come back as the int extra aid on
        // the article screen.
        OSNotification notice = notice("os-news-1", "今日要闻", "澳洲移民新政出台：技术移民打分标准调整", "news", "5001");
        assertNotNull(OneSignal.receiveNotification(app(), notice));

        List<Notification> shown = statusBar();
        assertEquals(1, shown.size());
        assertEquals("今日要闻", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("澳洲移民新政出台：技术移民打分标准调整", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1700000000000L, shown.get(0).when);

        Intent article = tap(notice, NewsDetailActivity.class);
        assertEquals(5001, article.getIntExtra("aid", 0));
    }

    @Test
    public void aPrivateMessageNoticeShowsOnlyWhileTheChatIsNotConnectedAndOpensTheChat() throws Exception {
        // Signing in connects the chat; while connected the notice is dropped (receive returns
        // null) and nothing is posted. After disconnect the same notice is posted, and its tap
        // opens a chat URI whose targetId is the sender, 1001.
        ChatTestSupport.signIn("tester", "test123");
        // connected, the chat itself brings the message
        assertNull(OneSignal.receiveNotification(app(), notice("os-pm-0", "demo", "给您发了一条私信", "private_message", "1001")));
        assertTrue(statusBar().isEmpty());

        RongIMClient.getInstance().disconnect();
        OSNotification notice = notice("os-pm-1", "demo", "给您发了一条私信", "private_message", "1001");
        assertNotNull(OneSignal.receiveNotification(app(), notice));
        assertEquals(1, statusBar().size());

        Intent chat = tap(notice, null);
        assertEquals("1001", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void noticesAreDroppedWhenPushIsSwitchedOffOrTheyNameNoScreen() throws Exception {
        // Three notices are dropped: push switched off, no data, and an empty click_action. The
        // status bar stays empty, while a notice with push on and a non-empty action ("topic") is
        // posted.
        SystemUtils.setPushStatus(false);
        assertNull(OneSignal.receiveNotification(app(), notice("os-off", "今日要闻", "正文", "news", "5001")));
        SystemUtils.setPushStatus(true);
        OSNotification noData = new OSNotification("os-nodata", "今日要闻", "正文", null, "{}");
        assertNull(OneSignal.receiveNotification(app(), noData));
        assertNull(OneSignal.receiveNotification(app(), notice("os-noaction", "今日要闻", "正文", "", "5001")));
        assertTrue(statusBar().isEmpty());

        assertNotNull(OneSignal.receiveNotification(app(), notice("os-on", "今日要闻", "正文", "topic", "1")));
        assertEquals(1, statusBar().size());
    }
}
