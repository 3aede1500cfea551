/*
 * Robolectric tests of the short-video feed in ShortVideoActivity. openFeed launches it the way
 * the app does, with a single empty placeholder and a tid, and the feed then fills from the stub
 * server. The tests swipe, like, comment with and without a picked picture, recreate the screen,
 * open the author's page at index 1 of the root ViewPager, page through the author's posts and
 * open one user's videos at a chosen one. Results are checked on screen through currentPage and
 * message, and in Store rows through rows. setUp resets the server, signs in user 1001 and marks
 * the guide as seen, and openCommentBox and pickInto set up the two picture-comment tests.
 */
package com.evberen.yeeyiandroidapp.publish;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.publish.PublishTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.forum.ForumTestSupport;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.view.EvberenVerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 5: the short-video feed: swipe, like, comment and open the author's page. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFeedTest {

    @Before
    public void setUp() throws Exception {
        PublishTestSupport.freshServer();
        PublishTestSupport.signIn(1001, "demo");
        // the guide animation has been seen before
        com.evberen.yeeyiandroidapp.utils.SharedUtils.setShortVideo(RuntimeEnvironment.getApplication(), "true");
    }

    /** The feed as the app opens it from a video in a list: one placeholder item and the video's tid. */
    static ShortVideoActivity openFeed(String tid) {
        // The placeholder has an empty video id; the real videos come from the server, selected by
        // the tid extra.
        List<ShortVideoInfo> placeholder = new ArrayList<>();
        ShortVideoInfo info = new ShortVideoInfo();
        info.setVideoId("");
        placeholder.add(info);
        // The cast picks the Serializable overload of putExtra for the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoActivity.class)
                .putExtra("txlive_info_list", (Serializable) placeholder)
                .putExtra("txlive_info_position", 0)
                .putExtra("tid", tid);
        return AppTestSupport.launch(ShortVideoActivity.class, intent);
    }

    static String message(View page) {
        return ((TextView) page.findViewById(R.id.short_video_message)).getText().toString();
    }

    /** The current video page of the feed. */
    static View currentPage(ShortVideoActivity feed) {
        // Pages are matched by view id equal to their position, so the child whose id equals
        // getCurrentItem is the visible one; if none has been laid out yet, an AssertionError is
        // thrown.
        EvberenVerticalViewPager pager = feed.findViewById(R.id.vertical_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getId() == pager.getCurrentItem()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    @Test
    public void swipeLikeCommentAndOpenTheAuthor() {
        ShortVideoActivity feed = openFeed("5103");
        // Each step waits for the expected message because the feed loads from the server after
        // launch.
        waitFor(() -> message(currentPage(feed)).contains("下雨天坐35路环城电车看城市"));
        View page = currentPage(feed);
        assertEquals("测试用户", ((TextView) page.findViewById(R.id.short_video_author_name)).getText().toString());

        // like it: stored for demo, the count on the page goes up
        click(page.findViewById(R.id.short_video_like));
        // The page is looked up again on every poll instead of reusing the page variable.
        waitFor(() -> "1".equals(((TextView) currentPage(feed).findViewById(R.id.short_video_like)).getText().toString()));
        // Exactly one like row for owner "u1001" and thread 5103 must exist; the id is compared as
        // text through Store.str.
        assertEquals(1, rows("forumLikes", l -> "u1001".equals(l.get("owner")) && "5103".equals(Store.str(l.get("id")))).size());

        // open its comments (none yet) and write one
        click(currentPage(feed).findViewById(R.id.short_video_comment));
        // The "no comments" view showing means the comment list has loaded and is empty.
        waitFor(() -> feed.findViewById(R.id.noCommentsView).isShown());
        // Tapping the comment field opens the input box used below.
        click(feed.findViewById(R.id.et_comment));
        View box = feed.findViewById(R.id.llyt_comment_layout);
        assertTrue(box.isShown());
        ((EditText) box.findViewById(R.id.et_comment_content)).setText("电车上看雨很惬意");
        click(box.findViewById(R.id.tv_send_comment));
        waitFor(() -> !rows("forumReplies", r -> "电车上看雨很惬意".equals(r.get("message"))).isEmpty());
        // The stored reply must belong to thread 5103, the video being watched.
        assertEquals("5103", Store.str(rows("forumReplies", r -> "电车上看雨很惬意".equals(r.get("message"))).get(0).get("tid")));

        // swipe up to the next video, the newest of the others
        EvberenVerticalViewPager pager = feed.findViewById(R.id.vertical_view_pager);
        // Setting the item stands in for a swipe up to the next page of the pager.
        pager.setCurrentItem(1);
        waitFor(() -> message(currentPage(feed)).contains("周末市场里排队的手冲咖啡摊"));
        assertEquals("演示用户", ((TextView) currentPage(feed).findViewById(R.id.short_video_author_name)).getText().toString());

        // its author's page, beside the feed
        click(currentPage(feed).findViewById(R.id.author_face));
        ViewPager screens = feed.findViewById(R.id.rootViewPager);
        // The author's page sits at index 1 of the root pager, so clicking the face must switch to
        // it.
        assertEquals(1, screens.getCurrentItem());
        PublishTestSupport.waitForText(feed, "喜欢在墨尔本周边自驾");
    }

    /** The feed re-created by the system (a rotation) shows its video again, and beside it its author's page. */
    @Test
    public void aRecreatedFeedStillShowsItsVideoAndItsAuthor() {
        ShortVideoActivity feed = openFeed("5103");
        waitFor(() -> message(currentPage(feed)).contains("下雨天坐35路环城电车看城市"));

        // recreate returns a new instance, and all further checks use it, since the old one's
        // views no longer count.
        ShortVideoActivity again = AppTestSupport.recreate(feed);
        waitFor(() -> message(currentPage(again)).contains("下雨天坐35路环城电车看城市"));
        click(currentPage(again).findViewById(R.id.author_face));
        // The author's page heading shows the name of video 5103's author.
        PublishTestSupport.waitForText(again, "tester的主页");
    }

    /** From the Discovery tab, a video post opens the feed; beside it, the author's page lists his posts, each with its controls. */
    @Test
    @Config(qualifiers = "w360dp-h3200dp")
    public void theAuthorsPageBesideTheFeedHasThePostControls() {
        // The test's qualifier gives a screen 3200dp tall, so far more rows of the author's list
        // are laid out at once.
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        PublishTestSupport.clickText(main, "亿部落");
        PublishTestSupport.clickText(main, "生活");
        ForumTestSupport.clickRow(main.getWindow().getDecorView(), "雨天的电车");
        // followTo returns the ShortVideoActivity started by the click on the video post.
        ShortVideoActivity feed = AppTestSupport.followTo(main, ShortVideoActivity.class);
        waitFor(() -> message(currentPage(feed)).contains("下雨天坐35路环城电车看城市"));

        click(currentPage(feed).findViewById(R.id.author_face));
        assertEquals(1, ((ViewPager) feed.findViewById(R.id.rootViewPager)).getCurrentItem());
        View row = ForumTestSupport.rowWith(feed.getWindow().getDecorView(), "异国他乡过的第一个生日");
        for (int id : new int[] {R.id.like, R.id.subCommentsNum, R.id.iv_share, R.id.iv_more_action}) {
            View control = row.findViewById(id);
            // A control can count as shown yet have zero size; each must be both visible and
            // measured to be tappable.
            assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        }
        // 更多 opens the post's pop-up menu
        AppTestSupport.tapOn(row.findViewById(R.id.iv_more_action));
        // Robolectric's shadow application hands back the most recently shown popup, which must
        // still be open.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
    }

    /** Beside the feed, an author with more posts than a page of 20: the rest load at the end of his list. */
    @Test
    public void theAuthorsPageLoadsHisNextPostsAtTheEndOfHisList() {
        // Twenty posts by author 1002 with tids 5201 to 5220 and increasing datelines fill his
        // first page of 20 completely.
        for (int i = 1; i <= 20; i++) {
            Store.get().insert("forumPosts", Store.row("tid", String.valueOf(5200 + i), "fid", 92L, "typeid", 1L, "topic_id", 0L,
                    "authorid", 1002L, "subject", "周末随手记 " + i, "message", "<p>记一笔</p>", "dateline", 1732000000L + i,
                    "lastpost", 1732000000L + i, "views", 0L, "pic", List.of(), "tags", List.of()));
        }
        ShortVideoActivity feed = openFeed("5103");
        waitFor(() -> message(currentPage(feed)).contains("下雨天坐35路环城电车看城市"));
        click(currentPage(feed).findViewById(R.id.author_face));
        waitFor(() -> feed.findViewById(R.id.newsListView) != null);
        RecyclerView posts = feed.findViewById(R.id.newsListView);
        // The first page must hold exactly 20 rows before scrolling.
        waitFor(() -> posts.getAdapter().getItemCount() == 20);
        // Scrolling to index 19, the last loaded row, is what asks for the next page.
        posts.scrollToPosition(19);
        // the 20 added and his 5 own
        waitFor(() -> posts.getAdapter().getItemCount() == 25);
    }

    @Test
    public void oneUsersVideosOpenAtTheChosenOne() {
        List<ShortVideoInfo> placeholder = new ArrayList<>();
        ShortVideoInfo info = new ShortVideoInfo();
        info.setVideoId("");
        placeholder.add(info);
        // A uid extra with no position extra limits the feed to that user's videos, and the tid
        // chooses where it opens.
        ShortVideoActivity feed = AppTestSupport.launch(ShortVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortVideoActivity.class)
                        .putExtra("txlive_info_list", (Serializable) placeholder)
                        .putExtra("tid", "5101").putExtra("uid", "1002"));
        // tester's videos are 5103 (newer) and 5101; the feed scrolls to 5101
        waitFor(() -> ((EvberenVerticalViewPager) feed.findViewById(R.id.vertical_view_pager)).getCurrentItem() == 1
                && message(currentPage(feed)).contains("圣基尔达海滩的日落，风有点大"));
        EvberenVerticalViewPager pager = feed.findViewById(R.id.vertical_view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The pager holds only that user's two videos.
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** A comment with only text, sent after one with a picture, is stored without that picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device
    public void aTextCommentAfterAPictureCommentCarriesNoPicture() throws Exception {
        // A picture file of one flat colour, enough to be decoded and uploaded.
        File photo = AppTestSupport.picture("rain.png", Color.rgb(60, 120, 200));
        ShortVideoActivity feed = openCommentBox();
        View box = feed.findViewById(R.id.llyt_comment_layout);
        pickInto(feed, box, photo);
        ((EditText) box.findViewById(R.id.et_comment_content)).setText("窗外的雨");
        click(box.findViewById(R.id.tv_send_comment));
        // The first reply must be its text followed by one attachment tag, e.g.
        // "窗外的雨[attachimg]17[/attachimg]".
        waitFor(() -> rows("forumReplies", r -> Store.str(r.get("message")).matches("窗外的雨\\[attachimg\\]\\d+\\[/attachimg\\]")).size() == 1);

        // The box is reopened for a second, text-only comment without picking anything.
        click(feed.findViewById(R.id.et_comment));
        ((EditText) box.findViewById(R.id.et_comment_content)).setText("坐到终点站了");
        click(box.findViewById(R.id.tv_send_comment));
        waitFor(() -> !rows("forumReplies", r -> Store.str(r.get("message")).startsWith("坐到终点站了")).isEmpty());
        // Exact equality fails if any attachment tag from the earlier picture is carried into this
        // reply.
        assertEquals("坐到终点站了", rows("forumReplies", r -> Store.str(r.get("message")).startsWith("坐到终点站了")).get(0).get("message"));
    }

    /** A picked file that is not a picture: the upload box closes and the comment goes without it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device
    public void aCommentWithAFileThatIsNotAPictureIsStillSent() throws Exception {
        // A file with a .jpg name but plain text inside, so decoding it as a picture fails.
        File notes = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        ShortVideoActivity feed = openCommentBox();
        View box = feed.findViewById(R.id.llyt_comment_layout);
        pickInto(feed, box, notes);
        ((EditText) box.findViewById(R.id.et_comment_content)).setText("雨天的电车真好看");
        click(box.findViewById(R.id.tv_send_comment));

        // The upload progress dialog must have been shown and already closed once the picture
        // failed.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading instanceof ProgressDialog);
        assertFalse(uploading.isShowing());
        // The reply must still be stored, once, on thread 5103.
        waitFor(() -> rows("forumReplies", r -> "雨天的电车真好看".equals(r.get("message"))
                && "5103".equals(Store.str(r.get("tid")))).size() == 1);
    }

    /** The feed at video 5103 with its comment box open. */
    private static ShortVideoActivity openCommentBox() {
        // Shared setup: feed at 5103, comments opened and empty, and the input box shown.
        ShortVideoActivity feed = openFeed("5103");
        waitFor(() -> message(currentPage(feed)).contains("下雨天坐35路环城电车看城市"));
        click(currentPage(feed).findViewById(R.id.short_video_comment));
        waitFor(() -> feed.findViewById(R.id.noCommentsView).isShown());
        click(feed.findViewById(R.id.et_comment));
        return feed;
    }

    /** The box's picture icon shows the picture row; its add slot opens the picker, which hands back the file. */
    private static void pickInto(ShortVideoActivity feed, View box, File file) {
        // The mode icon shows the picture row, whose first child's image is the add slot.
        AppTestSupport.tapOn(box.findViewById(R.id.iv_switch_mode));
        AppTestSupport.tapOn(((ViewGroup) box.findViewById(R.id.llyt_image_layout)).getChildAt(0).findViewById(R.id.iv_image));
        // The picker intent is taken off Robolectric's started-activity queue, so each call reads
        // its own.
        Intent pick = shadowOf(feed).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageBean> picked = new ArrayList<>();
        picked.add(new ImageBean(file.getAbsolutePath()));
        // The result comes back as if the picker returned the file under "images".
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("images", picked));
    }

    /** The first video of the feed as the app shows it when opened with no video chosen. */
    static Map<String, Object> feedFirst() {
        // Opened with a null tid, so the feed chooses its own first video.
        ShortVideoActivity feed = openFeed(null);
        waitFor(() -> !((TextView) currentPage(feed).findViewById(R.id.short_video_message)).getText().toString().isEmpty());
        String message = ((TextView) currentPage(feed).findViewById(R.id.short_video_message)).getText().toString();
        // Up to the first 8 characters of the shown message are matched against stored posts; a
        // 5-character message uses all 5.
        String start = message.substring(0, Math.min(8, message.length()));
        List<Map<String, Object>> posts = rows("forumPosts", p -> Store.str(p.get("message")).startsWith(start));
        // Returns an empty map when no stored post's message starts with that prefix, otherwise
        // the first match.
        return posts.isEmpty() ? new HashMap<>() : posts.get(0);
    }
}
