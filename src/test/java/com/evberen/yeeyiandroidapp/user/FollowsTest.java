/*
 * Exercises follow and fan lists, user search, and followed tags and forums under Robolectric.
 * Tests start signed in as demo (uid 1001), and some switch to tester (1002). Screens are reached
 * the way a user reaches them, through the Me tab or through 亿部落 then 好友. Results are checked both
 * on screen and in the server's tables, read through follows and Store. Tests about late answers
 * hold Store's lock while scrolling, so the server answers only after the row has left the screen;
 * they then check that the rows shown in its place were not changed.
 */
package com.evberen.yeeyiandroidapp.user;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.follows;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.rowWith;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.shows;
import static com.evberen.yeeyiandroidapp.user.UserTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.fragment.user.TaFansFragment;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFansActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFollowActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFriendsActivity;
import com.evberen.yeeyiandroidapp.ui.user.SearchUserActivity;
import com.evberen.yeeyiandroidapp.ui.user.SearchformoreUserActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.Store;

/**
 * Job 3: my follows and fans from the "Me" tab, unfollow and follow again, finding users (also to
 * pick one, or open a suggested one), followed tags and forums.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.freshServer();
        // Every test starts signed in as demo, uid 1001; friendsAsTester signs in again as tester
        // where a test needs that user.
        UserTestSupport.signIn(1001, "demo");
    }

    @Test
    public void myFollowsListTheUsersAndUnfollowIsStored() {
        NewMainActivity main = UserTestSupport.openMeTab();
        // open clicks the follow count's row on the Me tab and returns the activity that started;
        // the assert pins which screen that is.
        Activity friends = UserTestSupport.open(main, R.id.rl_follow);
        assertTrue(friends instanceof MyFriendsActivity);

        waitForText(friends, "tester");
        // nophone is uid 1003, the user checked with follows(1001, 1003) below.
        Button nophone = rowWith(friends, "nophone").findViewById(R.id.btn_sub);
        // The label reflects the server's follow state, so the test waits for it before clicking.
        waitFor(() -> "已关注".equals(nophone.getText().toString()));
        assertTrue(follows(1001, 1003));

        click(nophone);
        // Unfollow: the label switches to +关注 and the follow row leaves the server.
        waitFor(() -> "+关注".equals(nophone.getText().toString()));
        assertFalse(follows(1001, 1003));

        click(nophone);
        // A second click follows again, so the same button handles both directions.
        waitFor(() -> "已关注".equals(nophone.getText().toString()));
        assertTrue(follows(1001, 1003));
        // tester follows demo back
        assertTrue(shows(friends, "互相关注"));
    }

    /** An unfollow answered after its row scrolled away changes none of the rows shown in its place. */
    @Test
    public void anUnfollowAnsweredAfterItsRowScrolledAwayLeavesTheOtherRows() {
        // Gives demo a list long enough to scroll. user25 is uid 2025, as the follows check below
        // shows.
        UserTestSupport.addUsers(25, 1001);
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity friends = UserTestSupport.open(main, R.id.rl_follow);
        View row = rowWith(friends, "user25");
        // The row's parent ListView reuses row views, so after scrolling, the clicked view may
        // show another user.
        ListView list = (ListView) row.getParent();
        // the server answers only once the row is gone
        synchronized (Store.get().lock()) {
            click(row.findViewById(R.id.btn_sub));
            // Eight scrolls of half the list's height each carry user25 out of view.
            for (int i = 0; i < 8; i++) list.scrollListBy(list.getHeight() / 2);
            waitFor(() -> !shows(friends, "user25"));
        }
        // The unfollow is answered and stored only after the lock is released.
        waitFor(() -> !follows(1001, 2025));
        AppTestSupport.settle(300);
        // No visible row reads +关注, so the late answer did not flip the button of whichever user
        // now occupies user25's view.
        assertFalse(shows(friends, "+关注"));
    }

    /** A column unfollowed elsewhere leaves 我的关注 -> 专栏 when the list is pulled again. */
    @Test
    public void aColumnNoLongerFollowedLeavesTheFollowedColumnsOnRefresh() {
        // A column follow for demo, so 专栏 lists 科技观察 before the refresh.
        Store.get().insert("newsColumnFocus", Store.row("uid", 1001L, "columnId", "701", "time", 1733100000L));
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity friends = UserTestSupport.open(main, R.id.rl_follow);
        UserTestSupport.clickText(friends, "专栏");
        // The list is taken from the row's parent now, because the row disappears once the data
        // changes.
        View list = (View) rowWith(friends, "科技观察").getParent();

        // Nothing on screen changes when the table is cleared; only the pull below reloads the
        // list.
        Store.get().list("newsColumnFocus").clear();
        UserTestSupport.pullDown(list);
        waitFor(() -> !shows(friends, "科技观察"));
        AppTestSupport.settle(200);
    }

    /** A page of another user's fans, re-created by the system (a rotation), still lists that user's fans. */
    @Test
    public void aRecreatedFansPageStillListsThatUsersFans() {
        FragmentActivity host = AppTestSupport.launch(FragmentActivity.class, new Intent());
        // TaFansFragment gets user 1003 through its constructor. When the system recreates a
        // fragment it does not call that constructor, so the fans shown afterwards must still be
        // 1003's.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaFansFragment(1003)).commitNow();
        waitForText(host, "demo");
        // recreate returns the new activity instance, and that instance is searched for the same
        // fan.
        waitForText(AppTestSupport.recreate(host), "demo");
    }

    @Test
    public void myFansListTheirFollowState() {
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity fans = UserTestSupport.open(main, R.id.rl_fans);
        assertTrue(fans instanceof MyFansActivity);
        waitForText(fans, "tester");
        // tester and demo follow each other. nophone, whom demo follows, is not among the fans,
        // and the empty-list message is absent.
        assertTrue(shows(fans, "互相关注"));
        assertFalse(shows(fans, "nophone"));
        assertFalse(shows(fans, "暂无用户关注"));
    }

    @Test
    public void searchInCallModeHandsThePickedUserBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class);
        // With isCall set, picking a user hands that user back to the caller, as the result intent
        // below shows.
        intent.putExtra("isCall", true);
        SearchUserActivity search = AppTestSupport.launch(SearchUserActivity.class, intent);
        EditText input = search.findViewById(R.id.edittext_search);
        input.setText("tester");
        // IME_ACTION_SEARCH runs the search the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs pending main-looper tasks so the search results are posted before the row is looked
        // up.
        AppTestSupport.settle(0);

        click(rowWith(search, "tester"));
        // Picking a row finishes the screen; its result carries uid as a string together with the
        // name.
        waitFor(search::isFinishing);
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("1002", result.getStringExtra("uid"));
        assertEquals("tester", result.getStringExtra("name"));
        // the search went into the user search history
        assertTrue(SharedUtils.loadUserHistoryList(search).contains("tester"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void userFoundFromTheFriendsSearchBarIsFollowed() {
        // Signed in as tester, uid 1002, who does not yet follow nophone, uid 1003.
        SearchformoreUserActivity search = findUsersAsTester();
        EditText input = search.findViewById(R.id.edittext_search);
        input.setText("nophone");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        TextView follow = rowWith(search, "nophone").findViewById(R.id.btn_sub);
        assertEquals("+关注", follow.getText().toString());
        click(follow);
        waitFor(() -> follows(1002, 1003));
        // Once followed, the row shows 消息 and hides its follow button.
        waitFor(() -> shows(search, "消息") && !follow.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aSuggestedUserOpensTheirProfile() {
        SearchformoreUserActivity search = findUsersAsTester();
        View info = rowWith(search, "nophone").findViewById(R.id.userinfoLy);
        // The info area must be laid out with a non-zero size before the click, so the tap lands
        // on a visible view.
        waitFor(() -> info.isShown() && info.getWidth() > 0 && info.getHeight() > 0);

        UserTestSupport.clickText(search, "nophone");
        OtherUserActivity2 profile = AppTestSupport.followTo(search, OtherUserActivity2.class);
        // The profile gets the uid as an int extra.
        assertEquals(1003, profile.getIntent().getIntExtra("uid", 0));
        waitForText(profile, "nophone");
    }

    /** Signed in as tester, from the app's start: 亿部落, 好友, then 查找用户. */
    private static SearchformoreUserActivity findUsersAsTester() {
        NewMainActivity main = friendsAsTester();
        UserTestSupport.clickText(main, "查找用户");
        return AppTestSupport.followTo(main, SearchformoreUserActivity.class);
    }

    /** Signed in as tester, from the app's start: 亿部落, then 好友. */
    private static NewMainActivity friendsAsTester() {
        // Signing in again replaces demo from setUp, so 好友 loads with tester as the current user.
        UserTestSupport.signIn(1002, "tester");
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        UserTestSupport.clickText(main, "亿部落");
        UserTestSupport.clickText(main, "好友");
        return main;
    }

    /** A follow in 好友's strip of suggested users, answered after he scrolled away, marks none of the users shown instead. */
    @Test
    public void aSuggestionFollowedAfterTheStripScrolledOnMarksNoOtherUser() {
        // 19 extra users give the suggestion strip enough entries to scroll well past nophone.
        UserTestSupport.addUsers(19, 0);
        NewMainActivity main = friendsAsTester();
        View row = rowWith(main, "nophone");
        // The strip is a RecyclerView that reuses its row views, so a late answer could reach a
        // view now showing someone else.
        RecyclerView strip = (RecyclerView) row.getParent();
        // the server answers only once the suggestion is gone
        synchronized (Store.get().lock()) {
            click(row.findViewById(R.id.tv_follow));
            // Twenty horizontal scrolls of a quarter of the strip's width each move nophone out of
            // view.
            for (int i = 0; i < 20; i++) strip.scrollBy(strip.getWidth() / 4, 0);
            waitFor(() -> !shows(main, "nophone"));
        }
        waitFor(() -> follows(1002, 1003));
        AppTestSupport.settle(300);
        // Every row still on screen reads + 关注, written with a space, unlike the +关注 of the list
        // rows; the answer for nophone set none of them to 已关注.
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertEquals("+ 关注", ((TextView) strip.getChildAt(i).findViewById(R.id.tv_follow)).getText().toString());
        }
    }

    /** A suggested user followed shows 已关注 on his own row only, as the list scrolls away and back. */
    @Test
    public void aFollowedSuggestionKeepsItsStateOnItsOwnRow() {
        UserTestSupport.addUsers(19, 0);
        SearchformoreUserActivity search = findUsersAsTester();
        click(rowWith(search, "nophone").findViewById(R.id.btn_sub));
        waitFor(() -> follows(1002, 1003) && shows(search, "已关注"));

        // a finger scrolls the list to its end and back
        ListView list = (ListView) rowWith(search, "nophone").getParent();
        // Scrolling twenty half-heights down and then twenty back up brings nophone's row back
        // after its view has been reused.
        for (int i = 0; i < 20; i++) list.scrollListBy(list.getHeight() / 2);
        waitFor(() -> !shows(search, "nophone"));
        // No row shows 已关注 while nophone is away, so the state did not travel with the reused
        // views.
        assertFalse(shows(search, "已关注"));
        for (int i = 0; i < 20; i++) list.scrollListBy(-list.getHeight() / 2);
        TextView follow = rowWith(search, "nophone").findViewById(R.id.btn_sub);
        waitFor(() -> "已关注".equals(follow.getText().toString()));
    }

    @Test
    public void searchFindsUsersByName() {
        SearchUserActivity search = AppTestSupport.launch(SearchUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class));
        EditText input = search.findViewById(R.id.edittext_search);
        // phone matches nophone by part of the name but does not match tester.
        input.setText("phone");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle(0);
        waitForText(search, "nophone");
        assertFalse(shows(search, "tester"));
    }

    @Test
    public void aSubscribedTagOpensFromMyFollows() {
        // demo subscribes to tag 21, the tag opened below; its row is found by the 人参与 in its
        // label.
        Store.get().insert("forumTagCollects", Store.row("uid", 1001L, "tag_id", "21", "dateline", 1733100000L));
        NewMainActivity main = UserTestSupport.openMeTab();
        Activity friends = UserTestSupport.open(main, R.id.rl_follow);
        UserTestSupport.clickText(friends, "话题");
        AppTestSupport.assertTappable(rowWith(friends, "人参与").findViewById(R.id.tag_rl));

        // Clears the intents started earlier so that only the tap below is queued.
        shadowOf(friends).clearNextStartedActivities();
        UserTestSupport.clickText(friends, "人参与");
        TagListActivity tag = AppTestSupport.followTo(friends, TagListActivity.class);
        assertEquals("21", tag.getIntent().getStringExtra("tagId"));
        waitForText(tag, "城里这家咖啡馆的早午餐不错");
    }

    /** The older list of followed forums: nothing in the app opens it (UserFragment.startMyFollowActivity is never called). */
    @Test
    public void aFollowedForumOpensFromTheOlderFollowListAndIsUnfollowed() {
        MyFollowActivity follows = AppTestSupport.launch(MyFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class));
        View row = rowWith(follows, "#美食#");
        AppTestSupport.assertTappable(row.findViewById(R.id.llyt_follow_item));
        UserTestSupport.clickText(follows, "#美食#");
        TopicListActivity forum = AppTestSupport.followTo(follows, TopicListActivity.class);
        // The forum opens with its fid as an int extra, 94 for #美食#.
        assertEquals(94, forum.getIntent().getIntExtra("fid", 0));
        waitForText(forum, "唐人街新开的拉面馆试吃");

        // 已关注 asks, then unfollows
        AppTestSupport.assertTappable(row.findViewById(R.id.llyt_follow));
        UserTestSupport.clickText(follows, "已关注");
        // Tapping 已关注 asks first; the follow is removed only after the dialog is confirmed.
        UserTestSupport.confirmDialog();
        // The wait expects no forum follow left for uid 1001.
        waitFor(() -> Store.get().where("forumFollows", "uid", 1001L).isEmpty());
    }
}
