/*
 * Checks the network-error view of list screens under Robolectric. One test makes a board's
 * thread-list call go unanswered through the Store's unreachable map, sees the labelled error
 * view, makes the call answerable again and taps the label to reload. Another inflates five
 * layouts and lays each one out at 720x1280 to check its hidden error view and its label. A third
 * shows a two-button dialog through DialogManager and checks its title.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.openBoard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.view.dialog.DialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** A list whose load fails shows its error view, and a tap on it loads the list again. */
@RunWith(RobolectricTestRunner.class)
public class ErrorViewTest {

    /**
     * Runs before each test, so the unreachable entries a test sets start from the state
     * freshServer gives.
     */
    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
    }

    /** Whether the server answers the call (app.act) or the connection drops unanswered. */
    private static void reachable(String call, boolean reachable) {
        // Holds the Store's lock, so adding or removing a call's entry does not interleave with
        // other code using the same lock.
        synchronized (Store.get().lock()) {
            if (reachable) {
                Store.get().obj("unreachable").remove(call);
            } else {
                Store.get().obj("unreachable").put(call, true);
            }
        }
    }

    /** The text of the label inside the error view. */
    private static String label(View error) {
        // The label is taken as the error view's first child. Returning "" when it is not shown or
        // has no width makes the check compare only text a user could see.
        TextView text = (TextView) ((ViewGroup) error).getChildAt(0);
        return text.isShown() && text.getWidth() > 0 ? text.getText().toString() : "";
    }

    @Test
    public void aBoardWhoseLoadFailedIsLoadedAgainFromItsErrorView() {
        // Set before the board opens, so its very first thread-list request fails.
        reachable("thread.getThreadList", false);
        CategoryListActivity board = openBoard("房屋出租");
        View root = board.getWindow().getDecorView();
        View error = board.findViewById(R.id.network_error_bg);
        // Waits until the error view really takes space on screen, not just until its visibility
        // flag changes.
        waitFor(() -> error.isShown() && error.getWidth() > 0 && error.getHeight() > 0);
        assertEquals("网络出错了，点击重新加载", label(error));
        assertTrue(OtherTestSupport.shownTexts(root, "Box Hill 两室一厅出租").isEmpty());

        // The call must answer again before the tap, or the reload would fail a second time.
        reachable("thread.getThreadList", true);
        // Taps the label, not the container, which is what a user touches.
        tapOn(((ViewGroup) error).getChildAt(0));
        waitFor(() -> !OtherTestSupport.shownTexts(root, "Box Hill 两室一厅出租").isEmpty());
        assertFalse(error.isShown());
    }

    @Test
    public void theOtherListsErrorViewsCarryTheirLabel() {
        // An activity built by Robolectric gives the inflater a themed context these layouts can
        // inflate with.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        int[] layouts = {R.layout.activity_column, R.layout.activity_friend_list, R.layout.activity_search_category_result,
                R.layout.fragment_cat_result_list, R.layout.fragment_xlist};
        for (int layout : layouts) {
            View root = inflater.inflate(layout, null);
            View error = root.findViewById(R.id.network_error_bg);
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            // The resource name is the assertion message, so a failure names the layout.
            assertEquals(name, View.GONE, error.getVisibility());
            // shown as the screen shows it after a failed load
            error.setVisibility(View.VISIBLE);
            // Measuring at exactly 720x1280 and then laying out gives the views real sizes, which
            // the width and height checks need.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            TextView text = (TextView) ((ViewGroup) error).getChildAt(0);
            assertTrue(name, error.getHeight() > 0 && text.getWidth() > 0 && text.getHeight() > 0);
            // matches() requires the whole text to be 网络, at least one character, a full-width
            // comma, 点击 and at least one character.
            assertTrue(name + ": " + text.getText(), text.getText().toString().matches("网络.+，点击.+"));
        }
    }

    @Test
    public void theTwoButtonQuestionShowsItsTitle() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogManager.showDialog(screen, "提示", "当前为非WiFi网络，是否自动播放？", "否", "是", v -> { }, v -> { }, false);
        // ShadowDialog.getLatestDialog returns the dialog most recently shown in this test, the
        // one showDialog just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.mTitle);
        assertTrue(dialog.isShowing() && title.isShown());
        assertEquals("提示", title.getText().toString());
    }
}
