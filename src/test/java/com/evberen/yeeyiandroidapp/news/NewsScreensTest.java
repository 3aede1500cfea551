/*
 * Robolectric tests that drive the news screens through the app's own activities against a stub
 * server, which is reset before each test. Each test launches or follows an activity, polls with
 * waitFor until the server's answer has filled an adapter or a text, and then taps views. It
 * checks the intents that were started, the texts on screen, view geometry after layOut, or the
 * rows the stub Store now holds. Small helpers find a pager page by its title, a TextView by its
 * exact text, and a view's top on screen, so the assertions can name what the user sees rather
 * than view ids.
 */
package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.news.NewsTests.find;
import static com.evberen.yeeyiandroidapp.news.NewsTests.layOut;
import static com.evberen.yeeyiandroidapp.news.NewsTests.newsTitles;
import static com.evberen.yeeyiandroidapp.news.NewsTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.ColumnListBean;
import com.evberen.yeeyiandroidapp.network.model.HotCommentBean;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsListActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.NewsCmCardShareActivity;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;
import stub.Store;

/** Job 6: the news list screen, a column, the hot-comment channel, a video article, the quick-share pager and a comment share card. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    /**
     * Several tests change the stub Store, for example by adding a column follow or removing a
     * column, so each one starts from a fresh server and none depends on the order the tests run
     * in.
     */
    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    /**
     * Scans the titles in adapter order and returns the first whose characters equal the given
     * title; contentEquals compares any CharSequence title by content. The adapter must already be
     * set. A missing tab throws an AssertionError that names the tab, instead of returning an
     * index that would fail later and less clearly.
     */
    private static int tabIndex(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                return i;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void hotCommentChannelRanksCommentsAndOpensTheirThread() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // tabIndex reads the adapter, so the test must wait here until the pager has one;
        // otherwise the call throws a NullPointerException.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        int index = tabIndex(pager, "热评");
        pager.setCurrentItem(index);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        XListView list = find(page, XListView.class);
        List<String> shown = new ArrayList<>();
        // The list is rebuilt from scratch on every poll, so repeated polls never add duplicates.
        // Only HotCommentBean.CommentList items are counted; items of other types in the adapter
        // are skipped. The wait ends when exactly three comments are present.
        waitFor(() -> {
            shown.clear();
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof HotCommentBean.CommentList) {
                    shown.add(((HotCommentBean.CommentList) adapter.getItem(i)).getContent());
                }
            }
            return shown.size() == 3;
        });
        // most liked first
        assertEquals(List.of("新标准对会计专业影响大吗？", "房贷压力还是很大。", "终于等到了，准备递交EOI。"), shown);

        // tapping a comment opens its thread
        int first = 0;
        // Moves past any leading items of other types to the first comment. The wait above
        // guarantees at least one comment, so the loop stays within the adapter.
        while (!(list.getAdapter().getItem(first) instanceof HotCommentBean.CommentList)) {
            first++;
        }
        // The row is built fresh through the adapter's getView rather than taken from the screen;
        // the listeners bound there are what the taps below exercise.
        View row = list.getAdapter().getView(first, null, list);
        click(find(row, CollapsedTextView.class));
        // Each call takes the next intent off the activity's queue of started intents. The thread
        // was started for a result, so it is read here first, and the article intent is read next
        // at the line below.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NewsSubCommentsListActivity.class.getName(), started.getComponent().getClassName());
        // 9001 is the most-liked comment's id, used as the thread's root, on article 5001.
        assertEquals(9001, started.getIntExtra("rootid", 0));
        assertEquals(5001, started.getIntExtra("aid", 0));

        // tapping the article under the comment opens the article
        AppTestSupport.tapOn(row.findViewById(R.id.news_content_tv));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(5001, article.getIntExtra("aid", 0));
    }

    @Test
    public void columnOfAnArticleListsItsArticlesAndCanBeFollowed() {
        NewsTests.signIn(1001, "demo");
        // The article is opened directly by its id rather than from the news list; its answer
        // names the column.
        NewsDetailActivity detail = launch(NewsDetailActivity.class, new Intent().putExtra("aid", 5008));
        // The column row becomes visible only once the article's answer has arrived, so the label
        // checked next is the column's.
        waitFor(() -> detail.findViewById(R.id.column_rl).getVisibility() == View.VISIBLE);
        assertEquals("科技观察", ((TextView) detail.findViewById(R.id.column_left_tv)).getText().toString());

        click(detail.findViewById(R.id.column_rl));
        ColumnActivity column = (ColumnActivity) follow(detail);
        AdapterView<?> list = column.findViewById(R.id.newsListView);
        waitFor(() -> "科技观察".contentEquals(((TextView) column.findViewById(R.id.titleTv)).getText()));
        List<String> titles = new ArrayList<>();
        // Only ColumnListBean.NewsListBean items are collected; any other items in the adapter are
        // left out of the comparison.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ColumnListBean.NewsListBean) {
                titles.add(((ColumnListBean.NewsListBean) item).getTitle());
            }
        }
        assertEquals(List.of("专栏：人工智能如何改变澳洲职场"), titles);

        TextView focus = column.findViewById(R.id.focus_tv);
        assertEquals("+ 关注", focus.getText().toString());
        click(focus);
        waitFor(() -> "已关注".contentEquals(focus.getText()));
        // The follow is stored with the column id as the string "701".
        assertEquals("701", rows("newsColumnFocus").get(0).get("columnId"));
        TextView author = column.findViewById(R.id.followTv);
        assertEquals("互相关注", author.getText().toString());
        click(author);
        waitFor(() -> "关注作者".contentEquals(author.getText()));
        // opened again, the column shows the author unfollowed and the column followed
        click(detail.findViewById(R.id.column_rl));
        ColumnActivity again = (ColumnActivity) follow(detail);
        waitFor(() -> "关注作者".contentEquals(((TextView) again.findViewById(R.id.followTv)).getText()));
        assertEquals("已关注", ((TextView) again.findViewById(R.id.focus_tv)).getText().toString());

        // a column taken down since the article showed it: the column screen says it has nothing (its
        // own null_data_ly, not the list header's of the same id)
        Store.get().list("newsColumns").removeIf(c -> "701".equals(Store.str(c.get("columnId"))));
        click(detail.findViewById(R.id.column_rl));
        ColumnActivity gone = (ColumnActivity) follow(detail);
        // The empty view is reached as the last child of the screen's root layout instead of by
        // findViewById, which could return the list header's view that has the same id.
        ViewGroup screen = (ViewGroup) ((ViewGroup) gone.findViewById(android.R.id.content)).getChildAt(0);
        View empty = screen.getChildAt(screen.getChildCount() - 1);
        assertEquals(R.id.null_data_ly, empty.getId());
        // The view has a height only after layout has run, so this checks that the empty state
        // really takes up space on screen.
        waitFor(() -> empty.isShown() && empty.getHeight() > 0);
        assertTrue(NewsTests.texts(empty).contains(gone.getString(R.string.news_no_data)));
    }

    @Test
    public void moreShareOpensTheQuickSharePagerWithTheArticle() {
        NewsDetailActivity detail = NewsDetailTest.openFromNewsTab();
        click(detail.findViewById(R.id.iv_share_more));
        click(detail.findViewById(R.id.llyt_share_more));
        NewsQuickShareActivity share = (NewsQuickShareActivity) follow(detail);
        assertEquals("澳洲移民新政出台：技术移民打分标准调整", share.getIntent().getStringExtra("title"));
        assertEquals("https://m.portal.example/news/5001.html", share.getIntent().getStringExtra("url"));
        // The decor view has children once the activity has inflated its layout.
        assertTrue(((ViewGroup) share.getWindow().getDecorView()).getChildCount() > 0);

        // 取消 under the pager closes it
        layOut(share);
        assertTappable(share.findViewById(R.id.cancel_container), "取消");
        AppTestSupport.tapOn(textView(share.findViewById(R.id.cancel_container), "取消"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void commentShareCardShowsTheComment() {
        // the main screen loads the switches, among them sharing of news comments
        NewsDetailActivity detail = NewsDetailTest.openFromNewsTab();
        // Polls until the news-reply share switch reads true, so the comments screen opened below
        // starts with it already on.
        waitFor(() -> com.evberen.yeeyiandroidapp.config.ConfigData.getInstance().isNewsReplyShare());
        // the article's comments have come, so 全部评论 opens them
        AdapterView<?> hot = detail.findViewById(R.id.hotCommentsListView);
        // Returns true at the first CategoryCommentsItem; the adapter may still be null while the
        // comments load.
        waitFor(() -> {
            for (int i = 0; hot.getAdapter() != null && i < hot.getAdapter().getCount(); i++) {
                if (hot.getAdapter().getItem(i) instanceof CategoryCommentsItem) return true;
            }
            return false;
        });
        AppTestSupport.tapOn(textView(detail.getWindow().getDecorView(), "全部评论"));
        NewsCommentsActivity all = (NewsCommentsActivity) follow(detail);
        AdapterView<?> list = all.findViewById(R.id.commentList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        View row = null;
        // The loop keeps the last row whose comment id is 9001. If there is none, row stays null
        // and the click on it below throws a NullPointerException.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CategoryCommentsItem && ((CategoryCommentsItem) item).getId() == 9001) {
                row = list.getAdapter().getView(i, null, list);
            }
        }
        // the comment's 更多 → 分享 → 卡片分享
        click(row.findViewById(R.id.commentMore));
        // Gives the more menu time to appear before its 分享 entry is searched for in the window.
        AppTestSupport.settle(100);
        click(textView(all.getWindow().getDecorView(), "分享"));
        // The card-share view is looked up inside reportView, so the match is the one in that
        // menu.
        click(all.findViewById(R.id.reportView).findViewById(R.id.card_share));
        NewsCmCardShareActivity card = (NewsCmCardShareActivity) follow(all);
        assertEquals("新标准对会计专业影响大吗？", ((TextView) card.findViewById(R.id.comments_tv)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.user_tv)).getText().toString().contains("测试用户"));
        assertEquals(9001, card.getIntent().getIntExtra("bizId", 0));

        // under the card, its save and share rows, each labelled
        layOut(card);
        View root = card.getWindow().getDecorView();
        assertTappable(card.findViewById(R.id.llyt_save_Card), "保存图片");
        assertShareRows(card);
        // the card holds the comment, so it is saved as a picture
        assertTrue(card.findViewById(R.id.comments_tv).getParent() == card.findViewById(R.id.card_ly));
        AppTestSupport.tapOn(textView(root, "保存图片"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        AppTestSupport.tapOn(textView(root, "取消"));
        assertTrue(card.isFinishing());
    }

    /** The platform share rows, each shown and labelled. */
    private static void assertShareRows(Activity screen) {
        assertTappable(screen.findViewById(R.id.llyt_share_Wechat), "微信");
        assertTappable(screen.findViewById(R.id.llyt_share_WechatMoments), "朋友圈");
        assertTappable(screen.findViewById(R.id.llyt_share_WechatFavorite), "微信收藏");
        assertTappable(screen.findViewById(R.id.llyt_share_QQ), "QQ");
        assertTappable(screen.findViewById(R.id.llyt_share_QQZone), "QQ空间");
        assertTappable(screen.findViewById(R.id.llyt_share_SinaWeibo), "微博");
    }

    /** A row the user sees and can tap, with its label inside it. */
    private static void assertTappable(View row, String label) {
        // isShown is false if the view or any ancestor is hidden or detached, and the size checks
        // need layout to have run.
        assertTrue(label, row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        assertTrue(label, textView(row, label) != null);
    }

    /**
     * Depth-first, pre-order search that also tests root itself. It returns the first TextView
     * whose text equals the given text character for character, or null if none matches. For
     * example, if two views both read 取消, the one reached first in child order wins.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newsListScreenShowsTheChannels() {
        NewsListActivity screen = launch(NewsListActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.pager);
        // The wait ends only once the first channel's list holds exactly four news titles, not
        // merely once the page exists.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null
                && newsTitles(find(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(), XListView.class)).size() == 4);
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void videoArticleShowsItsVideoAndItsShareMenuCopiesTheLink() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // The channel is chosen by tapping its tab label, and the page is then found through
        // getCurrentItem. This relies on the tap having already moved the pager.
        click(textView(main.findViewById(R.id.indicator), "财经"));
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        XListView list = find(page, XListView.class);
        String title = "视频：黄金海岸冲浪季开幕";
        waitFor(() -> newsTitles(list).contains(title));
        NewsTests.clickRow(list, NewsTests.position(list, title));
        YoutubeDetailActivity video = (YoutubeDetailActivity) follow(main);

        // the video area on top, the title under it, the comment bar along the bottom with its icons in a row
        TextView shownTitle = video.findViewById(R.id.newsTitle);
        View bar = video.findViewById(R.id.commentToolBox);
        waitFor(() -> bar.getVisibility() == View.VISIBLE && title.contentEquals(shownTitle.getText()));
        layOut(video);
        View area = video.findViewById(R.id.youtubeContent);
        assertTrue(area.isShown() && area.getWidth() > 0 && area.getHeight() > 0);
        // In screen coordinates, the video area's bottom (its top plus its height) must not be
        // below the title's top, so the title sits under the video.
        assertTrue(shownTitle.isShown() && top(area) + area.getHeight() <= top(shownTitle));
        View decor = video.getWindow().getDecorView();
        // The ints widen to doubles, and the bar's bottom must equal the window height within one
        // pixel, so the bar is flush with the bottom of the screen.
        assertEquals(decor.getHeight(), top(bar) + bar.getHeight(), 1);
        View comment = video.findViewById(R.id.iv_addComment);
        View share = video.findViewById(R.id.iv_share);
        // Equal tops and a smaller x for the comment icon put the two icons side by side, with
        // comment first.
        assertTrue(comment.getWidth() > 0 && top(comment) == top(share) && comment.getX() < share.getX());
        // no menu, no font bar until asked
        assertFalse(video.findViewById(R.id.llyt_menu_layout).isShown());
        assertFalse(video.findViewById(R.id.tv_menu_cancel).isShown());
        assertFalse(video.findViewById(R.id.seekbar).isShown());

        // the bar's share icon opens the menu of labelled rows
        AppTestSupport.tapOn(share);
        layOut(video);
        assertTrue(video.findViewById(R.id.llyt_menu_layout).isShown());
        assertShareRows(video);
        assertTappable(video.findViewById(R.id.llyt_share_Email), "邮件");
        assertTappable(video.findViewById(R.id.llyt_share_Card), "卡片分享");
        assertTappable(video.findViewById(R.id.llyt_share_CopyPaste), "复制链接");
        assertTrue(video.findViewById(R.id.tv_menu_cancel).isShown());

        // 复制链接 puts the title and the link on the clipboard and closes the menu
        AppTestSupport.tapOn(textView(video.findViewById(R.id.llyt_share_CopyPaste), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) video.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(copied, copied.startsWith(title) && copied.endsWith("https://m.portal.example/news/5009.html"));
        assertFalse(video.findViewById(R.id.llyt_menu_layout).isShown());
    }

    /** The view's top on the screen. */
    private static int top(View view) {
        // getLocationOnScreen fills the array with x then y; index 1 is the top.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void videoArticleLoadsItsStory() {
        // Launches the video screen directly with the article id, video url and title extras,
        // without going through a list.
        YoutubeDetailActivity video = launch(YoutubeDetailActivity.class, new Intent().putExtra("aid", 5003)
                .putExtra("url", "https://m.portal.example/video/5003.mp4").putExtra("newsTitle", "澳洲央行维持利率不变"));
        waitFor(() -> "澳洲央行维持利率不变".contentEquals(((TextView) video.findViewById(R.id.newsTitle)).getText()));
        AdapterView<?> comments = video.findViewById(R.id.hotCommentsListView);
        // The story is taken as loaded once the hot-comments adapter is set and holds at least one
        // item.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
    }
}
