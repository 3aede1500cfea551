/*
 * Drives the search results screen under Robolectric on a tall 360x1600dp screen, so long lists
 * are laid out. Each test searches from the search screen opened on the News tab, then launches
 * SearchResultActivity from the intent that search started. It waits on the pager's tabs and
 * reads, taps or pulls their pages, and checks each tap through the intent it starts. Some tests
 * hold Store's lock to keep the server from answering while the screen acts. One test builds a
 * column row by hand to check a follow the server fails.
 */
package com.evberen.yeeyiandroidapp.search;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.search.SearchTests.find;
import static com.evberen.yeeyiandroidapp.search.SearchTests.only;
import static com.evberen.yeeyiandroidapp.search.SearchTests.search;
import static com.evberen.yeeyiandroidapp.search.SearchTests.started;
import static com.evberen.yeeyiandroidapp.search.SearchTests.tap;
import static com.evberen.yeeyiandroidapp.search.SearchTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.ColumnCidListAdapter;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchColumnViewHolder;
import com.evberen.yeeyiandroidapp.network.model.ColumnCidListBean;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchResultActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import stub.Store;

/** Job 2: the results of a search, one tab per kind the server returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchResultsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the server state that freshServer sets
        // up.
        SearchTests.freshServer();
    }

    /** Searches the words from the search screen opened on the News tab: the results screen. */
    private static SearchResultActivity results(String words) {
        SearchActivity screen = SearchTests.openFromNewsTab().get();
        search(screen, words);
        // The search itself does not show the results screen: started reads the intent the search
        // screen fired, and launch builds the activity from exactly that intent.
        return AppTestSupport.launch(SearchResultActivity.class, started(screen, SearchResultActivity.class));
    }

    /** The page of the tab at position (null before the pager made it). */
    private static View page(SearchResultActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.view_page);
        // The pager has fewer tabs than position until the server's answer arrives. Returning null
        // then lets callers poll inside waitFor instead of failing on an index.
        if (pager.getAdapter().getCount() <= position) {
            return null;
        }
        // getView is also null until the tab's fragment has made its view, so callers must handle
        // null here too.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Taps the tab with this title and waits until its page shows the text. */
    private static View openTab(SearchResultActivity screen, String title, int position, String expected) {
        // tap finds the tab by its title in the magic_title strip, so the position argument must
        // match that title's place among the tabs.
        tap(screen.findViewById(R.id.magic_title), title);
        ViewPager pager = screen.findViewById(R.id.view_page);
        // Both checks are needed: the pager may switch before the page's data arrives, and the
        // text alone could be found on a page that is not yet current.
        waitFor(() -> pager.getCurrentItem() == position && find(page(screen, position), expected) != null);
        return page(screen, position);
    }

    @Test
    public void oneTabPerKindAndTappingAResultOpensIt() {
        SearchResultActivity screen = results("墨尔本");
        ViewPager pager = screen.findViewById(R.id.view_page);
        // Waiting for the last row of 全部 as well as the tab count makes sure page 0 both exists
        // and has its list filled before its texts are read.
        waitFor(() -> pager.getAdapter().getCount() == 5 && page(screen, 0) != null
                && find(page(screen, 0), "周五晚机场接机") != null);
        // The title order fixes the positions used by openTab below: 资讯 1, 帖子 2, 话题 3, 乙友 4.
        assertEquals(List.of("全部", "资讯", "帖子", "话题", "乙友"), texts(screen.findViewById(R.id.magic_title)));

        // 全部: the newest news, then the posts and listings, newest first
        assertEquals(List.of("墨尔本-最新资讯", "墨尔本圣诞灯光秀开幕", "查看更多", "搬到墨尔本一个月的生活小结", "2评论",
                "Carlton 单间出租 近墨大", "周五晚机场接机"), only(texts(page(screen, 0)), "墨尔本-最新资讯",
                "墨尔本圣诞灯光秀开幕", "查看更多", "搬到墨尔本一个月的生活小结", "2评论", "Carlton 单间出租 近墨大", "周五晚机场接机"));
        // A forum post opens the topic detail with its tid as a string extra, while a listing
        // opens the category content screen; both are read back from the intent the tap started.
        tap(page(screen, 0), "搬到墨尔本一个月的生活小结");
        assertEquals("5001", started(screen, TopicDetailActivity.class).getStringExtra("tid"));
        tap(page(screen, 0), "Carlton 单间出租 近墨大");
        assertEquals("502", started(screen, CategoryContentActivity.class).getStringExtra("tid"));

        // 资讯: the news that hold the words
        View news = openTab(screen, "资讯", 1, "墨尔本圣诞灯光秀开幕");
        tap(news, "墨尔本圣诞灯光秀开幕");
        // The news detail takes its id as an int extra named aid, unlike the posts' string tid, so
        // a missing extra would read as the default 0.
        assertEquals(5005, started(screen, NewsDetailActivity.class).getIntExtra("aid", 0));

        // 帖子: the forum posts
        View posts = openTab(screen, "帖子", 2, "搬到墨尔本一个月的生活小结");
        tap(posts, "搬到墨尔本一个月的生活小结");
        assertEquals("5001", started(screen, TopicDetailActivity.class).getStringExtra("tid"));

        // 乙友: nobody by that name; a new search from the box goes back to 全部 and searches every tab again
        openTab(screen, "乙友", 4, "没有找到相关内容");
        // This search runs from the results screen's own box, not from the search screen it came
        // from.
        search(screen, "tester");
        waitFor(() -> pager.getCurrentItem() == 0 && find(page(screen, 0), "没有找到相关内容") != null);
        openTab(screen, "乙友", 4, "tester");
        tap(page(screen, 4), "tester");
        assertEquals(1002, started(screen, OtherUserActivity2.class).getIntExtra("uid", 0));
        // The test expects the newest search at the end of the saved history list, so tester must
        // come after 墨尔本 there.
        assertEquals("tester", SharedUtils.loadHistoryList(screen).get(SharedUtils.loadHistoryList(screen).size() - 1));
    }

    @Test
    public void aTopicResultOpensItsList() {
        SearchResultActivity screen = results("美食");
        waitFor(() -> page(screen, 0) != null && find(page(screen, 0), "墨尔本美食地图") != null);
        tap(page(screen, 0), "墨尔本美食地图");
        Intent started = started(screen, TopicListActivity.class);
        // A topic result carries an int topic_id extra. Launching TopicListActivity from that same
        // intent then checks that the list for topic 11 loads its posts.
        assertEquals(11, started.getIntExtra("topic_id", 0));
        TopicListActivity topic = AppTestSupport.launch(TopicListActivity.class, started);
        waitFor(() -> find(topic.getWindow().getDecorView(), "城里这家咖啡馆的早午餐不错") != null);
    }

    @Test
    public void moreUnderASectionOfAllOpensItsTab() {
        SearchResultActivity screen = results("墨尔本");
        ViewPager pager = screen.findViewById(R.id.view_page);
        waitFor(() -> page(screen, 0) != null && find(page(screen, 0), "查看更多") != null);
        // 查看更多 under the news section switches the pager to tab 1, 资讯, rather than starting a new
        // screen; the wait checks both the tab index and that page's content.
        tap(page(screen, 0), "查看更多");
        waitFor(() -> pager.getCurrentItem() == 1 && find(page(screen, 1), "墨尔本圣诞灯光秀开幕") != null);
    }

    @Test
    public void tagsOfAllLeadToTheTagTabWhereTheyAreSubscribed() {
        // Signed in as demo, uid 1001, the user whose tag subscription is counted in Store below.
        SearchTests.signIn(1001, "demo");
        SearchResultActivity screen = results("咖啡");
        ViewPager pager = screen.findViewById(R.id.view_page);
        waitFor(() -> page(screen, 0) != null && find(page(screen, 0), "咖啡-相关话题") != null);
        assertEquals(List.of("咖啡-相关话题", "咖啡", "查看更多", "周末市场里的手冲咖啡"),
                only(texts(page(screen, 0)), "咖啡-相关话题", "咖啡", "查看更多", "周末市场里的手冲咖啡"));

        // 查看更多 under the tags opens 话题: the tag with its posts and their reads
        tap(page(screen, 0), "查看更多");
        // Tab 3 is 话题. The expected label keeps the exact run of spaces between the participant
        // count and the read count.
        waitFor(() -> pager.getCurrentItem() == 3 && find(page(screen, 3), "3人参与    302次阅读") != null);
        View tags = page(screen, 3);
        // The button flips to 已关注 only after the server answers; the count below then confirms the
        // subscription was stored.
        tap(tags, "+ 关注");
        waitFor(() -> find(tags, "已关注") != null);
        // Counting under Store's lock keeps this read from overlapping the server's write.
        synchronized (Store.get().lock()) {
            assertEquals(1, Store.get().count("forumTagCollects",
                    c -> Store.eq(c.get("uid"), 1001) && Store.eq(c.get("tag_id"), "21")));
        }
        tap(tags, "3人参与    302次阅读");
        // The tag list takes the tag id as the string extra tagId, matching the tag_id "21"
        // counted above.
        assertEquals("21", started(screen, TagListActivity.class).getStringExtra("tagId"));
    }

    @Test
    public void aSearchTypedBeforeTheTabsCameIsShownWhenTheyDo() {
        SearchActivity from = SearchTests.openFromNewsTab().get();
        search(from, "墨尔本");
        Intent intent = started(from, SearchResultActivity.class);
        SearchResultActivity screen;
        // the server has not answered yet when the user searches again from the box
        synchronized (Store.get().lock()) {
            // Launching and searching again while holding the lock keeps the first search's answer
            // from arriving before the second search is made. The tabs can therefore only be built
            // after both searches.
            screen = AppTestSupport.launch(SearchResultActivity.class, intent);
            search(screen, "tester");
        }
        ViewPager pager = screen.findViewById(R.id.view_page);
        // Five tabs appear only once the lock is released. openTab then checks that 乙友 holds
        // tester's results, not those for 墨尔本.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        openTab(screen, "乙友", 4, "tester");
    }

    @Test
    public void withoutRecommendedWordsAnEmptyKeywordIsNotSearchedAgain() {
        // Removing searchKeyword from newsConfig leaves the screen with no recommended word to
        // fall back on when the box is empty.
        Store.get().obj("newsConfig").remove("searchKeyword");
        SearchResultActivity screen = results("墨尔本");
        waitFor(() -> page(screen, 0) != null && find(page(screen, 0), "周五晚机场接机") != null);
        search(screen, "");
        // An empty search is refused with this toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Gives any search that might have started time to land, then checks that 全部 still holds
        // the first results and that the history gained no empty entry.
        AppTestSupport.settle(200);
        assertTrue(find(page(screen, 0), "周五晚机场接机") != null);
        assertEquals(List.of("墨尔本"), SharedUtils.loadHistoryList(screen));
    }

    @Test
    public void pullingUpAtTheEndOfAllLoadsTheNextPage() {
        for (int i = 0; i < 25; i++) {
            // Each post gets its own tid from 7000 up and a dateline one second after the one
            // before. 跑步打卡第24天 is therefore the newest and shows first, while 第0天 falls to the
            // second page.
            Store.get().insert("forumPosts", Store.row("tid", String.valueOf(7000 + i), "fid", 92, "typeid", 1,
                    "topic_id", 0, "authorid", 1001, "subject", "跑步打卡第" + i + "天", "message", "今天也去跑步了",
                    "dateline", 1734000000L + i, "lastpost", 1734000000L + i, "views", 0, "pic", List.of(), "tags", List.of()));
        }
        SearchResultActivity screen = results("跑步");
        waitFor(() -> page(screen, 0) != null && find(page(screen, 0), "跑步打卡第24天") != null);
        RecyclerView list = page(screen, 0).findViewById(R.id.list_view);
        // The first page holds 20 items; 25 here would mean no paging happened.
        assertEquals(20, list.getAdapter().getItemCount());

        // the user scrolls to the end and pulls up: the next page follows the first
        list.scrollToPosition(19);
        // Lets the scroll finish so the list sits at its end before the drag starts.
        AppTestSupport.settle(100);
        View refresh = page(screen, 0).findViewById(R.id.refresh_ly);
        long now = SystemClock.uptimeMillis();
        // A hand-made drag on refresh_ly: finger down at y 800, moves to 600 and then 500, up at
        // 500, all within 150 ms. This 300-pixel upward move is the pull-up that asks for the next
        // page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 500, 0));
        // 25 is the 20 items of the first page plus the 5 remaining posts.
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        AppTestSupport.settle(100);
        // The oldest post, 第0天, is only on the second page, so finding it at the end shows the new
        // page was appended after the first.
        assertTrue(find(page(screen, 0), "跑步打卡第0天") != null);
    }

    /**
     * A column's row of the results, and of a list of columns (the stand-in search returns no columns, so the row is made
     * here): the server answers its follow with an error page; the answer is taken and the button
     * stays.
     */
    @Test
    public void aColumnFollowThatTheServerFailsLeavesTheButton() {
        // Signed in as demo, uid 1001, for both follow taps below.
        SearchTests.signIn(1001, "demo");
        SearchResultActivity screen = results("科技");
        // The row is inflated with no parent and never attached, so only its own views and click
        // handling are exercised.
        SearchColumnViewHolder row = new SearchColumnViewHolder(LayoutInflater.from(screen).inflate(R.layout.item_column_cid, null));
        // Gson fills the item's fields from JSON, so the test needs no setters on the bean.
        row.initView(0, new Gson().fromJson("{\"type\":9,\"columnId\":\"701\",\"columnTitle\":\"科技观察\","
                + "\"columnUid\":\"1002\",\"columnFocusStatus\":2}", SearchNewsBean.SearchNewsItem.class), "");
        TextView follow = row.itemView.findViewById(R.id.concern_tv);
        // The flag stays set, so the list adapter's click below fails the same way.
        Store.get().obj("failing").put("article.focusColumn", true);
        AppTestSupport.click(follow);
        // Half a second for the failed answer to arrive and be handled before the label is read.
        AppTestSupport.settle(500);
        assertEquals("+ 关注", follow.getText().toString());

        // the same column in a list of columns (ColumnCidListAdapter)
        ColumnCidListBean.ColumnListBean column = new Gson().fromJson("{\"columnId\":\"701\",\"columnTitle\":\"科技观察\","
                + "\"columnFocusStatus\":2}", ColumnCidListBean.ColumnListBean.class);
        // A null convertView makes the adapter inflate a fresh row; the FrameLayout serves only as
        // the parent passed in.
        View listRow = new ColumnCidListAdapter(screen, new ArrayList<>(List.of(column))).getView(0, null, new FrameLayout(screen));
        TextView listFollow = listRow.findViewById(R.id.concern_tv);
        AppTestSupport.click(listFollow);
        AppTestSupport.settle(500);
        assertEquals("+ 关注", listFollow.getText().toString());
    }
}
