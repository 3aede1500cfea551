/*
 * Exercises the feedback screen and the help pages. openFeedback launches the feedback screen and
 * waits until the type buttons fetched from the server appear. Each send test fills the message
 * and, where it needs one, a contact. It picks a type by its text and taps publish, then checks
 * the store's "feedbacks" rows, the toast shown and whether the screen finished. One test makes
 * the feedback request unreachable in the store to force a failed send, then clears that and sends
 * again. The link tests follow a text or view to WebviewActivity; one starts from a banned
 * account's login notice. They check the URL loaded and what the server serves there.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.followTo;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.shownTexts;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity2;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 1: feedback with a type, an empty message refused, the help pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Resets the server before each test, so the "feedbacks" collection starts empty and counts
     * can be exact.
     */
    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
    }

    /**
     * Every feedback test starts here, since no type can be chosen before the types arrive from
     * the server.
     */
    private FeedbackActivity openFeedback() {
        FeedbackActivity activity = launch(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        View root = activity.getWindow().getDecorView();
        // "内容问题" shows only after the type list has loaded, so a shown button marks the screen as
        // ready.
        waitFor(() -> !shownTexts(root, "内容问题").isEmpty());
        return activity;
    }

    @Test
    public void feedbackWithATypeIsSentAndStored() {
        // Signing in first makes the stored row carry uid 1001.
        OtherTestSupport.signIn(1001, "demo");
        FeedbackActivity activity = openFeedback();
        View root = activity.getWindow().getDecorView();
        // the hidden type (status 0) gets no button
        assertTrue(shownTexts(root, "旧版问题").isEmpty());

        ((EditText) activity.findViewById(R.id.message)).setText("搜索结果能按时间排序吗");
        ((EditText) activity.findViewById(R.id.et_cantact)).setText("demo@mail.example");
        // A type must be chosen before publishing, or the send is refused with a toast.
        clickText(activity, "内容问题");
        click(activity.findViewById(R.id.publish_btn));

        // The screen finishes only after a successful send, so waiting for that comes before the
        // store is read.
        waitFor(activity::isFinishing);
        List<Map<String, Object>> feedbacks = Store.get().list("feedbacks");
        assertEquals(1, feedbacks.size());
        Map<String, Object> feedback = feedbacks.get(0);
        // The store holds numbers as Long, so the expected values are Long literals; the chosen
        // type is stored as feedtype 2.
        assertEquals(2L, feedback.get("feedtype"));
        assertEquals(1001L, feedback.get("uid"));
        assertEquals("demo@mail.example", feedback.get("contact"));
        // The stored message has text before a "|" separator, so only its ending is compared.
        assertTrue(Store.str(feedback.get("message")).endsWith("|搜索结果能按时间排序吗"));
    }

    /** A send that fails as the network drops leaves the button to tap again. */
    @Test
    public void feedbackCanBeSentAgainAfterAFailedSend() {
        OtherTestSupport.signIn(1001, "demo");
        FeedbackActivity activity = openFeedback();
        ((EditText) activity.findViewById(R.id.message)).setText("闪退了");
        clickText(activity, "内容问题");
        // The store is changed under its lock, since the server reads it from other threads; this
        // marks the member.feedback request as unreachable.
        synchronized (Store.get().lock()) {
            Store.get().obj("unreachable").put("member.feedback", true);
        }
        tapOn(activity.findViewById(R.id.publish_btn));
        // The progress bar disappearing marks the end of the failed attempt, after which the
        // screen must still be open.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertFalse(activity.isFinishing());

        // Removing the mark lets the same button send successfully on the second tap.
        synchronized (Store.get().lock()) {
            Store.get().obj("unreachable").remove("member.feedback");
        }
        tapOn(activity.findViewById(R.id.publish_btn));
        waitFor(activity::isFinishing);
        // Exactly one row proves the failed attempt stored nothing.
        assertEquals(1, Store.get().list("feedbacks").size());
    }

    @Test
    public void emptyMessageIsRefused() {
        FeedbackActivity activity = openFeedback();
        TextView send = activity.findViewById(R.id.publish_btn);
        // The send button stays disabled while the message is empty.
        assertFalse(send.isEnabled());

        ((EditText) activity.findViewById(R.id.message)).setText("   ");
        // Whitespace alone enables the button, but the send is still refused: the message check
        // ignores the spaces and shows a toast.
        assertTrue(send.isEnabled());
        clickText(activity, "功能建议");
        click(send);

        waitForToast("请输入反馈内容");
        assertFalse(activity.isFinishing());
        assertTrue(Store.get().list("feedbacks").isEmpty());
    }

    @Test
    public void messageWithoutATypeIsRefused() {
        FeedbackActivity activity = openFeedback();
        ((EditText) activity.findViewById(R.id.message)).setText("闪退了");
        // No type was picked, so the missing type is the only reason for the refusal.
        click(activity.findViewById(R.id.publish_btn));

        // The refusal shows this toast, keeps the screen open and writes nothing to the store.
        waitForToast("请选择反馈类型！");
        assertFalse(activity.isFinishing());
        assertTrue(Store.get().list("feedbacks").isEmpty());
    }

    @Test
    public void otherUsersFeedbackLinkOpensItsPage() throws Exception {
        // from the app's start: a banned account signs in on the Me tab, and the notice leads here
        NewMainActivity main = launch(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        // The Me tab is reached by its child index TAB_USERINFO in the tab bar.
        click(((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(NewMainActivity.TAB_USERINFO));
        click(main.findViewById(R.id.rl_unlogin));
        LoginActivity login = followTo(main, LoginActivity.class);
        ((LoginEdittext) login.findViewById(R.id.username_et)).getEditText().setText("banned");
        ((LoginEdittext) login.findViewById(R.id.password_et)).getEditText().setText("Banned123");
        click(login.findViewById(R.id.login_tv));
        // Signing in is asynchronous, so the test waits for the banned-account notice dialog to
        // show.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The notice's positive button leads on to the feedback screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        FeedbackActivity activity = followTo(login, FeedbackActivity.class);
        OtherTestSupport.grantLocation();
        clickText(activity, "查看其他用户的反馈");
        WebviewActivity web = (WebviewActivity) follow(activity);
        // Robolectric's WebView renders nothing, so the shadow's last loaded URL shows where the
        // link went.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://m.forum.example/mobile/client/question.html", url);
        // The page is fetched from the server separately to check that the URL really serves the
        // feedback page.
        assertTrue(OtherTestSupport.fetch(url).contains("其他用户的反馈与回复"));
    }

    @Test
    public void helpPagesOpenInTheWebView() throws Exception {
        FeedbackActivity2 help = launch(FeedbackActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity2.class));
        // The progress bar going away marks the help screen as loaded.
        waitFor(() -> help.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);

        OtherTestSupport.grantLocation();
        click(help.findViewById(R.id.tv_see_other));
        WebviewActivity web = (WebviewActivity) follow(help);
        WebView webView = web.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://m.portal.example/mobile/client/faq.html", url);

        // the page the server serves, its title handed to the screen as the browser would
        String page = OtherTestSupport.fetch(url);
        assertTrue(page.contains("如何发帖"));
        // The offset of 7 is the length of "<title>", so the substring is the title text between
        // the tags.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        // No browser runs here, so onReceivedTitle is called by hand, and the screen must copy the
        // title into title_view.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        assertEquals("常见问题", ((TextView) web.findViewById(R.id.title_view)).getText().toString());

        // The customer-service link on the same help screen opens a second WebviewActivity with
        // its own URL.
        click(help.findViewById(R.id.tv_custom_service));
        WebviewActivity service = (WebviewActivity) follow(help);
        assertEquals("https://m.portal.example/mobile/client/service.html",
                shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
