package com.evberen.yeeyiandroidapp.category;

import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.showsText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 2: a board's listings of the city, narrowed with the drop-down filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class BoardListingsTest {

    @Before
    public void setUp() throws Exception {
        CategoryTestSupport.freshServer();
    }

    /** Opens the board as the classifieds tab does. */
    private static CategoryListActivity openBoard(String fid, String name) {
        return launch(CategoryListActivity.class, new Intent().putExtra("id", fid).putExtra("name", name)
                .putExtra("typeid", "0").putExtra("cityValue", "3").putExtra("cityName", "墨尔本"));
    }

    /** Opens the drop-down of the filter tab and picks an option in it. */
    private static void filter(CategoryListActivity list, String tab, String option) {
        View tabs = list.findViewById(R.id.expandtab_view);
        clickText(tabs, tab);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(popup.getContentView(), option);
    }

    @Test
    public void boardListsTheCitysListingsAndFiltersThem() {
        CategoryListActivity list = openBoard("142", "房屋出租");
        View root = list.getWindow().getDecorView();
        waitFor(() -> showsText(root, "Box Hill 两室一厅出租"));
        assertTrue(showsText(root, "Carlton 单间出租 近墨大"));
        assertTrue(showsText(root, "Glen Waverley 三室别墅"));
        // another city's and another board's listings stay out
        assertFalse(showsText(root, "悉尼 Chatswood 主卧出租"));
        assertFalse(showsText(root, "九成新宜家书桌"));

        filter(list, "户型", "两室");
        waitFor(() -> !showsText(root, "Carlton 单间出租 近墨大"));
        assertTrue(showsText(root, "Box Hill 两室一厅出租"));
        assertFalse(showsText(root, "Glen Waverley 三室别墅"));
    }

    @Test
    public void priceRangeFilterKeepsListingsInsideTheRange() {
        CategoryListActivity list = openBoard("142", "房屋出租");
        View root = list.getWindow().getDecorView();
        waitFor(() -> showsText(root, "Glen Waverley 三室别墅"));

        filter(list, "租金", "300-500");
        waitFor(() -> !showsText(root, "Glen Waverley 三室别墅"));
        assertTrue(showsText(root, "Box Hill 两室一厅出租"));
        assertFalse(showsText(root, "Carlton 单间出租 近墨大"));
    }
}
