/*
 * Covers binding, changing and removing a phone number, reached from the login screen, from system
 * settings through phone management, and from the approved user's own phone screen. Every path
 * goes through BindPhoneActivity, and enterCode is the step they share: request a code for the
 * typed number, wait for the request to answer, then type the code the store holds. Results are
 * read from the server's user record ("mobile", "mobile_area_code") and from UserUtils on the
 * client. Screens hand results up their chain through returnResult, and each parent's finishing or
 * label is asserted after it.
 */
package com.evberen.yeeyiandroidapp.account;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.clickOn;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.follow;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.returnResult;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.smsCode;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.type;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.PhoneManagementActivity;
import com.evberen.yeeyiandroidapp.ui.user.SystemSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.PhoneNoBangActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: bind, change and remove the phone number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    /**
     * The reset restores demo's seeded number and leaves nophone without one, which the tests
     * below rely on.
     */
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sends the code to the number in the phone field and types it. */
    private static void enterCode(BindPhoneActivity bind, String tel) {
        // The code goes to the number already typed in the phone field, so callers must type it
        // before calling this, except on a screen that prefills it.
        clickOn(bind, R.id.right_cdtv);
        // the send has answered (its progress gone) before the code is typed and sent
        waitFor(() -> bind.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // smsCode waits for the server's record itself; the progress wait above makes sure the
        // send has finished on the screen too.
        type(bind, R.id.code_et, smsCode(tel));
    }

    @Test
    public void bindAfterSigningInWithoutPhone() {
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.rl_unlogin);
        LoginActivity login = (LoginActivity) follow(main);
        // nophone has no bound number, so a successful sign-in opens the bind screen and leaves
        // the login screen open, which follow picks up.
        type(login, R.id.username_et, "nophone");
        type(login, R.id.password_et, "Nophone1");
        clickOn(login, R.id.login_tv);
        BindPhoneActivity bind = (BindPhoneActivity) follow(login);

        type(bind, R.id.phone_et, "0411000111");
        enterCode(bind, "0411000111");
        clickOn(bind, R.id.bind_tv);
        waitFor(bind::isFinishing);
        assertEquals("0411000111", user("nophone").get("mobile"));
        // The server stores the area code apart from the number.
        assertEquals("61", user("nophone").get("mobile_area_code"));
        assertTrue(UserUtils.isTelBinded());
        // UserUtils joins them as "+", the area code, a space and the number.
        assertEquals("+61 0411000111", UserUtils.getUserAllTel());
        returnResult(login, bind);
        assertTrue(login.isFinishing());
    }

    @Test
    public void theNumberOfAnotherUserIsNotBound() {
        // Signed in through the server call, so the bind screen is launched directly rather than
        // reached through login.
        AccountTestSupport.signIn("nophone", "Nophone1");
        BindPhoneActivity bind = AppTestSupport.launch(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        // demo's seeded number, so binding it to nophone must be refused.
        type(bind, R.id.phone_et, "0412345678");
        enterCode(bind, "0412345678");
        clickOn(bind, R.id.bind_tv);
        // The progress bar going away marks the bind request as answered; the screen stays open
        // and neither user's record changes.
        waitFor(() -> bind.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(bind.isFinishing());
        assertEquals("", user("nophone").get("mobile"));
        assertEquals("0412345678", user("demo").get("mobile"));
        assertFalse(UserUtils.isTelBinded());
    }

    @Test
    public void changeThenRemoveFromSettings() {
        AccountTestSupport.signIn("demo", "demo123");
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.system_setting);
        SystemSettingActivity settings = (SystemSettingActivity) follow(main);
        // demo has a seeded number, so the settings row starts out showing the bound label.
        assertEquals("已绑定", text(settings, R.id.mobilephone_bind_text));

        clickOn(settings, R.id.mobilephone_bind);
        PhoneManagementActivity manage = (PhoneManagementActivity) follow(settings);
        // The management screen shows the current number with the "+61" area-code prefix.
        assertEquals("当前绑定的手机号：+61 0412345678", text(manage, R.id.tv_message_hint));
        clickOn(manage, R.id.tv_confirm);
        BindPhoneActivity change = (BindPhoneActivity) follow(manage);
        type(change, R.id.phone_et, "0422333444");
        enterCode(change, "0422333444");
        clickOn(change, R.id.bind_tv);
        waitFor(change::isFinishing);
        assertEquals("0422333444", user("demo").get("mobile"));
        returnResult(manage, change);
        assertTrue(manage.isFinishing());
        // Settings is handed the management screen's result, so it can reopen the phone row for
        // the removal below.
        returnResult(settings, manage);

        clickOn(settings, R.id.mobilephone_bind);
        // A new management screen opens, since the earlier one finished.
        manage = (PhoneManagementActivity) follow(settings);
        clickOn(manage, R.id.tv_unbind);
        BindPhoneActivity remove = (BindPhoneActivity) follow(manage);
        assertEquals("解除绑定", text(remove, R.id.top_title_tv));
        // The remove screen fills in the current number, so only the code is entered.
        assertEquals("0422333444", ((com.evberen.yeeyiandroidapp.widget.login.LoginPhoneEdittext) remove.findViewById(R.id.phone_et)).getText());
        enterCode(remove, "0422333444");
        clickOn(remove, R.id.bind_tv);
        waitFor(remove::isFinishing);
        assertEquals("", user("demo").get("mobile"));
        assertFalse(UserUtils.isTelBinded());
        returnResult(manage, remove);
        returnResult(settings, manage);
        // After both results come back, settings shows the unbound label in place of the bound
        // one.
        assertEquals("未绑定", text(settings, R.id.mobilephone_bind_text));
    }

    @Test
    public void approvedUserChangesThePhoneOnItsOwnScreen() {
        AccountTestSupport.signIn("tester", "test123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class);
        // With the userInfo extra set to 1, the phone row opens PhoneNoBangActivity, as the cast
        // on the next screen requires.
        intent.putExtra("userInfo", 1);
        SystemSettingActivity settings = AppTestSupport.launch(SystemSettingActivity.class, intent);
        clickOn(settings, R.id.mobilephone_bind);
        PhoneNoBangActivity noBang = (PhoneNoBangActivity) follow(settings);
        // This hint shows the number without the "+61" prefix that the management screen adds.
        assertEquals("当前绑定的手机号：0498765432", text(noBang, R.id.tv_message_hint));
        clickOn(noBang, R.id.tv_change_phone);
        BindPhoneActivity change = (BindPhoneActivity) follow(noBang);
        assertEquals("更换后，下次将使用新手机号码登录", text(change, R.id.hints_title_tv));
        type(change, R.id.phone_et, "0433555666");
        enterCode(change, "0433555666");
        clickOn(change, R.id.bind_tv);
        waitFor(change::isFinishing);
        assertEquals("0433555666", user("tester").get("mobile"));
        returnResult(noBang, change);
        assertTrue(noBang.isFinishing());
    }
}
