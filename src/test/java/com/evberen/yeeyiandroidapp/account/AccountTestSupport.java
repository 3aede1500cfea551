package com.evberen.yeeyiandroidapp.account;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import stub.Store;

/** What the account tests share: a fresh store and signed-out app, the main screen's "Me" tab, typing, the store. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** The server up with its seed data, nobody signed in. */
    static void freshStart() throws Exception {
        AppTestSupport.startServer();
        Store.get().reset();
        // Also signs the app itself out; the store reset concerns only the server's data.
        UserUtils.logout();
    }

    /**
     * Signs in through the server's login call and keeps the user as the login screen does
     * (UserUtils plus its stored copy).
     */
    static LoginUser signIn(String username, String password) {
        final Response<?>[] reply = new Response<?>[1];
        // Only onResponse is overridden. If the call fails, reply stays null and waitFor fails
        // after 10 s.
        RequestManager.getInstance().loginRequest(new RequestCallback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                reply[0] = response;
            }
        }, username, password, null, null, null, null, null);
        waitFor(() -> reply[0] != null);
        Login body = (Login) reply[0].body();
        // Any status but 0 fails, with the username in the message.
        assertEquals("sign-in of " + username, 0, body.getStatus());
        UserInfo info = body.getUserInfo();
        LoginUser user = new LoginUser();
        user.setUid(info.getUid());
        user.setUsername(info.getUsername());
        user.setFace(info.getFace());
        user.setGroupid(info.getGroupid());
        user.setIstel(info.getIstel());
        user.setTel(info.getTel());
        user.setAuthcode(body.getAuthcode());
        user.setBigFace(info.getBigFace());
        user.setGender(info.getGender());
        user.setCountryCode(info.getCountryCode());
        user.setCountryIso(info.getCountryIso());
        UserUtils.setLoginUser(user);
        UserUtils.storeLoginUserIntoSharePreference();
        return user;
    }

    /** The main screen as the launcher opens it, on its "Me" tab. */
    static NewMainActivity openMeTab() {
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        // Clicks the tab's view at index TAB_USERINFO, as a finger would, instead of selecting the
        // tab in code.
        click(tabs.getChildAt(NewMainActivity.TAB_USERINFO));
        // Returns once the Me tab's layout, holding rl_unlogin, is in the window.
        waitFor(() -> main.findViewById(R.id.rl_unlogin) != null);
        return main;
    }

    /** Types into an EditText or a LoginEdittext. */
    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // A LoginEdittext wraps its EditText. Any other view must be an EditText, or the cast
        // fails.
        EditText editText = view instanceof LoginEdittext ? ((LoginEdittext) view).getEditText() : (EditText) view;
        editText.setText(text);
        AppTestSupport.settle(0);
    }

    /** The next screen any activity started (permission requests, which name no screen, are skipped), or null. */
    static Intent nextScreen(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            // Intents without a component are consumed here and lost.
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    /** Waits for the next screen the app starts, and starts it. */
    static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        // Each poll drains component-less intents through nextScreen.
        waitFor(() -> (next[0] = nextScreen(from)) != null);
        try {
            return AppTestSupport.launch(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void clickOn(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        // The result is matched by the intent the child was started with, which follow() hands to
        // launch unchanged.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static Map<String, Object> user(String username) {
        return Store.get().find("users", "username", username);
    }

    static String password(String username) {
        return Store.str(user(username).get("password"));
    }

    /** The SMS code the server sent to the number, waiting for it to be sent. */
    static String smsCode(String tel) {
        // The server records the code only once the send request reaches it, so this waits for it.
        waitFor(() -> Store.get().find("smsCodes", "tel", tel) != null);
        return Store.str(Store.get().find("smsCodes", "tel", tel).get("code"));
    }

    /** The uid of the live session of the signed-in user's authcode, or 0. */
    static long sessionUid() {
        // Needs a signed-in user, since its authcode is read here.
        Map<String, Object> session = Store.get().find("sessions", "authcode", UserUtils.getLoginUser().getAuthcode());
        return session == null ? 0 : Store.num(session.get("uid"), 0);
    }
}
