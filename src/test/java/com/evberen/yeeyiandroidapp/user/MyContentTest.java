/*
 * Robolectric tests that drive the screens reached from the "Me" tab (my collection, browsing
 * history, my comments, my messages and my posts) and check both what they show and the rows held
 * in the shared Store. Each test starts from setUp's fresh server with user 1001 signed in as
 * demo. It then seeds or reads Store rows, opens screens through UserTestSupport, waits for text
 * to appear, taps views, and follows the activities those taps start. Tests that need a failing
 * call set its name in the Store's "unreachable" object under the Store lock, then remove it once
 * the failure has played out. The private helpers collected and shown wrap the two checks several
 * tests repeat: a favourite row's presence and a row view's visibility.
 */
package com.evberen.yeeyiandroidapp.user;

import static com.evberen.yeeyiandroidapp.AppTestSupport.assertTappable;
import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.shows;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.forum.ForumTestSupport;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.BrowserHistoryActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyCollectActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyCommentActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyPostingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.Store;

/** Job 2: my collection, browsing history, comments and posts from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {

    /**
     * Runs before every test, so each one sees the same starting server data with uid 1001 signed
     * in; the 1001 used in the Store queries below is this signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        UserTestSupport.freshServer();
        UserTestSupport.signIn(1001, "demo");
    }

    /**
     * True when at least one newsFavorites row matches both uid and aid, so a duplicate row still
     * counts. Store.num with a default of 0 means a row missing either field never matches a
     * positive id.
     */
    private static boolean collected(long uid, long aid) {
        return Store.get().count("newsFavorites",
                f -> Store.num(f.get("uid"), 0) == uid && Store.num(f.get("aid"), 0) == aid) > 0;
    }

    @Test
    public void newsCollectedOnItsPageIsInMyCollection() {
        // The news screen is launched directly, with no list before it, so the aid extra alone
        // decides which article loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("aid", 5002);
        NewsDetailActivity news = AppTestSupport.launch(NewsDetailActivity.class, intent);
        // collecting needs the article's answer, which shows its editor
        waitFor(() -> UserTestSupport.text(news, R.id.tv_editor).contains("小亿"));
        // The tap is made only after the article's answer has shown its editor, as the comment
        // above requires.
        click(news.findViewById(R.id.rl_bottom_collect));
        // Waits until the server has stored the favourite, so the collection opened next is sure
        // to find it.
        waitFor(() -> collected(1001, 5002));

        NewMainActivity main = UserTestSupport.openMeTab();
        Activity collection = UserTestSupport.open(main, R.id.rl_my_collect);
        assertTrue(collection instanceof MyCollectActivity);
        waitForText(collection, "留学生毕业签证延长两年");
        // This other article must be absent, which shows the list holds only demo's favourites and
        // not every news item.
        assertFalse(shows(collection, "澳洲央行维持利率不变"));
    }

    @Test
    public void forumPostCollectedOnItsPageIsInMyCollection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        // The topic screen takes tid as a String, unlike the int aid of the news screen, and later
        // tests read it back with getStringExtra.
        intent.putExtra("tid", "5004");
        TopicDetailActivity topic = AppTestSupport.launch(TopicDetailActivity.class, intent);
        waitForText(topic, "大洋路两日自驾路线分享");
        click(topic.findViewById(R.id.rl_favorite));
        // Same check as collected() but on threadFavorites, keyed by tid instead of aid.
        waitFor(() -> Store.get().count("threadFavorites",
                f -> Store.num(f.get("uid"), 0) == 1001 && Store.num(f.get("tid"), 0) == 5004) > 0);

        NewMainActivity main = UserTestSupport.openMeTab();
        Activity collection = UserTestSupport.open(main, R.id.rl_my_collect);
        // The collection opens on its news page, so the forum page must be chosen before the post
        // can show.
        clickText(collection, "亿部落");
        waitForText(collection, "大洋路两日自驾路线分享");
    }

    /** News collected while 我的收藏 showed it empty replaces the empty view when the list is pulled. */
    @Test
    public void anEmptyCollectionPulledAgainShowsTheNewsCollectedMeanwhile() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity collection = UserTestSupport.open(main, R.id.rl_my_collect);
        String none = collection.getString(R.string.news_no_data);
        waitForText(collection, none);
        // shownTexts returns the TextView showing the empty message; its parent is taken as the
        // empty view, and that view's parent as the container that also holds the list.
        View empty = (View) UserTestSupport.shownTexts(collection.getWindow().getDecorView(), none).get(0).getParent();
        View list = ((View) empty.getParent()).findViewById(R.id.newsListView);

        // The favourite is written straight into the Store while the screen is open, so only a new
        // load, the pull below, can bring it in.
        Store.get().insert("newsFavorites", Store.row("uid", 1001L, "aid", 5002L, "time", 1733095000L));
        UserTestSupport.pullDown(list);
        waitForText(collection, "留学生毕业签证延长两年");
        // The empty view must hide once rows arrive; a list and an empty message shown together
        // would fail here.
        assertFalse(empty.isShown());
    }

    @Test
    public void aTopicReadIsInTheBrowsingHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("tid", "5003");
        TopicDetailActivity topic = AppTestSupport.launch(TopicDetailActivity.class, intent);
        // Only reading the topic is needed: nothing is tapped, so opening the detail screen alone
        // must record it in the history.
        waitForText(topic, "城里这家咖啡馆的早午餐不错");

        NewMainActivity main = UserTestSupport.openMeTab();
        Activity history = UserTestSupport.open(main, R.id.rl_browser_history);
        assertTrue(history instanceof BrowserHistoryActivity);
        // History also opens on its news page; the read topic is listed under 亿部落.
        clickText(history, "亿部落");
        waitForText(history, "城里这家咖啡馆的早午餐不错");

        // clearing the page empties it
        click(history.findViewById(R.id.tv_clear));
        // Clearing asks for confirmation first, and nothing is removed until the dialog is
        // confirmed.
        UserTestSupport.confirmDialog();
        waitFor(() -> !shows(history, "城里这家咖啡馆的早午餐不错"));
    }

    /** A reply shows the comment it answers; a comment on a video article its cover with the play icon on it. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void myCommentsByKind() {
        // The tall w360dp-h1600dp screen lets every row lay out fully, which the assertShownInside
        // checks below depend on. MessagesTest.videoReplies() seeds the replies whose texts are
        // asserted here.
        MessagesTest.videoReplies();
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity comments = UserTestSupport.open(main, R.id.rl_my_comment);
        assertTrue(comments instanceof MyCommentActivity);
        waitForText(comments, "房贷压力还是很大。");
        // A plain comment, not a reply, keeps its receiverPart hidden.
        assertFalse(UserTestSupport.rowWith(comments, "房贷压力还是很大。").findViewById(R.id.receiverPart).isShown());
        View reply = UserTestSupport.rowWith(comments, "冲浪者天堂最合适。");
        View answered = UserTestSupport.shownTexts(reply, "冲浪季去哪片海滩好？").get(0);
        // The comment being answered must be drawn within the reply's receiverPart block.
        AppTestSupport.assertShownInside(answered, reply.findViewById(R.id.receiverPart));
        AppTestSupport.assertShownInside(reply.findViewById(R.id.newsImage), reply);
        View play = reply.findViewById(R.id.iv_play);
        // The play icon must lie within the cover's parent, so it is drawn over the cover of the
        // video article.
        AppTestSupport.assertShownInside(play, (View) reply.findViewById(R.id.newsImage).getParent());

        clickText(comments, "亿部落");
        waitForText(comments, "谢谢提醒，已经注册了。");
    }

    /**
     * In 我的评论 -> 新闻 a comment's article block (cover, title, date) opens its article, a video article the video
     * screen; in 我的消息 -> 新闻 a message's article block opens the article and its text the reply thread.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aNewsCommentsArticleBlockOpensTheArticle() {
        MessagesTest.videoReplies();
        // tester answers demo's comment on the rates article
        Store.get().insert("newsComments", Store.row("id", 9103L, "aid", 5003L, "rootid", 9004L, "upid", 9004L, "userid", 1002L,
                "content", "再等等降息吧。", "addtime", 1733907000L, "likes", 0L));
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity comments = UserTestSupport.open(main, R.id.rl_my_comment);
        View rates = UserTestSupport.rowWith(comments, "房贷压力还是很大。");
        AppTestSupport.assertShownInside(rates.findViewById(R.id.newsTitle), rates.findViewById(R.id.originalNews));
        tapOn(rates.findViewById(R.id.newsTitle));
        // followTo returns the activity of the given class started from comments; the title tap
        // must pass aid 5003 as an int extra.
        assertEquals(5003, AppTestSupport.followTo(comments, NewsDetailActivity.class).getIntent().getIntExtra("aid", 0));
        // a second later: the list takes quicker taps for a double tap
        AppTestSupport.settle(1000);
        View video = UserTestSupport.rowWith(comments, "冲浪者天堂最合适。");
        AppTestSupport.assertShownInside(video.findViewById(R.id.newsImage), video.findViewById(R.id.originalNews));
        tapOn(video.findViewById(R.id.newsImage));
        // The video article 5009 opens YoutubeDetailActivity instead of NewsDetailActivity, even
        // though the row layout is the same.
        assertEquals(5009, AppTestSupport.followTo(comments, YoutubeDetailActivity.class).getIntent().getIntExtra("aid", 0));

        // Messages is opened from the same main activity; the reply inserted above, 9103 with text
        // 再等等降息吧。, shows here as a message to demo.
        Activity messages = UserTestSupport.open(main, R.id.rl_msg);
        View reply = UserTestSupport.rowWith(messages, "再等等降息吧。");
        AppTestSupport.assertShownInside(reply.findViewById(R.id.newsImage), reply.findViewById(R.id.originalNews));
        tapOn(reply.findViewById(R.id.newsImage));
        assertEquals(5003, AppTestSupport.followTo(messages, NewsDetailActivity.class).getIntent().getIntExtra("aid", 0));
        clickText(messages, "再等等降息吧。");
        // Tapping the message text opens the thread rooted at 9004, not the article, so block and
        // text lead to different screens.
        assertEquals(9004, AppTestSupport.followTo(messages, NewsSubCommentsListActivity.class).getIntent().getIntExtra("rootid", 0));
    }

    @Test
    public void aListingOpensFromMyComments() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity comments = UserTestSupport.open(main, R.id.rl_my_comment);
        clickText(comments, "分类信息");
        View listing = UserTestSupport.rowWith(comments, "请问可以周末看房吗？").findViewById(R.id.root_rl);
        // Waits until the listing's block is laid out with a non-zero size, so the text tap below
        // lands on a drawn row.
        waitFor(() -> listing.isShown() && listing.getWidth() > 0 && listing.getHeight() > 0);

        clickText(comments, "Box Hill 两室一厅出租");
        CategoryContentActivity content = AppTestSupport.followTo(comments, CategoryContentActivity.class);
        // The listing's tid arrives as the String "501".
        assertEquals("501", content.getIntent().getStringExtra("tid"));
        waitForText(content, "Box Hill 两室一厅出租");
    }

    /** A tap on my reply itself, beside its listing's block, opens that listing. */
    @Test
    public void aTapOnMyReplyOpensItsListing() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity comments = UserTestSupport.open(main, R.id.rl_my_comment);
        clickText(comments, "分类信息");
        // clickRow taps the reply row itself, not the listing block, and the same listing 501 must
        // still open.
        ForumTestSupport.clickRow(comments.getWindow().getDecorView(), "请问可以周末看房吗？");
        assertEquals("501", AppTestSupport.followTo(comments, CategoryContentActivity.class).getIntent().getStringExtra("tid"));
    }

    /** 浏览历史 re-created by the system (a rotation) still lists the listing read on its listings page. */
    @Test
    public void aRecreatedBrowsingHistoryStillListsTheListingRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryContentActivity.class);
        intent.putExtra("tid", "501");
        // Launching the listing page and waiting for its title is what records it in the browsing
        // history.
        waitForText(AppTestSupport.launch(CategoryContentActivity.class, intent), "Box Hill 两室一厅出租");
        NewMainActivity main = UserTestSupport.openMeTab();
        // recreate returns the new instance, and every later step uses that one; the old history
        // activity is gone.
        Activity history = AppTestSupport.recreate(UserTestSupport.open(main, R.id.rl_browser_history));
        clickText(history, "分类信息");
        waitForText(history, "Box Hill 两室一厅出租");
    }

    /** 我的收藏 re-created by the system (a rotation): its listings page, pulled, lists the listing collected. */
    @Test
    public void aRecreatedCollectionListsTheListingCollected() {
        // The favourite exists before the collection first opens, so the pull below checks that
        // the recreated pages still load.
        Store.get().insert("threadFavorites", Store.row("uid", 1001L, "tid", 501L, "time", 1733095000L));
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity collection = AppTestSupport.recreate(UserTestSupport.open(main, R.id.rl_my_collect));
        clickText(collection, "分类信息");
        // The fragment is found by the tag FragmentPagerAdapter gives the page at index 2 of the
        // pager, the page the test takes to be the 分类信息 page just selected; its list is then
        // pulled.
        UserTestSupport.pullDown(((FragmentActivity) collection).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView().findViewById(R.id.newsListView));
        waitForText(collection, "Box Hill 两室一厅出租");
    }

    @Test
    public void myPostsByKind() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity posts = UserTestSupport.open(main, R.id.rl_posting);
        assertTrue(posts instanceof MyPostingActivity);
        // the newest of demo's forum posts heads the first page
        Map<String, Object> newest = null;
        for (Map<String, Object> post : Store.get().where("forumPosts", "authorid", 1001)) {
            if (newest == null || Store.num(post.get("tid"), 0) > Store.num(newest.get("tid"), 0)) newest = post;
        }
        waitForText(posts, Store.str(newest.get("subject")));
        // This post must not appear among demo's posts.
        assertFalse(shows(posts, "求推荐靠谱的搬家公司"));
        // 恢复 shows only on deleted rows, so at the start none of demo's posts shows as deleted.
        assertFalse(shows(posts, "恢复"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aDeletedPostStaysInMyPostsAndIsRestored() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity posts = UserTestSupport.open(main, R.id.rl_posting);
        // a long press on the post opens its menu: 删除
        UserTestSupport.rowWith(posts, "唐人街新开的拉面馆试吃").performLongClick();
        // Robolectric's shadow application reports the last popup shown, which is the menu the
        // long press opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.tv_del));
        // The Store keeps this tid as the String "5006"; find returns null once the server has
        // removed the post.
        waitFor(() -> Store.get().find("forumPosts", "tid", "5006") == null);

        // it stays in my posts, marked deleted; 恢复 brings it back to its forum
        waitFor(() -> shown(posts, "唐人街新开的拉面馆试吃", R.id.rl_mask) == View.VISIBLE);
        click(UserTestSupport.rowWith(posts, "唐人街新开的拉面馆试吃").findViewById(R.id.tv_recovery));
        waitFor(() -> Store.get().find("forumPosts", "tid", "5006") != null);
        // After the restore the mask must be GONE; INVISIBLE would still fail this wait.
        waitFor(() -> shown(posts, "唐人街新开的拉面馆试吃", R.id.rl_mask) == View.GONE);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aPostInMyPostsIsLikedSharedAndCommentedOn() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity posts = UserTestSupport.open(main, R.id.rl_posting);
        View row = UserTestSupport.rowWith(posts, "大洋路两日自驾路线分享");

        // 赞: stored for demo, the row's count goes up
        TextView likes = row.findViewById(R.id.likeNum);
        assertEquals("0", likes.getText().toString());
        assertTappable(row.findViewById(R.id.like));
        tapOn(row.findViewById(R.id.like));
        waitFor(() -> "1".equals(likes.getText().toString()));
        // Exactly one like row: owner is "u" followed by the uid ("u1001"), and Store.str lets the
        // id match "5004" whether it is kept as a number or as text.
        assertEquals(1, Store.get().count("forumLikes", l -> "u1001".equals(l.get("owner")) && "5004".equals(Store.str(l.get("id")))));

        // 分享 opens the share menu
        assertTappable(row.findViewById(R.id.iv_share));
        tapOn(row.findViewById(R.id.iv_share));
        // The share menu is a layout of the activity, not of the row, so it is looked up on posts.
        assertTrue(posts.findViewById(R.id.llyt_menu_layout).isShown());

        // on one's own page the more icon keeps its place hidden (a long press opens the post's menu)
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_more_action).getVisibility());

        // 评论 opens the post's comments
        assertTappable(row.findViewById(R.id.subCommentsNum));
        // Clears the starts Robolectric has recorded so far, so followTo sees only the activity
        // the comment tap starts.
        shadowOf(posts).clearNextStartedActivities();
        tapOn(row.findViewById(R.id.subCommentsNum));
        waitForText(AppTestSupport.followTo(posts, TopicCommentListActivity.class), "十二门徒石看日落最好。");
    }

    /** The count and demo's like come from the server, so both stay when 我的帖子 opens again. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aLikeInMyPostsStaysWhenTheyOpenAgain() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity posts = UserTestSupport.open(main, R.id.rl_posting);
        // tester liked it before
        TextView likes = UserTestSupport.rowWith(posts, "搬到墨尔本一个月的生活小结").findViewById(R.id.likeNum);
        // The count starts at 1 from tester's earlier like, so demo's tap must take it to 2.
        assertEquals("1", likes.getText().toString());
        tapOn(likes);
        waitFor(() -> "2".equals(likes.getText().toString()));

        posts.finish();
        // The screen is opened again after finish, so the 2 shown next must come from the server,
        // not from the old row.
        Activity again = UserTestSupport.open(main, R.id.rl_posting);
        View row = UserTestSupport.rowWith(again, "搬到墨尔本一个月的生活小结");
        assertEquals("2", ((TextView) row.findViewById(R.id.likeNum)).getText().toString());
        // liked already: another tap only says so
        tapOn(row.findViewById(R.id.like));
        assertEquals(again.getString(R.string.ding_already), ShadowToast.getTextOfLatestToast());
        // Still 2 rows, tester's and demo's: the repeated tap stored no third like.
        assertEquals(2, Store.get().count("forumLikes", l -> "5001".equals(Store.str(l.get("id")))));
    }

    /** demo's short video shows in 我的帖子 as its cover, which opens the short-video feed at it. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aVideoInMyPostsShowsItsCoverAndOpensTheFeed() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity posts = UserTestSupport.open(main, R.id.rl_posting);
        View row = UserTestSupport.rowWith(posts, "周末市场里的手冲咖啡");
        assertTappable(row.findViewById(R.id.video_image));
        // A video post shows its cover in place of the picture grid.
        assertFalse(row.findViewById(R.id.pictures_container).isShown());

        tapOn(row.findViewById(R.id.video_image));
        ShortVideoActivity feed = AppTestSupport.followTo(posts, ShortVideoActivity.class);
        // The feed is opened at this post, passed as the String tid "5102".
        assertEquals("5102", feed.getIntent().getStringExtra("tid"));
        waitForText(feed, "周末市场里排队的手冲咖啡摊");
    }

    /** tester's short video, collected and commented on by demo, opens the short-video feed from 我的收藏 and 我的评论. */
    @Test
    public void aVideoInMyCollectionAndMyCommentsOpensTheFeed() {
        // This favourite and the reply below point at tid "5101", kept as a String here, tester's
        // short video.
        Store.get().insert("threadFavorites", Store.row("uid", 1001L, "tid", "5101", "time", 1733095000L));
        Store.get().insert("forumReplies", Store.row("pid", 7901L, "tid", "5101", "authorid", 1001L,
                "message", "日落真美", "dateline", 1733095000L, "upid", 0L));
        NewMainActivity main = UserTestSupport.openMeTab();

        Activity collection = UserTestSupport.open(main, R.id.rl_my_collect);
        clickText(collection, "亿部落");
        ForumTestSupport.clickRow(collection.getWindow().getDecorView(), "圣基尔达海滩的日落");
        assertEquals("5101", AppTestSupport.followTo(collection, ShortVideoActivity.class).getIntent().getStringExtra("tid"));

        Activity comments = UserTestSupport.open(main, R.id.rl_my_comment);
        clickText(comments, "亿部落");
        View reply = UserTestSupport.rowWith(comments, "圣基尔达海滩的日落");
        // The reply row must draw the video_play icon inside its root block.
        AppTestSupport.assertShownInside(reply.findViewById(R.id.video_play), reply.findViewById(R.id.root_rl));
        clickText(comments, "圣基尔达海滩的日落");
        assertEquals("5101", AppTestSupport.followTo(comments, ShortVideoActivity.class).getIntent().getStringExtra("tid"));
    }

    @Test
    public void aListingTakenOfflineStaysInMyPostsAndIsRestored() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity posts = UserTestSupport.open(main, R.id.rl_posting);
        clickText(posts, "分类信息");
        // tv_down_line takes the listing offline; the Store then marks it with isDel 1 instead of
        // removing it.
        click(UserTestSupport.rowWith(posts, "二手 iPhone 13").findViewById(R.id.tv_down_line));
        // The map is fetched once and then polled for isDel turning to 1 and later back to 0.
        Map<String, Object> listing = Store.get().find("classifieds", "tid", 505);
        waitFor(() -> Store.num(listing.get("isDel"), 0) == 1);

        // it stays in my posts, marked deleted; 恢复 puts it back online
        waitFor(() -> shown(posts, "二手 iPhone 13", R.id.tv_del_flag) == View.VISIBLE);
        click(UserTestSupport.rowWith(posts, "二手 iPhone 13").findViewById(R.id.tv_recovery));
        waitFor(() -> Store.num(listing.get("isDel"), 0) == 0);
        waitFor(() -> shown(posts, "二手 iPhone 13", R.id.tv_del_flag) == View.GONE);
    }

    /** A pull that fails leaves 我的帖子 -> 分类信息 where it was: the next page follows the rows shown, none twice. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void aFailedPullThenTheNextPageListsEachListingOnce() {
        // Adds 25 listings by demo with tids 8000 to 8024 and rising datelines.
        for (int i = 0; i < 25; i++) {
            Store.get().insert("classifieds", Store.row("tid", 8000L + i, "pid", 80000L + i, "fid", 142L, "typeid", "0",
                    "authorid", 1001L, "city", "3", "subject", "自行车转让第" + i + "辆", "message", "九成新。",
                    "dateline", 1734000000L + i, "lastpost", 1734000000L + i, "views", 0L, "isDel", 0L,
                    "pic", List.of(), "fields", Map.of(), "type", 2L, "attach", List.of()));
        }
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity posts = UserTestSupport.open(main, R.id.rl_posting);
        clickText(posts, "分类信息");
        // 自行车转让第24辆, the latest dateline of those added, is on the first page; the ListView is
        // taken as its row's parent.
        ListView list = (ListView) UserTestSupport.rowWith(posts, "自行车转让第24辆").getParent();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A page holds 20 rows; the 4000dp-tall screen lets all of them and the 查看更多 footer be
        // laid out.
        assertEquals(20, rows.getCount());

        // the pull finds the network gone
        synchronized (Store.get().lock()) {
            // Writes to the unreachable object are made under the Store lock.
            Store.get().obj("unreachable").put("member.userThread", true);
        }
        UserTestSupport.pullDown(list);
        // Gives the failed pull time to finish before the call is made reachable again; removing
        // the flag sooner could let the pull succeed.
        AppTestSupport.settle(1500);
        synchronized (Store.get().lock()) {
            Store.get().obj("unreachable").remove("member.userThread");
        }
        // the user taps 查看更多 below the rows
        tapOn(UserTestSupport.shownTexts(list, "查看更多").get(0));
        // Waits for the next page, then settles so no later rows are still on their way when the
        // check runs.
        waitFor(() -> rows.getCount() > 20);
        AppTestSupport.settle(300);
        Set<String> tids = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // HashSet.add returns false for a tid already seen, so any listing shown twice fails
            // here.
            assertTrue(tids.add(((CategoryItem) rows.getItem(i)).getTid()));
        }
    }

    /** The visibility of the view with the id in the row that shows the text (-1 while no row shows it). */
    private static int shown(Activity activity, String text, int id) {
        // -1 differs from VISIBLE (0), INVISIBLE (4) and GONE (8), so a wait for one of those
        // keeps polling until a row shows the text. rowWith is called only once shows has found
        // that text.
        return shows(activity, text) ? UserTestSupport.rowWith(activity, text).findViewById(id).getVisibility() : -1;
    }
}
