/*
 * Robolectric tests drive the search screen reached from the main screen's News tab and check what
 * its one list shows and what each action starts. Each test opens the screen through
 * SearchTests.openFromNewsTab and waits for the hot news and hot tag sections, which arrive from
 * the server. It then types, taps or presses keys and checks three things: the intents the screen
 * started, the list's visible texts in tree order, and the history SharedUtils has stored.
 */
package com.evberen.yeeyiandroidapp.search;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.search.SearchTests.find;
import static com.evberen.yeeyiandroidapp.search.SearchTests.search;
import static com.evberen.yeeyiandroidapp.search.SearchTests.started;
import static com.evberen.yeeyiandroidapp.search.SearchTests.tap;
import static com.evberen.yeeyiandroidapp.search.SearchTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchResultActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.Store;

/** Job 1: the search screen opened from the News tab — history, hot news and hot tags in one list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchScreenTest {

    /**
     * Every test begins from the seed data, so a test that edits the store, such as removing
     * searchKeyword below, does not leak that change into the next one.
     */
    @Before
    public void setUp() throws Exception {
        SearchTests.freshServer();
    }

    /** The user leaves the results screen with back: the search screen shows again. */
    private static void backTo(ActivityController<SearchActivity> controller) {
        // The return from the results screen is imitated by stepping the controller through the
        // callbacks a real return would run, in that order, then settling briefly so the list is
        // read after their work.
        controller.pause().stop().restart().start().resume();
        AppTestSupport.settle(50);
    }

    @Test
    public void historyHotNewsAndHotTagsSearchAndClear() {
        ActivityController<SearchActivity> controller = SearchTests.openFromNewsTab();
        SearchActivity screen = controller.get();
        View list = screen.findViewById(R.id.list_view);
        // hot news and hot tags come from the server (two answers); no history yet
        waitFor(() -> find(list, "自驾游") != null && find(list, "墨尔本圣诞灯光秀开幕") != null);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        List<String> shown = texts(list);
        // With no history yet, the hot news header is the first visible text in the list.
        assertEquals("热点新闻", shown.get(0));
        assertTrue(shown.contains("墨尔本圣诞灯光秀开幕"));
        // the tags most used by the posts first, two to a row
        assertEquals(List.of("热门话题", "咖啡", "自驾游"), shown.subList(shown.indexOf("热门话题"), shown.size()));

        // a typed search opens the results and is remembered
        search(screen, "墨尔本");
        // started skips any other activity the screen launched and returns the first
        // SearchResultActivity intent, whose keyWords extra carries the typed text.
        assertEquals("墨尔本", started(screen, SearchResultActivity.class).getStringExtra("keyWords"));
        backTo(controller);
        shown = texts(list);
        // After the return, the history header and its one entry come before the hot news header.
        assertEquals(List.of("搜索历史", "墨尔本", "热点新闻"), shown.subList(0, 3));

        // tapping the history entry searches it again
        tap(list, "墨尔本");
        // tap climbs from the matched text to the nearest ancestor with a click listener, so the
        // row's listener handles it.
        assertEquals("墨尔本", started(screen, SearchResultActivity.class).getStringExtra("keyWords"));
        // tapping a hot tag opens that tag's posts
        tap(list, "自驾游");
        Intent tag = started(screen, TagListActivity.class);
        // The tag id travels as a String extra, not an int.
        assertEquals("22", tag.getStringExtra("tagId"));
        assertEquals("自驾游", tag.getStringExtra("tag"));
        // tapping a hot news opens the article
        tap(list, "墨尔本圣诞灯光秀开幕");
        // A missing extra would read as the default 0, so 5005 shows the article id was really
        // passed.
        assertEquals(5005, started(screen, NewsDetailActivity.class).getIntExtra("aid", 0));

        // the bin beside 搜索历史 clears the history
        View bin = screen.findViewById(R.id.title_iv);
        assertEquals(View.VISIBLE, bin.getVisibility());
        bin.performClick();
        waitFor(() -> find(list, "搜索历史") == null);
        assertEquals("热点新闻", texts(list).get(0));
        // After clearing, the stored history reads back as null, not as an empty list.
        assertNull(SharedUtils.loadHistoryList(screen));
    }

    @Test
    public void historyShowsNewestFirstTwoToARow() {
        ActivityController<SearchActivity> controller = SearchTests.openFromNewsTab();
        SearchActivity screen = controller.get();
        View list = screen.findViewById(R.id.list_view);
        waitFor(() -> find(list, "自驾游") != null && find(list, "墨尔本圣诞灯光秀开幕") != null);
        // Each search is followed by started so its intent is consumed and the next search is
        // matched against its own intent.
        for (String words : List.of("悉尼", "咖啡", "签证", "咖啡")) {
            search(screen, words);
            started(screen, SearchResultActivity.class);
        }
        backTo(controller);
        // 咖啡 searched again moves to the front; three entries: one full row and a half row
        assertEquals(List.of("搜索历史", "咖啡", "签证", "悉尼", "热点新闻"), texts(list).subList(0, 5));
        // The text's parent is the row that holds two entries.
        View firstRow = (View) find(list, "咖啡").getParent();
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.right_tv).getVisibility());
        View secondRow = (View) find(list, "悉尼").getParent();
        // The half row keeps its right slot INVISIBLE rather than GONE, so the single entry keeps
        // its left position.
        assertEquals(View.INVISIBLE, secondRow.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void theEnterKeySearchesOnce() {
        SearchActivity screen = SearchTests.openFromNewsTab().get();
        waitFor(() -> find(screen.findViewById(R.id.list_view), "自驾游") != null);
        EditText box = screen.findViewById(R.id.edittext_search);
        box.setText("悉尼");
        // A real key press sends both a down and an up event; the test checks the pair starts the
        // results screen only once.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("悉尼", started(screen, SearchResultActivity.class).getStringExtra("keyWords"));
        // notStarted settles for longer, then drains the started intents and fails on a second
        // SearchResultActivity.
        assertTrue(SearchTests.notStarted(screen, SearchResultActivity.class));
    }

    @Test
    public void emptyKeywordSearchesTheRecommendedWords() {
        SearchActivity screen = SearchTests.openFromNewsTab().get();
        waitFor(() -> find(screen.findViewById(R.id.list_view), "自驾游") != null);
        EditText box = screen.findViewById(R.id.edittext_search);
        assertEquals("澳洲移民新政", String.valueOf(box.getHint()));
        // Spaces alone count as an empty keyword.
        search(screen, "   ");
        assertEquals("澳洲移民新政", started(screen, SearchResultActivity.class).getStringExtra("keyWords"));
        // The recommended word is remembered in history just like a typed one.
        assertEquals(List.of("澳洲移民新政"), SharedUtils.loadHistoryList(screen));
    }

    @Test
    public void withoutRecommendedWordsAnEmptyKeywordIsNotSearched() {
        // The key is removed before the screen opens, so the configuration it loads has no
        // recommended words.
        Store.get().obj("newsConfig").remove("searchKeyword");
        SearchActivity screen = SearchTests.openFromNewsTab().get();
        waitFor(() -> find(screen.findViewById(R.id.list_view), "自驾游") != null);
        search(screen, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(SearchTests.notStarted(screen, SearchResultActivity.class));
        // Nothing is remembered when no search is made.
        assertNull(SharedUtils.loadHistoryList(screen));
    }
}
