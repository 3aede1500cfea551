/*
 * Exercises post search under Robolectric against a fresh stub server. Tests reach
 * TopicSearchActivity either from main's 亿部落 tab through openSearch or by launching it directly.
 * They type a keyword, fire the keyboard's search action, and check the results, the empty state
 * and the keyword history. The history is seeded and read through SharedUtils, the same storage
 * the screen uses. The last test serialises two result beans without any screen.
 */
package com.evberen.yeeyiandroidapp.forum;

import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.followLast;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.showsText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultBean;
import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultListItem;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicSearchActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 5: searching posts from the Discovery tab; the keyword is kept in the history, which the bin clears. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTestSupport.TALL_SCREEN)
public class TopicSearchTest {

    @Before
    public void setUp() throws Exception {
        // Unlike the post tests, no demo sign-in follows the reset.
        ForumTestSupport.freshServer();
    }

    @Test
    public void searchFromTheDiscoveryTabAndFindTheKeywordInTheHistory() {
        Activity search = openSearch();
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.edittext_search);
        box.setText("自驾");
        // IME_ACTION_SEARCH stands in for the keyboard's search key, which starts the search here.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitFor(root, () -> showsText(root, "大洋路两日自驾路线分享"));
        // The other seeded post does not contain the keyword, so its absence shows the results are
        // filtered.
        assertFalse(showsText(root, "唐人街新开的拉面馆试吃"));
        // The keyword is saved to history as soon as the search runs.
        assertTrue(SharedUtils.loadTopicHistoryList(search).contains("自驾"));

        // clearing the box goes back to the history, which now holds the keyword
        ((TopicSearchActivity) search).onClear();
        // Both conditions are needed: the keyword is back on screen as history and the result row
        // is gone.
        waitFor(root, () -> showsText(root, "自驾") && !showsText(root, "大洋路两日自驾路线分享"));
    }

    @Test
    public void theBinClearsTheSearchHistory() {
        // Seeded in the app's storage before launching, so the screen finds it on open.
        SharedUtils.addTopicHistoryItem(RuntimeEnvironment.getApplication(), "自驾"); // an earlier search
        Activity search = openSearch();
        View root = search.getWindow().getDecorView();
        View bin = search.findViewById(R.id.iv_delete);
        // tapOn taps at the view's position, so the bin must be shown with a nonzero size first.
        waitFor(root, () -> showsText(root, "自驾") && bin.isShown() && bin.getWidth() > 0 && bin.getHeight() > 0);
        tapOn(bin);
        waitFor(root, () -> !showsText(root, "自驾"));
        // A cleared history may come back as null or as an empty list; both pass.
        assertTrue(SharedUtils.loadTopicHistoryList(search) == null || SharedUtils.loadTopicHistoryList(search).isEmpty());
    }

    /** From the app's start: the 亿部落 tab, then its 搜索. */
    private static Activity openSearch() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        View mainRoot = main.getWindow().getDecorView();
        clickText(mainRoot, "亿部落");
        // Waits for 旅游 so the tab's content has loaded before 搜索 is clicked.
        waitFor(mainRoot, () -> showsText(mainRoot, "旅游"));
        clickText(mainRoot, "搜索");
        return followLast(main, TopicSearchActivity.class);
    }

    @Test
    public void aKeywordWithNoMatchShowsNoPosts() {
        // Launching directly skips main; the pageType and mPosition extras are passed as strings.
        Activity search = launch(TopicSearchActivity.class, new Intent().putExtra("pageType", "T").putExtra("mPosition", "1"));
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.edittext_search);
        box.setText("滑雪");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // shownView returns non-null once the no-data background is displayed.
        waitFor(root, () -> ForumTestSupport.shownView(root, R.id.no_data_bg) != null);
        assertFalse(showsText(root, "大洋路两日自驾路线分享"));
    }

    /** Clearing the box before any search leaves the history on screen. */
    @Test
    public void clearingTheBoxBeforeASearchKeepsTheHistory() {
        SharedUtils.addTopicHistoryItem(RuntimeEnvironment.getApplication(), "自驾");
        Activity search = openSearch();
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.edittext_search)).setText("大洋");
        ((TopicSearchActivity) search).onClear();
        // The typed but unsearched keyword is dropped and the earlier history stays on screen.
        waitFor(root, () -> showsText(root, "自驾"));
        assertFalse(search.isFinishing());
    }

    /** A result with a hit serializes whole, as handing it to another screen does (both beans of the reply). */
    @Test
    public void aResultWithAHitSerializes() throws Exception {
        // Classes with the same names exist in entity.topic and network.model, so both pairs are
        // built with one hit each.
        TopicSearchResultBean reply = new TopicSearchResultBean();
        reply.setTopicList(new ArrayList<>(List.of(new TopicSearchResultListItem(21, "", "咖啡", 2, 0L))));
        com.evberen.yeeyiandroidapp.network.model.TopicSearchResultBean result = new com.evberen.yeeyiandroidapp.network.model.TopicSearchResultBean();
        result.setTopicList(new ArrayList<>(List.of(new com.evberen.yeeyiandroidapp.network.model.TopicSearchResultListItem(21, "", "咖啡", 2, 0L))));
        // The bytes stay in memory and are discarded. writeObject throws NotSerializableException
        // if any object in the graph is not Serializable, so the test passes only if both beans
        // serialise whole.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(result);
        out.writeObject(reply);
    }
}
