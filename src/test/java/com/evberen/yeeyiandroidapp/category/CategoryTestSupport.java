package com.evberen.yeeyiandroidapp.category;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.Store;

/** What the classifieds tests share: a fresh store, signing in, and the text a user sees. */
public final class CategoryTestSupport {
    private CategoryTestSupport() {
    }

    /** The server up, its store back to the seed, nobody signed in. */
    static void freshServer() throws Exception {
        AppTestSupport.startServer();
        // The store is reset on every call, even when the server is already up, so each test sees
        // only the seeded rows.
        Store.get().reset();
        // A blank LoginUser leaves nobody signed in.
        UserUtils.setLoginUser(new LoginUser());
    }

    /** Signs in as a seeded user (1001 "demo", 1002 "tester"), as a finished login would. */
    static void signIn(long uid, String username) {
        LoginUser user = new LoginUser();
        // The cast narrows to int. The seeded uids (1001, 1002) fit.
        user.setUid((int) uid);
        user.setUsername(username);
        user.setIstel("1");
        // The auth code comes from the store's own login, so the server accepts this user's
        // requests.
        user.setAuthcode(Store.get().login(uid));
        UserUtils.setLoginUser(user);
    }

    /** From the app's start: the 分类信息 tab, then the board's name in it. */
    public static CategoryListActivity openBoard(String name) {
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        // The fragment is found by its tag so that only the tab's own views are searched for the
        // board name.
        clickText(main.getSupportFragmentManager().findFragmentByTag("分类信息").getView(), name);
        return AppTestSupport.followTo(main, CategoryListActivity.class);
    }

    /** Lets the app's requests and their callbacks finish. */
    static void settleNetwork() {
        AppTestSupport.settle(1500);
    }

    static List<TextView> shownTexts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // Only shown views count, so text in hidden or gone views is never matched. A match is any
        // TextView whose text contains the given text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    static boolean showsText(View root, String text) {
        return !shownTexts(root, text).isEmpty();
    }

    /** Waits until the text shows, then clicks it (or the nearest clickable view holding it). */
    static void clickText(View root, String text) {
        AppTestSupport.waitFor(() -> showsText(root, text));
        // This clicks the first match in depth-first order, so the earliest view in the tree that
        // contains the text gets the click.
        View view = shownTexts(root, text).get(0);
        AppTestSupport.tapOn(view);
    }

    /** Taps the row of the list that shows the text, as a user taps a list row. */
    static void clickRow(android.widget.ListView list, String text) {
        AppTestSupport.waitFor(() -> showsText(list, text));
        // If the text shows but in no row of the list, the method returns without clicking.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (showsText(row, text)) {
                // getChildAt counts only the rows on screen. Adding the first visible position
                // turns it into the adapter position.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                AppTestSupport.settle(50);
                return;
            }
        }
    }

    static List<Map<String, Object>> rows(String collection, Predicate<Map<String, Object>> test) {
        return Store.get().filter(collection, test);
    }
}
