/*
 * Drives NewMainActivity under Robolectric and checks the News tab as a user sees it: channel
 * pages, paged article lists, the slider, the city selector, ads and the hot-topic block. setUp
 * calls NewsTests.freshServer before each test. Some tests then insert or edit Store rows before
 * launching, so the app's first load already sees those rows. Loading is asynchronous, so each
 * test polls with waitFor until the ViewPager's adapter and the XListView on a page hold the
 * expected titles. The helpers find views by their shown text, so taps go through the app's own
 * click handling. The city tests hand a result back to the activity through its Robolectric
 * shadow.
 */
package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.news.NewsTests.find;
import static com.evberen.yeeyiandroidapp.news.NewsTests.layOut;
import static com.evberen.yeeyiandroidapp.news.NewsTests.newsTitles;
import static com.evberen.yeeyiandroidapp.news.NewsTests.shownTexts;
import static com.evberen.yeeyiandroidapp.news.NewsTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.forum.ForumTestSupport;
import com.evberen.yeeyiandroidapp.fragment.tabs.DiscoveryFragment;
import com.evberen.yeeyiandroidapp.fragment.tabs.FastPublishTabFragment;
import com.evberen.yeeyiandroidapp.fragment.tabs.NewsListFragment;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.tabbar.MainNavigateTabBar;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.maxwin.view.XListView;
import stub.Store;

