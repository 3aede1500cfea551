/*
 * Robolectric tests of classified search: across all boards from the 分类信息 tab, through the board
 * pull-down on the search screen, inside one board with its history, and narrowing car results by
 * make and model. Each test starts from freshServer with no user signed in. search types the words
 * and fires the keyboard search action. pickMakeAndModel runs the same make-and-model steps on
 * either results screen, so both searches are held to one check.
 */
package com.evberen.yeeyiandroidapp.category;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickRow;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.rows;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CarModelActivity;
import com.evberen.yeeyiandroidapp.ui.category.CatSpecSearchActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.search.category.NewSearchCategoryActivity;
import com.evberen.yeeyiandroidapp.ui.search.category.SearchCategoryResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stub.Store;

/** Job 6: searching classifieds, over every board from the tab (choosing the board from its pull-down) and inside one board, with history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SearchClassifiedsTest {

    /**
     * Only freshServer runs here; none of these searches signs a user in.
     */
    @Before
    public void setUp() throws Exception {
        CategoryTestSupport.freshServer();
    }

    private static void search(EditText field, String words) {
        // Setting the text and then calling onEditorAction with IME_ACTION_SEARCH stands in for
        // pressing the keyboard's search key.
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchEveryBoardFromTheTab() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        View tab = main.getSupportFragmentManager().findFragmentByTag("分类信息").getView();
        click(tab.findViewById(R.id.edittext_search));
        Activity search = follow(main);
        assertTrue(search instanceof NewSearchCategoryActivity);
        View searchRoot = search.getWindow().getDecorView();
        // the most searched words
        waitFor(() -> showsText(searchRoot, "丰田"));
        assertTrue(showsText(searchRoot, "出租"));

        // Searching 出租 over all boards must bring both rental listings and leave out the desk
        // listing, whose title lacks the word.
        search(search.findViewById(R.id.edittext_search), "出租");
        Activity result = follow(search);
        assertTrue(result instanceof SearchCategoryResultActivity);
        View root = result.getWindow().getDecorView();
        waitFor(() -> showsText(root, "Box Hill 两室一厅出租"));
        assertTrue(showsText(root, "Carlton 单间出租 近墨大"));
        // After this single search, the stored count for 出租 in threadSearches must read 6.
        assertFalse(showsText(root, "九成新宜家书桌"));
        // the word counts towards the hot list
        assertEquals(6L, Store.num(rows("threadSearches", w -> "出租".equals(w.get("word"))).get(0).get("count"), 0));
    }

    @Test
    public void theHeaderOpensTheCategoryPullDown() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        View tab = main.getSupportFragmentManager().findFragmentByTag("分类信息").getView();
        click(tab.findViewById(R.id.edittext_search));
        Activity search = follow(main);
        TextView header = search.findViewById(R.id.header_tv);
        View pullDown = search.findViewById(R.id.pull_down_rl);
        // The header must be shown and sized before tapOn, so the tap hits a laid-out view. It
        // starts at 全部 with the pull-down hidden.
        waitFor(() -> header.isShown() && header.getWidth() > 0 && header.getHeight() > 0);
        assertEquals("全部", header.getText().toString());
        assertFalse(pullDown.isShown());

        tapOn(header);
        // The pull-down is only checked once it shows 二手市场, meaning its board list has been
        // filled.
        waitFor(() -> pullDown.isShown() && showsText(pullDown, "二手市场"));
        clickText(pullDown, "房屋租赁");
        // The main looper is advanced one second so that any delayed closing of the pull-down has
        // run before its visibility and the header's text are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("房屋租赁", header.getText().toString());
        assertFalse(pullDown.isShown());
    }

    @Test
    public void searchInsideABoardKeepsHistory() {
        // Board 142 (房屋出租, city 3) is opened directly. Its search screen is opened by clicking the
        // floating search view through clickText with an empty text.
        CategoryListActivity list = launch(CategoryListActivity.class, new Intent().putExtra("id", "142")
                .putExtra("name", "房屋出租").putExtra("typeid", "0").putExtra("cityValue", "3").putExtra("cityName", "墨尔本"));
        clickText(list.findViewById(R.id.floating_search_view), "");
        Activity search = follow(list);
        assertTrue(search instanceof CatSpecSearchActivity);
        View root = search.getWindow().getDecorView();
        EditText field = search.findViewById(R.id.edittext_search);
        // Inside the board, Carlton must keep the Carlton room and drop the Box Hill flat.
        search(field, "Carlton");
        waitFor(() -> showsText(root, "Carlton 单间出租 近墨大"));
        assertFalse(showsText(root, "Box Hill 两室一厅出租"));

        // clearing the words goes back to the history, which now holds the search
        field.requestFocus();
        // The touch lands 2 pixels inside the right padding edge. A down followed by an up at that
        // point clears the field.
        float x = field.getWidth() - field.getPaddingRight() - 2;
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, field.getHeight() / 2f, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
        assertEquals("", field.getText().toString());
        // Once the words are cleared, Carlton shows as a history entry while the Carlton result
        // row is gone.
        waitFor(() -> showsText(root, "Carlton") && !showsText(root, "Carlton 单间出租 近墨大"));
    }

    /** In the car board's results, 品牌 丰田 opens the model screen; the model picked there narrows the list. */
    private static void pickMakeAndModel(Activity screen, View root) {
        // Both screens first show the Camry among the 丰田 results. 丰田 in the 品牌 popup starts
        // CarModelActivity for a result, and its 卡罗拉 row is handed back with receiveResult, as in
        // PublishListingTest.chooseSuburb.
        waitFor(() -> showsText(root, "2019 丰田凯美瑞 混动"));
        clickText(screen.findViewById(R.id.expandtab_view), "品牌");
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "丰田");
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        CarModelActivity models = launch(CarModelActivity.class, started.intent);
        clickRow(models.findViewById(R.id.listview), "卡罗拉");
        shadowOf(screen).receiveResult(started.intent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        // The Camry disappearing proves the model filter was applied, and the Corolla must remain.
        waitFor(() -> !showsText(root, "2019 丰田凯美瑞 混动"));
        assertTrue(showsText(root, "2016 丰田卡罗拉 自动挡"));
    }

    @Test
    public void carMakeAndModelNarrowTheSearchResults() {
        // the search of every board, with 汽车买卖 chosen in its pull-down
        Activity result = launch(SearchCategoryResultActivity.class, new Intent().putExtra("fid", "291").putExtra("keywords", "丰田"));
        pickMakeAndModel(result, result.getWindow().getDecorView());

        // the search inside the car board
        CategoryListActivity list = CategoryTestSupport.openBoard("汽车买卖");
        clickText(list.findViewById(R.id.floating_search_view), "");
        Activity search = follow(list);
        search(search.findViewById(R.id.edittext_search), "丰田");
        pickMakeAndModel(search, search.getWindow().getDecorView());
    }
}
