/*
 * Opens boards of the category screen and checks which listings show and how the drop-down filter
 * bar narrows them. A filter tab opens a popup window, and the test reaches its content through
 * Robolectric's latest popup. Choosing an option there changes both the list and the tab's title.
 * The car-make filter instead starts a model screen for result, and its result is handed back
 * before the narrowed list is checked. Listings are found by their shown text, so each change is
 * waited for rather than asserted at once.
 */
package com.evberen.yeeyiandroidapp.category;

import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickRow;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.shownTexts;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.category.CarModelActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: a board's listings of the city, narrowed with the drop-down filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class BoardListingsTest {

    @Before
    public void setUp() throws Exception {
        CategoryTestSupport.freshServer();
    }

    /** Opens the drop-down of the filter tab and picks an option in it (drawn in the popup's list). */
    private static void filter(CategoryListActivity list, String tab, String option) {
        // The tab is found by its current title, and that title changes after a choice, so later
        // calls must name the new title.
        View tabs = list.findViewById(R.id.expandtab_view);
        clickText(tabs, tab);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> showsText(menu, option));
        // The option must have been laid out with a height inside the popup, not merely be present
        // in its view tree.
        assertTrue(shownTexts(menu, option).get(0).getHeight() > 0);
        clickText(menu, option);
    }

    /** The title a filter tab shows. */
    private static String tabTitle(CategoryListActivity list, int position) {
        // Positions 0, 1 and 2 are the bar's children in order, and the cast needs each of them to
        // be a TextView.
        return ((TextView) ((ViewGroup) list.findViewById(R.id.expandtab_view)).getChildAt(position)).getText().toString();
    }

    @Test
    public void boardListsTheCitysListingsAndFiltersThem() {
        CategoryListActivity list = CategoryTestSupport.openBoard("房屋出租");
        View root = list.getWindow().getDecorView();
        // Waiting for one listing means the board has loaded, so the others are checked without
        // waiting.
        waitFor(() -> showsText(root, "Box Hill 两室一厅出租"));
        assertTrue(showsText(root, "Carlton 单间出租 近墨大"));
        assertTrue(showsText(root, "Glen Waverley 三室别墅"));
        // another city's and another board's listings stay out
        assertFalse(showsText(root, "悉尼 Chatswood 主卧出租"));
        assertFalse(showsText(root, "九成新宜家书桌"));
        // the tabs share the bar, each with its title
        View tabs = list.findViewById(R.id.expandtab_view);
        waitFor(() -> showsText(tabs, "租金"));
        // Each of the three tab titles needs a positive width, so all of them are laid out on the
        // bar.
        for (String title : new String[]{"区域", "户型", "租金"}) {
            assertTrue(shownTexts(tabs, title).get(0).getWidth() > 0);
        }

        // Choosing Carlton hides the Box Hill listing and renames tab 0. The next call opens that
        // tab by its new title to lift the area filter.
        filter(list, "区域", "Carlton");
        waitFor(() -> !showsText(root, "Box Hill 两室一厅出租"));
        assertTrue(showsText(root, "Carlton 单间出租 近墨大"));
        assertEquals("Carlton", tabTitle(list, 0));
        // the area tab now reads Carlton; 区域不限 lifts the area filter
        filter(list, "Carlton", "区域不限");
        waitFor(() -> showsText(root, "Box Hill 两室一厅出租"));

        // The room filter keeps only the two-room listing, while the price tab keeps its default
        // title 租金.
        filter(list, "户型", "两室");
        waitFor(() -> !showsText(root, "Carlton 单间出租 近墨大"));
        assertTrue(showsText(root, "Box Hill 两室一厅出租"));
        assertFalse(showsText(root, "Glen Waverley 三室别墅"));
        assertEquals("两室", tabTitle(list, 1));
        assertEquals("租金", tabTitle(list, 2));
    }

    @Test
    public void priceRangeFilterKeepsListingsInsideTheRange() {
        CategoryListActivity list = CategoryTestSupport.openBoard("房屋出租");
        View root = list.getWindow().getDecorView();
        waitFor(() -> showsText(root, "Glen Waverley 三室别墅"));

        // The 300-500 range must drop the villa and the Carlton room but keep the Box Hill
        // listing.
        filter(list, "租金", "300-500");
        waitFor(() -> !showsText(root, "Glen Waverley 三室别墅"));
        assertTrue(showsText(root, "Box Hill 两室一厅出租"));
        assertFalse(showsText(root, "Carlton 单间出租 近墨大"));
    }

    @Test
    public void carMakeOpensTheModelScreenAndTheModelFiltersTheList() {
        CategoryListActivity list = CategoryTestSupport.openBoard("汽车买卖");
        View root = list.getWindow().getDecorView();
        waitFor(() -> showsText(root, "2016 丰田卡罗拉 自动挡"));
        assertTrue(showsText(root, "2019 丰田凯美瑞 混动"));

        // Choosing a make starts CarModelActivity for result instead of filtering at once. Picking
        // a model there finishes it straight away, and passing its result intent back must narrow
        // the list to that model while tab 0 shows the make.
        filter(list, "品牌", "丰田");
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CarModelActivity.class.getName(), started.intent.getComponent().getClassName());
        CarModelActivity models = launch(CarModelActivity.class, started.intent);
        clickRow(models.findViewById(R.id.listview), "卡罗拉");
        assertTrue(models.isFinishing());
        shadowOf(list).receiveResult(started.intent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());

        waitFor(() -> !showsText(root, "2019 丰田凯美瑞 混动"));
        assertTrue(showsText(root, "2016 丰田卡罗拉 自动挡"));
        assertEquals("丰田", tabTitle(list, 0));
    }

    @Test
    public void secondHandRowsShowTheirPrices() {
        // Second-hand rows must show their prices with a dollar sign.
        CategoryListActivity list = CategoryTestSupport.openBoard("二手市场");
        View root = list.getWindow().getDecorView();
        waitFor(() -> showsText(root, "九成新宜家书桌"));
        assertTrue(showsText(root, "$60"));
        assertTrue(showsText(root, "$650"));
    }
}
