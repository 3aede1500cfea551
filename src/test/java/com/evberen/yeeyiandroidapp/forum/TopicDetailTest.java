/*
 * Drives the forum post screen end to end under Robolectric, against a fresh stub server with the
 * demo account signed in. Each test opens a post from the main screen's 亿部落 tab through openPost,
 * then acts on the detail screen's views. It checks both what is drawn and the rows the stub Store
 * holds in forumReplies and forumLikes. Loads finish asynchronously, so results are polled with
 * waitFor, and screens started along the way are picked up with followLast. testersReply finds
 * tester's reply row by walking up from its text to the list's direct child.
 */
package com.evberen.yeeyiandroidapp.forum;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.followLast;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.rows;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.showsText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.other.IconsTest;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.Store;

/** Job 3: reading a post with its replies, replying and liking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTestSupport.TALL_SCREEN)
public class TopicDetailTest {

    @Before
    public void setUp() throws Exception {
        // The assertions count exact rows, so each test needs the store reset before signing in.
        // The signed-in user then shows up as authorid 1001 in replies and as owner u1001 in likes
        // in the checks below.
        ForumTestSupport.freshServer();
        ForumTestSupport.signInDemo();
    }

    /** From the app's main screen: the 亿部落 tab, then the post's row in its list. */
    private static Activity openPost(String subject) {
        // An empty Intent starts the main screen fresh for every post opened.
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        View mainRoot = main.getWindow().getDecorView();
        clickText(mainRoot, "亿部落");
        ForumTestSupport.clickRow(mainRoot, subject);
        // The row click starts the detail screen; followLast hands it back so callers act on it
        // and not on main.
        return followLast(main, TopicDetailActivity.class);
    }

    @Test
    public void readReplyAndLikeAPostFromTheDiscoveryList() {
        Activity detail = openPost("搬到墨尔本一个月的生活小结");
        View root = detail.getWindow().getDecorView();
        // Polls until a reply's text is drawn, which shows the post and its replies have both
        // arrived.
        waitFor(root, () -> showsText(root, "电车卡记得注册，丢了可以补余额。"));
        assertEquals("搬到墨尔本一个月的生活小结", ((TextView) detail.findViewById(R.id.topicTitle)).getText().toString());

        // reply: the bottom box opens the comment panel at the bottom, with send in it, under a dimmed
        // area; a tap on that area closes it; opened again, send stores the reply, the list shows it
        click(detail.findViewById(R.id.et_comment));
        View box = detail.findViewById(R.id.llyt_comment_layout);
        View panel = detail.findViewById(R.id.llyt_comment_valid);
        View blank = detail.findViewById(R.id.v_blank);
        AppTestSupport.assertShownInside(detail.findViewById(R.id.tv_send_comment), panel);
        AppTestSupport.assertShownInside(detail.findViewById(R.id.et_comment_content), panel);
        AppTestSupport.assertShownInside(detail.findViewById(R.id.iv_switch_mode), panel);
        // The dimmed area must be visible, taller than the panel, and end at or above the panel's
        // top, so the panel sits below it.
        assertTrue(blank.isShown() && blank.getHeight() > panel.getHeight() && blank.getBottom() <= panel.getTop());
        // The panel's bottom equals the box's height, so the panel is flush with the bottom of the
        // box.
        assertEquals(box.getHeight(), panel.getBottom());
        AppTestSupport.tapOn(blank);
        // A tap on the dimmed area hides the whole box (GONE), not only the panel.
        assertEquals(View.GONE, box.getVisibility());
        click(detail.findViewById(R.id.et_comment));
        assertTrue(panel.isShown());
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("请问在哪里注册？");
        click(detail.findViewById(R.id.tv_send_comment));
        waitFor(root, () -> showsText(root, "请问在哪里注册？"));
        // Store.str and Store.num read fields as a string and a number. With the 0 default, a row
        // lacking authorid never matches, so exactly one reply by user 1001 on post 5001 with the
        // typed text must exist.
        assertEquals(1, rows("forumReplies",
                r -> "5001".equals(Store.str(r.get("tid"))) && Store.num(r.get("authorid"), 0) == 1001
                        && "请问在哪里注册？".equals(r.get("message"))).size());
        // after replying the app opens all the replies, newest first
        Activity replies = followLast(detail, TopicCommentListActivity.class);
        View repliesRoot = replies.getWindow().getDecorView();
        // Waits for both the new reply and an older one, so the list shows the full set and not
        // only the new row.
        waitFor(repliesRoot, () -> showsText(repliesRoot, "请问在哪里注册？") && showsText(repliesRoot, "谢谢提醒，已经注册了。"));

        // like: tester's like was the first, demo's makes two
        click(detail.findViewById(R.id.rl_thumbUp));
        // The count is read as text and only its leading digit is checked. The store check below
        // confirms the new like is u1001's on post 5001, not just that the count moved.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_thumbUp)).getText().toString().startsWith("2"));
        assertEquals(1, rows("forumLikes", l -> "u1001".equals(l.get("owner")) && "5001".equals(Store.str(l.get("id")))).size());
    }

    /** A reply's like shows as an icon (not its {fa-…} code), and a tap on it likes the reply. */
    @Test
    public void aReplyShowsItsLikeIconAndTakesALike() {
        Activity detail = openPost("搬到墨尔本一个月的生活小结");
        View root = detail.getWindow().getDecorView();
        waitFor(root, () -> showsText(root, "电车卡记得注册，丢了可以补余额。"));
        // the replies load twice as the post opens (on resume, and again once its content came), so
        // the row is taken once the second list is drawn; a list drawn after the like shows the old count
        AppTestSupport.settle(500);
        // Taken after settling, so the row belongs to the second list drawn and not to one
        // replaced later.
        View reply = testersReply(root);
        TextView like = reply.findViewById(R.id.like);
        TextView likes = reply.findViewById(R.id.likeNum);
        // assertIcon fails if the view shows the raw {fa-…} code instead of an icon; it is checked
        // again after the tap.
        IconsTest.assertIcon(like);
        View box = reply.findViewById(R.id.like_container);
        // The container must be laid out with a nonzero size, so the tap lands on a drawn view.
        assertTrue(box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
        // The starting text is captured so the wait ends on any change, whatever the seeded count
        // is.
        String before = likes.getText().toString();
        AppTestSupport.tapOn(like);
        waitFor(() -> !before.contentEquals(likes.getText()));
        // A reply's like is stored with type tid_rp and the reply's id 7001, apart from post likes
        // such as the one on post 5001.
        assertEquals(1, rows("forumLikes", l -> "u1001".equals(l.get("owner")) && "tid_rp".equals(l.get("type"))
                && "7001".equals(Store.str(l.get("id")))).size());
        IconsTest.assertIcon(like);
    }

    @Test
    public void aPostsPicturesShowAndOpenInTheImageBrowser() {
        Activity detail = openPost("城里这家咖啡馆的早午餐不错");
        ViewGroup content = detail.findViewById(R.id.topicContent);
        List<ImageView> pictures = new ArrayList<>();
        // Each poll clears the list before rescanning, so images found on an earlier pass are not
        // counted twice. Text children of topicContent are skipped, and the wait ends when exactly
        // two ImageView children exist.
        waitFor(content, () -> {
            pictures.clear();
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof ImageView) pictures.add((ImageView) content.getChildAt(i));
            }
            return pictures.size() == 2;
        });

        // a tap on the second picture opens the browser on it
        click(pictures.get(1));
        // tv_index shows the one-based position over the total: index 1 of two pictures gives
        // "2/2".
        Activity browser = followLast(detail, ImageBrowserActivity.class);
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void replyToAReplyIsStoredUnderIt() {
        Activity detail = openPost("搬到墨尔本一个月的生活小结");
        View root = detail.getWindow().getDecorView();
        waitFor(root, () -> showsText(root, "电车卡记得注册，丢了可以补余额。"));

        View reply = testersReply(root);
        // Clicking the row's 回复 text addresses the panel to that reply; the hint naming tester
        // confirms the target.
        clickText(reply, "回复");
        EditText content = detail.findViewById(R.id.et_comment_content);
        assertTrue(content.isShown() && content.getHint().toString().contains("tester"));
        content.setText("官网上就能注册。");
        click(detail.findViewById(R.id.tv_send_comment));
        // The stored reply points at tester's reply through upid 7001, the same id the reply-like
        // test checks.
        waitFor(() -> rows("forumReplies", r -> Store.num(r.get("upid"), 0) == 7001
                && Store.num(r.get("authorid"), 0) == 1001 && "官网上就能注册。".equals(r.get("message"))).size() == 1);
        Activity replies = followLast(detail, TopicCommentListActivity.class);
        View repliesRoot = replies.getWindow().getDecorView();
        waitFor(repliesRoot, () -> showsText(repliesRoot, "官网上就能注册。"));
    }

    /** A text-only reply sent after a reply with a picture is stored without that picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device
    public void aTextReplyAfterAPictureReplyCarriesNoPicture() throws Exception {
        Activity detail = openPost("搬到墨尔本一个月的生活小结");
        View root = detail.getWindow().getDecorView();
        waitFor(root, () -> showsText(root, "电车卡记得注册，丢了可以补余额。"));
        EditText content = detail.findViewById(R.id.et_comment_content);

        // a reply with a picture from the picker that the panel's add slot opens
        click(detail.findViewById(R.id.et_comment));
        // Switching the panel's mode shows the image slots; the first child's iv_image is the add
        // slot that opens the picker.
        AppTestSupport.tapOn(detail.findViewById(R.id.iv_switch_mode));
        AppTestSupport.tapOn(((ViewGroup) detail.findViewById(R.id.llyt_image_layout)).getChildAt(0).findViewById(R.id.iv_image));
        // Robolectric records the picker's Intent instead of running it. receiveResult then
        // returns an "images" list to the detail screen as if pictures were chosen.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageBean> picked = new ArrayList<>();
        // A single-colour tram.png file is written and only its absolute path goes into the
        // ImageBean.
        picked.add(new ImageBean(AppTestSupport.picture("tram.png", Color.rgb(60, 120, 200)).getAbsolutePath()));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("images", picked));
        content.setText("车站就在门口");
        click(detail.findViewById(R.id.tv_send_comment));
        // The pattern accepts the typed text followed by one [attachimg]…[/attachimg] tag with any
        // number inside.
        waitFor(() -> rows("forumReplies", r -> Store.str(r.get("message")).matches("车站就在门口\\[attachimg\\]\\d+\\[/attachimg\\]")).size() == 1);
        // The send opens the reply list as before; the test keeps acting on the detail screen.
        followLast(detail, TopicCommentListActivity.class);

        // then a reply with text only: stored as typed, without the earlier picture
        click(detail.findViewById(R.id.et_comment));
        content.setText("周末也有车吗？");
        click(detail.findViewById(R.id.tv_send_comment));
        waitFor(() -> !rows("forumReplies", r -> Store.str(r.get("message")).startsWith("周末也有车吗？")).isEmpty());
        // The wait matches any message that starts with the text; this exact-equality check on the
        // first match fails if an attachment tag follows.
        assertEquals("周末也有车吗？", rows("forumReplies", r -> Store.str(r.get("message")).startsWith("周末也有车吗？")).get(0).get("message"));
    }

    /** tester's reply is the row that shows it as its own text (demo's reply quotes it). */
    private static View testersReply(View root) {
        // Stays null if no row qualifies; if several do, the last one found wins.
        View reply = null;
        for (TextView text : ForumTestSupport.shownTexts(root, "电车卡记得注册")) {
            View row = text;
            while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
            // demo's reply shows the same phrase as a quote, so only the row whose subject view
            // shows it is tester's own.
            if (showsText(row.findViewById(R.id.subject), "电车卡记得注册")) reply = row;
        }
        return reply;
    }

    @Test
    public void aPostTheUserLikedCannotBeLikedAgain() {
        // Seeds demo's like on post 5001 before the post opens. Together with tester's like, the
        // count shows 2 and the post counts as already liked.
        Store.get().insert("forumLikes", Store.row("owner", "u1001", "type", "tid", "id", "5001"));
        Activity detail = openPost("搬到墨尔本一个月的生活小结");
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_thumbUp)).getText().toString().startsWith("2"));

        click(detail.findViewById(R.id.rl_thumbUp));
        assertEquals("您已经顶过了", ShadowToast.getTextOfLatestToast());
        // Lets any late request land before counting; still two rows for 5001 means the second tap
        // stored nothing.
        AppTestSupport.settle(300);
        assertEquals(2, rows("forumLikes", l -> "5001".equals(Store.str(l.get("id")))).size());
    }

    @Test
    public void signingInFromTheCommentBoxShowsTheBodyOnce() {
        // An empty LoginUser leaves no one signed in, so a tap on the comment box leads to
        // LoginActivity.
        UserUtils.setLoginUser(new LoginUser());
        Activity detail = openPost("搬到墨尔本一个月的生活小结");
        View root = detail.getWindow().getDecorView();
        waitFor(root, () -> showsText(root, "租房、办卡、坐电车"));

        click(detail.findViewById(R.id.et_comment));
        LoginActivity login = (LoginActivity) followLast(detail, LoginActivity.class);
        ((LoginEdittext) login.findViewById(R.id.username_et)).getEditText().setText("demo");
        ((LoginEdittext) login.findViewById(R.id.password_et)).getEditText().setText("demo123");
        click(login.findViewById(R.id.login_tv));
        // Login finishes its screen on success; waiting for isFinishing ensures the result code
        // and Intent are set.
        waitFor(login::isFinishing);
        // Robolectric does not pass the result back on its own, so login's code and Intent are
        // handed to the detail screen as its activity result.
        shadowOf(detail).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // reloaded for demo, the post's author: the forum name gives way, the body shows once
        waitFor(root, () -> detail.findViewById(R.id.tv_module_name).getVisibility() == View.INVISIBLE);
        // Exactly one shown copy of the body text, so the reload did not leave a second one drawn.
        assertEquals(1, ForumTestSupport.shownTexts(root, "租房、办卡、坐电车").size());
    }
}
