/*
 * Files reports through three entry points and checks the records the server writes:
 * ComplainActivity for a reply or thread, JubaoActivity for a news article, and ReportView, the
 * sheet for a news comment. Each records into its own Store list, "reports", "articleReports" and
 * "newsCommentReports", so each test reads the list matching its screen. The tests also cover the
 * form's own rules: the submit button stays off until a reason is chosen, the "其他" reason needs
 * typed text, and a missing or expired sign-in does not store a report.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.JubaoActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.report.ReportView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stub.Store;

/** Job 2: reporting a reply, a thread or an article with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the seed with no one signed in, so the sign-out test needs no
        // setup of its own.
        OtherTestSupport.freshServer();
    }

    /** As CommentUtil opens it for a reply ("举报" in a comment's sheet). */
    private ComplainActivity openReplyReport() {
        // The extras match what the app passes for a reply: tid as a String, pid and type as ints.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class);
        intent.putExtra("tid", "501");
        intent.putExtra("pid", 2);
        intent.putExtra("type", 2);
        return launch(ComplainActivity.class, intent);
    }

    @Test
    public void replyReportWithAReasonIsStored() {
        OtherTestSupport.signIn(1001, "demo");
        ComplainActivity activity = openReplyReport();
        View submit = activity.findViewById(R.id.btn_submit);
        // Submit stays disabled until a reason is chosen, so a report without one cannot be sent.
        assertFalse(submit.isEnabled());

        // Clicks the reason's text, or its clickable parent, as clickText picks it.
        clickText(activity, "诈骗");
        assertTrue(submit.isEnabled());
        click(submit);

        waitFor(activity::isFinishing);
        // RESULT_OK tells the opening screen that the report was filed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> report = Store.get().list("reports").get(0);
        assertEquals(1001, Store.num(report.get("uid"), 0));
        assertEquals(2, Store.num(report.get("type"), 0));
        assertEquals("501", report.get("tid"));
        assertEquals(2, Store.num(report.get("pid"), 0));
        // The reason is stored as its code, "3" for "诈骗", not as its label.
        assertEquals("3", report.get("reason"));
    }

    @Test
    public void otherReasonNeedsTextAndSendsIt() {
        OtherTestSupport.signIn(1001, "demo");
        ComplainActivity activity = openReplyReport();
        EditText otherReason = activity.findViewById(R.id.et_other_reason);
        View submit = activity.findViewById(R.id.btn_submit);

        clickText(activity, "其他");
        // Choosing "其他" reveals the text box, and an empty box keeps submit disabled.
        assertEquals(View.VISIBLE, otherReason.getVisibility());
        assertFalse(submit.isEnabled());
        // The spaces around the text are dropped: the stored reason below is the trimmed "冒用我的照片".
        otherReason.setText("  冒用我的照片 ");
        assertTrue(submit.isEnabled());
        click(submit);

        waitFor(activity::isFinishing);
        assertEquals("冒用我的照片", Store.get().list("reports").get(0).get("reason"));
    }

    @Test
    public void expiredSessionIsSignedOutAndNothingStored() {
        OtherTestSupport.signIn(1001, "demo");
        // Signing the authcode out on the server while the app still holds it makes the next
        // request fail as an expired session.
        Store.get().logout(UserUtils.getLoginUser().getAuthcode());
        ComplainActivity activity = openReplyReport();
        clickText(activity, "广告");
        click(activity.findViewById(R.id.btn_submit));

        // The app's response is to clear its own sign-in; the screen stays open and no report is
        // stored.
        waitFor(() -> !UserUtils.isUserlogin());
        assertFalse(activity.isFinishing());
        assertTrue(Store.get().list("reports").isEmpty());
    }

    /** As CommentUtil opens it for a news comment; here for the article itself. */
    private JubaoActivity openArticleReport() {
        // The id goes in as an int, and reportNews true makes the screen report the article
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JubaoActivity.class);
        intent.putExtra("id", 5001);
        intent.putExtra("reportNews", true);
        return launch(JubaoActivity.class, intent);
    }

    @Test
    public void articleReportWithReasonAndTextIsStored() {
        OtherTestSupport.signIn(1001, "demo");
        JubaoActivity activity = openArticleReport();

        // Sending with no reason chosen is stopped by a toast before any request.
        click(activity.findViewById(R.id.publish_btn));
        OtherTestSupport.waitForToast("请选择举报原因");

        click(activity.findViewById(R.id.tv_reason));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Picks the list's second item; the stored reason is checked only for being non-empty, so
        // no particular item is relied on.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        // The choice is applied once the dialog has closed.
        waitFor(() -> !dialog.isShowing());
        ((EditText) activity.findViewById(R.id.content)).setText("标题与内容不符");
        click(activity.findViewById(R.id.publish_btn));

        waitFor(activity::isFinishing);
        Map<String, Object> report = Store.get().list("articleReports").get(0);
        assertEquals(5001, Store.num(report.get("aid"), 0));
        assertEquals("标题与内容不符", report.get("content"));
        assertFalse(Store.str(report.get("reason")).isEmpty());
    }

    @Test
    public void signedOutReportOpensTheLogin() {
        // No signIn here, so the user from freshServer is a blank, signed-out LoginUser.
        JubaoActivity activity = openArticleReport();
        click(activity.findViewById(R.id.tv_reason));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        click(activity.findViewById(R.id.publish_btn));

        // Submitting while signed out starts LoginActivity instead of sending the report.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Store.get().list("articleReports").isEmpty());
    }

    /** The report sheet of a news comment (view/report), as the news screens hold it. */
    @Test
    public void commentReportSheetListsServerReasonsAndFilesTheChosenOne() {
        OtherTestSupport.signIn(1001, "demo");
        // ReportView needs a FragmentActivity, so it is placed in a bare one's content frame
        // rather than in a news screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportView reportView = new ReportView(host);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(reportView);

        // showReport loads the reasons from the server, so the list has rows only after the
        // response, hence the wait.
        reportView.showReport("9001");
        RecyclerView rows = reportView.findViewById(R.id.report_item_rv);
        waitFor(() -> rows.getChildCount() > 0);
        String reason = ((TextView) rows.getChildAt(0).findViewById(R.id.report_item_tv)).getText().toString();
        click(rows.getChildAt(0).findViewById(R.id.report_item_tv));

        waitFor(() -> !Store.get().list("newsCommentReports").isEmpty());
        Map<String, Object> report = Store.get().list("newsCommentReports").get(0);
        assertEquals("9001", report.get("reply_id"));
        // The first row holds the first of the server's newsReportReasons, and that reason's id is
        // what gets filed.
        assertEquals(Store.str(Store.get().list("newsReportReasons").get(0).get("id")), report.get("reason"));
        assertFalse(reason.isEmpty());
        // Filing a reason hides the sheet.
        assertFalse(reportView.isShown());
    }
}
