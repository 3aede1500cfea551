/*
 * Two Robolectric checks run as the seed user demo on a reset server. One launches the older
 * UserActivity directly and reads its signed-in view. The other opens the resume entry from the
 * main screen's "Me" tab.
 */
package com.evberen.yeeyiandroidapp.user;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyCollectActivity;
import com.evberen.yeeyiandroidapp.ui.user.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 7 and 8: the older main screen's user page, and the resume entry of the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.freshServer();
    }

    @Test
    public void olderUserPageShowsTheSignedInUserAndOpensTheCollection() {
        UserTestSupport.signIn(1001, "demo");
        UserActivity user = AppTestSupport.launch(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        // The name is filled in asynchronously, so it is awaited before the rest is read.
        waitFor(() -> "demo".equals(text(user, R.id.user_name)));
        // The signed-out section is hidden once a user is signed in.
        assertEquals(View.GONE, user.findViewById(R.id.user_detail_unlogin).getVisibility());
        // The count comes from demo's seed data.
        assertEquals("2", text(user, R.id.tv_sub));
        assertTrue(UserTestSupport.open(user, R.id.my_collect) instanceof MyCollectActivity);
    }

    @Test
    public void resumeEntryOpensMyResume() {
        UserTestSupport.signIn(1001, "demo");
        NewMainActivity main = UserTestSupport.openMeTab();
        // open taps the entry and returns the activity it started.
        assertTrue(UserTestSupport.open(main, R.id.rl_biography) instanceof MyBiographyActivity);
    }
}
