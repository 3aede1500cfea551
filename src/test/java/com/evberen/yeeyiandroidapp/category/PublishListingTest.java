/*
 * Robolectric tests, with native graphics so that decoded pictures have real pixels, of publishing
 * a classified listing and of the success screen that follows it. publishFromTheTab drives the
 * 分类信息 tab, the board chooser, the 二手市场 form, the suburb picker through chooseSuburb and the photo
 * picker, then returns the success screen. The tests check the stored row, the board list, the
 * listing page with its photo, a price edit, the share menu and the refresh-rule web pages. input
 * and findInput locate a form field by its label row; fillTaskForm fills the task form the same
 * way and is also used by AgencyTasksTest.
 */
package com.evberen.yeeyiandroidapp.category;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.followTo;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.rows;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryModifyActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryPublishActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryPublishCat3Activity;
import com.evberen.yeeyiandroidapp.ui.category.MandateListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandatePublishActivity;
import com.evberen.yeeyiandroidapp.ui.category.SearchCategoryActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendTieSucActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.Store;

/** Job 4: publishing a listing through its board's form, then editing it; it shows on its board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishListingTest {

    /**
     * Before each test: freshServer, then signIn as 1001, the id later checked as the stored
     * listing's authorid.
     */
    @Before
    public void setUp() throws Exception {
        CategoryTestSupport.freshServer();
        CategoryTestSupport.signIn(1001, "demo");
    }

    /** The input of the form row whose label starts with the given text. */
    static View input(Activity form, String label) {
        // Form rows are added to formContainer after the form's data arrives. The lookup is polled
        // until the labelled row exists, then done once more to return it.
        LinearLayout container = form.findViewById(R.id.formContainer);
        waitFor(() -> findInput(container, label) != null);
        return findInput(container, label);
    }

    /**
     * Searches depth-first for a ViewGroup with exactly two children whose first is a TextView
     * starting with the label, and returns the second child as the input. The first match in child
     * order wins. Because startsWith checks the beginning, the label 标题 does not match a row
     * labelled 任务标题.
     */
    private static View findInput(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) child;
                if (row.getChildCount() == 2 && row.getChildAt(0) instanceof TextView
                        && ((TextView) row.getChildAt(0)).getText().toString().startsWith(label)) {
                    return row.getChildAt(1);
                }
                // A ViewGroup that is not a label/input pair is searched in turn, so inputs nested
                // in inner layouts are still found; null comes only after the whole tree misses.
                View found = findInput(row, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the suburb in the choice screen the form opens, and hands the choice back to the form. */
    /** The task form filled in: the first task type, title 帮忙取快递, budget 20, Carlton, a description, a phone. */
    static void fillTaskForm(Activity form) {
        // the types come from the server after the form is built; a picker opened before them is empty, and is tapped again
        waitFor(() -> {
            // Each poll taps the picker again. A dialog with items ends the wait and is left open
            // for the item click below; an empty one is dismissed so the next tap builds a fresh
            // dialog.
            click(input(form, "任务类别"));
            AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (shown != null && shown.getListView().getCount() > 0) return true;
            if (shown != null) shown.dismiss();
            return false;
        });
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Tapping child 0 of the dialog left open by the loop picks the first type.
        // AgencyTasksTest expects that type stored as typeid 1 and shown as 代购代办.
        types.getListView().performItemClick(types.getListView().getChildAt(0), 0, 0);
        ((EditText) input(form, "任务标题")).setText("帮忙取快递");
        ((EditText) input(form, "预算")).setText("20");
        // 区域 opens a separate picker activity rather than taking typed text, so the suburb goes
        // through chooseSuburb.
        chooseSuburb(form, "Carlton");
        ((EditText) input(form, "任务描述")).setText("快递在墨大邮局，周三前取。");
        ((EditText) input(form, "电话")).setText("0400333444");
    }

    /**
     * Tapping 区域 starts SearchCategoryActivity for a result, but Robolectric does not run a
     * started activity or route its result. The test launches the recorded intent itself, taps the
     * suburb row and hands the picker's result code and intent back to the form with
     * receiveResult.
     */
    static void chooseSuburb(Activity form, String suburb) {
        click(input(form, "区域"));
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        SearchCategoryActivity picker = launch(SearchCategoryActivity.class, started.intent);
        CategoryTestSupport.clickRow(picker.findViewById(R.id.listview), suburb);
        // The picker must be finishing after the row tap, which shows it set the result that is
        // handed back.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Publishes a bike from the 分类信息 tab through 二手市场's form; the app shows the success screen. */
    private static SendTieSucActivity publishFromTheTab() throws Exception {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        View tab = main.getSupportFragmentManager().findFragmentByTag("分类信息").getView();
        // Waiting for 搬家运输 makes sure the tab's boards have loaded before tv_publish is tapped.
        waitFor(() -> showsText(tab, "搬家运输"));
        click(tab.findViewById(R.id.tv_publish));

        // The tab's publish button first opens the board chooser, and 二手市场 there opens that
        // board's form.
        Activity boards = follow(main);
        assertTrue(boards instanceof CategoryPublishCat3Activity);
        clickText(boards.getWindow().getDecorView(), "二手市场");
        Activity form = follow(boards);
        assertTrue(form instanceof CategoryPublishActivity);

        ((EditText) input(form, "标题")).setText("八成新山地自行车");
        // Clayton is the suburb the publish test later expects in the stored fields.
        chooseSuburb(form, "Clayton");
        ((EditText) input(form, "价格")).setText("120");
        ((EditText) input(form, "详细描述")).setText("骑了一年，刹车刚换过。");
        ((EditText) input(form, "电话")).setText("0400111222");
        // a photo from the picker that the add cell opens
        GridView photos = form.findViewById(R.id.noScrollgridview);
        // The photo grid fills in after layout. Its child 0 is the add cell that opens the image
        // picker.
        waitFor(() -> photos.getChildCount() > 0);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        // The picker's intent is taken from the form's started activities. The result handed back
        // carries an ImageBean list under images, for a file made by AppTestSupport.picture in
        // rgb(200, 60, 60), the colour later looked for on the listing page.
        Intent pick = shadowOf(form).getNextStartedActivity();
        ArrayList<ImageBean> picked = new ArrayList<>();
        picked.add(new ImageBean(AppTestSupport.picture("bike.png", Color.rgb(200, 60, 60)).getAbsolutePath()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("images", picked));
        click(form.findViewById(R.id.publish_btn));
        return AppTestSupport.followTo(form, SendTieSucActivity.class);
    }

    @Test
    public void publishFromTheTabThenEditIt() throws Exception {
        // publishFromTheTab leaves one row with this subject. fid 89 is the board 二手市场 is opened
        // with below, and city 3 matches the cityValue used there.
        publishFromTheTab();
        List<Map<String, Object>> stored = rows("classifieds", t -> "八成新山地自行车".equals(t.get("subject")));
        assertEquals(1, stored.size());
        Map<String, Object> listing = stored.get(0);
        assertEquals("89", Store.str(listing.get("fid")));
        assertEquals("1001", Store.str(listing.get("authorid")));
        assertEquals("3", Store.str(listing.get("city")));
        assertEquals("骑了一年，刹车刚换过。", listing.get("message"));
        // Suburb, price and phone go into the nested fields map as typed strings, while the
        // description is stored as the row's message.
        Map<?, ?> fields = (Map<?, ?>) listing.get("fields");
        assertEquals("Clayton", fields.get("suburb"));
        assertEquals("120", fields.get("price"));
        assertEquals("0400111222", fields.get("tel"));

        // the board lists it
        CategoryListActivity board = launch(CategoryListActivity.class, new Intent().putExtra("id", "89")
                .putExtra("name", "二手市场").putExtra("typeid", "0").putExtra("cityValue", "3").putExtra("cityName", "墨尔本"));
        // The board is opened directly with id 89, typeid 0 and cityValue 3, the same board and
        // city as the stored row, rather than through the tab.
        View boardRoot = board.getWindow().getDecorView();
        waitFor(() -> showsText(boardRoot, "八成新山地自行车"));

        // its author edits it from its page: the form comes filled in, the new price is stored
        clickText(boardRoot, "八成新山地自行车");
        Activity content = follow(board);
        assertTrue(content instanceof CategoryContentActivity);
        View contentRoot = content.getWindow().getDecorView();
        waitFor(() -> showsText(contentRoot, "骑了一年，刹车刚换过。"));
        // its photo shows as it was sent (not a made-up one)
        View slider = content.findViewById(R.id.sliderHead);
        // The slider loads its picture asynchronously, so photoShown is polled until a
        // BitmapDrawable appears. The centre pixel is then compared with near rather than for
        // equality.
        waitFor(() -> photoShown(slider) != null);
        Bitmap shown = photoShown(slider);
        assertTrue(AppTestSupport.near(Color.rgb(200, 60, 60), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        // 编辑 sits in the menu that ··· opens, so the two are clicked in that order.
        clickText(contentRoot, "···");
        clickText(contentRoot, "编辑");
        Activity modify = follow(content);
        assertTrue(modify instanceof CategoryModifyActivity);
        // The modify form must show the published price and title before the price is changed to
        // 100.
        EditText price = (EditText) input(modify, "价格");
        assertEquals("120", price.getText().toString());
        assertEquals("八成新山地自行车", ((EditText) input(modify, "标题")).getText().toString());
        price.setText("100");
        click(modify.findViewById(R.id.publish_btn));
        // Saving finishes the modify screen, and the stored price is read only once it is
        // finishing, so the check sees the update.
        waitFor(modify::isFinishing);
        assertEquals("100", ((Map<?, ?>) rows("classifieds", t -> "八成新山地自行车".equals(t.get("subject"))).get(0).get("fields")).get("price"));
    }

    @Test
    public void successScreenShowsItsShareRowsAndCloseIcon() throws Exception {
        SendTieSucActivity success = publishFromTheTab();
        // The share menu is expected open on arrival. Each of the seven rows must be shown, have a
        // non-zero size and carry its label, with rows[i] paired to labels[i].
        View root = success.getWindow().getDecorView();
        // the share menu is open under 查看, each row labelled and large enough to tap
        int[] rows = {R.id.llyt_share_Card, R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_QQ,
                R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email};
        String[] labels = {"卡片分享", "微信", "朋友圈", "QQ", "QQ空间", "微博", "邮件"};
        for (int i = 0; i < rows.length; i++) {
            View row = success.findViewById(rows[i]);
            assertTrue(labels[i], row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
            assertTrue(labels[i], showsText(row, labels[i]));
        }
        ImageView close = success.findViewById(R.id.closepage);
        // The close icon needs a drawable and a non-zero size, so it is drawn and tappable rather
        // than merely present in the layout.
        assertTrue(close.isShown() && close.getDrawable() != null && close.getWidth() > 0 && close.getHeight() > 0);

        // 取消 folds the menu away, 分享 brings it back
        View menu = success.findViewById(R.id.llyt_menu_layout);
        // 取消 hides llyt_menu_layout and 分享 shows it again. isShown also takes the view's
        // ancestors' visibility into account.
        clickText(root, "取消");
        assertFalse(menu.isShown());
        clickText(root, "分享");
        assertTrue(menu.isShown());
        // the close icon leaves the screen
        click(close);
        assertTrue(success.isFinishing());
    }

    @Test
    public void listingAndTaskSuccessScreensLinkTheirRefreshRule() throws Exception {
        // the web screen asks for the location; the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A listing's success screen links 信息刷新规则 and a task's links 任务刷新规则, so both kinds are
        // published in one test and each link is checked.
        SendTieSucActivity listing = publishFromTheTab();
        clickText(listing.getWindow().getDecorView(), "信息刷新规则");
        assertRulePage(follow(listing), "https://m.portal.example/mobile/client/refresh_rule.html", "信息刷新规则");

        // a task, from the app's start: 分类信息, 任务广场, 发布
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        clickText(main.getSupportFragmentManager().findFragmentByTag("分类信息").getView(), "任务广场");
        Activity tasks = followTo(main, MandateListActivity.class);
        click(tasks.findViewById(R.id.publish_btn));
        Activity form = followTo(tasks, MandatePublishActivity.class);
        fillTaskForm(form);
        click(form.findViewById(R.id.publish_btn));
        SendTieSucActivity task = followTo(form, SendTieSucActivity.class);
        // Exactly one task row with this subject confirms the task form published before its
        // success screen is used.
        assertEquals(1, rows("classifieds", t -> "帮忙取快递".equals(t.get("subject"))).size());
        clickText(task.getWindow().getDecorView(), "任务刷新规则");
        assertRulePage(follow(task), "https://m.portal.example/mobile/client/task_refresh_rule.html", "任务刷新规则");
    }

    /** The web screen loads the rule's page, which the server serves under the rule's name and stating it. */
    private static void assertRulePage(Activity web, String url, String name) throws Exception {
        // The WebView's last loaded URL must be the rule's address. That same URL is then fetched
        // with OkHttp to check that the served page's title names the rule and that it mentions
        // 顶帖.
        assertTrue(web instanceof WebviewActivity);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // try-with-resources closes the OkHttp response, which holds its connection until closed.
        try (okhttp3.Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("<title>" + name + "</title>") && html.contains("顶帖"));
        }
    }

    /** The first loaded picture under the view (null before one has loaded). */
    private static Bitmap photoShown(View view) {
        // Depth-first, returning the first ImageView whose drawable is a BitmapDrawable. Drawables
        // of other types are skipped, so null means no picture has loaded yet.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Bitmap found = photoShown(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
