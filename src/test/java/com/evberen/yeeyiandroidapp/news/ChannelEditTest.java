/*
 * Edits the followed news channels from the News tab and checks the result on both sides. The main
 * screen starts the channel editor for a result; the test catches that request, launches the
 * editor from the same intent, toggles 编辑, adds 留学 and taps 完成. It then checks the ids the server
 * stored for the device and hands the editor's result back to the main screen by hand, after which
 * the pager must list 留学 as its last tab.
 */
package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewChannelEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/** Job 4: editing the followed channels with 编辑 / 完成; the saved choice comes back to the News tab. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditTest {

    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    /**
     * Reads the titles from the pager's adapter, so pages not drawn yet are included;
     * String.valueOf turns a null title into "null".
     */
    private static List<String> titles(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return out;
    }

    /** Taps the grid cell that shows this name. */
    private static void tapCell(RecyclerView grid, String name) {
        // Measuring and laying the grid out at 1080 by 1920 makes it bind view holders, which
        // findViewHolderForAdapterPosition only returns for bound positions.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            TextView cell = holder.itemView.findViewById(R.id.tv_item_name);
            // endsWith, so a cell showing a mark or prefix before the name still matches.
            if (cell.getText().toString().endsWith(name)) {
                click(cell);
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void addedChannelIsSavedAndShownInTheTabs() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // The tabs come from a load, so the pager has an adapter and pages only after it finishes.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue(!titles(pager).contains("留学"));

        click(main.findViewById(R.id.iv_channel_edit));
        ShadowActivity.IntentForResult request = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, running 50 ms of looper time per round, and skips any
        // request that has no component.
        while (request == null && System.currentTimeMillis() < end) {
            AppTestSupport.settle(50);
            request = shadowOf(main).getNextStartedActivityForResult();
            if (request != null && request.intent.getComponent() == null) {
                request = null; // the main screen's permission request, not the channel editor
            }
        }
        assertEquals(NewChannelEditActivity.class.getName(), request.intent.getComponent().getClassName());
        // Launching from the request's own intent gives the editor the extras the main screen
        // sent.
        NewChannelEditActivity edit = launch(NewChannelEditActivity.class, request.intent);

        // 编辑 shows before editing, 完成 and 更多 while editing
        TextView editDone = edit.findViewById(R.id.tv_edit_done);
        // tapOn needs the view laid out with a size, so the wait covers layout as well as
        // visibility.
        waitFor(() -> editDone.isShown() && editDone.getWidth() > 0 && editDone.getHeight() > 0);
        assertEquals("编辑", editDone.getText().toString());
        assertFalse(edit.findViewById(R.id.tv_more_action).isShown());
        tapOn(editDone);
        assertEquals("完成", editDone.getText().toString());
        assertTrue(edit.findViewById(R.id.tv_more_action).isShown());
        // tap 留学 among the other channels, then 完成
        tapCell(edit.findViewById(R.id.more_recycler_view), "留学");
        tapOn(editDone);
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // the server keeps the choice for this device
        Map<String, Object> choice = NewsTests.rows("channelChoices").get(0);
        // The whole list is compared, so both which channel ids were saved and their order are
        // checked.
        assertEquals(List.of("10", "11", "165", "12"), choice.get("cids"));

        // back on the News tab the new channel is a tab
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The pager rebuilds its tabs only after the result arrives, so the check waits for it.
        waitFor(() -> titles(pager).contains("留学"));
        assertEquals("留学", titles(pager).get(titles(pager).size() - 1));
    }
}
