package com.evberen.yeeyiandroidapp.user;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.follows;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.rowWith;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.shows;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.text;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.ArticlesListAdapter;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.user.TaFansActivity;
import com.evberen.yeeyiandroidapp.ui.user.TaFriendsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.Store;

/** Jobs 6 and 5: another user's profile reached from my follows, follow and unfollow, share and block from its menu, the black list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.freshServer();
        UserTestSupport.signIn(1001, "demo");
    }

    private static boolean blocked(long uid, long blackuid) {
        return Store.get().count("blacklist",
                b -> Store.num(b.get("uid"), 0) == uid && Store.num(b.get("blackuid"), 0) == blackuid) > 0;
    }

    /** From the "Me" tab: my follows, then tester's name opens his profile; it shows him and his newest post. */
    private OtherUserActivity2 openTestersProfile() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity friends = UserTestSupport.open(main, R.id.rl_follow);
        click(rowWith(friends, "tester").findViewById(R.id.senderUsername));
        Activity profile = AppTestSupport.follow(friends);
        assertTrue(profile instanceof OtherUserActivity2);
        waitFor(() -> text(profile, R.id.tv_title).contains("tester"));
        Map<String, Object> newest = null;
        for (Map<String, Object> post : Store.get().where("forumPosts", "authorid", 1002)) {
            if (newest == null || Store.num(post.get("tid"), 0) > Store.num(newest.get("tid"), 0)) newest = post;
        }
        waitForText(profile, Store.str(newest.get("subject")));
        return (OtherUserActivity2) profile;
    }

    @Test
    public void profileShowsTheUserAndFollowIsStored() {
        OtherUserActivity2 profile = openTestersProfile();
        assertEquals("互相关注", text(profile, R.id.btn_follow));
        assertEquals("1", text(profile, R.id.tv_fans));

        click(profile.findViewById(R.id.btn_follow));
        waitFor(() -> "+关注".equals(text(profile, R.id.btn_follow)));
        assertFalse(follows(1001, 1002));
        waitFor(() -> "0".equals(text(profile, R.id.tv_fans)));
        // his fans: none, said inside the view that a tap reloads
        click(profile.findViewById(R.id.tv_fans));
        Activity fans = AppTestSupport.followTo(profile, TaFansActivity.class);
        waitForText(fans, "暂无用户关注Ta");
        View none = fans.findViewById(R.id.no_data_bg);
        AppTestSupport.assertShownInside(UserTestSupport.shownTexts(none, "暂无用户关注Ta").get(0), none);

        click(profile.findViewById(R.id.btn_follow));
        waitFor(() -> "互相关注".equals(text(profile, R.id.btn_follow)));
        assertTrue(follows(1001, 1002));
        waitFor(() -> "1".equals(text(profile, R.id.tv_fans)));
        tapOn(UserTestSupport.shownTexts(none, "暂无用户关注Ta").get(0));
        waitForText(fans, "demo");
        assertFalse(none.isShown());
    }

    @Test
    public void profileTabsListTheUsersPostsAndColumns() {
        OtherUserActivity2 profile = openTestersProfile();
        // only deleted posts on one's own page offer 恢复
        assertFalse(shows(profile, "恢复"));

        UserTestSupport.clickText(profile, "文章");
        waitForText(profile, "专栏：人工智能如何改变澳洲职场");
        UserTestSupport.clickText(profile, "专栏");
        waitForText(profile, "科技观察");
    }

    /** 分类信息, a user with more listings than a page of 20: the rest load at the end of his list. */
    @Test
    public void hisListingsPastTheFirstTwentyLoadAtTheEndOfTheList() {
        for (int i = 1; i <= 20; i++) {
            Store.get().insert("classifieds", Store.row("tid", 5300L + i, "pid", 53000L + i, "fid", 89L, "typeid", 0L,
                    "authorid", 1002L, "subject", "闲置转让 " + i, "dateline", 1732000000L + i, "lastpost", 1732000000L + i,
                    "isDel", 0L, "pic", List.of(), "type", 2L));
        }
        OtherUserActivity2 profile = openTestersProfile();
        UserTestSupport.clickText(profile, profile.getString(R.string.category_info));
        RecyclerView list = (RecyclerView) rowWith(profile, "闲置转让 20").getParent();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        // the 20 added and his 7 own
        waitFor(() -> list.getAdapter().getItemCount() == 27);
    }

    /** Articles cleared by a refresh that brings none leave the 文章 tab at once. */
    @Test
    public void articlesClearedByAnEmptyRefreshAreNoLongerDrawn() {
        OtherUserActivity2 profile = openTestersProfile();
        UserTestSupport.clickText(profile, "文章");
        String title = "专栏：人工智能如何改变澳洲职场";
        RecyclerView list = (RecyclerView) rowWith(profile, title).getParent();
        ((ArticlesListAdapter) list.getAdapter()).addData(null, true);
        waitFor(() -> !shows(profile, title));
    }

    /** His follows (a tap on the count): a load-more that fails asks for the same page next time. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void aFailedLoadMoreOfHisFollowsSkipsNoPage() {
        UserTestSupport.addUsers(25, 1002);
        OtherUserActivity2 profile = openTestersProfile();
        click(profile.findViewById(R.id.tv_follow));
        Activity follows = AppTestSupport.followTo(profile, TaFriendsActivity.class);
        ListView list = (ListView) rowWith(follows, "user25").getParent();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(20, rows.getCount());

        loadMoreFailingOnceThenAgain(list, "member.getRealTaFocusFriends");
        // the other 5 and demo
        waitFor(() -> rows.getCount() == 26);
    }

    /** His tags (话题 in his follows): a load-more that fails asks for the same page next time. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void aFailedLoadMoreOfHisTagsSkipsNoPage() {
        for (int i = 1; i <= 25; i++) {
            Store.get().insert("forumTags", Store.row("tag_id", String.valueOf(900 + i), "tag_name", String.format("tag%02d", i)));
            Store.get().insert("forumTagCollects", Store.row("uid", 1002L, "tag_id", String.valueOf(900 + i), "dateline", 1734000000L + i));
        }
        OtherUserActivity2 profile = openTestersProfile();
        click(profile.findViewById(R.id.tv_follow));
        Activity follows = AppTestSupport.followTo(profile, TaFriendsActivity.class);
        click(follows.findViewById(R.id.rl_tab_topic));
        ListView list = (ListView) rowWith(follows, "tag25").getParent();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(20, rows.getCount());
        // the tab asks for its first page twice as it opens: both answers come in first
        AppTestSupport.settle(1000);

        loadMoreFailingOnceThenAgain(list, "member.myCollectFindTags");
        waitFor(() -> rows.getCount() == 25);
    }

    /** Taps 查看更多 while the server can't be reached for this call, and once more after it failed. */
    private static void loadMoreFailingOnceThenAgain(ListView list, String call) {
        synchronized (Store.get().lock()) {
            Store.get().obj("unreachable").put(call, true);
        }
        tapOn(UserTestSupport.shownTexts(list, "查看更多").get(0));
        // 正在加载... gives way to 查看更多 once the load-more has failed
        waitFor(() -> !UserTestSupport.shownTexts(list, "查看更多").isEmpty());
        synchronized (Store.get().lock()) {
            Store.get().obj("unreachable").remove(call);
        }
        tapOn(UserTestSupport.shownTexts(list, "查看更多").get(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aPostOnTheProfileIsLikedCommentedOnSharedAndHasItsMenu() {
        OtherUserActivity2 profile = openTestersProfile();
        View row = rowWith(profile, "异国他乡过的第一个生日");

        // 赞: stored for demo, the row's count goes up
        TextView likes = row.findViewById(R.id.likeNum);
        AppTestSupport.assertTappable(row.findViewById(R.id.like));
        tapOn(row.findViewById(R.id.like));
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals(1, Store.get().count("forumLikes", l -> "u1001".equals(l.get("owner")) && "5005".equals(Store.str(l.get("id")))));

        // 更多 opens the post's pop-up menu
        AppTestSupport.assertTappable(row.findViewById(R.id.iv_more_action));
        tapOn(row.findViewById(R.id.iv_more_action));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        menu.dismiss();

        // 分享 opens the share menu
        AppTestSupport.assertTappable(row.findViewById(R.id.iv_share));
        tapOn(row.findViewById(R.id.iv_share));
        assertTrue(profile.findViewById(R.id.llyt_menu_layout).isShown());

        // 评论 opens the post's comments (none yet)
        AppTestSupport.assertTappable(row.findViewById(R.id.subCommentsNum));
        shadowOf(profile).clearNextStartedActivities();
        tapOn(row.findViewById(R.id.subCommentsNum));
        TopicCommentListActivity comments = AppTestSupport.followTo(profile, TopicCommentListActivity.class);
        waitForText(comments, "暂无评论");
    }

    /** Taps the more icon in the title bar (list rows have their own); the bottom menu opens. */
    private static void openMenu(OtherUserActivity2 profile) {
        View more = profile.findViewById(R.id.contentHeader).findViewById(R.id.iv_more_action);
        assertTrue(more.isShown() && more.getWidth() > 0);
        click(more);
        assertTrue(profile.findViewById(R.id.llyt_menu_layout).isShown());
    }

    @Test
    public void shareFromTheProfileMenuReachesTheShareService() {
        OtherUserActivity2 profile = openTestersProfile();
        openMenu(profile);
        UserTestSupport.clickText(profile, "微信");
        assertFalse(profile.findViewById(R.id.llyt_menu_layout).isShown());
        // the ShareSDK stand-in never succeeds
        waitFor(() -> profile.getString(R.string.share_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void blockFromTheProfileThenUnblockInTheBlackList() {
        OtherUserActivity2 profile = openTestersProfile();
        openMenu(profile);
        UserTestSupport.clickText(profile, "拉黑");
        UserTestSupport.confirmDialog();
        waitFor(() -> blocked(1001, 1002));
        waitFor(() -> profile.findViewById(R.id.tv_cancel_black).getVisibility() == View.VISIBLE);
        // a blocked user no longer follows the one who blocked him: demo has no fans left
        assertFalse(follows(1002, 1001));
        NewMainActivity main = UserTestSupport.openMeTab();
        waitForText(UserTestSupport.open(main, R.id.rl_fans), "暂无用户关注");

        Activity settings = UserTestSupport.open(main, R.id.system_setting);
        Activity blackList = UserTestSupport.open(settings, R.id.black_list);
        assertTrue(blackList instanceof BlackListActivity);
        waitForText(blackList, "tester");
        assertFalse(shows(blackList, "暂无内容"));

        click(rowWith(blackList, "tester").findViewById(R.id.tv_unbind));
        waitFor(() -> !blocked(1001, 1002));
        waitForText(blackList, "暂无内容");
        assertFalse(shows(blackList, "tester"));
    }
}
