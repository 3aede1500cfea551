/*
 * Checks the Me tab of the main screen: which of the signed-out and signed-in panels shows, and
 * the counts read from the server. It also checks that late answers or broadcasts arriving after
 * the screen is gone cause no crash. Some tests hold Store's lock to delay the server's answers
 * until after the screen has closed.
 */
package com.evberen.yeeyiandroidapp.user;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.BroadcastManager;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stub.Store;

/** Job 1: the "Me" tab signed out and signed in, with the user's counts. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.freshServer();
    }

    @Test
    public void signedInShowsNameAndCountsFromTheServer() {
        UserTestSupport.signIn(1001, "demo");
        NewMainActivity main = UserTestSupport.openMeTab();

        // The name comes from the server, so the test waits for it before reading the counts.
        waitFor(() -> "demo".equals(text(main, R.id.tv_user_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_unlogin).getVisibility());
        // demo follows tester and nophone, tester follows demo; his posts are his forum posts and listings
        assertEquals("2", text(main, R.id.tv_follow));
        assertEquals("1", text(main, R.id.tv_fans));
        // The post count is computed from the server's tables, as forum posts plus listings by
        // author 1001, so it follows whatever freshServer holds.
        int posts = UserTestSupport.rows("forumPosts", "authorid", 1001).size()
                + UserTestSupport.rows("classifieds", "authorid", 1001).size();
        assertEquals(String.valueOf(posts), text(main, R.id.tv_postings));
        assertTrue(text(main, R.id.tv_signature).contains("喜欢在墨尔本周边自驾"));
    }

    /** The user answered after the main screen closed: the next main screen asks again and shows him. */
    @Test
    public void userAnsweredAfterTheScreenClosedIsAskedForAgain() {
        UserTestSupport.signIn(1001, "demo");
        // the server answers once the screen has closed
        synchronized (Store.get().lock()) {
            // finish runs while the lock still holds the answer back, so the reply reaches a
            // closed screen.
            UserTestSupport.openMeTab().finish();
        }
        // One second for the held answer to arrive after the lock is released.
        AppTestSupport.settle(1000);
        NewMainActivity main = UserTestSupport.openMeTab();
        // The new main screen must show demo on its own, without the answer the closed screen got.
        waitFor(() -> "demo".equals(text(main, R.id.tv_user_name)));
    }

    /** A failed fetch of the user and a chat message that come after the main screen is gone crash nothing. */
    @Test
    public void whatComesAfterTheScreenIsGoneCrashesNothing() {
        UserTestSupport.signIn(1001, "demo");
        // setup takes the activity through create, start and resume, so the controller can destroy
        // it later.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        AppTestSupport.settle(1000);
        // the Me tab's fetch of the user fails once the screen is gone
        synchronized (Store.get().lock()) {
            // Set under the lock, so the fetch of the user fails only once the screen is
            // destroyed.
            Store.get().obj("unreachable").put("member.getUser", true);
            // Clicking the tab at TAB_USERINFO starts the Me tab's fetch of the user.
            click(((ViewGroup) controller.get().findViewById(R.id.mainTabBar)).getChildAt(NewMainActivity.TAB_USERINFO));
            controller.pause().stop().destroy();
        }
        AppTestSupport.settle(1000);
        // A chat message broadcast after destroy; the test passes as long as nothing throws.
        BroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast("update_current_session",
                new Message(1, Conversation.ConversationType.PRIVATE, "1002", "1002",
                        Message.MessageDirection.RECEIVE, TextMessage.obtain("你好"), 1734000000000L, 1734000000000L));
        AppTestSupport.settle(200);
    }

    @Test
    public void signedOutShowsTheLoginEntryAndMessagesAskForLogin() {
        NewMainActivity main = UserTestSupport.openMeTab();

        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login).getVisibility());
        // Signed out, tapping messages opens the login screen instead.
        assertTrue(UserTestSupport.open(main, R.id.rl_msg) instanceof LoginActivity);
    }

    @Test
    public void signingOutClearsTheMessageBadge() {
        UserTestSupport.signIn(1002, "tester");
        NewMainActivity main = UserTestSupport.openMeTab();
        // tester has unread messages, so the badge is non-empty before signing out.
        waitFor(() -> !UserTestSupport.messageBadge(main).isEmpty());

        Activity settings = UserTestSupport.open(main, R.id.system_setting);
        click(settings.findViewById(R.id.logout_button));
        waitFor(settings::isFinishing);
        // The settings screen's result is handed to main through receiveResult, the way the system
        // would deliver it.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitFor(() -> main.findViewById(R.id.rl_unlogin).getVisibility() == View.VISIBLE);
        // The badge text is empty once the signed-out panel shows.
        assertEquals("", UserTestSupport.messageBadge(main));
    }
}
