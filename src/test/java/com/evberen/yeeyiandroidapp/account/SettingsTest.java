/*
 * Exercises the system settings screen (push, image mode, font size, cache, version check) and the
 * user profile screen (name, summary, gender, age) against the stub store. Each test starts from
 * freshStart with nobody signed in; the tests that need a user sign in through the server call.
 * Switches are checked both in client state (SystemUtils) and in the store's records, and dialogs
 * are found through Robolectric's ShadowDialog and ShadowAlertDialog. The version tests raise the
 * store's config object above the app's version, and the forced one also makes the app's state
 * call go unanswered.
 */
package com.evberen.yeeyiandroidapp.account;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.clickOn;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.follow;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.type;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.user;
import static com.evberen.yeeyiandroidapp.account.AccountTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.SystemSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.UserSettingActivity;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 5: user settings and system settings (push, image mode, font size, cache, version check). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The reset restores the seed config, so the version check finds the app up to date unless a
     * test raises latestVersion.
     */
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
    }

    /**
     * Reaches system settings the way a user does, through the "Me" tab's settings row.
     */
    private SystemSettingActivity openSystemSettings() {
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.system_setting);
        return (SystemSettingActivity) follow(main);
    }

    @Test
    public void switchesFontSizeAndCache() {
        AccountTestSupport.signIn("demo", "demo123");
        SystemSettingActivity settings = openSystemSettings();

        CheckBox push = settings.findViewById(R.id.push_switch);
        assertTrue(push.isChecked());
        click(push);
        // The switch is flipped locally first; the wait covers the push setting being stored
        // before the store is read.
        waitFor(() -> !SystemUtils.getPushStatus());
        List<Map<String, Object>> devices = Store.get().filter("devices", d -> d.containsKey("pushStatus"));
        // Store.num falls back to 0 when the value is missing or not a number, so a device record
        // never updated fails here.
        assertEquals(2L, Store.num(devices.get(0).get("pushStatus"), 0));
        assertEquals(false, push.isChecked());

        CheckBox images = settings.findViewById(R.id.image_mode_switch);
        // The starting state is read, not assumed, so the check holds either way: if the box was
        // checked, image mode becomes false and the toast is no_wifi_download_too.
        boolean saving = images.isChecked();
        click(images);
        assertEquals(!saving, SystemUtils.getImageButtonMode());
        waitForToast(settings.getString(saving ? R.string.no_wifi_download_too : R.string.no_wifi_no_download));

        clickOn(settings, R.id.content_font_resize);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so it does not linger as the latest dialog for later checks.
        ShadowDialog.getLatestDialog().dismiss();

        clickOn(settings, R.id.clear_image_cache);
        waitForToast(settings.getString(R.string.clean_image_cache_ok));
    }

    @Test
    public void versionCheckTellsUpToDateThenOffersTheNewVersion() {
        SystemSettingActivity settings = openSystemSettings();
        // With the seed config there is no new-version dot, and the check toasts that the app is
        // current.
        assertEquals(View.GONE, settings.findViewById(R.id.app_new_versions_iv).getVisibility());
        clickOn(settings, R.id.app_versions);
        waitForToast("已经是最新版本");

        // Raising latestVersion makes a fresh "Me" tab find a newer version and show the update
        // dialog.
        Store.get().obj("config").put("latestVersion", 393L);
        NewMainActivity main = AccountTestSupport.openMeTab();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is the config's updateInfo text as the store holds it.
        assertEquals(Store.str(Store.get().obj("config").get("updateInfo")),
                ((TextView) update.findViewById(R.id.tv_dialog_message)).getText().toString());
        click(update.findViewById(R.id.tv_update_later));
        assertTrue(!update.isShowing());

        clickOn(main, R.id.system_setting);
        SystemSettingActivity again = (SystemSettingActivity) follow(main);
        // After the main screen has seen the newer version, settings shows the dot.
        assertEquals(View.VISIBLE, again.findViewById(R.id.app_new_versions_iv).getVisibility());
        clickOn(again, R.id.app_versions);
        Intent store;
        // Other intents may be queued ahead of the store link, so they are skipped; if the queue
        // runs out first, getAction on null throws and the test ends there.
        do {
            store = shadowOf(again).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(store.getAction()));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The check now opens the app's store page instead of toasting.
        assertEquals("market://details?id=com.evberen.yeeyiandroidapp", store.getDataString());
    }

    @Test
    public void failedForcedDownloadClosesItsDialogAndOffersTheUpdateAgain() {
        // a forced update whose APK the server does not have (the seeded apkUrl answers 404)
        Store.get().obj("config").put("latestVersion", 393L);
        // With force set, the notice has no "later" button, which the assertion below checks.
        Store.get().obj("config").put("force", 1L);
        // the state call goes unanswered: its newer version would stay in the app-wide ConfigData, whose
        // new-version dot versionCheckTellsUpToDateThenOffersTheNewVersion expects off at its start
        Store.get().obj("unreachable").put("index.sync", true);
        // Both storage permissions are granted before launch, so no permission request stands
        // between the click and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.launch(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // A forced notice offers only the update, with no way to put it off.
        assertNull(notice.findViewById(R.id.tv_update_later));

        // 立即更新 opens the download dialog with its progress bar
        click(notice.findViewById(R.id.tv_update_now));
        // The download dialog is picked out among the shown dialogs by its progress view; if none
        // is shown, orElseThrow fails the test.
        Dialog download = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.progress) != null).findFirst().orElseThrow();

        // the download fails: its dialog closes, the user is told, and the forced notice is back
        waitFor(() -> !download.isShowing());
        waitForToast("下载失败");
        // The forced notice is still showing, so the user can try the update again.
        assertTrue(notice.isShowing());
    }

    @Test
    public void userSettingsRenameSummaryGenderAndAge() {
        AccountTestSupport.signIn("tester", "test123");
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.rl_user_info);
        UserSettingActivity profile = (UserSettingActivity) follow(main);
        TextView name = profile.findViewById(R.id.user_name);
        waitFor(() -> "tester".contentEquals(name.getText()));
        // tester starts with gender shown as 女, which the gender step below changes.
        assertEquals("女", ((TextView) profile.findViewById(R.id.user_gender)).getText().toString());

        click(name);
        // Clicking the name opens the rename panel inline instead of starting a new screen.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llyt_user_info_rename).getVisibility());
        type(profile, R.id.et_name, "tester_x");
        clickOn(profile, R.id.tv_confirm_name);
        waitFor(() -> "tester_x".contentEquals(name.getText()));
        // The record is now found by the new name and keeps uid 1002, so the rename edited the
        // same user.
        assertEquals(1002L, Store.num(user("tester_x").get("uid"), 0));

        clickOn(profile, R.id.user_simple_info);
        type(profile, R.id.et_simple_info, "周末爱去海边");
        clickOn(profile, R.id.tv_confirm_info);
        TextView summary = profile.findViewById(R.id.user_simple_info);
        waitFor(() -> "周末爱去海边".contentEquals(summary.getText()));

        clickOn(profile, R.id.user_gender);
        clickOn(profile, R.id.rb_gender_man);
        clickOn(profile, R.id.llyt_confirm_gender);
        TextView gender = profile.findViewById(R.id.user_gender);
        waitFor(() -> "男".contentEquals(gender.getText()));
        // Choosing man is stored as 1 in the user's record.
        assertEquals(1L, Store.num(user("tester_x").get("gender"), 0));

        click(name);
        // A second rename is refused with a toast, so the earlier rename used the user's only
        // chance.
        waitForToast(profile.getString(R.string.no_chance_rename));
    }

    @Test
    public void anAgeOver100IsRefusedAndTheFieldCleared() {
        AccountTestSupport.signIn("tester", "test123");
        NewMainActivity main = AccountTestSupport.openMeTab();
        clickOn(main, R.id.rl_user_info);
        UserSettingActivity profile = (UserSettingActivity) follow(main);
        waitFor(() -> "tester".contentEquals(((TextView) profile.findViewById(R.id.user_name)).getText()));
        // The age is typed straight into the field; type settles the looper, so the range check
        // has run before the toast is awaited.
        type(profile, R.id.user_birthday, "200");
        waitForToast("请输入范围在1-100之间的整数");
        // The refused value is removed, leaving the field empty.
        assertEquals("", ((TextView) profile.findViewById(R.id.user_birthday)).getText().toString());
    }
}
