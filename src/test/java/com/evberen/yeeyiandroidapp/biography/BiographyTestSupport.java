package com.evberen.yeeyiandroidapp.biography;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.biography.BiographyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.Store;

/** What the resume tests share: a fresh store, signing in, the resume entry of the "Me" tab, filling the form rows. */
final class BiographyTestSupport {
    /** Tall enough for every row of a form to be laid out. */
    static final String TALL_SCREEN = "w360dp-h2400dp";

    /**
     * Only static helpers; no instances.
     */
    private BiographyTestSupport() {
    }

    /**
     * Signs the user in without the login screen. The store opens a session for the uid, and its
     * authcode goes into the user, who is also written to shared preferences. The uid is narrowed
     * to int, so a uid beyond the int range would wrap.
     */
    static void freshServer(long uid, String username) throws Exception {
        AppTestSupport.startServer();
        Store.get().reset();
        LoginUser user = new LoginUser();
        user.setUid((int) uid);
        user.setUsername(username);
        user.setIstel("1");
        user.setAuthcode(Store.get().login(uid));
        UserUtils.setLoginUser(user);
        UserUtils.storeLoginUserIntoSharePreference();
    }

    /** The stored resume of the user, or null. */
    static Map<String, Object> resumeOf(long uid) {
        return Store.get().find("resumes", "uid", uid);
    }

    /**
     * Unchecked cast: a module of another shape fails only where its values are used, and a
     * missing one gives null.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> module(Map<String, Object> resume, String name) {
        return (Map<String, Object>) resume.get(name);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> entries(Map<String, Object> resume, String name) {
        return (List<Map<String, Object>>) resume.get(name);
    }

    /** The main screen, its "Me" tab, then the tab's resume entry. */
    static MyBiographyActivity openMyResume() {
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        // The tab is found by its index in the tab bar. The resume entry is waited for because the
        // tab's view appears after the click.
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        AppTestSupport.click(tabs.getChildAt(NewMainActivity.TAB_USERINFO));
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_biography) != null);
        AppTestSupport.click(main.findViewById(R.id.rl_biography));
        return (MyBiographyActivity) AppTestSupport.follow(main);
    }

    /**
     * Walks the shown views depth-first, so matches come in view-tree order. Fields of the resume
     * form are skipped, so typed text or hints never pass for a row label.
     */
    private static void collect(View view, String text, boolean exact, List<TextView> found) {
        if (view instanceof TextView && !(view instanceof BiographyEditText) && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, exact, found);
            }
        }
    }

    static boolean shows(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, false, found);
        return !found.isEmpty();
    }

    static void waitForText(Activity activity, String text) {
        AppTestSupport.waitFor(() -> shows(activity, text));
    }

    /** The list row (a RecyclerView's child) whose label is the text; the n-th such row (from 0). */
    static View row(Activity activity, String label, int n) {
        List<TextView> found = new ArrayList<>();
        AppTestSupport.waitFor(() -> {
            // Cleared on each poll so a retry does not count a view twice.
            found.clear();
            collect(activity.getWindow().getDecorView(), label, true, found);
            return found.size() > n;
        });
        View view = found.get(n);
        // Climbs to the row held by the RecyclerView. A label outside any RecyclerView ends in a
        // ClassCastException once the climb passes the decor view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View row(Activity activity, String label) {
        return row(activity, label, 0);
    }

    /**
     * The root itself counts. The first match depth-first is returned, or null if none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of a text field (which gives it focus) and types the text. */
    static void type(Activity activity, String label, int n, String text) {
        View row = row(activity, label, n);
        // The click gives the field focus before the text is set. A row without a
        // BiographyEditText fails below with a NullPointerException. The pause lets the screen
        // react to the new text.
        AppTestSupport.click(row);
        BiographyEditText editText = find(row, BiographyEditText.class);
        editText.setText(text);
        AppTestSupport.settle(50);
    }

    static void type(Activity activity, String label, String text) {
        type(activity, label, 0, text);
    }

    /** Sets the first wheel of the picker shown last to the row and presses 确定 (or the named button). */
    static void choose(int index, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // A negative index leaves the wheel at its default; only the first NumberPicker of the
        // dialog is set.
        if (index >= 0) find(root, NumberPicker.class).setValue(index);
        List<TextView> buttons = new ArrayList<>();
        collect(root, button, true, buttons);
        // Fails if the dialog has no button with exactly that text.
        AppTestSupport.click(buttons.get(0));
    }

    /** Presses the button with the text in the dialog shown last. */
    static void press(String button) {
        choose(-1, button);
    }

    /** Opens the picker of an option row and picks the option at the index. */
    static void pick(Activity activity, String label, int index) {
        AppTestSupport.click(row(activity, label));
        choose(index, "确定");
    }

    static void waitForFinish(Activity activity) {
        AppTestSupport.waitFor(activity::isFinishing);
    }

    /** Clicks the title bar's right button (下一步 / 保存). */
    static void next(Activity activity) {
        AppTestSupport.click(activity.findViewById(R.id.top_right_tv));
    }
}
