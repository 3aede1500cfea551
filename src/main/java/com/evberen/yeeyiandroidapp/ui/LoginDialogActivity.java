/*
 * Shows a dialog-styled login screen with five ways to sign in: account and password, WeChat, QQ
 * or Weibo through ShareSDK, an SMS code returned from the registration screen, or a new password
 * returned from the find-password screen. Every path ends in RequestManager.loginRequest with the
 * shared callbackLogin. beforeLogin sets isLogining and blocks the login buttons, and afterLogin
 * undoes both when the response or failure arrives. Platform callbacks are posted as messages to
 * handler, which is created in onCreate, so handleMessage runs there and then starts the server
 * login. On success the user, tokens and counters are stored, and the dialog fades out and
 * finishes.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity;
import com.evberen.yeeyiandroidapp.ui.user.FindPasswordActivity;
import com.evberen.yeeyiandroidapp.ui.user.MobileRegisterActivity;
import com.evberen.yeeyiandroidapp.ui.user.ModifyUserInfoActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements Handler.Callback so handler can route platform results back here, and
 * PlatformActionListener so ShareSDK reports each authorization outcome to this activity.
 */
public class LoginDialogActivity extends Activity implements Handler.Callback, PlatformActionListener {

    public String TAG = LoginDialogActivity.class.getSimpleName();

