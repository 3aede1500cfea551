package com.evberen.yeeyiandroidapp.account;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.clickOn;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.follow;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.password;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.returnResult;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.smsCode;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.type;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.user;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.publish.ImporveUserInfoActivity;
import com.evberen.yeeyiandroidapp.ui.user.MobileRegisterActivity;
import com.evberen.yeeyiandroidapp.ui.user.ModifyUserInfoActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.AreCodeActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.InitUserInfoActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.Store;

/** Job 2: register or sign in by phone and SMS code, with the country code picker, then finish the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
    }

    @Test
    public void registerByPhoneWithAreaCodeThenFinishTheAccount() {
        NewMainActivity main = AccountTestSupport.openMeTab();
        // Waits until ConfigData holds more than one SMS country, since the picker below expects
        // two rows.
        waitFor(() -> ConfigData.getInstance().getSmsCountryCount() > 1);
        clickOn(main, R.id.rl_unlogin);
        LoginActivity login = (LoginActivity) follow(main);
        // Switches the login screen to phone registration or login, confirmed by the title.
        clickOn(login, R.id.login_type_tv);
        assertEquals("手机号注册/登录", ((TextView) login.findViewById(R.id.login_title_tv)).getText().toString());

        clickOn(login, R.id.area_code_ly);
        AreCodeActivity areCode = (AreCodeActivity) follow(login);
        RecyclerView list = areCode.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() == 2);
        // Stays null if no row reads 中国, and the click below then fails.
        View china = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_tv);
            if ("中国".contentEquals(name.getText())) china = list.getChildAt(i);
        }
        click(china);
        // Picking a row closes the picker. Its result, once returned, sets the login screen to
        // +86.
        assertTrue(areCode.isFinishing());
        returnResult(login, areCode);
        assertEquals("+86", ((TextView) login.findViewById(R.id.are_code_tv)).getText().toString());

        type(login, R.id.username_et, "13800138000");
        clickOn(login, R.id.right_tv);
        // the send has answered (its toast) before a code is tried
        waitForToast(login.getString(R.string.sending_captcha));
        String code = smsCode("13800138000");
        // Any code but the real one is wrong. The test uses 000000, or 111111 when the real code
        // happens to be 000000.
        type(login, R.id.password_et, "000000".equals(code) ? "111111" : "000000");
        clickOn(login, R.id.login_tv);
        waitForToast("验证码错误");
        assertFalse(UserUtils.isUserlogin());

        type(login, R.id.password_et, code);
        clickOn(login, R.id.login_tv);
        // The right code signs in and, for a number with no account, opens the screen that
        // finishes the new account.
        InitUserInfoActivity init = (InitUserInfoActivity) follow(login);
        assertTrue(UserUtils.isUserlogin());
        type(init, R.id.user_name_et, "newbie01");
        type(init, R.id.password_et, "Abc123");
        type(init, R.id.repeat_password_et, "Abc123");
        clickOn(init, R.id.save_tv);
        waitFor(init::isFinishing);

        Map<String, Object> user = user("newbie01");
        assertEquals("13800138000", user.get("mobile"));
        // The area code 86 and the ISO code CN come from the country picked above.
        assertEquals("86", user.get("mobile_area_code"));
        assertEquals("CN", user.get("mobile_iso"));
        assertEquals("Abc123", password("newbie01"));
        assertEquals("newbie01", UserUtils.getLoginUser().getUsername());
        returnResult(login, init);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewPhoneUserSkipsFinishingTheAccount() {
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.rl_unlogin);
        LoginActivity login = (LoginActivity) follow(main);
        clickOn(login, R.id.login_type_tv);
        type(login, R.id.username_et, "0412333444");
        clickOn(login, R.id.right_tv);
        type(login, R.id.password_et, smsCode("0412333444"));
        clickOn(login, R.id.login_tv);
        InitUserInfoActivity init = (InitUserInfoActivity) follow(login);

        // Skipping is offered through top_right_tv, which must be shown and read 跳过.
        TextView skip = init.findViewById(R.id.top_right_tv);
        assertTrue(skip.isShown() && "跳过".contentEquals(skip.getText()));
        click(skip);
        assertTrue(init.isFinishing());
        returnResult(login, init);
        assertTrue(login.isFinishing());
        // signed in as the account the phone made
        assertEquals("0412333444", Store.get().find("users", "uid", (long) UserUtils.getLoginUser().getUid()).get("mobile"));
    }

    @Test
    public void aWeakPasswordIsRefusedBeforeItIsSent() {
        AccountTestSupport.signIn("demo", "demo123");
        InitUserInfoActivity init = AppTestSupport.launch(InitUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InitUserInfoActivity.class));
        type(init, R.id.user_name_et, "demo2024");
        // abc123 has no capital letter, so it breaks the 6-15 character rule of digits with upper
        // and lower case. It is refused on the device: demo's password stays and no demo2024 user
        // exists.
        type(init, R.id.password_et, "abc123");
        type(init, R.id.repeat_password_et, "abc123");
        clickOn(init, R.id.save_tv);
        waitForToast("请输入6-15位含数字和大小写字母");
        assertFalse(init.isFinishing());
        assertEquals("demo123", password("demo"));
        assertNull(user("demo2024"));
    }

    @Test
    public void aNameLeftUnchangedKeepsTheStoredName() {
        AccountTestSupport.signIn("demo", "demo123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class);
        // The name passed in equals the current name, so only the password changes and the stored
        // name stays.
        intent.putExtra("name", "demo");
        ModifyUserInfoActivity modify = AppTestSupport.launch(ModifyUserInfoActivity.class, intent);
        type(modify, R.id.et_new_password, "Abc123");
        type(modify, R.id.et_confirm_password, "Abc123");
        clickOn(modify, R.id.tv_confirm);
        waitFor(modify::isFinishing);
        assertEquals("Abc123", password("demo"));
        assertEquals("demo", UserUtils.getLoginUser().getUsername());
    }

    @Test
    public void olderPhoneScreenRegistersAndImprovesTheAccount() {
        MobileRegisterActivity register = AppTestSupport.launch(MobileRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileRegisterActivity.class));
        type(register, R.id.mobile_phone, "0411222333");
        // The field groups the digits as they are typed: 0411222333 shows as "0411 222 333".
        assertEquals("0411 222 333", ((TextView) register.findViewById(R.id.mobile_phone)).getText().toString());
        ((CheckBox) register.findViewById(R.id.agreeCheckBox)).setChecked(true);
        // The agreement box was ticked directly above, before the code is requested.
        clickOn(register, R.id.submit_button);
        String code = smsCode("0411222333");
        waitFor(() -> register.findViewById(R.id.submit_smscode_button).getVisibility() == View.VISIBLE);
        type(register, R.id.sms_code, code);
        clickOn(register, R.id.submit_smscode_button);
        ImporveUserInfoActivity improve = (ImporveUserInfoActivity) follow(register);
        // The suggested username is yeeyi_ followed by the last four digits of the number:
        // 0411222333 gives yeeyi_2333.
        assertEquals("yeeyi_2333", ((TextView) improve.findViewById(R.id.et_username)).getText().toString());
        type(improve, R.id.et_username, "aussie01");
        type(improve, R.id.et_new_password, "Abc123");
        type(improve, R.id.et_confirm_password, "Abc123");
        clickOn(improve, R.id.tv_save);
        waitFor(improve::isFinishing);
        // No country was picked on this older screen, and 61 is stored.
        assertEquals("61", user("aussie01").get("mobile_area_code"));
        assertEquals("Abc123", password("aussie01"));
        returnResult(register, improve);
        assertTrue(register.isFinishing());
    }
}
