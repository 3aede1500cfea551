/*
 * Robolectric tests cover the message screens reached from the "Me" tab and the in-site mail
 * thread, and check them against the server's store. Each test resets the store, signs a seed user
 * in, opens a screen through UserTestSupport and waits for seed texts to appear. Server-side
 * effects are read back through Store queries, such as the messageReads rows written when a kind
 * of message is viewed and the privateMessages row written by a reply. videoReplies inserts its
 * rows before any screen opens, so they are part of the first load.
 */
package com.evberen.yeeyiandroidapp.user;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.shows;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyMessageActivity;
import com.evberen.yeeyiandroidapp.ui.user.ZhanNeiXinSubCommentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.Store;

/** Job 4: my messages by kind from the "Me" tab, their unread count, and in-site mail with its thread. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        // Tests add rows (video replies, sent mail), so each one needs the seed data back.
        UserTestSupport.freshServer();
    }

    /**
     * True when at least one messageReads row matches both the user and the kind; a missing field
     * reads as 0 and so never matches a real uid.
     */
    private static boolean read(long uid, int type) {
        return Store.get().count("messageReads",
                r -> Store.num(r.get("uid"), 0) == uid && Store.num(r.get("type"), 0) == type) > 0;
    }

    @Test
    public void messagesByKindAreShownAndMarkedRead() {
        UserTestSupport.signIn(1002, "tester");
        NewMainActivity main = UserTestSupport.openMeTab();
        // The user name is awaited first so the tab has loaded the signed-in user before the badge
        // is read.
        waitFor(() -> "tester".equals(UserTestSupport.text(main, R.id.tv_user_name)));
        waitFor(() -> !UserTestSupport.messageBadge(main).isEmpty());
        // The badge text must be a number here; it is the baseline for the final check.
        int unread = Integer.parseInt(UserTestSupport.messageBadge(main));

        Activity messages = UserTestSupport.open(main, R.id.rl_msg);
        assertTrue(messages instanceof MyMessageActivity);
        // demo answered tester's news comment
        waitForText(messages, "会计的分数线应该会上调。");
        // Opening the screen marks only the kind it first shows (1); kind 4 stays unread until its
        // tab is tapped, so marking is per kind.
        waitFor(() -> read(1002, 1));
        assertFalse(read(1002, 4));

        clickText(messages, "亿部落");
        // demo answered tester's reply on demo's forum post
        waitForText(messages, "谢谢提醒，已经注册了。");
        waitFor(() -> read(1002, 4));

        clickText(messages, "系统消息");
        waitForText(messages, "你发布的帖子已通过审核");
        waitFor(() -> read(1002, 5));

        // the "Me" tab shown again counts only what is left unread
        NewMainActivity again = UserTestSupport.openMeTab();
        waitFor(() -> {
            String badge = UserTestSupport.messageBadge(again);
            // A baseline of 3 passes at 2 or at an empty badge, but not at 3.
            return badge.isEmpty() || Integer.parseInt(badge) < unread;
        });
    }

    /**
     * A tap on a message opens what it is about: a news reply its comment's replies, 新闻 the article, a forum reply its post.
     * A message on a video article or a short video shows the cover with its play icon on it.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aMessageOpensItsItem() {
        // The rows go in before signing in and opening, so the first message load includes them.
        videoReplies();
        UserTestSupport.signIn(1002, "tester");
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity messages = UserTestSupport.open(main, R.id.rl_msg);

        View video = UserTestSupport.rowWith(messages, "冲浪者天堂最合适。");
        AppTestSupport.assertShownInside(video.findViewById(R.id.newsImage), video.findViewById(R.id.rl_news_content));
        AppTestSupport.assertShownInside(video.findViewById(R.id.iv_play), video.findViewById(R.id.rl_news_content));
        // tapShown waits until the row's container is laid out with a size before tapping the
        // text.
        tapShown(messages, "会计的分数线应该会上调。", R.id.ll_content);
        NewsSubCommentsListActivity thread = AppTestSupport.followTo(messages, NewsSubCommentsListActivity.class);
        // The thread is opened at the root comment of the answered reply.
        assertEquals(9001, thread.getIntent().getIntExtra("rootid", 0));
        // A tap on the quoted article area opens the article itself instead of the thread.
        AppTestSupport.tapOn(UserTestSupport.rowWith(messages, "会计的分数线应该会上调。").findViewById(R.id.originalNews));
        NewsDetailActivity article = AppTestSupport.followTo(messages, NewsDetailActivity.class);
        assertEquals(5001, article.getIntent().getIntExtra("aid", 0));

        clickText(messages, "亿部落");
        View shortVideo = UserTestSupport.rowWith(messages, "日落真美");
        AppTestSupport.assertShownInside(shortVideo.findViewById(R.id.video_play), shortVideo.findViewById(R.id.rl_content));
        tapShown(messages, "谢谢提醒，已经注册了。", R.id.ll_content);
        TopicDetailActivity post = AppTestSupport.followTo(messages, TopicDetailActivity.class);
        // Here the post id travels as a String extra, while the article id above is an int.
        assertEquals("5001", post.getIntent().getStringExtra("tid"));
        // A tap on the post's title area opens the same post.
        tapShown(messages, "搬到墨尔本一个月的生活小结", R.id.rl_content);
        assertEquals("5001", AppTestSupport.followTo(messages, TopicDetailActivity.class).getIntent().getStringExtra("tid"));
    }

    /** demo answers tester's comment on the video article and comments on tester's short video. */
    static void videoReplies() {
        // Tester (1002) writes root comment 9101 on article 5009.
        Store.get().insert("newsComments", Store.row("id", 9101L, "aid", 5009L, "rootid", 0L, "upid", 0L, "userid", 1002L,
                "content", "冲浪季去哪片海滩好？", "addtime", 1733905000L, "likes", 0L));
        // Demo's (1001) comment has rootid and upid 9101, which makes it an answer to tester's
        // comment and so a message for tester.
        Store.get().insert("newsComments", Store.row("id", 9102L, "aid", 5009L, "rootid", 9101L, "upid", 9101L, "userid", 1001L,
                "content", "冲浪者天堂最合适。", "addtime", 1733906000L, "likes", 0L));
        // Demo's reply has upid 0, so it answers the post 5101 itself rather than another reply.
        Store.get().insert("forumReplies", Store.row("pid", 7901L, "tid", "5101", "authorid", 1001L,
                "message", "日落真美", "dateline", 1733095000L, "upid", 0L));
    }

    /** Taps the shown text, once the row's container with the id, which the tap reaches, shows with its size. */
    private static void tapShown(Activity activity, String text, int containerId) {
        View container = UserTestSupport.rowWith(activity, text).findViewById(containerId);
        // Width and height stay 0 until layout runs; a tap before then would not reach the
        // container.
        AppTestSupport.waitFor(() -> container.isShown() && container.getWidth() > 0 && container.getHeight() > 0);
        clickText(activity, text);
    }

    @Test
    public void mailThreadShowsTheMessagesAndAReplyIsStored() {
        UserTestSupport.signIn(1001, "demo");
        // The thread is opened directly with the other user's id as an int extra; demo is the
        // sender.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhanNeiXinSubCommentsActivity.class);
        intent.putExtra("toUid", 1002);
        ZhanNeiXinSubCommentsActivity thread = AppTestSupport.launch(ZhanNeiXinSubCommentsActivity.class, intent);

        waitForText(thread, "你好，大洋路自驾需要几天？");
        // The title shows the other party's name, not the signed-in user's.
        assertEquals("tester", UserTestSupport.text(thread, R.id.titleTv));

        ((EditText) thread.findViewById(R.id.et_message)).setText("两天足够了");
        click(thread.findViewById(R.id.btn_send));
        // The success toast is awaited before the store is checked, so the send has finished.
        waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(thread, "两天足够了");
        Map<String, Object> sent = Store.get().find("privateMessages", "message", "两天足够了");
        // The stored row runs from demo (1001) to tester (1002).
        assertEquals(1001L, Store.num(sent.get("fromuid"), 0));
        assertEquals(1002L, Store.num(sent.get("touid"), 0));
    }

    @Test
    public void emptyReplyIsNotSent() {
        UserTestSupport.signIn(1001, "demo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhanNeiXinSubCommentsActivity.class);
        intent.putExtra("toUid", 1002);
        ZhanNeiXinSubCommentsActivity thread = AppTestSupport.launch(ZhanNeiXinSubCommentsActivity.class, intent);
        waitForText(thread, "你好，大洋路自驾需要几天？");
        // The row count before sending is the baseline for proving nothing was stored.
        int before = Store.get().list("privateMessages").size();

        ((EditText) thread.findViewById(R.id.et_message)).setText("   ");
        click(thread.findViewById(R.id.btn_send));
        waitFor(() -> "没有评论内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, Store.get().list("privateMessages").size());
        // No success text appears either.
        assertFalse(shows(thread, "评论成功"));
    }
}
