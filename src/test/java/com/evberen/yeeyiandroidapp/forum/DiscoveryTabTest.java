package com.evberen.yeeyiandroidapp.forum;

import static com.evberen.yeeyiandroidapp.AppTestSupport.assertTappable;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.onScreen;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.showsText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.fragment.topic.FriendDiscoverFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDisNewsFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDiscoverFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDiscoverFragment2;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicIndex2Activity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import me.maxwin.view.XListView;
import stub.Store;

/** Job 1: the Discovery tab with its forum channels, their posts and the friends' side. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTestSupport.TALL_SCREEN)
public class DiscoveryTabTest {

    @Before
    public void setUp() throws Exception {
        ForumTestSupport.freshServer();
    }

    @Test
    public void discoveryTabShowsForumsTheirPostsAndFriendsActivity() {
        ForumTestSupport.signInDemo();
        // demo follows tester, whose posts and replies make demo's friends' side
        Store.get().insert("friends", Store.row("uid", 1001L, "friendid", 1002L));

        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        clickText(root, "亿部落");

        // 推荐: the latest posts of every forum; the forums follow as channels
        waitFor(root, () -> onScreen(root, "搬到墨尔本一个月的生活小结") && showsText(root, "旅游"));
        assertTrue(showsText(root, "美食"));

        clickText(root, "美食");
        // the pager moves to 美食's page: its posts, not the other forums'
        waitFor(root, () -> onScreen(root, "唐人街新开的拉面馆试吃") && !onScreen(root, "搬到墨尔本一个月的生活小结"));
        assertTrue(onScreen(root, "城里这家咖啡馆的早午餐不错"));

        clickText(root, "好友");
        waitFor(root, () -> onScreen(root, "异国他乡过的第一个生日"));
    }

    /** Native graphics: the like icon is a font glyph, which only native graphics measure. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFriendsPostIsLikedCommentedOnSharedAndItsAuthorOpened() {
        NewMainActivity main = openFriendsAsDemo();
        View root = main.getWindow().getDecorView();
        View row = ForumTestSupport.rowWith(root, "异国他乡过的第一个生日");

        // 赞: stored for demo, the row's count goes up
        TextView likes = row.findViewById(R.id.subLikeNum);
        assertEquals("0", likes.getText().toString());
        assertTappable(row.findViewById(R.id.tv_like));
        tapOn(row.findViewById(R.id.tv_like));
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals(1, ForumTestSupport.rows("forumLikes", l -> "u1001".equals(l.get("owner")) && "5005".equals(Store.str(l.get("id")))).size());

        // 评论 opens the post's comments
        assertTappable(row.findViewById(R.id.subCommentsNum));
        tapOn(row.findViewById(R.id.subCommentsNum));
        Activity comments = ForumTestSupport.followLast(main, TopicCommentListActivity.class);
        assertEquals("5005", comments.getIntent().getStringExtra("cid"));

        // 分享 opens the quick-share screen with the post
        tapOn(ForumTestSupport.shownTexts(row, "分享").get(0));
        Activity share = ForumTestSupport.followLast(main, NewsQuickShareActivity.class);
        assertEquals("异国他乡过的第一个生日", share.getIntent().getStringExtra("title"));

        // the author's name opens his page
        assertTappable(row.findViewById(R.id.username));
        tapOn(row.findViewById(R.id.username));
        Activity author = ForumTestSupport.followLast(main, OtherUserActivity2.class);
        waitFor(() -> ((TextView) author.findViewById(R.id.tv_title)).getText().toString().contains("tester"));
    }

    /** A friend's post that one other user liked is not taken as demo's like: demo's like makes it 2. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFriendsPostLikedOnceByAnotherIsStillLikedByDemo() {
        Store.get().insert("forumLikes", Store.row("owner", "u1003", "type", "tid", "id", "5005", "dateline", 1733085000L));
        NewMainActivity main = openFriendsAsDemo();
        View row = ForumTestSupport.rowWith(main.getWindow().getDecorView(), "异国他乡过的第一个生日");
        TextView likes = row.findViewById(R.id.subLikeNum);
        assertEquals("1", likes.getText().toString());
        tapOn(row.findViewById(R.id.tv_like));
        waitFor(() -> "2".equals(likes.getText().toString()));
    }

    /** A forum numbered 9999 is a channel like the others: its page lists its posts. */
    @Test
    public void aForumNumbered9999ListsItsPosts() {
        Store.get().insert("forums", Store.row("fid", 9999L, "forum_name", "置顶", "discover", 1L, "sort", 7L, "type_id", 0L, "types", List.of()));
        Store.get().insert("forumPosts", Store.row("tid", "5999", "fid", 9999L, "typeid", 1L, "topic_id", 0L, "authorid", 1002L,
                "subject", "置顶版块的第一帖", "message", "<p>欢迎</p>", "dateline", 1733000000L, "lastpost", 1733000000L,
                "views", 0L, "pic", List.of(), "tags", List.of()));
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        clickText(root, "亿部落");
        clickText(root, "置顶");
        waitFor(root, () -> onScreen(root, "置顶版块的第一帖") && !onScreen(root, "搬到墨尔本一个月的生活小结"));
    }

    /** The older forum screen re-created by the system (a rotation): 美食's page, made again, loads 美食's posts. */
    @Test
    public void aRecreatedForumScreenKeepsEachChannelsForum() {
        TopicIndex2Activity forum = launch(TopicIndex2Activity.class, new Intent());
        View before = forum.getWindow().getDecorView();
        waitFor(before, () -> showsText(before, "美食"));

        Fragment channels = AppTestSupport.recreate(forum).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        ListView food = channels.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":94").getView().findViewById(R.id.listview);
        waitFor(() -> subjects(food).contains("唐人街新开的拉面馆试吃"));
        assertFalse(subjects(food).contains("搬到墨尔本一个月的生活小结"));
    }

    private static List<String> subjects(ListView list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TopicItem) found.add(((TopicItem) list.getAdapter().getItem(i)).getSubject());
        }
        return found;
    }

    /** Signed in as demo, from the app's start: 亿部落, then 好友. */
    private static NewMainActivity openFriendsAsDemo() {
        ForumTestSupport.signInDemo();
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "亿部落");
        clickText(main.getWindow().getDecorView(), "好友");
        return main;
    }

    /** A friend's short video in 好友 opens the short-video feed at it. */
    @Test
    @Config(qualifiers = "w360dp-h3200dp")
    public void aFriendsVideoOpensTheShortVideoFeed() {
        NewMainActivity main = openFriendsAsDemo();
        View root = main.getWindow().getDecorView();
        View row = ForumTestSupport.rowWith(root, "雨天的电车");
        tapOn(ForumTestSupport.shownTexts(row, "雨天的电车").get(0));
        Activity feed = ForumTestSupport.followLast(main, ShortVideoActivity.class);
        assertEquals("5103", feed.getIntent().getStringExtra("tid"));
        View screen = feed.getWindow().getDecorView();
        waitFor(screen, () -> showsText(screen, "下雨天坐35路环城电车看城市"));
    }

    /** A phone tall enough to show the whole of 生活's list with its footer. */
    @Test
    @Config(qualifiers = "w360dp-h3200dp")
    public void aSmallChannelsSecondPageEndsTheList() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        clickText(root, "亿部落");
        clickText(root, "生活");
        waitFor(root, () -> onScreen(root, "雨天的电车") && onScreen(root, "查看更多"));

        // 生活 holds fewer than 20 posts: its footer asks for page 2, which is empty
        for (TextView more : ForumTestSupport.shownTexts(root, "查看更多")) {
            if (more.getGlobalVisibleRect(new Rect())) more.performClick();
        }
        waitFor(root, () -> onScreen(root, "已全部加载"));
    }

    /** The more icon of another user's post in 推荐: a pop-up of 举报 (the report screen) and 拉黑 (the block dialog). */
    @Test
    public void aPostsMoreIconOffersReportAndBlock() {
        ForumTestSupport.signInDemo();
        // demo follows nobody of tester's, so tester's posts carry the more icon
        Store.get().remove("friends", "friendid", 1002L);
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        clickText(root, "亿部落");
        waitFor(root, () -> onScreen(root, "异国他乡过的第一个生日"));

        clickText(openMore(root), "举报");
        ComplainActivity report = (ComplainActivity) ForumTestSupport.followLast(main, ComplainActivity.class);
        assertEquals("5005", report.getIntent().getStringExtra("tid"));

        clickText(openMore(root), "拉黑");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppTestSupport.click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        ForumTestSupport.followLast(main, BlackListActivity.class);
        assertEquals(1, ForumTestSupport.rows("blacklist",
                b -> Store.num(b.get("uid"), 0) == 1001 && Store.num(b.get("blackuid"), 0) == 1002).size());
    }

    /** A block confirmed in a forum's list (either list fragment), answered after the user left the screen, opens nothing. */
    @Test
    public void aBlockAnsweredAfterTheScreenIsLeftKeepsTheAppUp() {
        ForumTestSupport.signInDemo();
        Store.get().remove("friends", "friendid", 1002L);
        for (Fragment forum : new Fragment[]{new TopicDiscoverFragment2(93, 0), new TopicDiscoverFragment(93)}) {
            ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class).setup();
            screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();
            View root = forum.getView();
            waitFor(root, () -> onScreen(root, "异国他乡过的第一个生日"));
            clickText(openMore(root), "拉黑");
            // the server answers only after the user has left
            synchronized (Store.get().lock()) {
                AppTestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
                // left as the back key leaves it: finished, then destroyed
                screen.get().finish();
                screen.pause().stop().destroy();
            }
            waitFor(() -> !ForumTestSupport.rows("blacklist", b -> Store.num(b.get("blackuid"), 0) == 1002).isEmpty());
            AppTestSupport.settle(500);
            Store.get().remove("blacklist", "blackuid", 1002L);
        }
    }

    /** Taps the more icon of tester's post and returns the pop-up it opens, its two rows shown with their size. */
    private static View openMore(View root) {
        View row = ForumTestSupport.shownTexts(root, "异国他乡过的第一个生日").get(0);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        View more = row.findViewById(R.id.iv_delete);
        assertTrue(more.isShown() && more.getWidth() > 0);
        AppTestSupport.click(more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        waitFor(() -> content.findViewById(R.id.rl_accusation).getHeight() > 0);
        for (int id : new int[]{R.id.rl_accusation, R.id.rl_add_black}) {
            View item = content.findViewById(id);
            assertTrue(item.isShown() && item.getWidth() > 0 && item.getHeight() > 0);
        }
        return content;
    }

    /** A forum the server adds at the end of its list joins the channels saved at the last visit. */
    @Test
    public void aForumAddedAtTheEndJoinsTheSavedChannels() {
        View root = launch(NewMainActivity.class, new Intent()).getWindow().getDecorView();
        clickText(root, "亿部落");
        waitFor(() -> SharedUtils.getTopicNewsCatSaved(RuntimeEnvironment.getApplication()).contains("旅游"));
        Store.get().insert("forums", Store.row("fid", 96L, "forum_name", "宠物", "discover", 1L, "sort", 9L));

        View again = launch(NewMainActivity.class, new Intent()).getWindow().getDecorView();
        clickText(again, "亿部落");
        waitFor(again, () -> showsText(again, "宠物"));
    }

    /** The same for the friends' forums (a screen holding FriendDiscoverFragment). */
    @Test
    public void aFriendsForumAddedAtTheEndJoinsTheSavedTabs() {
        host(new FriendDiscoverFragment());
        waitFor(() -> SharedUtils.getFriendNewsCatSaved(RuntimeEnvironment.getApplication()).contains("同城交友"));
        Store.get().insert("forums", Store.row("fid", 97L, "forum_name", "户外活动", "friendType", 1L, "type_id", 2L, "sort", 9L));

        View again = host(new FriendDiscoverFragment());
        waitFor(again, () -> showsText(again, "户外活动"));
    }

    /** A link to a forum's list (act=getNewsList), pending as the forum screens open, shows that forum once their forums arrive. */
    @Test
    public void aPendingLinkToAForumOpensItsChannel() {
        GlobalInfo.getInstance().setWapActionUrl("yeeyiapp://app?act=getNewsList&id=94");
        View root = host(new TopicDisNewsFragment());
        waitFor(root, () -> onScreen(root, "唐人街新开的拉面馆试吃") && !onScreen(root, "搬到墨尔本一个月的生活小结"));

        Store.get().insert("forums", Store.row("fid", 97L, "forum_name", "户外活动", "friendType", 1L, "type_id", 2L, "sort", 9L));
        GlobalInfo.getInstance().setWapActionUrl("yeeyiapp://app?act=getNewsList&id=97");
        View friends = host(new FriendDiscoverFragment());
        waitFor(friends, () -> ((ViewPager) friends.findViewById(R.id.pager)).getCurrentItem() == 1);
    }

    /** Both forum screens left before the server sends their forums: the late answer is let go. */
    @Test
    public void leavingAForumScreenBeforeItsForumsArriveKeepsTheAppUp() {
        for (Fragment forums : new Fragment[]{new TopicDisNewsFragment(), new FriendDiscoverFragment()}) {
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            // the server answers only after the user has left
            synchronized (Store.get().lock()) {
                screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, forums).commitNow();
                screen.pause().stop().destroy();
            }
            AppTestSupport.settle(1000);
        }
    }

    /** A forum's list (TopicDiscoverFragment2): an advert of its first page closed, scrolling to the end loads page 2. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theNextPageLoadsAfterAnAdvertIsClosed() {
        for (int i = 1; i <= 20; i++) {
            Store.get().insert("forumPosts", Store.row("tid", String.valueOf(6000 + i), "fid", 93L, "authorid", 1002L,
                    "subject", i == 20 ? "搬家八折广告" : "情感话题" + i, "dateline", 1734000000L + i, "isAds", i == 20 ? 1L : 0L));
        }
        View root = host(new TopicDiscoverFragment2(93, 0));
        AppTestSupport.click(ForumTestSupport.rowWith(root, "搬家八折广告").findViewById(R.id.iv_delete));
        waitFor(root, () -> !showsText(root, "搬家八折广告"));

        // the user scrolls to the last row and taps 查看更多 under it
        ListView list = root.findViewById(R.id.listview);
        list.setSelection(list.getCount() - 2);
        waitFor(root, () -> onScreen(root, "查看更多"));
        clickText(root, "查看更多");
        // the forum's own post, older than the 20 added, comes with page 2
        waitFor(root, () -> onScreen(root, "异国他乡过的第一个生日"));
    }

    /** An advert without an ad id in a forum's list (either list fragment): a tap opens its page, and the list is left. */
    @Test
    public void anAdvertWithoutAnAdIdOpensItsPage() {
        Store.get().insert("forumPosts", Store.row("tid", "6001", "fid", 93L, "authorid", 1002L, "subject", "搬家八折广告",
                "dateline", 1900000000L, "isAds", 1L, "url", "https://m.portal.example/ads/6001.html"));
        for (Fragment forum : new Fragment[]{new TopicDiscoverFragment2(93, 0), new TopicDiscoverFragment(93)}) {
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();
            clickText(forum.getView(), "搬家八折广告");
            Intent page = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://m.portal.example/ads/6001.html", page.getStringExtra("url"));
            screen.pause().stop().destroy();
        }
    }

    /** A follow of a post's author, answered after the post scrolled away, marks none of the posts shown in its place. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFollowAnsweredAfterItsPostScrolledAwayMarksNoOtherPost() {
        ForumTestSupport.signInDemo();
        Store.get().remove("friends", "friendid", 1002L);
        for (int i = 1; i <= 12; i++) {
            Store.get().insert("forumPosts", Store.row("tid", String.valueOf(6000 + i), "fid", 93L, "authorid", 1002L,
                    "subject", "情感话题" + i, "dateline", 1734000000L + i));
        }
        View root = host(new TopicDiscoverFragment2(93, 0));
        View row = ForumTestSupport.rowWith(root, "情感话题12");
        ListView list = (ListView) row.getParent();
        // the server answers only once the post is gone
        synchronized (Store.get().lock()) {
            AppTestSupport.click(row.findViewById(R.id.tv_module_name));
            for (int i = 0; i < 6; i++) list.scrollListBy(list.getHeight() / 2);
            waitFor(root, () -> !onScreen(root, "情感话题12"));
        }
        waitFor(() -> !ForumTestSupport.rows("friends", f -> Store.num(f.get("uid"), 0) == 1001 && Store.num(f.get("friendid"), 0) == 1002).isEmpty());
        AppTestSupport.settle(300);
        // tester follows demo, so the follow makes them friends both ways
        assertFalse(showsText(root, "互相关注"));
    }

    /** A forum's list (TopicDiscoverFragment2) pulled again: a short page after a full one ends the list, so 查看更多 loads none twice. */
    @Test
    public void aShortPullAfterAFullPageEndsTheList() {
        for (int i = 1; i <= 20; i++) {
            Store.get().insert("forumPosts", Store.row("tid", String.valueOf(6000 + i), "fid", 93L, "authorid", 1002L,
                    "subject", "情感话题" + i, "dateline", 1734000000L + i));
        }
        View root = host(new TopicDiscoverFragment2(93, 0));
        XListView list = root.findViewById(R.id.listview);
        waitFor(root, () -> subjects(list).size() == 20);
        for (int i = 1; i <= 20; i++) Store.get().remove("forumPosts", "tid", String.valueOf(6000 + i));

        list.startRefresh();
        waitFor(root, () -> subjects(list).equals(List.of("异国他乡过的第一个生日")));
        for (TextView more : ForumTestSupport.shownTexts(root, "查看更多")) more.performClick();
        AppTestSupport.settle(500);
        assertEquals(List.of("异国他乡过的第一个生日"), subjects(list));
    }

    /** A pull of that list answered with an error page ends, so the next pull refreshes it. */
    @Test
    public void aPullAnsweredWithAnErrorLetsTheNextPullRefresh() {
        View root = host(new TopicDiscoverFragment2(93, 0));
        XListView list = root.findViewById(R.id.listview);
        waitFor(root, () -> onScreen(root, "异国他乡过的第一个生日"));
        synchronized (Store.get().lock()) {
            Store.get().obj("failing").put("topic.topicList", true);
        }
        list.startRefresh();
        AppTestSupport.settle(1500);
        synchronized (Store.get().lock()) {
            Store.get().obj("failing").remove("topic.topicList");
        }
        Store.get().insert("forumPosts", Store.row("tid", "6001", "fid", 93L, "authorid", 1002L, "subject", "情感话题1", "dateline", 1734000001L));
        list.startRefresh();
        waitFor(root, () -> onScreen(root, "情感话题1"));
    }

    /** Posts that a pull brings after one that found none replace its 暂无内容. */
    @Test
    public void postsOfAPullReplaceTheEmptyViewOfTheLast() {
        View root = host(new TopicDiscoverFragment2(93, 0));
        XListView list = root.findViewById(R.id.listview);
        waitFor(root, () -> onScreen(root, "异国他乡过的第一个生日"));
        Store.get().remove("forumPosts", "fid", 93L);
        list.startRefresh();
        waitFor(root, () -> showsText(root, "暂无内容"));

        Store.get().insert("forumPosts", Store.row("tid", "6001", "fid", 93L, "authorid", 1002L, "subject", "情感话题1", "dateline", 1734000001L));
        list.startRefresh();
        waitFor(root, () -> onScreen(root, "情感话题1"));
        assertFalse(showsText(root, "暂无内容"));
    }

    /** On Wi-Fi a channel's video advert plays muted once the list rests; its full screen, and leaving the channel, give back the user's volume. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChannelsMutedAutoplayGivesBackTheUsersVolume() {
        Store.get().insert("forumPosts", Store.row("tid", "6001", "fid", 94L, "authorid", 1002L, "subject", "情感话题", "dateline", 1900000002L));
        Store.get().insert("forumPosts", Store.row("tid", "6002", "fid", 94L, "authorid", 1002L, "subject", "拉面馆视频", "dateline", 1900000001L,
                "isAdVideo", 1L, "videourl", "http://video.example/ramen.mp4"));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        TopicDiscoverFragment channel = new TopicDiscoverFragment(94);
        View root = host(channel);
        ListView list = root.findViewById(R.id.listview);
        waitFor(root, () -> onScreen(root, "拉面馆视频"));

        // a short scroll comes to rest with the video fully shown
        list.smoothScrollBy(ForumTestSupport.rowWith(root, "情感话题").getHeight() / 3, 0);
        waitFor(() -> onScreen(root, "拉面馆视频") && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
        JCBuriedPoint player = ReflectionHelpers.getStaticField(JCVideoPlayer.class, "jcBuriedPoint");
        player.onEvent(7, "http://video.example/ramen.mp4", 0); // full screen
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.onEvent(8, "http://video.example/ramen.mp4", 0); // back in the list
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        channel.getParentFragmentManager().beginTransaction().remove(channel).commitNow();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The fragment on a screen of its own; the screen's view. */
    private static View host(Fragment fragment) {
        AppCompatActivity screen = launch(AppCompatActivity.class, new Intent());
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return screen.getWindow().getDecorView();
    }
}
