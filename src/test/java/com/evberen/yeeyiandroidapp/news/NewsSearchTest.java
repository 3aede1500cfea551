/*
 * Drives the news search screen under Robolectric. Each test types words into the search box,
 * fires the keyboard's search action, waits for the results list to fill, then checks the news
 * titles shown and the history that SharedUtils keeps. The second test opens two screens in a row,
 * so the history has to outlive the screen that saved it. Tapping a history row searches its words
 * again, and the row's delete icon removes the words and hides the history block.
 */
package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.news.NewsTests.newsTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.news.NewsSearchActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/** Job 5: searching news, with the search history kept and offered again. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

    /**
     * Runs before each test: freshServer restarts the server, resets the store to its seed rows
     * and sets an empty LoginUser.
     */
    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    private static NewsSearchActivity open() {
        // Each call launches a new screen instance, so a second call must load its history from
        // storage rather than from memory.
        return launch(NewsSearchActivity.class, new Intent().putExtra("mPosition", "1").putExtra("pageType", "C"));
    }

    private static void search(NewsSearchActivity screen, String words) {
        EditText box = screen.findViewById(R.id.edittext_search);
        box.setText(words);
        // Setting the text alone searches nothing; the IME_ACTION_SEARCH editor action is what
        // starts the search, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchListsMatchingNewsAndRemembersTheWords() {
        NewsSearchActivity screen = open();
        // the hot news are offered before anything is typed
        AdapterView<?> hot = screen.findViewById(R.id.lv_hot_news);
        // Hot news must load with nothing typed; the adapter is filled asynchronously, so the test
        // polls for it.
        waitFor(() -> hot.getAdapter().getCount() > 0);

        search(screen, "澳洲");
        // newsTitles counts only plain NewsItem rows, so exactly 3 means three matching news
        // before their order is compared.
        waitFor(() -> newsTitles(screen.findViewById(R.id.newsListView)).size() == 3);
        assertEquals(List.of("澳洲移民新政出台：技术移民打分标准调整", "澳洲央行维持利率不变",
                "专栏：人工智能如何改变澳洲职场"), newsTitles(screen.findViewById(R.id.newsListView)));
        // The words are saved to history as the search runs, with no further action needed.
        assertTrue(SharedUtils.loadHistoryList(screen).contains("澳洲"));
    }

    @Test
    public void historyWordSearchesAgainAndCanBeDeleted() {
        NewsSearchActivity first = open();
        search(first, "签证");
        waitFor(() -> newsTitles(first.findViewById(R.id.newsListView)).size() == 1);
        // Finishing the first screen means the history seen next comes from what was stored.
        first.finish();

        NewsSearchActivity screen = open();
        AdapterView<?> history = screen.findViewById(R.id.lv_history);
        // The adapter can still be null before the history loads, so it is checked before
        // getCount; 1 means only "签证" was kept.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llyt_history).getVisibility());

        // tapping the remembered words searches them again
        View row = history.getAdapter().getView(0, null, history);
        // The click goes to the row view the adapter builds, not through the list's item click, so
        // a listener on the row itself must start the search.
        click(row);
        waitFor(() -> newsTitles(screen.findViewById(R.id.newsListView)).contains("留学生毕业签证延长两年"));

        // its delete button removes it from the history
        click(history.getAdapter().getView(0, null, history).findViewById(R.id.iv_delete));
        assertTrue(SharedUtils.loadHistoryList(screen).isEmpty());
        // Once the history is empty, the whole history block is GONE, not just invisible.
        assertEquals(View.GONE, screen.findViewById(R.id.llyt_history).getVisibility());
    }
}
