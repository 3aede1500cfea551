/*
 * Robolectric tests of where each publishing tile leads, from the main screen's Publish tab and
 * from the standalone FastPublishTabActivity. Each tile is clicked through clickAndGetStarted, and
 * the Intent it returns is checked by target class and extras instead of being followed, except
 * for two forms that are launched to see that they stay open on the right forum. The SOS button's
 * target depends on sign-in and on whether stored SOS info has been reported back. The last test
 * opens the tab and destroys the screen while the server is held back, checking that a late reply
 * does not bring the app down.
 */
package com.evberen.yeeyiandroidapp.publish;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.publish.PublishTestSupport.clickAndGetStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryPublishCat3Activity;
import com.evberen.yeeyiandroidapp.ui.category.MandatePublishActivity;
import com.evberen.yeeyiandroidapp.ui.news.BaoliaoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishTabActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishVideoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendSosInfoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SosHelpActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.Store;

/** Job 1: the Publish tab and its entry screen send each tile to its flow. */
@RunWith(RobolectricTestRunner.class)
public class PublishTabTest {

    @Before
    public void setUp() throws Exception {
        // No one is signed in here; tests needing a user sign in themselves, which lets the SOS
        // test run signed out.
        PublishTestSupport.freshServer();
    }

    @Test
    public void eachTileOpensItsFlow() {
        PublishTestSupport.signIn(1001, "demo");
        NewMainActivity main = PublishTestSupport.openPublishTab();
        assertTrue(PublishTestSupport.shows(main, "分享新鲜事"));

        Intent share = clickAndGetStarted(main, main.findViewById(R.id.rl_share));
        assertEquals(FastPublishActivity.class.getName(), share.getComponent().getClassName());
        // getIntExtra defaults to 0, so a tile that sends no fid fails here instead of matching by
        // chance.
        assertEquals(92, share.getIntExtra("fid", 0));
        assertEquals("同城生活", share.getStringExtra("title"));

        Intent friend = clickAndGetStarted(main, main.findViewById(R.id.rl_friend));
        assertEquals(FastPublishActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(277, friend.getIntExtra("fid", 0));
        // its screen finds forum 277 and stays open on the friends' form
        FastPublishActivity friendForm = AppTestSupport.launch(FastPublishActivity.class, friend);
        assertFalse(friendForm.isFinishing());
        // Both the forum's topic tag and its target label must appear on the form.
        assertTrue(PublishTestSupport.shows(friendForm, "#同城交友#") && PublishTestSupport.shows(friendForm, "发布到好友圈"));

        Intent baoliao = clickAndGetStarted(main, main.findViewById(R.id.rl_baoliao));
        assertEquals(FastPublishActivity.class.getName(), baoliao.getComponent().getClassName());
        // On the Publish tab this tile opens FastPublishActivity on forum 646, while the same tile
        // id on the entry screen opens BaoliaoActivity.
        assertEquals(646, baoliao.getIntExtra("fid", 0));
        FastPublishActivity baoliaoForm = AppTestSupport.launch(FastPublishActivity.class, baoliao);
        assertFalse(baoliaoForm.isFinishing());
        assertTrue(PublishTestSupport.shows(baoliaoForm, "#不吐不快#") && PublishTestSupport.shows(baoliaoForm, "投诉"));

        Intent video = clickAndGetStarted(main, main.findViewById(R.id.rl_video));
        assertEquals(FastPublishVideoActivity.class.getName(), video.getComponent().getClassName());

        Intent classify = clickAndGetStarted(main, main.findViewById(R.id.rl_classification));
        assertEquals(CategoryPublishCat3Activity.class.getName(), classify.getComponent().getClassName());

        Intent mandate = clickAndGetStarted(main, main.findViewById(R.id.rl_mandate));
        assertEquals(MandatePublishActivity.class.getName(), mandate.getComponent().getClassName());
        // The id is read as a String; an int extra under the same key would give null here.
        assertEquals("99999", mandate.getStringExtra("id"));

        Intent mine = clickAndGetStarted(main, main.findViewById(R.id.tv_publish));
        assertEquals(MyPostingActivity.class.getName(), mine.getComponent().getClassName());

        // the server shows the SOS button; demo has no emergency info yet, so it leads to the intro
        View sos = main.findViewById(R.id.key_help);
        // The SOS button shows only after the server answers, so the test waits for it before
        // clicking.
        waitFor(sos::isShown);
        Intent help = clickAndGetStarted(main, sos);
        assertEquals(SosHelpActivity.class.getName(), help.getComponent().getClassName());
    }

    @Test
    public void theEntryScreenRoutesItsTiles() {
        PublishTestSupport.signIn(1001, "demo");
        // The entry screen is launched directly, not through the main screen's tab.
        FastPublishTabActivity entry = AppTestSupport.launch(FastPublishTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FastPublishTabActivity.class));

        Intent share = clickAndGetStarted(entry, entry.findViewById(R.id.rl_share));
        assertEquals(FastPublishActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(92, share.getIntExtra("fid", 0));
        Intent baoliao = clickAndGetStarted(entry, entry.findViewById(R.id.rl_baoliao));
        // Unlike the Publish tab, this screen's baoliao tile opens BaoliaoActivity.
        assertEquals(BaoliaoActivity.class.getName(), baoliao.getComponent().getClassName());
        Intent mine = clickAndGetStarted(entry, entry.findViewById(R.id.tv_publish));
        assertEquals(MyPostingActivity.class.getName(), mine.getComponent().getClassName());
    }

    @Test
    public void signedOutTheSosButtonAsksForLogin() {
        NewMainActivity main = PublishTestSupport.openPublishTab();
        View sos = main.findViewById(R.id.key_help);
        waitFor(sos::isShown);
        // With no one signed in, the SOS button must send the user to login.
        Intent login = clickAndGetStarted(main, sos);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aLitSosButtonGoesStraightToSendingHelp() {
        PublishTestSupport.signIn(1001, "demo");
        // A stored SOS row for uid 1001 makes the server report existing emergency info, unlike
        // the first test where the button leads to the intro.
        Store.get().insert("sosInfo", Store.row("uid", 1001L, "name", "张三", "phone", "0412345678",
                "address", "Melbourne", "urgent_name", "李四", "urgent_phone", "0498765432"));
        NewMainActivity main = PublishTestSupport.openPublishTab();
        View sos = main.findViewById(R.id.key_help);
        // The click is routed by the sosState saved in the "SOS" preferences, so the test waits
        // for it to be 1 as well as for the button to show; clicking earlier could be routed as if
        // no info existed.
        waitFor(() -> sos.isShown() && main.getSharedPreferences("SOS", 0).getInt("sosState", 0) == 1);
        Intent send = clickAndGetStarted(main, sos);
        assertEquals(SendSosInfoActivity.class.getName(), send.getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheSosStateComesBackKeepsTheAppUp() {
        // setup drives the activity through create, start and resume.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)).setup();
        // Lets the start-up requests finish before the tab is opened.
        AppTestSupport.settle(500);
        // the server answers only after the user has opened the Publish tab and left the app
        synchronized (Store.get().lock()) {
            ViewGroup tabs = controller.get().findViewById(R.id.mainTabBar);
            // Clicking this tab child sends the SOS state request, and the screen is destroyed
            // before the lock is released, so the reply can only arrive afterwards.
            AppTestSupport.click(tabs.getChildAt(NewMainActivity.TAB_PUSH));
            controller.pause().stop().destroy();
        }
        // There is no assertion; the test fails only if delivering the late reply to the destroyed
        // screen throws during this wait.
        AppTestSupport.settle(1000);
    }
}
