package com.evberen.yeeyiandroidapp.user;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the "Me" tab signed out and signed in, with the user's counts. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * No one is signed in here; each test signs in only if it needs to.
     */
    @Before
    public void setUp() throws Exception {
        UserTestSupport.freshServer();
    }

    @Test
    public void signedInShowsNameAndCountsFromTheServer() {
        UserTestSupport.signIn(1001, "demo");
        NewMainActivity main = UserTestSupport.openMeTab();

        waitFor(() -> "demo".equals(text(main, R.id.tv_user_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_unlogin).getVisibility());
        // demo follows tester and nophone, tester follows demo; his posts are his forum posts and listings
        assertEquals("2", text(main, R.id.tv_follow));
        assertEquals("1", text(main, R.id.tv_fans));
        // The expected count is worked out from the seeded forum posts and listings of author
        // 1001, not written in.
        int posts = UserTestSupport.rows("forumPosts", "authorid", 1001).size()
                + UserTestSupport.rows("classifieds", "authorid", 1001).size();
        assertEquals(String.valueOf(posts), text(main, R.id.tv_postings));
        assertTrue(text(main, R.id.tv_signature).contains("喜欢在墨尔本周边自驾"));
    }

    @Test
    public void signedOutShowsTheLoginEntryAndMessagesAskForLogin() {
        NewMainActivity main = UserTestSupport.openMeTab();

        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login).getVisibility());
        assertTrue(UserTestSupport.open(main, R.id.rl_msg) instanceof LoginActivity);
    }

    @Test
    public void signingOutClearsTheMessageBadge() {
        UserTestSupport.signIn(1002, "tester");
        NewMainActivity main = UserTestSupport.openMeTab();
        // tester has unread messages, so the badge fills with a count once they load.
        waitFor(() -> !UserTestSupport.messageBadge(main).isEmpty());

        Activity settings = UserTestSupport.open(main, R.id.system_setting);
        click(settings.findViewById(R.id.logout_button));
        waitFor(settings::isFinishing);
        // Robolectric does not pass the settings result back by itself, so the main screen gets it
        // by hand.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitFor(() -> main.findViewById(R.id.rl_unlogin).getVisibility() == View.VISIBLE);
        // Signed out, the badge is empty rather than showing 0.
        assertEquals("", UserTestSupport.messageBadge(main));
    }
}
