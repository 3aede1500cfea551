/*
 * Drives the classified listing screen end to end under Robolectric, on a fixed 360 by 1280 dp
 * screen that the comment panel's layout checks measure against. Each test starts from the seeded
 * store with nobody signed in, goes from the main screen to the 房屋出租 board and taps a listing by
 * its subject to reach CategoryContentActivity. Tests then check the shown text, follow the
 * activity the screen starts (share card, comment list, map, picture picker, browsing history) and
 * query the store's collections to confirm that collects and comments were written for the
 * signed-in user.
 */
package com.evberen.yeeyiandroidapp.category;

import static com.evberen.yeeyiandroidapp.AppTestSupport.assertShownInside;
import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.followTo;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.rows;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.maps.MapsActivity;
import com.evberen.yeeyiandroidapp.ui.user.BrowserHistoryActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CategoryCardShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.Store;

/** Job 3: reading a listing from its board: details, pictures, place, comments, collect, contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ListingDetailsTest {

    /**
     * Runs before every test, so each one sees the seeded store and an empty login; a test that
     * needs a user signs in only after this.
     */
    @Before
    public void setUp() throws Exception {
        CategoryTestSupport.freshServer();
    }

    /**
     * Reaches the listing as a user would: openBoard launches the main screen, taps the 分类信息 tab
     * and the board, and the row is then picked by its subject. follow returns the activity the
     * list started, and the instanceof check fails the test if the tap opened anything else.
     */
    private static CategoryContentActivity openListing(String subject) {
        CategoryListActivity list = CategoryTestSupport.openBoard("房屋出租");
        clickText(list.getWindow().getDecorView(), subject);
        Activity next = follow(list);
        assertTrue(next instanceof CategoryContentActivity);
        return (CategoryContentActivity) next;
    }

    @Test
    public void listingShowsItsDetailsCommentsAndContact() {
        // Signs in as seeded user 1001 before the listing opens, so the collect and comment below
        // are stored under uid 1001, which the store queries match on.
        CategoryTestSupport.signIn(1001, "demo");
        CategoryContentActivity content = openListing("Box Hill 两室一厅出租");
        View root = content.getWindow().getDecorView();
        // The body text comes from the server after the screen opens, so every later check waits
        // for it first.
        waitFor(() -> showsText(root, "近火车站和购物中心，家具齐全，可短租。"));
        assertTrue(showsText(root, "Box Hill 两室一厅出租"));
        // the board's fields, labelled, and the contact block
        assertTrue(showsText(root, "户型"));
        assertTrue(showsText(root, "两室"));
        assertTrue(showsText(root, "12 Station St, Box Hill"));
        assertTrue(showsText(root, "王先生"));
        assertTrue(showsText(root, "0411000111"));
        // the rent under the title, and when the poster signed up
        assertEquals("$450/周", ((TextView) content.findViewById(R.id.price_line_left)).getText() + "" + ((TextView) content.findViewById(R.id.price_line_right)).getText());
        assertTrue(showsText(root, "注册时间：2021-01-01"));
        // the comments
        waitFor(() -> showsText(root, "请问可以周末看房吗？"));
        assertTrue(showsText(root, "可以的，周六下午都在。"));

        // collect: stored for the signed-in user once the screen confirms it, and again to take it back
        View progress = content.findViewById(R.id.progressBar);
        // The progress bar shows while the collect request runs; waiting until it is hidden means
        // the reply was handled before the store is read. The first click leaves exactly one
        // favourite for uid 1001 and tid 501; the second click removes it, so no favourite of 1001
        // remains.
        click(content.findViewById(R.id.ll_collect));
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(1, rows("threadFavorites", f -> Store.eq(f.get("uid"), 1001) && Store.eq(f.get("tid"), 501)).size());
        click(content.findViewById(R.id.ll_collect));
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertTrue(rows("threadFavorites", f -> Store.eq(f.get("uid"), 1001)).isEmpty());

        // the comment bar opens the comment panel at the bottom under a dimmed area: cancel, send and
        // the picture icon in it; the icon shows the picture row, whose add slot opens the picker
        click(content.findViewById(R.id.edit_comment_up_layer));
        View panel = content.findViewById(R.id.llyt_comment_valid);
        View blank = content.findViewById(R.id.v_blank);
        assertShownInside(content.findViewById(R.id.tv_send_comment), panel);
        assertShownInside(content.findViewById(R.id.tv_cancel_comment), panel);
        // The dimmed area must have height and end at or above the panel's top edge, so a tap on
        // it cannot land on the panel.
        assertTrue(blank.isShown() && blank.getHeight() > 0 && blank.getBottom() <= panel.getTop());
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The panel's window position plus its height must fit inside the decor view, so the panel
        // is fully on screen rather than pushed off the bottom.
        assertTrue(at[1] + panel.getHeight() <= content.getWindow().getDecorView().getHeight());
        tapOn(content.findViewById(R.id.iv_switch_mode));
        View images = content.findViewById(R.id.hsv_images);
        // The first child of the image row is the add slot, and its iv_image is what the user taps
        // to pick a picture.
        View add = ((ViewGroup) content.findViewById(R.id.llyt_image_layout)).getChildAt(0).findViewById(R.id.iv_image);
        assertShownInside(add, images);
        assertShownInside(images, panel);
        tapOn(add);
        assertTrue(follow(content) instanceof PicSelectActivity);
        // a tap on the dimmed area closes the panel, 取消评论 too
        tapOn(blank);
        assertEquals(View.GONE, content.findViewById(R.id.llyt_comment_layout).getVisibility());
        click(content.findViewById(R.id.edit_comment_up_layer));
        tapOn(content.findViewById(R.id.tv_cancel_comment));
        assertEquals(View.GONE, content.findViewById(R.id.llyt_comment_layout).getVisibility());

        // a comment is stored and then listed under the listing
        click(content.findViewById(R.id.edit_comment_up_layer));
        ((EditText) content.findViewById(R.id.et_comment_content)).setText("周日上午可以吗？");
        // Sending must both show the comment on the listing and store exactly one reply with that
        // text for tid 501 by author 1001.
        click(content.findViewById(R.id.tv_send_comment));
        waitFor(() -> showsText(root, "周日上午可以吗？"));
        assertEquals(1, rows("classifiedReplies", r -> "周日上午可以吗？".equals(r.get("message"))
                && Store.eq(r.get("tid"), 501) && Store.eq(r.get("authorid"), 1001)).size());
    }

    @Test
    public void shareCardShowsTheListingsArea() {
        // No sign-in here: the share card opens for a visitor and shows the listing's area, "Box
        // Hill", not its full street address.
        CategoryContentActivity content = openListing("Box Hill 两室一厅出租");
        View root = content.getWindow().getDecorView();
        waitFor(() -> showsText(root, "近火车站和购物中心，家具齐全，可短租。"));
        click(content.findViewById(R.id.card_share));
        Activity card = follow(content);
        assertTrue(card instanceof CategoryCardShareActivity);
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_loca_ly).getVisibility());
        assertEquals("Box Hill", ((TextView) card.findViewById(R.id.card_loca_tv)).getText().toString());
    }

    @Test
    public void commentListScreenShowsTheListingsComments() {
        CategoryContentActivity content = openListing("Box Hill 两室一厅出租");
        View root = content.getWindow().getDecorView();
        waitFor(() -> showsText(root, "请问可以周末看房吗？"));
        // The comment count opens the comment list screen, which loads the same two seeded
        // comments on its own.
        click(content.findViewById(R.id.commentsNum));
        Activity comments = follow(content);
        assertTrue(comments instanceof CategoryCommentListActivity);
        View commentsRoot = comments.getWindow().getDecorView();
        waitFor(() -> showsText(commentsRoot, "可以的，周六下午都在。"));
        assertTrue(showsText(commentsRoot, "请问可以周末看房吗？"));
    }

    @Test
    public void listingAddressOpensTheMap() {
        CategoryContentActivity content = openListing("Box Hill 两室一厅出租");
        waitFor(() -> showsText(content.getWindow().getDecorView(), "12 Station St, Box Hill"));
        // Tapping the address line opens the map screen with the listing's address shown on it.
        click(content.findViewById(R.id.address_line));
        MapsActivity map = followTo(content, MapsActivity.class);
        assertTrue(showsText(map.getWindow().getDecorView(), "12 Station St, Box Hill"));
    }

    @Test
    public void twoListingsReadStandInTheBrowsingHistory() {
        // Both listings are opened and their bodies awaited, so each read is recorded before the
        // history is checked.
        CategoryContentActivity first = openListing("Box Hill 两室一厅出租");
        waitFor(() -> showsText(first.getWindow().getDecorView(), "近火车站和购物中心，家具齐全，可短租。"));
        CategoryContentActivity second = openListing("Carlton 单间出租 近墨大");
        waitFor(() -> showsText(second.getWindow().getDecorView(), "步行五分钟到墨尔本大学，包水电网。"));

        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        // A fresh main screen is launched and its user tab chosen by index; the history row exists
        // only once that tab's view is built, hence the wait.
        click(((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(NewMainActivity.TAB_USERINFO));
        waitFor(() -> main.findViewById(R.id.rl_browser_history) != null);
        click(main.findViewById(R.id.rl_browser_history));
        BrowserHistoryActivity history = followTo(main, BrowserHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        clickText(root, "分类信息");
        waitFor(() -> showsText(root, "Box Hill 两室一厅出租"));
        assertTrue(showsText(root, "Carlton 单间出租 近墨大"));
    }

    @Test
    public void collectingNeedsSignIn() {
        // Nobody is signed in here, so the collect click must store nothing; settleNetwork gives
        // any request 1500 ms to finish before the whole favourites collection is checked empty.
        CategoryContentActivity content = openListing("Carlton 单间出租 近墨大");
        View root = content.getWindow().getDecorView();
        waitFor(() -> showsText(root, "步行五分钟到墨尔本大学，包水电网。"));
        click(content.findViewById(R.id.ll_collect));
        CategoryTestSupport.settleNetwork();
        assertEquals(0, rows("threadFavorites", f -> true).size());
    }

    @Test
    public void listingTextWithRgbInItIsShown() {
        // The seeded row for tid 501 is changed before the listing opens, so the server returns a
        // body holding "RGB(" and the test checks it is shown unchanged.
        Store.get().find("classifieds", "tid", 501).put("message", "LED 灯带，RGB(七彩)可调。");
        CategoryContentActivity content = openListing("Box Hill 两室一厅出租");
        View root = content.getWindow().getDecorView();
        waitFor(() -> showsText(root, "LED 灯带，RGB(七彩)可调。"));
    }
}
