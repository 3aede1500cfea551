package com.evberen.yeeyiandroidapp.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.Store;

/** What the user-centre tests share: a fresh store, signing in as a seeded user, the "Me" tab, text on screen. */
final class UserTestSupport {
    private UserTestSupport() {
    }

    /** The server up, its store back to the seed, nobody signed in. */
    static void freshServer() throws Exception {
        AppTestSupport.startServer();
        Store.get().reset();
        UserUtils.logout();
    }

    /** Signs in as a seeded user, as a finished login does (the session on the server, the user in the app). */
    static void signIn(long uid, String username) {
        LoginUser user = new LoginUser();
        user.setUid((int) uid);
        user.setUsername(username);
        user.setIstel("1");
        user.setAuthcode(Store.get().login(uid));
        UserUtils.setLoginUser(user);
        UserUtils.storeLoginUserIntoSharePreference();
    }

    /** The main screen as the launcher opens it, on its "Me" tab. */
    static NewMainActivity openMeTab() {
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        AppTestSupport.click(tabs.getChildAt(NewMainActivity.TAB_USERINFO));
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_unlogin) != null);
        return main;
    }

    /** Clicks the view with the id and starts the screen it opens. */
    static Activity open(Activity from, int id) {
        // screens the app started before the tap (the main screen's own) are not the tap's
        shadowOf(from).clearNextStartedActivities();
        AppTestSupport.click(from.findViewById(id));
        return AppTestSupport.follow(from);
    }

    static List<TextView> shownTexts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    static boolean shows(Activity activity, String text) {
        return !shownTexts(activity.getWindow().getDecorView(), text).isEmpty();
    }

    /** Waits until the text shows on the screen. */
    static void waitForText(Activity activity, String text) {
        AppTestSupport.waitFor(() -> shows(activity, text));
    }

    /** Waits until the text shows, then clicks the nearest clickable view holding it. */
    static void clickText(Activity activity, String text) {
        waitForText(activity, text);
        View view = shownTexts(activity.getWindow().getDecorView(), text).get(0);
        AppTestSupport.tapOn(view);
    }

    /** The list row (the child of the AdapterView or RecyclerView) that shows the text. */
    static View rowWith(Activity activity, String text) {
        waitForText(activity, text);
        View view = shownTexts(activity.getWindow().getDecorView(), text).get(0);
        while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)
                && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger pulls the list down from its top and lets go, as to refresh it. */
    static void pullDown(View list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 100, 500, 0));
        AppTestSupport.settle(0);
    }

    /** Presses the positive button of the dialog shown last (framework or AppCompat). */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.click(ok);
    }

    /** The unread badge on the "Me" tab's messages entry ("" while hidden). */
    static String messageBadge(Activity main) {
        ViewGroup box = (ViewGroup) main.findViewById(R.id.iv_msg_icon).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof BadgeView) {
                BadgeView badge = (BadgeView) box.getChildAt(i);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        return "";
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<Map<String, Object>> rows(String collection, String field, Object value) {
        return Store.get().where(collection, field, value);
    }

    /** n more users, user01 to user<n> (uid 2001 on, copies of nophone); a follower other than 0 follows each, the last newest. */
    static void addUsers(int n, long follower) {
        Map<String, Object> nophone = Store.get().find("users", "uid", 1003);
        for (int i = 1; i <= n; i++) {
            Map<String, Object> user = Store.copy(nophone);
            user.put("uid", 2000L + i);
            user.put("username", String.format("user%02d", i));
            Store.get().insert("users", user);
            if (follower != 0) {
                Store.get().insert("friends", Store.row("uid", follower, "friendid", 2000L + i, "dateline", 1734000000L + i));
            }
        }
    }

    static boolean follows(long uid, long friendid) {
        return Store.get().count("friends",
                f -> Store.num(f.get("uid"), 0) == uid && Store.num(f.get("friendid"), 0) == friendid) > 0;
    }
}
