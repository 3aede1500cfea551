package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.followTo;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.news.NewsTests.find;
import static com.evberen.yeeyiandroidapp.news.NewsTests.newsTitles;
import static com.evberen.yeeyiandroidapp.news.NewsTests.rows;
import static com.evberen.yeeyiandroidapp.news.NewsTests.shownTexts;
import static com.evberen.yeeyiandroidapp.news.NewsTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.WelcomeActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.JubaoActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.user.BrowserHistoryActivity;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;
import stub.Store;

/** Job 2: reading an article opened from the News tab — body, related news, like, collect, font size, share; hot news for a gone one. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    private static final String TITLE = "澳洲移民新政出台：技术移民打分标准调整";

    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    /** Opens the article as the user does: the News tab, then a tap on its row. */
    static NewsDetailActivity openFromNewsTab() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // Waits until the first page's fragment has a view and its list holds the article.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null
                && newsTitles(find(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(), XListView.class)).contains(TITLE));
        XListView list = find(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(), XListView.class);
        NewsTests.clickRow(list, NewsTests.position(list, TITLE));
        NewsDetailActivity detail = (NewsDetailActivity) follow(main);
        // The title shows first, taken from the list row.
        waitFor(() -> TITLE.contentEquals(((TextView) detail.findViewById(R.id.newsTitle)).getText()));
        // the title is the list's preview; share, like and collect need the article's answer, which shows the editor
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_editor)).getText().toString().contains("小亿"));
        return detail;
    }

    @Test
    public void articleShowsBodyAndRelatedNewsAndTakesALike() {
        NewsDetailActivity detail = openFromNewsTab();

        // the body goes to the web view, the source and editor above and below it
        NewsDetailWebView body = detail.findViewById(R.id.news_detail_webview);
        // The body goes in through loadDataWithBaseURL; the shadow keeps the last call so its data
        // can be checked.
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null
                && shadowOf(body).getLastLoadDataWithBaseURL().data.contains("新标准将于明年七月起实施"));
        // the source shows alone or in the date line (" 来自 亿忆网"), whichever the article's header uses
        String shown = String.join("\n", texts(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("亿忆网"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_editor)).getText().toString().contains("小亿"));

        // related news named by the article, hot news ranked by the server
        ListView related = detail.findViewById(R.id.relatedNewsListView);
        waitFor(() -> newsTitles(related).size() == 2);
        assertEquals("留学生毕业签证延长两年", newsTitles(related).get(0));

        // a like counts once on the server and shows the new count
        TextView likes = detail.findViewById(R.id.tv_thumbUp);
        // The article starts at 12 likes.
        assertEquals("12赞", likes.getText().toString());
        click(detail.findViewById(R.id.rl_thumbUp));
        waitFor(() -> "13赞".contentEquals(likes.getText()));
        Map<String, Object> article = Store.get().find("news", "aid", 5001);
        assertEquals(13L, Store.num(article.get("good"), 0));
        // A second like is refused: the server count stays 13 and the ding_already toast shows.
        click(detail.findViewById(R.id.rl_thumbUp));
        // Gives the refused request time to run before the count is read again.
        AppTestSupport.settle(200);
        assertEquals(13L, Store.num(article.get("good"), 0));
        assertEquals(detail.getString(R.string.ding_already), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relatedTopicOpensItsList() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // More than two pages, since the test swipes to the third.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2);
        // the user swipes to the 墨尔本 channel and opens its article
        pager.setCurrentItem(2);
        assertEquals("墨尔本", pager.getAdapter().getPageTitle(2));
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView() != null
                && newsTitles(find(((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView(), XListView.class)).contains("墨尔本圣诞灯光秀开幕"));
        XListView list = find(((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView(), XListView.class);
        NewsTests.clickRow(list, NewsTests.position(list, "墨尔本圣诞灯光秀开幕"));
        NewsDetailActivity detail = (NewsDetailActivity) follow(main);

        // below the article, its topic; a tap opens the topic's posts
        View section = detail.findViewById(R.id.related_topic_section);
        waitFor(() -> section.getVisibility() == View.VISIBLE);
        assertEquals("周末去哪儿", ((TextView) detail.findViewById(R.id.topic_title)).getText().toString());
        click(section);
        TopicListActivity topic = (TopicListActivity) follow(detail);
        // The topic screen gets its id as the int extra topic_id.
        assertEquals(12, topic.getIntent().getIntExtra("topic_id", 0));
        waitFor(() -> texts(topic.getWindow().getDecorView()).contains("大洋路两日自驾路线分享"));
    }

    @Test
    public void relatedAndHistoryRowsShowNoPlaceholderOrModeratorText() {
        NewsDetailActivity detail = openFromNewsTab();
        ListView related = detail.findViewById(R.id.relatedNewsListView);
        waitFor(() -> newsTitles(related).size() == 2);
        // Lays the screen out so shownTexts sees only what is on screen.
        NewsTests.layOut(detail);
        assertPlainRows(related);

        // the article just read heads the browsing history (the Me tab's 浏览历史), in a plain row too
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        // The tab bar's child at TAB_USERINFO opens the Me tab.
        click(((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(NewMainActivity.TAB_USERINFO));
        waitFor(() -> main.findViewById(R.id.rl_browser_history) != null);
        click(main.findViewById(R.id.rl_browser_history));
        BrowserHistoryActivity history = AppTestSupport.followTo(main, BrowserHistoryActivity.class);
        ViewPager pages = history.findViewById(R.id.pager);
        XListView read = find(((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView(), XListView.class);
        // The article just read must head the history's first page.
        waitFor(() -> !newsTitles(read).isEmpty() && newsTitles(read).get(0).equals(TITLE));
        NewsTests.layOut(history);
        assertPlainRows(read);
    }

    /** The list shows its first news row, and no row on screen the placeholder 版块名称 or the moderators' actions. */
    private static void assertPlainRows(ListView list) {
        List<String> shown = shownTexts(list);
        assertTrue(shown.toString(), shown.contains(newsTitles(list).get(0)));
        // Placeholder and moderator words that no plain row may show.
        for (String word : List.of("版块名称", "恢复", "删除", "顶", "分享", "编辑", "下线")) {
            assertFalse(word + " in " + shown, shown.contains(word));
        }
    }

    @Test
    public void linkOpenedWhileTheAppRunsShowsItsArticleUnderThePopUpAd() {
        // the app runs, past its first start (the guide leaves this mark)
        Application app = RuntimeEnvironment.getApplication();
        // The first start is marked done under the app version plus "_isFirst" in first_pref;
        // false here skips the guide.
        app.getSharedPreferences("first_pref", 0).edit().putBoolean(SystemUtils.getAppVersion(app) + "_isFirst", false).commit();
        // A running main screen, so the link arrives while the app is up.
        launch(NewMainActivity.class, new Intent(app, NewMainActivity.class));

        // a yeeyiapp:// link to an article, opened from a web page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yeeyiapp://app?act=getNewsContent&id=5003")).setPackage(app.getPackageName());
        // The link must resolve to WelcomeActivity through the package manager, not by naming the
        // class.
        assertEquals(WelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity welcome = launch(WelcomeActivity.class, link);
        // The welcome screen forwards to the main screen, which opens the article.
        NewMainActivity main = followTo(follow(welcome), NewMainActivity.class);
        NewsDetailActivity detail = followTo(main, NewsDetailActivity.class);
        waitFor(() -> "澳洲央行维持利率不变".contentEquals(((TextView) detail.findViewById(R.id.newsTitle)).getText()));

        // a second after the main screen opened it asks for the pop-up ad, which shows over the
        // article; the server counts the showing
        shownPopUpAd();
        // The showing is counted after the ad is up, so the ad_id 201 row is polled.
        waitFor(() -> Store.get().find("adStats", "ad_id", "201") != null);
        assertEquals(1L, Store.num(Store.get().find("adStats", "ad_id", "201").get("shows"), 0));
    }

    @Test
    public void popUpAdWithoutAnIdShowsAndATapOpensItsPage() {
        // the server's pop-up ad comes without an id
        Store.get().list("popAds").get(0).remove("adId");
        // the app past its first start, whose main screen showed the guide layer instead of the ad
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("first_pref", 0).edit().putBoolean(SystemUtils.getAppVersion(app) + "_isFirst", false).commit();
        launch(NewMainActivity.class, new Intent(app, NewMainActivity.class));

        // the next start: a second after the main screen opens, the pop-up ad shows
        NewMainActivity main = launch(NewMainActivity.class, new Intent(app, NewMainActivity.class));
        Dialog ad = shownPopUpAd();
        View picture = ad.findViewById(R.id.iv_pop_ads);

        // a tap on it opens the ad's page and closes the ad
        click(picture);
        WebviewActivity page = followTo(main, WebviewActivity.class);
        assertEquals("https://m.portal.example/ads/201.html", page.getIntent().getStringExtra("url"));
        assertFalse(ad.isShowing());
    }

    /** The pop-up ad that a second after the main screen opens shows over it, once its picture is shown. */
    private static Dialog shownPopUpAd() {
        // Idling the main looper one second runs the ad request the main screen posts with that
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_pop_ads) != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        View picture = ad.findViewById(R.id.iv_pop_ads);
        // The dialog can be up before its picture is laid out, so the picture must be shown with a
        // width.
        waitFor(() -> picture.isShown() && picture.getWidth() > 0);
        return ad;
    }

    @Test
    public void goneArticleOffersTheHotNewsInstead() {
        // One more comment, on article 5004, before the screen opens; the order checked below
        // holds with it.
        Store.get().list("newsComments").add(Store.row("id", 9100L, "aid", 5004L, "rootid", 0L, "userid", 1002L,
                "content", "汇率还会涨吗", "addtime", 1733871000L, "likes", 0L, "replyPic", List.of()));
        // 4999 is an aid the server does not hold, so the screen falls back to the hot list.
        NewsDetailActivity detail = launch(NewsDetailActivity.class, new Intent().putExtra("aid", 4999));
        ListView hot = detail.findViewById(R.id.hot_listview);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.llyt_category_empty).getVisibility());
        // ranked by comments, then likes: the most discussed article first
        HotNewsBean first = (HotNewsBean) hot.getAdapter().getItem(0);
        assertEquals("澳洲移民新政出台：技术移民打分标准调整", first.getTitle());
        HotNewsBean second = (HotNewsBean) hot.getAdapter().getItem(1);
        assertEquals("澳洲央行维持利率不变", second.getTitle());

        // a hot article opens in its own detail screen
        NewsTests.clickRow(hot, 1);
        NewsDetailActivity next = (NewsDetailActivity) follow(detail);
        assertEquals(5003, next.getIntent().getIntExtra("aid", 0));
    }

    @Test
    public void signedInReaderCollectsAndUncollects() {
        NewsTests.signIn(1001, "demo");
        NewsDetailActivity detail = openFromNewsTab();

        click(detail.findViewById(R.id.rl_favorite));
        waitFor(() -> rows("newsFavorites").size() == 1);
        assertEquals(1001L, Store.num(rows("newsFavorites").get(0).get("uid"), 0));
        assertEquals(5001L, Store.num(rows("newsFavorites").get(0).get("aid"), 0));

        // the second tap takes it back out, once the screen shows it collected
        ImageView favorite = detail.findViewById(R.id.iv_favorite);
        // Waits for the selected icon, so the second tap acts on the collected state.
        waitFor(() -> shadowOf(favorite.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect_selected);
        click(detail.findViewById(R.id.rl_favorite));
        waitFor(() -> rows("newsFavorites").isEmpty());
    }

    @Test
    public void guestIsAskedToSignInBeforeCollecting() {
        NewsDetailActivity detail = openFromNewsTab();
        click(detail.findViewById(R.id.rl_favorite));
        AppTestSupport.settle(300);
        assertTrue(rows("newsFavorites").isEmpty());
        assertEquals(detail.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeFromTheMenuIsKept() {
        NewsDetailActivity detail = openFromNewsTab();
        click(detail.findViewById(R.id.iv_more_action));
        click(detail.findViewById(R.id.llyt_font_setting));
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.llyt_font_seekbar).getVisibility());

        SeekBar seek = detail.findViewById(R.id.seekbar);
        // Picks an index other than the current one, so the check proves a change: 0 when the
        // current index is 3, else 3.
        int chosen = FontSizeChangeUtil.getTextSizeIndex() == 3 ? 0 : 3;
        seek.setProgress(chosen);
        // setProgress fires only onProgressChanged; the stop-tracking call is made by hand, as
        // when the user lets go.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(chosen, FontSizeChangeUtil.getTextSizeIndex());
    }

    @Test
    public void copyLinkFromTheShareMenuPutsTheArticleOnTheClipboard() {
        NewsDetailActivity detail = openFromNewsTab();
        click(detail.findViewById(R.id.iv_share));
        click(detail.findViewById(R.id.llyt_share_CopyPaste));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // The copied text starts with the title and ends with the article's link.
        assertTrue(copied, copied.startsWith(TITLE) && copied.endsWith("https://m.portal.example/news/5001.html"));
    }

    @Test
    public void reportFromTheMoreMenuIsStoredForTheArticle() {
        NewsTests.signIn(1001, "demo");
        NewsDetailActivity detail = openFromNewsTab();
        // no list row calls the screen's more-action listener, so the test calls it, as for tester's item
        detail.onMoreClick(detail.findViewById(R.id.iv_more_action), 1002, String.valueOf(detail.getIntent().getIntExtra("aid", 0)));
        // The more action opens a popup window; its accusation row leads to the report screen.
        click(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_accusation));

        JubaoActivity report = (JubaoActivity) follow(detail);
        click(report.findViewById(R.id.tv_reason));
        ListView reasons = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picks the first reason in the dialog's list.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        click(report.findViewById(R.id.publish_btn));
        // The report screen finishes once the report is sent.
        waitFor(report::isFinishing);
        assertEquals(5001L, Store.num(rows("articleReports").get(0).get("aid"), 0));
    }
}
