package com.evberen.yeeyiandroidapp.search;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.Store;

/** What the search tests share: the way in from the News tab, typing a search, what a list shows, taps. */
final class SearchTests {
    private SearchTests() {
    }

    /** The stand-in server with its seed data only. */
    static void freshServer() throws Exception {
        AppTestSupport.startServer();
        // The store is reset after the server starts, so each test begins with the seed data only.
        Store.get().reset();
    }

    /** Signs the seed user in as the login screen leaves it: a live session and the app's LoginUser. */
    static void signIn(int uid, String username) {
        LoginUser user = new LoginUser();
        user.setUid(uid);
        user.setUsername(username);
        // The authcode comes from the store's login, so the server takes later requests as this
        // user.
        user.setAuthcode(Store.get().login(uid));
        UserUtils.setLoginUser(user);
    }

    /** The main screen's News tab, its search box tapped: the search screen it opens. */
    static ActivityController<SearchActivity> openFromNewsTab() {
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class, new Intent());
        // the News tab has shown its first channel
        waitFor(() -> find(main.getWindow().getDecorView(), "澳洲移民新政出台：技术移民打分标准调整") != null);
        AppTestSupport.click(main.findViewById(R.id.edittext_search));
        // The screen is built through a controller, so tests can drive its lifecycle afterwards
        // (see backTo).
        return Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup();
    }

    /** Types the words into the screen's search box and presses the keyboard's search key. */
    static void search(Activity screen, String words) {
        EditText box = screen.findViewById(R.id.edittext_search);
        box.setText(words);
        // The search key is sent as the editor action. settle then runs the work the screen
        // posted.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle(50);
    }

    /** The next activity the screen starts of that class (others it starts are passed over). */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        // This is a one-slot array because the lambda cannot assign a local.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Starts of other classes are taken off the queue and dropped; a later call will not
            // see them.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** No activity of that class started by the screen (after the looper ran). */
    static boolean notStarted(Activity from, Class<? extends Activity> cls) {
        // settle runs the looper first, so any start the screen posted has happened before the
        // queue is read.
        AppTestSupport.settle(200);
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return false;
            }
        }
        return true;
    }

    /** The texts the user sees under root, in screen order (empty texts left out). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // GONE and INVISIBLE subtrees are both skipped, as the user does not see them.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Edit boxes are left out, so typed search words do not show up among the texts.
        if (view instanceof TextView && !(view instanceof EditText)) {
            String text = String.valueOf(((TextView) view).getText());
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of the list that are among the wanted ones, in the list's order. */
    static List<String> only(List<String> texts, String... wanted) {
        List<String> out = new ArrayList<>(texts);
        // retainAll keeps the list's own order and any repeats; the order of wanted does not
        // matter.
        out.retainAll(List.of(wanted));
        return out;
    }

    /** The shown TextView under root with exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Unlike texts, this also matches an EditText. The search is depth-first, and the first
        // match in child order wins.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the view under it that takes clicks gets the click. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + texts(root));
        }
        // The climb stops at the nearest ancestor with a click listener. If there is none, the
        // topmost view reached gets the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppTestSupport.click(view);
    }
}
