package com.evberen.yeeyiandroidapp.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.Store;

/** What the news tests share: a signed-in user, the store's rows and what a screen shows. */
final class NewsTests {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private NewsTests() {
    }

    /** The stand-in server with its seed data only, nobody signed in. */
    static void freshServer() throws Exception {
        // The server is started before the store is reset, and the user is cleared last, so every
        // test begins from the seed rows with nobody signed in.
        AppTestSupport.startServer();
        Store.get().reset();
        // An empty LoginUser replaces any user a previous test signed in.
        UserUtils.setLoginUser(new LoginUser());
    }

    /** Signs the seed user in as the login screen would leave it: a live session and the app's LoginUser. */
    static void signIn(int uid, String username) {
        LoginUser user = new LoginUser();
        user.setUid(uid);
        user.setUsername(username);
        // The authcode comes from the store, so the server recognises this session on later calls.
        user.setAuthcode(Store.get().login(uid));
        UserUtils.setLoginUser(user);
    }

    /**
     * Copies the collection under the store's lock so the caller can iterate while the app writes.
     * Only the list is copied; the row maps are the store's own.
     */
    static List<Map<String, Object>> rows(String collection) {
        synchronized (Store.get().lock()) {
            return new ArrayList<>(Store.get().list(collection));
        }
    }

    /** Every text shown under the view (visible or not). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, false);
        return out;
    }

    /** The texts the user sees under the view: those of shown TextViews. */
    static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, true);
        return out;
    }

    /**
     * Walks depth first and adds a parent's text before its children's. isShown is false when the
     * view or any ancestor is hidden.
     */
    private static void collect(View view, List<String> out, boolean shownOnly) {
        if (view instanceof TextView && (!shownOnly || view.isShown())) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, shownOnly);
            }
        }
    }

    /** Lays the window out at the screen's size, as the next frame would. */
    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Exact specs force the window to the screen size, so getWidth, getHeight and isShown give
        // real values before anything asserts on them.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    /** The first view under root of the class whose adapter holds items, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> cls) {
        // Root itself is checked first, then children in order. The first match wins and nothing
        // else is checked.
        if (cls.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The titles of the news rows a list holds (header rows and the hot-topic block left out). */
    static List<String> newsTitles(AdapterView<?> list) {
        List<String> titles = new ArrayList<>();
        // A null list or a list with no adapter gives an empty list rather than an error.
        Adapter adapter = list == null ? null : list.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                // Items with non-null news_topics are skipped, as are items that are not NewsItem.
                if (item instanceof NewsItem && ((NewsItem) item).getNews_topics() == null) {
                    titles.add(((NewsItem) item).getTitle());
                }
            }
        }
        return titles;
    }

    /** The position of the row holding the news with this title, counting header rows. */
    static int position(AdapterView<?> list, String title) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewsItem && title.equals(((NewsItem) item).getTitle())) {
                return i;
            }
        }
        // Failing with the missing title makes an absent row show in the test report.
        throw new AssertionError("no row " + title);
    }

    /** Clicks a list row as a finger would: the row's view is laid out and the list gets the click. */
    static void clickRow(AdapterView<?> list, int position) {
        // A fresh row view is built (no convertView), so a row that is not yet on screen can still
        // be clicked. The id passed is the adapter's own, as a real click would pass it.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }
}
