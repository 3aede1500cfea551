/*
 * Shows the app's settings screen and acts on each row: image mode and push toggles, cache
 * clearing, phone binding, password change, blacklist, font size, about page, store rating,
 * version check and logout. initData reads two intent extras. "info" decides which password flow
 * opens, and a "userInfo" value above zero makes the phone row open PhoneNoBangActivity. initView
 * then copies stored settings and login state into the views. Screens opened for a result use
 * request codes 273, 274 and 546, and onActivityResult refreshes the binding row when one of them
 * returns RESULT_OK. Logout and push changes go through RequestManager callbacks, which change
 * local state only when a response arrives.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.OneSignal;
import com.varunjohn1990.iosdialogs4android.IOSDialog;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.PushStatusBean;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.PhoneNoBangActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.ModifyPasswordListActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.SetNewPasswordActivity;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.ColorImageView;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

import io.rong.imkit.RongIM;

import retrofit2.Call;
import retrofit2.Response;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the "info" extra. When true and logged in, changeRightTv is shown and
     * change-password goes to SetNewPasswordActivity, or first to phone binding. It is cleared
     * once request 546 returns RESULT_OK.
     */
    private boolean mAllowPwd = false; // 是否有权限修改密码

    /**
     * Every bound field is null until ButterKnife.bind runs in findViewById, so initView and the
     * click handlers must only run after it.
     */
    @BindView(R.id.logout_button)
    TextView logout_button;
    @BindView(R.id.about_us)
    View aboutUsView;
    @BindView(R.id.mobilephone_bind)
    View mobilePhoneBindView;

    @BindView(R.id.mobilephone_bind_text)
    TextView mobilephoneBindTextView;
    @BindView(R.id.clear_image_cache)
    View clearImageCacheView;
    @BindView(R.id.app_rating)
    View appRatingView;
    @BindView(R.id.app_versions)
    View appVersions;
    @BindView(R.id.content_font_resize)
    View fontResizeView;
    @BindView(R.id.change_password)
    View changePasswordView;
    @BindView(R.id.black_list)
    View black_list;
    @BindView(R.id.setting_push_switch)
    CheckBox pushServiceSwitch;
    @BindView(R.id.push_switch)
    CheckBox pushSwitch;
    @BindView(R.id.image_mode_switch)
    CheckBox imageModeSwitch;

    @BindView(R.id.change_right_tv)
    ColorTextView changeRightTv;

    @BindView(R.id.tv_image_cache)
    ColorTextView tv_image_cache;

    @BindView(R.id.app_versions_tv)
    ColorTextView mNewAppVersionTv;

    @BindView(R.id.app_new_versions_iv)
    ColorImageView mNewAppVersionIv;

    /**
     * From the "userInfo" extra, default 0. Any value above zero sends the phone row straight to
     * PhoneNoBangActivity and skips the login and binding checks in clickPhoneBind.
     */
    int is_userInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // initData only reads the intent, so it may come before binding. findViewById must come
        // before initView, which uses the bound views.
        initData();
        findViewById();
        initView();


    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    private void initData() {
        Intent intent = getIntent();
        mAllowPwd = intent.getBooleanExtra("info", false);
        is_userInfo = intent.getIntExtra("userInfo", 0);

    }

    private void findViewById() {
        ButterKnife.bind(this);
    }

    private void initView() {

        // The saved states are applied before the change listeners are attached below. Restoring
        // them therefore shows no toast and sends no push request.
        if (SystemUtils.getImageMode()) {
            imageModeSwitch.setChecked(true);
        } else {
            imageModeSwitch.setChecked(false);
        }

        if (SystemUtils.getPushStatus()) {
            pushSwitch.setChecked(true);
        } else {
            pushSwitch.setChecked(false);
        }

        // 没有登录则不显示退出按钮
        if (UserUtils.isUserlogin()) {
            logout_button.setVisibility(View.VISIBLE);
        } else {
            logout_button.setVisibility(View.GONE);
        }

        imageModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    SystemUtils.setImageMode(true);
                    showToast(R.string.no_wifi_no_download);
                } else {
                    SystemUtils.setImageMode(false);
                    showToast(R.string.no_wifi_download_too);
                }
            }
        });

        pushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each user-driven change sends a push request. setChecked with an unchanged value does
        // not call this listener, so the callback setting the same state sends nothing more.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                pushSwitch(checked);
            }
        });

        // Sets the phone row's text and colour and the password tip from the current login state.
        initialBindUI();
        clearImageCacheView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        fontResizeView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        mobilePhoneBindView.setOnClickListener(this);
        black_list.setOnClickListener(this);
        appRatingView.setOnClickListener(this);
        appVersions.setOnClickListener(this);
        logout_button.setOnClickListener(this);

        tv_image_cache.setText(FileUtil.getCacheSize(this));

        // 检查是否有新版本
        if (ConfigData.getInstance().isAppUpdate()) {
            mNewAppVersionIv.setVisibility(View.VISIBLE);
        } else {
            mNewAppVersionIv.setVisibility(View.GONE);
        }
        mNewAppVersionTv.setText(getVersionName());
    }

    /**
     * Looks up this package's PackageInfo and returns its versionName. It returns an empty string
     * if the lookup throws NameNotFoundException.
     */
    public String getVersionName() {

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initialPushUI(boolean state) {
        pushSwitch.setChecked(state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_image_cache:
                cleanCache();
                break;
            case R.id.about_us:
                startAboutUsActivity();
                break;
            case R.id.mobilephone_bind:
                // A positive "userInfo" extra overrides the usual flow; with 0 or less,
                // clickPhoneBind picks the screen by login and binding state.
                if (is_userInfo >0){
                    startActivity(new Intent(this, PhoneNoBangActivity.class));
                }else {
                    clickPhoneBind();
                }
                break;
            case R.id.black_list:
                startBlackActivity();
                break;
            case R.id.app_rating:
                gotoGooglePlay();
                break;
            case R.id.content_font_resize:
                FontSizeChangeUtil.showChangeFontSize(this);
                break;
            case R.id.change_password:
                startChangePwdActivity();
                break;
            case R.id.logout_button:
                gotoLogout();
                break;
            case R.id.app_versions:
                // Opens the store only when ConfigData reports an update; otherwise shows an
                // "already up to date" toast.
                if (ConfigData.getInstance().isAppUpdate()) {
                    gotoGooglePlay();
                } else {
                    showToast("已经是最新版本");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The size label is read again after cleanCache returns, so it shows what is left rather than
     * the old value.
     */
    private void cleanCache() {
        showToast(R.string.start_clean_image_cache);
        FileUtil.cleanCache();
        showToast(R.string.clean_image_cache_ok);
        tv_image_cache.setText(FileUtil.getCacheSize(this));
    }

    private void startAboutUsActivity() {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("url", "https://m.sitehub.example/mobile/client/contact.html");
        intent.putExtra("hide_close", true);
        startActivity(intent);
    }

    private void startBlackActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, BlackListActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    /**
     * Three cases. Logged in with a bound phone: PhoneManagementActivity opens with request 274.
     * Logged in with no phone: BindPhoneActivity opens with request 273. Not logged in: a toast
     * shows and login opens.
     */
    private void clickPhoneBind() {
        if (UserUtils.isUserlogin() && UserUtils.isTelBinded()) {
            Intent intent = new Intent(mContext, PhoneManagementActivity.class);
            startActivityForResult(intent, 274);
        } else if (UserUtils.isUserlogin()) {
            BindPhoneActivity.startActivity(this, 273, true);
        } else {
            alertNeedLogin();
        }
    }

    /**
     * Recomputes everything from the current state, so it can be called again after any result.
     * The phone row shows grey system_setting_bind text only when logged in with a bound phone,
     * else blue system_setting_unbind text. changeRightTv is visible only when logged in and
     * mAllowPwd is true.
     */
    private void initialBindUI() {
        if (UserUtils.isUserlogin() && UserUtils.isTelBinded()) {
            mobilephoneBindTextView.setTextColor(getResources().getColor(R.color.grey_99));
            mobilephoneBindTextView.setText(getResources().getString(R.string.system_setting_bind));
        } else {
            mobilephoneBindTextView.setTextColor(getResources().getColor(R.color.evberen_blue));
            mobilephoneBindTextView.setText(getResources().getString(R.string.system_setting_unbind));
        }

        if (UserUtils.isUserlogin()) {
            if (mAllowPwd) {
                changeRightTv.setVisibility(View.VISIBLE);
            } else {
                changeRightTv.setVisibility(View.GONE);
            }
        } else {
            changeRightTv.setVisibility(View.GONE);
        }
    }

    private void alertNeedLogin() {
        showToast(R.string.not_login_error_check);
        startLoginActivity();
    }

    private void startLoginActivity() {
        LoginActivity.startActivityForActivity(this, -1);
    }

    /**
     * Not logged in: prompt for login. If mAllowPwd and a phone is bound, SetNewPasswordActivity
     * opens with request 546. If mAllowPwd and no phone, a dialog offers BindPhoneActivity with
     * request 273. Without mAllowPwd, ModifyPasswordListActivity opens with request 273.
     */
    private void startChangePwdActivity() {
        if (!UserUtils.isUserlogin()) {
            alertNeedLogin();
        } else {
            if (mAllowPwd) {
                if (UserUtils.isUserlogin() && UserUtils.isTelBinded()) {
                    SetNewPasswordActivity.startActivity(this, 546, null, null, null);
                } else {
                    new IOSDialog.Builder(this)
                            .message("请先进行手机号绑定再设置密码")
                            .positiveButtonText("去绑定")
                            .negativeButtonText("取消")
                            .positiveClickListener(new IOSDialog.Listener() {
                                @Override
                                public void onClick(IOSDialog iosDialog) {
                                    iosDialog.dismiss();
                                    BindPhoneActivity.startActivity(SystemSettingActivity.this, 273, true);
                                }
                            })
                            .negativeClickListener(new IOSDialog.Listener() {
                                @Override
                                public void onClick(IOSDialog iosDialog) {
                                    iosDialog.dismiss();
                                }
                            }).build().show();
                }
            } else {
                ModifyPasswordListActivity.startActivity(this, 273);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled screen leaves the views unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 273) {
                initialBindUI();
            } else if (requestCode == 546) {
                // After a password is set, mAllowPwd is cleared. The refresh below then hides
                // changeRightTv, and the next tap goes to ModifyPasswordListActivity. The shared
                // static USER_INFO_NEED_REFRESH flag is raised.
                if (mAllowPwd) {
                    mAllowPwd = false;
                    Constants.USER_INFO_NEED_REFRESH = true;
                }
                initialBindUI();
            } else if (requestCode == 274) {
                initialBindUI();
            }
        }
    }

    private void gotoLogout() {
        RequestManager.getInstance().userLogout(mCallbackLogout);
    }

    private RequestCallback<BasicResult> mCallbackLogout = new RequestCallback<BasicResult>() {

        // Runs for any HTTP response and does not read the body, so the local logout follows
        // whatever status the server returns. A call that fails reaches onFailure, which does
        // nothing, so the user stays logged in.
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

            initialBindUI();
            logout();
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
        }
    };

    private void logout() {

        // commit writes sosState 0 at once, before the user data is cleared.
        SharedPreferences pt = mContext.getSharedPreferences("SOS", MODE_PRIVATE);
        pt.edit().putInt("sosState", 0).commit();

        UserUtils.logout();

        Intent intent = new Intent();
        // The caller gets RESULT_OK with extra_simple_info set to 1, then this screen finishes.
        intent.putExtra("extra_simple_info", 1);
        // RongIM.getInstance is checked for null before logout is called on it.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Tries the market: scheme first. If no app can handle it, ActivityNotFoundException makes it
     * open the Play Store web page for the same package. Both links use getPackageName, so they
     * match the installed app id.
     */
    private void gotoGooglePlay() {
        String packageName = getPackageName();
        try {
            Intent googePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(googePlay);
        } catch (ActivityNotFoundException e) {
            Intent googePlay2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(googePlay2);
        }

    }

    /**
     * Checked sends 1 and unchecked sends 2. The stored status is not changed here; only the
     * response callback changes it.
     */
    private void pushSwitch(final boolean type) {
        if (type) {
            RequestManager.getInstance().pushStatusSwitchRequest(mCallbackPushSwitch, 1);
        } else {
            RequestManager.getInstance().pushStatusSwitchRequest(mCallbackPushSwitch, 2);
        }
    }

    private RequestCallback<PushStatusBean> mCallbackPushSwitch = new RequestCallback<PushStatusBean>() {
        @Override
        public void onResponse(Call<PushStatusBean> call, Response<PushStatusBean> response) {
            // A pushStatus of 1 turns push on, and any other value turns it off. Each case saves
            // the status, sets the checkbox and calls OneSignal.disablePush. A null body changes
            // nothing.
            if (response.body() != null) {
                if (response.body().getPushStatus() == 1) {
                    SystemUtils.setPushStatus(true);
                    pushSwitch.setChecked(true);
                    OneSignal.disablePush(false);
                } else {
                    SystemUtils.setPushStatus(false);
                    pushSwitch.setChecked(false);
                    OneSignal.disablePush(true);
                }
            }
        }

        @Override
        public void onFailure(Call<PushStatusBean> call, Throwable t) {

        }
    };
}