/** Job 1: the News tab of the main screen — channel pager, paged lists with the slider, the city selector. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * Runs before every test, so each test starts from the server state that freshServer sets up,
     * whatever an earlier test inserted.
     */
    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    /**
     * Gets the fragment that the FragmentPagerAdapter's getItem returns for position and gives
     * back its view. The view can be null until that fragment's view exists.
     */
    private static View page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Returns null instead of failing when the page has no view yet, so waitFor lambdas can call
     * it before the page is built.
     */
    private static XListView list(ViewPager pager, int position) {
        View page = page(pager, position);
        return page == null ? null : find(page, XListView.class);
    }

    @Test
    public void channelsShowTheirNewsAndLoadMorePages() {
        // 澳洲 gets 25 more articles, so its list has a second page
        for (int i = 0; i < 25; i++) {
            // Gives the 25 rows aids 6000 to 6024 and pubdates 1733000000+i. With the channel's
            // two seeded articles the channel holds 27, more than the 20 that fit on a first page.
            Store.get().insert("news", Store.row("aid", 6000 + i, "cid", 2, "channels", List.of(2L),
                    "title", "澳洲快讯" + i, "froms", "亿忆网", "pubdate", 1733000000L + i, "pic", "",
                    "content", "<p>快讯</p>", "good", 0L));
        }
        // The pager and its lists are only filled after launch, which is why every check below
        // waits first.
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // Waits for both a second channel and 推荐's pinned article, because the channel list and
        // the first page load separately. Asserting earlier would read an empty adapter.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1
                && newsTitles(list(pager, 0)).contains("澳洲移民新政出台：技术移民打分标准调整"));

        // the fixed channels come first, then the chosen ones
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        // Position 1 is 澳洲, which is why list(pager, 1) below is the 澳洲 list.
        assertEquals("澳洲", pager.getAdapter().getPageTitle(1));
        // 推荐 lists its four articles, the pinned one first, below the slider
        assertEquals(List.of("澳洲移民新政出台：技术移民打分标准调整", "留学生毕业签证延长两年",
                "澳洲央行维持利率不变", "澳元兑人民币汇率走高"), newsTitles(list(pager, 0)));
        // The slider is looked up on the page view as a whole, not inside the list rows.
        assertNotNull(page(pager, 0).findViewById(R.id.banner));

        // the user taps the 澳洲 tab: its first page holds 20 articles
        click(tab(main, "澳洲"));
        // The first page stops at 20 of the 27 articles. The tab tap goes through the indicator,
        // which is why the current item is then 1.
        waitFor(() -> newsTitles(list(pager, 1)).size() == 20);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("澳洲央行维持利率不变", newsTitles(list(pager, 1)).get(0));

        // "查看更多" at the bottom loads the rest, after what is shown
        XListView second = list(pager, 1);
        // Clicks the 查看更多 text that footerHint finds in the last adapter row. The second page is
        // added after the first, so the count goes from 20 to 27.
        click(footerHint(second));
        waitFor(() -> newsTitles(list(pager, 1)).size() == 27);
        List<String> titles = newsTitles(list(pager, 1));
        // The set is as large as the list only if the added page repeats none of the 20 titles
        // already shown.
        assertEquals(27, new java.util.HashSet<>(titles).size());
        // Index 26 is the last of the 27 rows.
        assertEquals("澳洲快讯0", titles.get(26));
    }

    /**
     * 360x640dp at xhdpi (2x) lays the screen out at 720x1280 pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void firstScreenShowsTheFirstArticlesWithNoStrayView() {
        // Sets isHot on stored article 5003 before launch, so the lists built from the store carry
        // the flag from the first load.
        Store.get().find("news", "aid", 5003L).put("isHot", 1L);
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // 推荐 with its rate row loaded, icon and all
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1
                && newsTitles(list(pager, 0)).size() == 4
                && ((ImageView) page(pager, 0).findViewById(R.id.iv_rate_icon)).getDrawable() instanceof BitmapDrawable);
        // Gives every view a real position and size, so the getBottom, getHeight and isShown
        // checks below mean something.
        layOut(main);
        assertWholeOnScreen(list(pager, 0), "澳洲移民新政出台：技术移民打分标准调整");
        // the share sheet is closed: no 取消 or share rows under the tab bar
        assertEquals(View.GONE, main.findViewById(R.id.llyt_menu_layout).getVisibility());
        // Only the main window's decor view is searched. 取消 being absent there means the share
        // sheet's rows are not drawn over the tab bar.
        assertFalse(shownTexts(main.getWindow().getDecorView()).contains("取消"));

        // on 澳洲 the hidden rate row takes no room
        click(tab(main, "澳洲"));
        // 澳洲 holds its two seeded articles here, because this test inserts no extra rows.
        waitFor(() -> newsTitles(list(pager, 1)).size() == 2);
        layOut(main);
        XListView second = list(pager, 1);
        // Each attached row must be visible or zero-height, so a hidden row occupies no space.
        for (int i = 0; i < second.getChildCount(); i++) {
            View row = second.getChildAt(i);
            assertTrue(row.getVisibility() == View.VISIBLE || row.getHeight() == 0);
        }
        assertWholeOnScreen(second, "澳洲央行维持利率不变");
        // the article with no picture shows its lines and no empty one
        View textOnly = second.getChildAt(NewsTests.position(second, "新州公立学校明年起禁用手机") - second.getFirstVisiblePosition());
        // An empty string among the shown texts would mean a visible but blank text line.
        assertFalse(shownTexts(textOnly).contains(""));
        // a hot article shows the icon that takes it off the list
        View hot = second.getChildAt(NewsTests.position(second, "澳洲央行维持利率不变") - second.getFirstVisiblePosition());
        View delete = hot.findViewById(R.id.iv_delete);
        // Checks the icon has real size and is shown, not merely present in the layout, before
        // tapping it.
        assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
        click(delete);
        // The tap removes the article from the list without a reload being triggered by the test.
        waitFor(() -> !newsTitles(list(pager, 1)).contains("澳洲央行维持利率不变"));
    }

    /** The row of the article lies whole inside the list and shows its title. */
    private static void assertWholeOnScreen(XListView list, String title) {
        // ViewGroup.getChildAt returns null for an index outside the attached children, so a row
        // scrolled away reaches the assertNotNull with its title.
        View row = list.getChildAt(NewsTests.position(list, title) - list.getFirstVisiblePosition());
        assertNotNull(title + " is not on screen", row);
        // getBottom is in the list's coordinates, so a bottom beyond the list's height means the
        // row is partly cut off.
        assertTrue(title + " is cut off", row.isShown() && row.getBottom() <= list.getHeight());
        assertTrue(shownTexts(row).contains(title));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void publishButtonShowsOverTheTabBarAndOpensThePublishTab() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        layOut(main);
        // The publish icon is taken from the activity, not from the tab bar, because the test
        // checks that it sits over the bar.
        ImageView publish = main.findViewById(R.id.tab_post_icon);
        MainNavigateTabBar tabs = main.findViewById(R.id.mainTabBar);
        assertTrue(publish.isShown() && publish.getDrawable() != null && publish.getWidth() > 0 && publish.getHeight() > 0);
        // centred over the tab bar, on its middle tab
        assertEquals(tabs.getLeft() + tabs.getWidth() / 2f, publish.getLeft() + publish.getWidth() / 2f, 1f);
        // The button's bottom lies below the bar's top, so the two overlap.
        assertTrue(publish.getBottom() > tabs.getTop());

        // a finger on the button, once the first start's guide overlay is touched away
        click(main.findViewById(R.id.v_app_guide));
        float x = publish.getLeft() + publish.getWidth() / 2f;
        float y = publish.getTop() + publish.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // A real down/up pair sent through the decor view hits whatever view is on top at that
        // point, which performClick on the button would skip.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A switch to the publish fragment alone is not enough: the test also waits until its
        // 分享新鲜事 text is shown.
        waitFor(() -> tabs.getCurrentFragment() instanceof FastPublishTabFragment);
        waitFor(() -> shownTexts(window).contains("分享新鲜事"));
    }

    @Test
    public void cityChosenInTheSelectorBecomesTheNewsCity() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        TextView city = main.findViewById(R.id.tv_city);
        String before = city.getText().toString();

        click(main.findViewById(R.id.city_ly));
        // Robolectric records the startActivityForResult intent without launching the selector, so
        // the test answers it by hand.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectActivity.class.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<CityBean> cities = (ArrayList<CityBean>) started.getSerializableExtra("cityList");
        // The -1 default applies when the extra is missing.
        int current = started.getIntExtra("currentIndex", -1);
        // Always picks an index other than the current one: current 0 gives 1, and any other
        // value, -1 included, gives 0.
        int chosen = current == 0 ? 1 : 0;

        // the selector answers with the city the user tapped
        Intent result = new Intent().putExtra("city", cities.get(chosen)).putExtra("currentIndex", chosen);
        // Delivers the result to the activity's onActivityResult as if the selector had finished
        // with RESULT_OK.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        AppTestSupport.settle(200);

        String name = cities.get(chosen).getName();
        // The label shows the name up to its first space. A name like "A B" shows as "A", and a
        // name with no space, or one starting with a space, shows whole.
        String shown = name.indexOf(' ') > 0 ? name.substring(0, name.indexOf(' ')) : name;
        assertEquals(shown, city.getText().toString());
        assertFalse(shown.equals(before));
        // The chosen city's value must also be the one SharedUtils stores for the activity.
        assertEquals(cities.get(chosen).getValue(), SharedUtils.getCityValue(main));
    }

    @Test
    public void newsListFollowsTheChosenCity() {
        // A controller is built here instead of using launch, so the test can drive pause, stop,
        // restart and resume itself.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup();
        NewMainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && newsTitles(list(pager, 0)).contains("澳洲移民新政出台：技术移民打分标准调整"));
        // Before the city change, 推荐 does not list the Sydney article.
        assertFalse(newsTitles(list(pager, 0)).contains("西悉尼新机场明年通航"));

        // the user picks 悉尼 in the city screen and comes back to the News tab
        click(main.findViewById(R.id.city_ly));
        // Moves the main screen through pause and stop, as Android does when the city screen
        // covers it.
        controller.pause().stop();
        // follow starts the activity that main asked for, so the real CitySelectActivity builds
        // its city grid.
        CitySelectActivity select = (CitySelectActivity) follow(main);
        List<View> sydney = new ArrayList<>();
        collectText(select.findViewById(R.id.gv_city), "悉尼", sydney);
        click(sydney.get(0));
        // Tapping a city finishes the selector, and its result code and intent are only final
        // after that.
        waitFor(select::isFinishing);
        // Restart, then the result, then resume follows Android's order, in which onActivityResult
        // runs before onResume.
        controller.restart();
        shadowOf(main).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        controller.resume();

        // 推荐 now lists the Sydney news too
        waitFor(() -> pager.getAdapter().getCount() > 0 && newsTitles(list(pager, 0)).contains("西悉尼新机场明年通航"));
        // The stored city value after choosing 悉尼 must be "1".
        assertEquals("1", SharedUtils.getCityValue(main));
    }

    @Test
    public void videoArticleOpensTheVideoScreen() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        click(tab(main, "财经"));
        // Reads the current item after the tab tap, instead of assuming an index, and checks its
        // title is 财经.
        int page = pager.getCurrentItem();
        assertEquals("财经", pager.getAdapter().getPageTitle(page));
        // page is captured once, so the lambda polls the same 财经 list.
        waitFor(() -> newsTitles(list(pager, page)).contains("视频：黄金海岸冲浪季开幕"));

        XListView videos = list(pager, page);
        NewsTests.clickRow(videos, NewsTests.position(videos, "视频：黄金海岸冲浪季开幕"));
        // follow launches the activity that the row click started.
        Activity video = follow(main);
        assertTrue(video instanceof YoutubeDetailActivity);
        // The intent must carry the article's aid, 5009, and its embed url.
        assertEquals(5009, video.getIntent().getIntExtra("aid", 0));
        assertEquals("https://www.media-site.example/embed/5009.html", video.getIntent().getStringExtra("url"));
    }

    /** A Google banner in 推荐 whose ad unit finds no ad (the stand-in's loads fail) soon stops asking for ads. */
    @Test
    @Config(qualifiers = ForumTestSupport.TALL_SCREEN)
    public void bannerAdThatFailsStopsAskingForAds() {
        // A row flagged isAdGoogle in channel 1 with an ad unit id. Its title and content are
        // empty, and the test only looks for the AdView it produces in the first page's list.
        Store.get().insert("news", Store.row("aid", 6100, "cid", 1, "channels", List.of(1L), "isAdGoogle", 1L,
                "unit_id", "ca-app-pub-news/banner", "ad_id", "61", "title", "", "froms", "", "pubdate", 1733899000L,
                "pic", "", "content", "", "good", 0L));
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && find(list(pager, 0), AdView.class) != null);
        // Lets the main looper run every task posted or delayed within 5 seconds, so pending load
        // attempts and their failure callbacks happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int failed = adFailures();
        // At least one failure has to be logged, or the later equality would pass without any ad
        // request having been made.
        assertTrue(failed > 0);
        // five seconds more on the list ask for no further ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // An unchanged count after five more seconds means no further failed load was logged, so
        // the banner made no new request.
        assertEquals(failed, adFailures());
    }

    /** The failed ad loads the list's banners have reported. */
    private static int adFailures() {
        // Only failures logged under the adView tag with onAdFailedToLoad in the message are
        // counted. A failure logged any other way does not raise the count.
        int failed = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("adView")) {
            if (item.msg.contains("onAdFailedToLoad")) failed++;
        }
        return failed;
    }

    /** 推荐's hot-topic block: the forums with their icons; a forum opens its channel on the Discovery tab, the header the tab. */
    @Test
    @Config(qualifiers = ForumTestSupport.TALL_SCREEN)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotTopicBlockOpensTheDiscoveryTab() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        MainNavigateTabBar tabs = main.findViewById(R.id.mainTabBar);
        // A lambda cannot assign a local variable, so this one-element array carries the found row
        // out of waitFor.
        View[] block = new View[1];
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && (block[0] = topicBlock(list(pager, 0))) != null);
        ViewGroup grid = block[0].findViewById(R.id.gv_topic_hot);
        // the stored forums by name, each with its own icon
        waitFor(() -> grid.getChildCount() == 6 && iconColours(grid).size() == 6);
        assertEquals(List.of("生活", "情感", "美食", "旅游", "同城交友", "不吐不快"), shownTexts(grid));

        // 美食: the Discovery tab on 美食's channel, its posts shown
        View food = grid.getChildAt(2).findViewById(R.id.tv_name);
        AppTestSupport.assertTappable(food);
        AppTestSupport.tapOn(food);
        // Waits for the fragment's view as well, because the channel pager is read from it next.
        waitFor(() -> tabs.getCurrentFragment() instanceof DiscoveryFragment && tabs.getCurrentFragment().getView() != null);
        ViewPager channels = tabs.getCurrentFragment().getView().findViewById(R.id.pager);
        // contentEquals is used because getPageTitle returns a CharSequence, not necessarily a
        // String.
        waitFor(() -> channels.getAdapter() != null && "美食".contentEquals(channels.getAdapter().getPageTitle(channels.getCurrentItem()))
                && texts(page(channels, channels.getCurrentItem())).contains("唐人街新开的拉面馆试吃"));

        // back on the News tab, the block's header opens the Discovery tab
        List<View> newsTab = new ArrayList<>();
        // 亿忆 is the tab bar label that leads back to NewsListFragment.
        collectText(tabs, "亿忆", newsTab);
        AppTestSupport.tapOn(newsTab.get(0));
        waitFor(() -> tabs.getCurrentFragment() instanceof NewsListFragment);
        // Reuses the block row found earlier, so this expects the same row to be shown again after
        // the tab switch.
        View header = block[0].findViewById(R.id.tv_topic);
        AppTestSupport.assertTappable(header);
        AppTestSupport.tapOn(header);
        waitFor(() -> tabs.getCurrentFragment() instanceof DiscoveryFragment);
    }

    /** The row of the list's hot-topic block on screen, or null. */
    private static View topicBlock(XListView list) {
        // Returns null before the list or its adapter exists, so waitFor can poll this safely.
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached rows are checked: child i maps to adapter position firstVisible + i. A
            // block scrolled off screen is not found.
            Object item = list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
            if (item instanceof NewsItem && ((NewsItem) item).getNews_topics() != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The distinct colours in the middle of the grid's icons (the stand-in draws each picture in its own colour). */
    private static Set<Integer> iconColours(ViewGroup grid) {
        // A set, so two icons of the same colour count once.
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.iv_cover);
            // Icons without a BitmapDrawable are skipped, so the count rises as the images arrive.
            if (icon.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
                colours.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
            }
        }
        return colours;
    }

    /** The tab whose title is text. */
    private static View tab(Activity activity, String text) {
        // Searches only the channel indicator, so a matching text elsewhere on screen is never
        // returned.
        ViewGroup indicator = activity.findViewById(R.id.indicator);
        List<View> found = new ArrayList<>();
        collectText(indicator, text, found);
        // Fails with the tab's name when no exact match exists. When several match, the first in
        // depth-first order wins.
        assertTrue("no tab " + text, !found.isEmpty());
        return found.get(0);
    }

    /**
     * Walks the tree depth-first, checking each view before its children, and adds every TextView
     * whose text matches exactly. contentEquals compares characters, so text spans do not matter.
     */
    private static void collectText(View view, String text, List<View> out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** The list's "查看更多" footer (the last row of the list). */
    private static View footerHint(XListView list) {
        // The last adapter position is taken as the footer.
        int last = list.getAdapter().getCount() - 1;
        // The footer's view comes from the adapter with no convertView, and the click relies on
        // whatever listener that view carries.
        View footer = list.getAdapter().getView(last, null, list);
        List<View> found = new ArrayList<>();
        collectText(footer, "查看更多", found);
        // On failure the message lists the row's texts, showing what the last row held instead.
        assertTrue("no 查看更多 in " + texts(footer), !found.isEmpty());
        return found.get(0);
    }
}
