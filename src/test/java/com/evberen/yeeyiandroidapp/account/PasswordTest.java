/*
 * Drives the password flows through the app's own screens against the stub server: changing with
 * the old password from system settings, resetting by SMS code from the login screen, and the
 * older find and change screens. Each test starts from freshStart, so the seed users and their
 * passwords are back in place. A change is checked twice: in the store's "users" record, read
 * through password(), and by signing in again through the login screen with signsIn. Robolectric
 * does not hand a finished child's result to its parent, so returnResult does it step by step up
 * the chain, and each parent's finishing is asserted after it.
 */
package com.evberen.yeeyiandroidapp.account;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.clickOn;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.follow;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.password;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.returnResult;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.smsCode;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.type;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.FindPasswordActivity;
import com.evberen.yeeyiandroidapp.ui.user.ModifyPasswordActivity;
import com.evberen.yeeyiandroidapp.ui.user.SystemSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.ModifyPasswordListActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.SetNewPasswordActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.VerifyPasswordActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: reset or change the password; the new one signs in, the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The store is reset before every test, so a password changed by one test never reaches the
     * next, which all assume demo123 for demo.
     */
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
    }

    /** Signs in on the login screen of the "Me" tab; true when it was accepted. */
    private boolean signsIn(String username, String password) {
        // Logging out first keeps a session from an earlier sign-in from making isUserlogin true
        // whatever happens on the login screen.
        UserUtils.logout();
        // Without the reset, an error toast left by an earlier attempt would end the wait below at
        // once.
        ShadowToast.reset();
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.rl_unlogin);
        LoginActivity login = (LoginActivity) follow(main);
        type(login, R.id.username_et, username);
        type(login, R.id.password_et, password);
        clickOn(login, R.id.login_tv);
        // Either outcome ends the wait: the login screen closing, or the wrong-credentials toast.
        waitFor(() -> login.isFinishing() || "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Both conditions must hold, so a screen that closes without the user being stored counts
        // as refused.
        return login.isFinishing() && UserUtils.isUserlogin();
    }

    @Test
    public void changeWithTheOldPasswordFromSettings() {
        // Signed in through the server call, not the login screen, so the test goes straight to
        // the settings path.
        AccountTestSupport.signIn("demo", "demo123");
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.system_setting);
        SystemSettingActivity settings = (SystemSettingActivity) follow(main);
        clickOn(settings, R.id.change_password);
        ModifyPasswordListActivity ways = (ModifyPasswordListActivity) follow(settings);
        RecyclerView list = ways.findViewById(R.id.list_view);
        // The list fills after the screen opens; reading row 1 before both rows exist would find
        // no child.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("原密码验证", ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        AppTestSupport.click(list.getChildAt(1));
        VerifyPasswordActivity verify = (VerifyPasswordActivity) follow(ways);

        type(verify, R.id.pwd_et, "notmine1");
        clickOn(verify, R.id.next_tv);
        // The progress bar going away shows the check has answered; only then does an empty screen
        // queue mean the wrong password was refused.
        waitFor(() -> verify.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // nextScreen skips the permission intents, so null here means no screen was opened at all.
        assertNull(AccountTestSupport.nextScreen(verify));

        type(verify, R.id.pwd_et, "demo123");
        clickOn(verify, R.id.next_tv);
        SetNewPasswordActivity newPwd = (SetNewPasswordActivity) follow(verify);
        type(newPwd, R.id.pwd_et, "Newpass1");
        type(newPwd, R.id.confirm_pwd_et, "Newpass2");
        clickOn(newPwd, R.id.save_tv);
        // The mismatched confirmation is answered with a toast and the screen stays open; the
        // confirmation is then corrected and saved.
        waitForToast("两次输入的新密码不一致");
        type(newPwd, R.id.confirm_pwd_et, "Newpass1");
        clickOn(newPwd, R.id.save_tv);
        waitFor(newPwd::isFinishing);
        assertEquals("Newpass1", password("demo"));
        // Each screen in the chain finishes once it is given its child's result: the new-password
        // result closes the verify screen, and the verify result closes the list of ways.
        returnResult(verify, newPwd);
        assertTrue(verify.isFinishing());
        returnResult(ways, verify);
        assertTrue(ways.isFinishing());

        // The old password must now be refused and the new one accepted, both through the real
        // login screen.
        assertFalse(signsIn("demo", "demo123"));
        assertTrue(signsIn("demo", "Newpass1"));
    }

    @Test
    public void resetBySmsFromTheLoginScreen() {
        // No one is signed in after freshStart, so the "Me" tab shows its signed-out row.
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.rl_unlogin);
        LoginActivity login = (LoginActivity) follow(main);
        assertEquals("忘记密码?", ((TextView) login.findViewById(R.id.right_tv)).getText().toString());
        clickOn(login, R.id.right_tv);
        BindPhoneActivity retrieve = (BindPhoneActivity) follow(login);
        assertEquals("手机验证码找回密码", ((TextView) retrieve.findViewById(R.id.top_title_tv)).getText().toString());
        // This is demo's seeded number, so the reset below lands on demo's record.
        type(retrieve, R.id.phone_et, "0412345678");
        clickOn(retrieve, R.id.right_cdtv);
        // smsCode waits until the server has recorded a code for the number, then reads it from
        // the store.
        String code = smsCode("0412345678");
        type(retrieve, R.id.code_et, code);
        clickOn(retrieve, R.id.bind_tv);
        SetNewPasswordActivity newPwd = (SetNewPasswordActivity) follow(retrieve);
        assertEquals("保存", ((TextView) newPwd.findViewById(R.id.save_tv)).getText().toString());
        type(newPwd, R.id.pwd_et, "Reset123");
        type(newPwd, R.id.confirm_pwd_et, "Reset123");
        clickOn(newPwd, R.id.save_tv);
        waitFor(newPwd::isFinishing);
        assertEquals("Reset123", password("demo"));
        // A reset does not sign the user in; the sign-ins below start from the logged-out state.
        assertFalse(UserUtils.isUserlogin());

        assertFalse(signsIn("demo", "demo123"));
        assertTrue(signsIn("demo", "Reset123"));
    }

    @Test
    public void olderFindPasswordScreenResetsBySms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class);
        // The older screen is launched directly, with findPwdType set to 1, instead of being
        // reached through navigation.
        intent.putExtra("findPwdType", 1);
        FindPasswordActivity find = AppTestSupport.launch(FindPasswordActivity.class, intent);
        type(find, R.id.mobile_phone, "0498765432");
        clickOn(find, R.id.submit_button);
        String code = smsCode("0498765432");
        // The SMS submit button only counts once it is visible, so the code is not typed before
        // the send has answered.
        waitFor(() -> find.findViewById(R.id.submit_smscode_button).getVisibility() == View.VISIBLE);
        type(find, R.id.sms_code, code);
        type(find, R.id.new_password, "Tester12");
        type(find, R.id.confirm_password, "Tester12");
        clickOn(find, R.id.submit_smscode_button);
        waitFor(find::isFinishing);
        // The number belongs to tester, so tester's stored password is the one that changes.
        assertEquals("Tester12", password("tester"));
        // The screen also hands the new password back to its caller under "newpwd".
        assertEquals("Tester12", shadowOf(find).getResultIntent().getStringExtra("newpwd"));
    }

    @Test
    public void olderChangeScreenNeedsTheRightOldPassword() {
        AccountTestSupport.signIn("demo", "demo123");
        ModifyPasswordActivity modify = AppTestSupport.launch(ModifyPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class));
        // A wrong old password goes with a valid new pair, so only the old-password check can
        // refuse the save.
        type(modify, R.id.et_old_password, "demo999");
        type(modify, R.id.et_new_password, "Change12");
        type(modify, R.id.et_confirm_password, "Change12");
        clickOn(modify, R.id.tv_save);
        // The save button being enabled again marks the request as answered; the screen is still
        // open and the stored password is unchanged.
        waitFor(() -> modify.findViewById(R.id.tv_save).isEnabled());
        assertFalse(modify.isFinishing());
        assertEquals("demo123", password("demo"));

        // Only the old field is retyped; the new and confirm fields still hold "Change12" from
        // before.
        type(modify, R.id.et_old_password, "demo123");
        clickOn(modify, R.id.tv_save);
        waitFor(modify::isFinishing);
        assertEquals("Change12", password("demo"));
    }
}
