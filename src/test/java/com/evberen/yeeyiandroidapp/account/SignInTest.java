/*
 * Drives the sign-in screen under Robolectric through the account test helpers. Each test reaches
 * LoginActivity from the signed-out Me tab, types into its fields and taps a button. It asserts on
 * UserUtils, the stub Store and the views only after waitFor or waitForToast returns. Screens
 * opened with follow hand their results back to the main activity with returnResult, and the Me
 * tab is checked only after that hand-back.
 */
package com.evberen.yeeyiandroidapp.account;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.clickOn;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.follow;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.returnResult;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.sessionUid;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.type;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.SystemSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** Jobs 1 and 6: sign in from the "Me" tab, a wrong password, sign out; WeChat, QQ and Weibo sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Every test begins with AccountTestSupport.freshStart, and openLogin then relies on the Me
     * tab showing its signed-out panel.
     */
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
    }

    /**
     * Taps the signed-out panel and takes the activity that tap started. The cast holds only while
     * that panel leads to LoginActivity.
     */
    private LoginActivity openLogin(NewMainActivity main) {
        clickOn(main, R.id.rl_unlogin);
        return (LoginActivity) follow(main);
    }

    @Test
    public void signInFromMeTabIsShownAndSignOutEndsTheSession() {
        NewMainActivity main = AccountTestSupport.openMeTab();
        LoginActivity login = openLogin(main);

        // A wrong password must raise the error toast, leave the user signed out and keep the
        // login screen open, so the retry below runs on the same activity.
        type(login, R.id.username_et, "demo");
        type(login, R.id.password_et, "Wrong123");
        clickOn(login, R.id.login_tv);
        waitForToast("用户名或密码错误");
        assertFalse(UserUtils.isUserlogin());
        assertFalse(login.isFinishing());

        // Only the password is retyped; the username field still holds demo from above. Success
        // must finish the login screen, and sessionUid must read 1001 for demo.
        type(login, R.id.password_et, "demo123");
        clickOn(login, R.id.login_tv);
        waitFor(login::isFinishing);
        assertEquals("demo", UserUtils.getLoginUser().getUsername());
        assertEquals(1001, sessionUid());

        // The Me tab is checked only after the login result is handed back to main. The name is
        // waited for rather than read at once, and then the signed-in panel must be visible.
        returnResult(main, login);
        TextView name = main.findViewById(R.id.tv_user_name);
        waitFor(() -> "demo".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());

        // The authcode is read before signing out so the test can then check that the stub store
        // has no session row holding it.
        String authcode = UserUtils.getLoginUser().getAuthcode();
        clickOn(main, R.id.system_setting);
        SystemSettingActivity settings = (SystemSettingActivity) follow(main);
        clickOn(settings, R.id.logout_button);
        waitFor(settings::isFinishing);
        assertFalse(UserUtils.isUserlogin());
        assertEquals(null, Store.get().find("sessions", "authcode", authcode));
        // Handing the settings result back must bring the signed-out panel into view again.
        returnResult(main, settings);
        waitFor(() -> main.findViewById(R.id.rl_unlogin).getVisibility() == View.VISIBLE);
    }

    /**
     * Each of the three social panels is tried in turn on the same login screen. other_tv must
     * reveal the panel row, and the tap must fail with the authorisation toast. The row must then
     * be hidden and the user left signed out.
     */
    @Test
    public void socialSignInFailsAndTheScreenStaysUsable() {
        LoginActivity login = openLogin(AccountTestSupport.openMeTab());
        int[] panels = {R.id.wx_rl, R.id.qq_rl, R.id.wb_rl};
        for (int platform : panels) {
            clickOn(login, R.id.other_tv);
            assertEquals(View.VISIBLE, login.findViewById(R.id.other_root_rl).getVisibility());
            clickOn(login, platform);
            waitForToast("授权失败");
            assertEquals(View.GONE, login.findViewById(R.id.other_root_rl).getVisibility());
            assertFalse(UserUtils.isUserlogin());
        }
        // After three failed social attempts the plain form must still sign in, and tester must
        // get uid 1002.
        type(login, R.id.username_et, "tester");
        type(login, R.id.password_et, "test123");
        clickOn(login, R.id.login_tv);
        waitFor(login::isFinishing);
        assertEquals(1002, UserUtils.getLoginUser().getUid());
    }

    /**
     * The banned account must get a dialog instead of a session. The wait needs the latest dialog
     * to both exist and be showing, and its message must equal the forbidden_user string.
     */
    @Test
    public void aBannedAccountGetsTheForbiddenNotice() {
        LoginActivity login = openLogin(AccountTestSupport.openMeTab());
        type(login, R.id.username_et, "banned");
        type(login, R.id.password_et, "Banned123");
        clickOn(login, R.id.login_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.forbidden_user), message.getText().toString());
        assertFalse(UserUtils.isUserlogin());
    }

    /**
     * An account without a phone is signed in as uid 1003 yet sent to BindPhoneActivity, while the
     * login screen stays open. The skip button on the right of the bind screen's title bar must
     * finish it at once, with no waitFor.
     */
    @Test
    public void aUserWithoutPhoneIsAskedToBindOne() {
        LoginActivity login = openLogin(AccountTestSupport.openMeTab());
        type(login, R.id.username_et, "nophone@mail.example");
        type(login, R.id.password_et, "Nophone1");
        clickOn(login, R.id.login_tv);
        BindPhoneActivity bind = (BindPhoneActivity) follow(login);
        assertEquals(1003, UserUtils.getLoginUser().getUid());
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.top_title_tv)).getText().toString());
        assertEquals("跳过", ((TextView) bind.findViewById(R.id.top_right_tv)).getText().toString());
        assertFalse(login.isFinishing());
        clickOn(bind, R.id.top_right_tv);
        assertTrue(bind.isFinishing());
    }
}