    /**
     * Message codes posted by the PlatformActionListener methods and dispatched in handleMessage;
     * they only need to differ from each other.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * The annotated fields below are filled by ButterKnife.bind in onCreate from the layout ids in
     * each annotation, and are null until then.
     */
    @BindView(R.id.ll_content)
    RelativeLayout ll_content;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.username)
    EditText usernameEditText;
    @BindView(R.id.password)
    EditText passwordEditText;
    @BindView(R.id.login_button)
    Button loginBtn;
    @BindView(R.id.forgot_password)
    TextView forgotPassword;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.weibo_login)
    ImageView weiboLogin;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_login_error_msg)
    TextView tv_login_error_msg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * True from beforeLogin until afterLogin; the username and third-party paths refuse a second
     * request while it is set.
     */
    private boolean isLogining = false;
    /**
     * Login type sent to the server for third-party login: each platform click sets 2 for WeChat,
     * 3 for QQ or 1 for Weibo before authorizing, and handleMessage reads it when the platform
     * answers.
     */
    private int snsLoginType = 2;
    /**
     * Platform name of the last third-party click, saved with SharedUtils.setSnsLoginType on
     * success; it stays null when no platform button was tapped.
     */
    private String snsLoginName;
    /**
     * Created in onCreate with this activity as the callback; the platform listener methods post
     * to it, so they rely on onCreate having finished.
     */
    private Handler handler;
    private Context mContext;
    /**
     * Both animations are kept so that starting a new fade can cancel one still running.
     */
    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog_layout);
        // Binding must come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
        // Taps outside the dialog window no longer close it.
        setFinishOnTouchOutside(false);
        handler = new Handler(this);
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int stringId) {
        Toast.makeText(mContext, stringId, Toast.LENGTH_SHORT).show();
    }

    private void initView() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUsernameLogin();
            }
        });
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.login_by_wechat);
                snsLoginType = 2;
                snsLoginName = Wechat.NAME;
                // authorize returns at once if ShareSDK gives null for the name or the network is
                // down; snsLoginType and snsLoginName are already changed by then.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(wechat);
            }
        });
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.login_by_qq);
                snsLoginType = 3;
                snsLoginName = QQ.NAME;
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq);
            }
        });
        weiboLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.login_by_sina);
                snsLoginType = 1;
                snsLoginName = SinaWeibo.NAME;
                Platform sinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(sinaweibo);
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginDialogActivity.this, MobileRegisterActivity.class);
                // Request code 1365 is matched in onActivityResult to handle the registration
                // result.
                startActivityForResult(intent, 1365);
            }
        });
        // Both fields rerun updateButtonUI on every edit, so the login button follows the current
        // contents of both.
        passwordEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonUI();
            }
        });
        usernameEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonUI();
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFindPwd();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing fades the content out first; finish runs when the fade ends.
                setHideAnimation();
            }
        });

        // Applies the enable rule once before any typing, so the button starts in the right state.
        updateButtonUI();
        String text = getString(R.string.forget_password);
        SpannableString spannableText = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole string, from index 0 to its length.
        spannableText.setSpan(underlineSpan, 0, text.length(), 0);
        forgotPassword.setText(spannableText);
    }

    private void initData() {
        setShowAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses raw length, so a field holding only spaces still enables the button.
     */
    private void updateButtonUI() {
        if (usernameEditText.getText().length() > 0 && passwordEditText.getText().length() > 0) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    // 执行授权,获取用户信息
    private void authorize(Platform plat) {
        // No platform to authorize: nothing happens and no toast is shown.
        if (plat == null) {
            return;
        }

        if(!SystemUtils.isNetworkConnected(mContext)){
            showToast(R.string.network_error2);
            return;
        }

        // Registers this activity so that onComplete, onError or onCancel report the outcome.
        plat.setPlatformActionListener(this);

        // 获取用户资料
        plat.showUser(null);

    }

    /**
     * 授权操作完成 | 成功之后
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.d(TAG, ">>>>>>>>>>> onComplete action=" + action);

        // Only the user-info action is forwarded; other completed actions are logged and dropped.
        if (action == Platform.ACTION_USER_INFOR) {
            Log.d(TAG, ">>>>>>>>>>> onComplete res=" + res.toString());
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            // Sends the platform name rather than the Platform, so handleMessage looks the
            // platform up again by name to read its stored user data.
            msg.obj = new Object[]{platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    /**
     * 授权遇到错误 | 失败之后
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Error and cancel both post the Platform as obj, but handleMessage only shows a toast for
        // them and never reads it.
        Message msg = new Message();
        msg.what = MSG_AUTH_ERROR;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * 授权被取消
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_AUTH_CANCEL;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * 处理消息队列,选完微信 | QQ | 微博 | 返回第三方拉中的信息
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.d(TAG, ">>>>>>>>>>> handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // 取消授权
                showToast(R.string.authorized_cancel);
            }
            break;
            case MSG_AUTH_ERROR: {
                // 授权失败
                showToast(R.string.authorized_failed);
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // 授权成功
                Object[] objs = (Object[]) msg.obj;
                // 尝试获取用户信息
                String userId = ShareSDK.getPlatform((String) objs[0]).getDb().getUserId();
                // Id, name and icon are read from the platform's local store filled by showUser;
                // doSnsLogin rejects a missing name or icon, but not a missing id.
                String userName = ShareSDK.getPlatform((String) objs[0]).getDb().getUserName();
                String userIcon = ShareSDK.getPlatform((String) objs[0]).getDb().getUserIcon();
                // 登录请求服务器,获取登陆的 authCode
                doSnsLogin("" + snsLoginType, userId, userName, userIcon);
            }
            break;
        }
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // on a plain Handler.
        return false;
    }

    /**
     * 3方登录请求服务器
     *
     * @param type
     * @param userId
     * @param userName
     * @param userIcon
     */
    private void doSnsLogin(String type, String userId, String userName, String userIcon) {
        // A tap while a request is pending only shows the is_logining toast.
        if (!isLogining) {
            displayProgressBar();
            // Name and avatar are both required; the progress bar shown just above is hidden again
            // and no request is sent.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userIcon)) {
                hideProgressBar();
                showToast(R.string.name_avatar_error);
                return;
            }
            beforeLogin();
            // Third-party login fills only the last four arguments; the account, password and SMS
            // code slots are null.
            RequestManager.getInstance().loginRequest(callbackLogin, null, null, null, type, userId,
                    userName, userIcon);
        } else {
            showToast(R.string.is_logining);
        }
    }

    /**
     * 账号密码登录
     */
    private void doUsernameLogin() {
        // 更新UI
        updateEditTextUI(false, "");
        if (!isLogining) {
            // Checks trimmed text, so whitespace-only fields get the empty-field toasts even when
            // the button was enabled.
            if (usernameEditText.getText().toString().trim().equals("")) {
                showToast(R.string.accout_is_empty);
            } else if (passwordEditText.getText().toString().trim().equals("")) {
                showToast(R.string.password_is_empty);
            } else {
                displayProgressBar();
                showToast(R.string.logining);
                beforeLogin();
                // Sends the trimmed account and password in the first two slots; the other five
                // arguments are null.
                RequestManager.getInstance().loginRequest(callbackLogin, usernameEditText.getText()
                        .toString().trim(), passwordEditText.getText().toString().trim(), null,
                        null, null, null, null);
            }
        } else {
            showToast(R.string.is_logining);
        }
    }

    /**
     * Called from onActivityResult after registration; the phone goes in the account slot and the
     * code in the third slot, with the password null.
     */
    private void doSmsCodeLogin(String mobilePhone, String smsCode) {
        displayProgressBar();
        Log.d("dev", mobilePhone);
        beforeLogin();
        RequestManager.getInstance().loginRequest(callbackLogin, mobilePhone, null, smsCode, null,
                null, null, null);
    }

    /**
     * Shown for the forbidden status codes in callbackLogin; its only button opens the feedback
     * screen, and the login dialog stays open behind it.
     */
    private void forbiddenUserAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.forbidden_user).setTitle(R.string.forbidden_user_title);
        builder.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 打开反馈页面
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Must be paired with afterLogin, which callbackLogin calls on every response and failure;
     * setClickable leaves loginBtn's enabled state from updateButtonUI unchanged.
     */
    public void beforeLogin() {
        disableAllLoginButtons();
        isLogining = true;
    }

    public void afterLogin() {
        enableAllLoginButtons();
        isLogining = false;
        hideProgressBar();
    }

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void disableAllLoginButtons() {
        loginBtn.setClickable(false);
        wechatLogin.setClickable(false);
        qqLogin.setClickable(false);
        weiboLogin.setClickable(false);
    }

    private void enableAllLoginButtons() {
        loginBtn.setClickable(true);
        wechatLogin.setClickable(true);
        qqLogin.setClickable(true);
        weiboLogin.setClickable(true);
    }

    /**
     * Shared by all four login paths; afterLogin runs first in both results, so the buttons, the
     * flag and the progress bar reset whatever the status.
     */
    private RequestCallback<Login> callbackLogin = new RequestCallback<Login>() {
        @Override
        public void onResponse(Call<Login> call, Response<Login> response) {
            super.onResponse(call, response);
            afterLogin();
            // Retrofit gives a null body for a non-success HTTP response; then only the reset
            // above happens.
            if (response.body() != null) {
                switch (response.body().getStatus()) {
                    // Status 0 is success; the server user fields are copied into a LoginUser
                    // along with the top-level authcode.
                    case 0:
                        if (response.body().getUserInfo() != null) {
                            UserInfo ui = response.body().getUserInfo();
                            LoginUser u = new LoginUser();
                            u.setUid(ui.getUid());
                            u.setUsername(ui.getUsername());
                            u.setFace(ui.getFace());
                            u.setGroupid(ui.getGroupid());
                            u.setIstel(ui.getIstel());
                            u.setTel(ui.getTel());
                            u.setAuthcode(response.body().getAuthcode());
                            u.setBigFace(ui.getBigFace());
                            u.setGender(ui.getGender());
                            u.setCountryCode(ui.getCountryCode());
                            u.setCountryIso(ui.getCountryIso());
                            // Saves the user, the platform name and the IM token, then refreshes
                            // the unread counters from the returned user info.
                            UserUtils.setLoginUser(u);
                            UserUtils.storeLoginUserIntoSharePreference();
                            SharedUtils.setSnsLoginType(mContext, snsLoginName);
                            SharedUtils.setRongyuntoken(mContext, response.body().getRongyuntoken());
                            refreshRedDotForAll(ui);
                            // 自动登陆融云帐号
                            SharedUtils.initRongyuntoken(LoginDialogActivity.this);
                            // The IM profile is set only when the face URL is non-empty; the uid
                            // becomes a String by prefixing an empty string.
                            if (!TextUtils.isEmpty(UserUtils.getLoginUser().getFace())) {
                                RongIM.getInstance().setCurrentUserInfo(
                                        new io.rong.imlib.model.UserInfo("" + UserUtils.getLoginUser().getUid(), UserUtils.getLoginUser().getUsername(), Uri
                                                .parse(UserUtils.getLoginUser().getFace())));
                            }
                            RongIM.getInstance().setMessageAttachedUserInfo(true);
                            // Isnew equal to 1 opens profile completion with name, gender and
                            // phone prefilled; this branch sets no result, so the caller receives
                            // RESULT_CANCELED when the fade-out finishes the activity.
                            if (response.body().getUserInfo().getIsnew() == 1) {
                                Intent intent = new Intent(mContext, ModifyUserInfoActivity.class);
                                intent.putExtra("name", ui.getUsername());
                                intent.putExtra("gender",getGender(ui));
                                intent.putExtra("tel", response.body().getUserInfo().getTel());
                                startActivity(intent);
                                setHideAnimation();
                            } else {
                                // Returning users report RESULT_OK and set both refresh flags
                                // before the fade-out finishes the activity.
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
                                Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                                setHideAnimation();
                            }
                        }
                        // Runs for any status 0 response, even when userInfo is null; commit
                        // writes synchronously.
                        SharedPreferences sp = mContext.getSharedPreferences("SOS", Context.MODE_PRIVATE);
                        sp.edit().putInt("sosState", response.body().getSoSLight()).commit();
                        break;
                    case 1:
                        // Status 1 marks both fields red and shows the server message.
                        updateEditTextUI(true, response.body().getMessage());
                        break;
                    // These three codes all show the forbidden-account alert; any other status
                    // gets nothing beyond the reset done by afterLogin.
                    case 5300:
                    case 10001:
                    case 40001:
                        forbiddenUserAlert();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(Call<Login> call, Throwable t) {
            // A network failure only resets the buttons, the flag and the progress bar in this
            // class.
            super.onFailure(call, t);
            afterLogin();
        }
    };

    /**
     * An empty errorMsg still shows the red state but keeps the previous error text; false
     * restores gray backgrounds and hides the message.
     */
    private void updateEditTextUI(boolean isError, String errorMsg) {
        if (isError) {
            usernameEditText.setBackground((getResources().getDrawable(R.drawable.et_common_red)));
            passwordEditText.setBackground((getResources().getDrawable(R.drawable.et_common_red)));
            tv_login_error_msg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errorMsg)) {
                tv_login_error_msg.setText(errorMsg);
            }
        } else {
            usernameEditText.setBackground((getResources().getDrawable(R.drawable.et_common_gray)));
            passwordEditText.setBackground((getResources().getDrawable(R.drawable.et_common_gray)));
            tv_login_error_msg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, ">>>>>>>>>> onActivityResult requestCode=" + requestCode + ", resultCode="
                + resultCode);
        // Registration result: when the "login" extra is empty, an SMS-code login starts if both
        // phone and code are present; when it is non-empty, RESULT_OK is passed on and the dialog
        // closes. A null Intent just finishes, without setting a result.
        if (requestCode == 1365 && resultCode == RESULT_OK) {
            if (data != null) {
                if (TextUtils.isEmpty(data.getStringExtra("login"))) {
                    String mobilePhone = data.getStringExtra("mobilePhone");
                    String smsCode = data.getStringExtra("smsCode");
                    if (mobilePhone != null && smsCode != null)
                        doSmsCodeLogin(mobilePhone, smsCode);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                finish();
            }
        } else if (requestCode == 1911 && resultCode == RESULT_OK) {
            // 找回密码登录
            String mobilePhone = data.getStringExtra("mobilePhone");
            String newPwd = data.getStringExtra("newpwd");
            // After the find-password screen, logs in with the returned phone and new password;
            // nothing happens if either extra is missing.
            if (mobilePhone != null && newPwd != null) {
                displayProgressBar();
                showToast(R.string.logining_new_psd);
                beforeLogin();
                RequestManager.getInstance().loginRequest(callbackLogin, mobilePhone, newPwd, null,
                        null, null, null, null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void gotoFindPwd() {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        // Passes findPwdType 1, and the result comes back under request code 1911.
        intent.putExtra("findPwdType", 1);
        startActivityForResult(intent, 1911);
    }

    /**
     * Pushes the mail and info counts to the profile badge and the getCountnum value to the other
     * count view, both through the shared GlobalInfo instance.
     */
    private void refreshRedDotForAll(UserInfo userInfo) {
        GlobalInfo.getInstance().refreshProfileCountView(userInfo.getMailnum(), userInfo.getMyinfonum());// 红点刷新

        GlobalInfo.getInstance().refreshCountView(userInfo.getCountnum());
    }

    /**
     * Falls back to the gender_secret string when the user or its gender is null; an empty gender
     * string is passed through unchanged.
     */
    private String getGender(UserInfo u){
        String gender = getString(R.string.gender_secret);
        if(u!=null&&u.getGender()!=null)
            gender=u.getGender();
        return gender;
    }

    /**
     * Fades the content from opaque to clear in 100 ms and calls finish when it ends; fillAfter
     * keeps it clear after the last frame, so it does not flash back before the window closes.
     */
    public void setHideAnimation(){
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1f, 0f);
        mHideAnimation.setDuration(100);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content.startAnimation(mHideAnimation);
    }

    /**
     * Runs once from initData and fades in over 500 ms; ll_content is forced VISIBLE at the end,
     * whatever its starting visibility.
     */
    public void setShowAnimation(){
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0f, 1f);
        mShowAnimation.setDuration(500);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content.startAnimation(mShowAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//捕捉返回键
        // Back is consumed and ignored, so the dialog closes only through iv_close, a finished
        // login or a result from another screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
