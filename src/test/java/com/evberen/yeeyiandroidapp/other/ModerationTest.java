/*
 * Drives each moderation screen the way the app opens it, then checks what the request left in the
 * server's Store rather than what the screen shows. Deletion goes through DeletePostingActivity
 * for a classified or forum post and DeleteFormActitivy for a reply; muting goes through
 * DenyPostingActivity, with a day count and typed reason, and DenyFormActivity, with a chosen
 * reason and a lock option. The shared choose helper fills every picker row, and each test waits
 * for the screen to finish before reading the Store. Refused cases are checked by the screen
 * staying open and the Store staying unchanged.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.settle;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.forum.ForumTestSupport;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.other.DeleteFormActitivy;
import com.evberen.yeeyiandroidapp.ui.other.DeletePostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyFormActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stub.Store;

/** Job 7: a moderator deletes a post with a reason and bans a user for a time. */
@RunWith(RobolectricTestRunner.class)
public class ModerationTest {

    /**
     * Each test begins with the seeded Store, nobody signed in and an empty gallery, so
     * Store.get().list(...).get(0) below is always the record this test made.
     */
    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
    }

    /** Opens the picker of a form row (its button shows the hint) and chooses an option. */
    private static void choose(Activity activity, String rowLabel, String option) {
        // The form builds its rows after launch, so this waits for the label before looking it up.
        waitFor(() -> !shownTexts(activity.getWindow().getDecorView(), rowLabel).isEmpty());
        android.view.View label = shownTexts(activity.getWindow().getDecorView(), rowLabel).get(0);
        // A row is taken to hold its label first and its picker button second, so child 1 of the
        // label's parent is the button that opens the options.
        android.view.ViewGroup row = (android.view.ViewGroup) label.getParent();
        click(row.getChildAt(1));
        // The button shows a list dialog, and the newest AlertDialog is that picker.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView options = dialog.getListView();
        // The dialog's ListView only has child views after a layout pass, and performItemClick
        // below needs getChildAt(i) to return the row for position i.
        settle(50);
        for (int i = 0; i < options.getCount(); i++) {
            // Options are matched by the string form of each adapter item, so the option must
            // equal the whole text of a list item, such as "重复发帖".
            if (option.equals(String.valueOf(options.getItemAtPosition(i)))) {
                options.performItemClick(options.getChildAt(i), i, i);
                settle(50);
                return;
            }
        }
        // Reached only when no item matched, so a renamed option fails the test here instead of
        // leaving the row unset.
        throw new AssertionError("no option " + option);
    }

    /** As a classified's detail screen opens it from its admin menu ("删除"). */
    @Test
    public void moderatorDeletesAListingWithAReason() {
        // User 1001 passes the server's moderator check; user 1002 is refused in
        // userWhoIsNoModeratorCannotDelete.
        OtherTestSupport.signIn(1001, "demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeletePostingActivity.class);
        // The classified's id goes in as the String "501", while the Store holds it as a number,
        // which find("classifieds", "tid", 501) matches.
        intent.putExtra("tid", "501");
        DeletePostingActivity activity = launch(DeletePostingActivity.class, intent);

        choose(activity, "删除原因", "重复发帖");
        click(activity.findViewById(R.id.publish_btn));

        // The screen finishes only after the server accepts, so every Store check below runs after
        // the write.
        waitFor(activity::isFinishing);
        // Store values come back as Long, hence 1L; before the request the listing's isDel is 0,
        // as deleteWithoutAReasonIsRefusedByTheForm checks.
        assertEquals(1L, Store.get().find("classifieds", "tid", 501).get("isDel"));
        Map<String, Object> deletion = Store.get().list("deletions").get(0);
        assertEquals("重复发帖", deletion.get("reason"));
        // The delete-all row was never chosen, so the form sends its default "0".
        assertEquals("0", deletion.get("ifdeleteall"));
        assertEquals(1001L, deletion.get("uid"));
    }

    /** From the app's start: a forum post's admin menu ("删除"), deleting all of the author's posts. */
    @Test
    @Config(qualifiers = ForumTestSupport.TALL_SCREEN)
    public void deleteAllRemovesTheAuthorsOtherPosts() {
        OtherTestSupport.signIn(1001, "demo");
        NewMainActivity main = launch(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        // Opens the forum tab through the tab bar's child at index NEW_MAIN TAB_TOPIC, as a tap on
        // that tab would.
        click(((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(NewMainActivity.TAB_TOPIC));
        ForumTestSupport.clickRow(main.getWindow().getDecorView(), "城里这家咖啡馆的早午餐不错");
        TopicDetailActivity post = AppTestSupport.followTo(main, TopicDetailActivity.class);
        // The admin menu is opened only once the post's body has loaded, so the delete screen gets
        // the post it is for.
        waitFor(() -> !shownTexts(post.getWindow().getDecorView(), "周末排队半小时").isEmpty());
        click(post.findViewById(R.id.iv_more_action));
        click(post.findViewById(R.id.ll_admin_delete));
        // The "删除" item starts DeletePostingActivity; followTo takes the started screen from the
        // post.
        DeletePostingActivity activity = AppTestSupport.followTo(post, DeletePostingActivity.class);

        choose(activity, "删除原因", "重复发帖");
        // Choosing "是" sends the delete-all flag, so all posts of the post's author go, not only
        // this one.
        choose(activity, "是否删除该用户全部帖子", "是");
        click(activity.findViewById(R.id.publish_btn));

        waitFor(activity::isFinishing);
        // tester's forum posts are gone and his listings deleted; demo's stay
        assertTrue(Store.get().where("forumPosts", "authorid", 1002).isEmpty());
        // Store.num(..., 0) reads a missing isDel as 0, so this counts user 1002's listings that
        // are still live and expects none.
        assertEquals(0, Store.get().count("classifieds", c -> Store.num(c.get("authorid"), 0) == 1002 && Store.num(c.get("isDel"), 0) == 0));
        // Posts of user 1001 must remain, showing the delete-all acted on one author only.
        assertFalse(Store.get().where("forumPosts", "authorid", 1001).isEmpty());
    }

    @Test
    public void deleteWithoutAReasonIsRefusedByTheForm() {
        OtherTestSupport.signIn(1001, "demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeletePostingActivity.class);
        intent.putExtra("tid", "501");
        DeletePostingActivity activity = launch(DeletePostingActivity.class, intent);
        waitFor(() -> !shownTexts(activity.getWindow().getDecorView(), "删除原因").isEmpty());

        // No reason was chosen, so the form itself refuses before any request is sent.
        click(activity.findViewById(R.id.publish_btn));
        // Nothing finishes here to wait for, so a fixed 300 ms lets any request run before the
        // checks.
        settle(300);
        assertFalse(activity.isFinishing());
        assertTrue(Store.get().list("deletions").isEmpty());
        assertEquals(0L, Store.get().find("classifieds", "tid", 501).get("isDel"));
    }

    @Test
    public void userWhoIsNoModeratorCannotDelete() {
        OtherTestSupport.signIn(1002, "tester");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeletePostingActivity.class);
        intent.putExtra("tid", "501");
        DeletePostingActivity activity = launch(DeletePostingActivity.class, intent);
        choose(activity, "删除原因", "广告信息");
        click(activity.findViewById(R.id.publish_btn));
        // The server is expected to refuse user 1002; the wait is longer so a slow refusal still
        // lands before the checks.
        settle(1000);

        assertFalse(activity.isFinishing());
        assertEquals(0L, Store.get().find("classifieds", "tid", 501).get("isDel"));
    }

    /** As CommentUtil opens it for a reply ("删除" in a comment's sheet). */
    @Test
    public void moderatorDeletesAReplyFromItsSheet() {
        OtherTestSupport.signIn(1001, "demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteFormActitivy.class);
        // A reply is named by its pid, passed as an int, and not by a thread id.
        intent.putExtra("pid", 7001);
        DeleteFormActitivy activity = launch(DeleteFormActitivy.class, intent);

        choose(activity, "删除原因", "广告");
        // The lock row is answered "否", so only the reply is removed and its author is not locked.
        choose(activity, "是否锁定用户", "否");
        click(activity.findViewById(R.id.publish_btn));

        waitFor(activity::isFinishing);
        // A reply is removed from the Store outright, where a classified is only marked isDel.
        assertNull(Store.get().find("forumReplies", "pid", 7001));
        // The Store keeps the reason's code, "1" for the option "广告", not the label shown in the
        // picker.
        assertEquals("1", Store.get().list("deletions").get(0).get("reason"));
    }

    /** As a classified's detail screen opens it from its admin menu ("禁言"). */
    @Test
    public void moderatorBansAUserForDaysWithAReason() {
        OtherTestSupport.signIn(1001, "demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DenyPostingActivity.class);
        intent.putExtra("uid", 1002);
        DenyPostingActivity activity = launch(DenyPostingActivity.class, intent);

        // The day option "7天" is sent as the number 7, as the check on days shows.
        choose(activity, "禁言时长", "7天");
        EditText reason = activity.findViewById(R.id.et_reason);
        reason.setText("广告");
        click(activity.findViewById(R.id.publish_btn));
        // The two-character reason is refused with the content_too_short toast, and no ban is
        // written.
        OtherTestSupport.waitForToast(activity.getString(R.string.content_too_short));
        assertTrue(Store.get().list("bans").isEmpty());

        // The eight-character reason passes the form's length check, and the same screen submits
        // again.
        reason.setText("多次发布广告信息");
        click(activity.findViewById(R.id.publish_btn));

        waitFor(activity::isFinishing);
        Map<String, Object> ban = Store.get().list("bans").get(0);
        assertEquals(1002L, ban.get("uid"));
        assertEquals(7L, ban.get("days"));
        assertEquals("多次发布广告信息", ban.get("reason"));
        // A muting for days leaves the user's banned flag at 0; only DenyFormActivity's lock
        // option sets it.
        assertEquals(0L, Store.num(Store.get().find("users", "uid", 1002).get("banned"), 0));
    }

    /** As CommentUtil opens it for a comment's author ("禁言" in a comment's sheet). */
    @Test
    public void moderatorMutesFromACommentAndLocksTheAccount() {
        OtherTestSupport.signIn(1001, "demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DenyFormActivity.class);
        intent.putExtra("uid", 1002);
        DenyFormActivity activity = launch(DenyFormActivity.class, intent);

        choose(activity, "禁言原因", "人身攻击");
        // Choosing "是" to lock sends lockuser "1", which also sets the user's banned flag in the
        // Store.
        choose(activity, "是否锁定用户", "是");
        click(activity.findViewById(R.id.publish_btn));

        waitFor(activity::isFinishing);
        Map<String, Object> ban = Store.get().list("bans").get(0);
        // As with deletions, the reason is stored as its code: "4" for "人身攻击".
        assertEquals("4", ban.get("reason"));
        assertEquals("1", ban.get("lockuser"));
        assertEquals(1L, Store.get().find("users", "uid", 1002).get("banned"));
    }
}
