/*
 * Drives the login screen: a password login and a phone-plus-SMS-code login that share the same
 * two input fields, plus WeChat, QQ and Sina Weibo sign-in through ShareSDK. `updateUI`
 * reconfigures the fields whenever `mLoginType` flips, and the text listeners keep the login
 * button and code-button colours in step with what was typed. Every login path ends in
 * `loginRequest` with `callbackLogin`, bracketed by `beforeLogin`/`afterLogin` and the
 * `isLogining` flag. On success the user is stored, RongIM is updated, and the screen either
 * finishes or hands off to a follow-up activity. That activity's result then finishes this screen
 * in `onActivityResult`.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.FeedbackBean;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.SmsCountrySelectedBean;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.widget.login.CountDownTextView;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;
import com.evberen.yeeyiandroidapp.widget.login.LoginPhoneEdittext;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements LoginEdittext.OnLoginEditTextListener, LoginPhoneEdittext.OnLoginPhoneEditTextListener, PlatformActionListener, Handler.Callback, CountDownTextView.OnCountDownListener {
    private final String TAG = "LoginActivity";

    /**
     * These two values select the layout and the request form. `mLoginType` starts as password
     * login, so `onCreate` shows that form first.
     */
    private final int LOGIN_TYPE_PASSWORD = 1;
    private final int LOGIN_TYPE_PHONE = 2;
    private int mLoginType = LOGIN_TYPE_PASSWORD;

    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.username_et)
    LoginPhoneEdittext mUserNameEt;
    @BindView(R.id.password_et)
    LoginEdittext mPasswordEt;
    @BindView(R.id.phone_tips_tv)
    TextView mPhoneTipsTv;
    @BindView(R.id.protocol_tv)
    TextView mProtocolTv;
    @BindView(R.id.right_tv)
    CountDownTextView mRightTv;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.right_line_tv)
    TextView mRightLineTv;
    @BindView(R.id.login_type_tv)
    DrawableTextView mLoginTypeTv;
    @BindView(R.id.baffle)
    View mBaffle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.other_root_rl)
    RelativeLayout mOtherRootRl;


    /**
     * True only while both fields are non-empty. It is flipped only on a change, so
     * `updateLoginTv` swaps the background once per transition.
     */
    private boolean isCanLogin;
    /**
     * These request codes are matched in `onActivityResult`. Area-code results update the country,
     * while the init-user and bind results close this screen.
     */
    private final int ACTIVITY_REQUESTCODE_ARECODE = 1;
    private final int ACTIVITY_REQUESTCODE_BIND = 2;
    private final int ACTIVITY_REQUESTCODE_INIT_USER = 3;

    // 1 = Sina Weibo, 2 = WeChat, 3 = QQ
    private int snsLoginType = 2;
    /**
     * These `Message.what` values let the ShareSDK callbacks hand work to `handleMessage` on the
     * handler's thread.
     */
    private final int MSG_AUTH_CANCEL = 2;
    private final int MSG_AUTH_ERROR = 3;
    private final int MSG_AUTH_COMPLETE = 4;
    private Handler mHandler;
    /**
     * Holds the name of the last platform chosen in `wxLogin`, `qqLogin` or `wbLogin`. It stays
     * null until one is used, and whatever it holds is saved after any successful login.
     */
    private String snsLoginName;

    /**
     * `isLogining` blocks most clicks and repeat requests while a login call is in flight.
     * `isOtherLogin` marks the current attempt as a third-party login, so the password-only steps
     * in `callbackLogin` are skipped.
     */
    private boolean isLogining = false;
    private boolean isOtherLogin = false;
    /**
     * Filled only by a successful feedback response. Until then the top-right button does nothing.
     */
    private String zendeskUrl;

    /**
     * A `requestCode` of -1 starts the screen without expecting a result; any other value goes
     * through `startActivityForResult` on the fragment. Any exception is swallowed, so a failed
     * launch leaves the caller unchanged and reports nothing.
     */
    public static void startActivityForFragment(Fragment fragment, Activity mActivity, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginActivity.class);
            if (requestCode != -1) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
            mActivity.overridePendingTransition(R.anim.login_translate_in, R.anim.login_translate);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the fragment variant, but the activity itself receives the result. The slide-in
     * transition is applied in both branches.
     */
    public static void startActivityForActivity(Activity mActivity, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginActivity.class);
            if (requestCode != -1) {
                mActivity.startActivityForResult(intent, requestCode);
            } else {
                mActivity.startActivity(intent);
            }
            mActivity.overridePendingTransition(R.anim.login_translate_in, R.anim.login_translate);
        } catch (Exception e) {
        }
    }

    /**
     * Returns quietly when the context cannot be resolved to an activity, for example an
     * application context, so no screen is opened.
     */
    public static void startActivityForContext(Context context, int requestCode) {
        try {
            Activity mActivity = SystemUtils.getActivityFromContext(context);
            if (mActivity == null) return;
            startActivityForActivity(mActivity, requestCode);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initData();
        initView();
        // The feedback request runs once per creation. Its result only enables the top-right help
        // link.
        RequestManager.getInstance().feedBackRequest(feedBackRequest);
    }

    private void initData() {
        isCanLogin = false;
        // Runs before `initView`, so the login button starts with the inactive background.
        updateLoginTv();
    }

    /**
     * Resets both fields and clears their text on every switch, so input typed in one mode never
     * carries into the other. Autofill is allowed here and turned off in phone mode.
     */
    private void initPasswordLogin() {
        hideKeyBoard();
        mLoginTitleTv.setText("登录我的亿忆");
        mUserNameEt.setHint("手机号/用户名/邮箱");
        mUserNameEt.setText("");
        mUserNameEt.setInputType(InputType.TYPE_CLASS_TEXT);
        mUserNameEt.setMaxLeng(50);
        mUserNameEt.clearFocus();
        mPasswordEt.setHint("密码");
        mPasswordEt.setText("");
        mPasswordEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPasswordEt.clearFocus();
        mUserNameEt.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        mPasswordEt.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        // Setting the width directly on the existing layout params lets the view size to its new
        // text on the next layout pass.
        mRightTv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRightTv.setTextColor(Color.parseColor("#517FDC"));
        mRightTv.setText("忘记密码?");
        mRightLineTv.setVisibility(View.GONE);
        mPhoneTipsTv.setVisibility(View.INVISIBLE);
        mLoginTypeTv.setText("手机号快捷注册/登录");
    }

    /**
     * In this mode `mRightTv` is the countdown button. Its colour starts grey and turns blue from
     * `updateCountDownTvColor` once a number is typed.
     */
    private void initPhoneLogin() {
        hideKeyBoard();
        mLoginTitleTv.setText("手机号注册/登录");
        mUserNameEt.setHint("请输入手机号");
        mUserNameEt.setText("");
        mUserNameEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mUserNameEt.setMaxLeng(20);
        mUserNameEt.clearFocus();
        mPasswordEt.setHint("请输入验证码");
        mPasswordEt.setText("");
        mPasswordEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mPasswordEt.clearFocus();
        mUserNameEt.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        mPasswordEt.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        mRightTv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        mRightTv.setTextColor(Color.parseColor("#999999"));
        // The resend format string is used while the countdown runs. When it stops,
        // `OnCountDownStop` recomputes the colour.
        mRightTv.setDefaultText("获取验证码")
                .setUpdateText(getString(R.string.resend_format))
                .setOnCountDownListener(this::OnCountDownStop);
        mRightLineTv.setVisibility(View.VISIBLE);
        mPhoneTipsTv.setVisibility(View.VISIBLE);
        mLoginTypeTv.setText("账号密码登录");
    }

    private void hideKeyBoard() {
        try {
            View focusView = getCurrentFocus();
            // Only hides the keyboard when an `EditText` holds focus. Any failure is ignored,
            // since a keyboard left open is harmless here.
            if (focusView != null && focusView instanceof EditText) {
                SystemUtils.hideKeyboard(this, getCurrentFocus());
            }
        } catch (Exception e) {
        }
    }

    private void updateUI() {
        if (mLoginType == LOGIN_TYPE_PASSWORD) {
            initPasswordLogin();
        } else {
            initPhoneLogin();
        }
    }

    private void initView() {
        updateUI();
        mUserNameEt.setOnLoginEditTextListener(this::OnTextChange);
        mUserNameEt.setOnLoginPhoneEditTextListener(this::OnAreCodeClick);
        mUserNameEt.setSmsCountry(ConfigData.getInstance().getSmsCountrySelectedBean());
        mPasswordEt.setOnLoginEditTextListener(this::OnTextChange);

        // The prefix is 5 characters and the bracketed title is 11, so 0–5 is coloured grey and
        // 5–16 is the clickable blue link. If either text changes, these offsets must change with
        // it.
        SpannableStringBuilder builder = new SpannableStringBuilder("登录即同意" + "《用户协议及隐私条列》");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#517FDC")), 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                gotoPolicyActivity();
            }

            // The empty override keeps `ClickableSpan` from applying its default link colour and
            // underline, so the blue span above decides the look.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without `LinkMovementMethod` the `ClickableSpan` would not receive taps.
        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        mProtocolTv.setText(builder);

        // Created on the thread running `onCreate`, so ShareSDK results posted to it are handled
        // there. It must exist before any platform button can be used.
        mHandler = new Handler(this);
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    public void finish() {
        try {
            // `AutofillManager` exists from API 26. Cancelling here ends any open autofill session
            // as the screen closes; a successful password login commits it earlier instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                getSystemService(AutofillManager.class).cancel();
            }
        } catch (Exception e) {
        }
        super.finish();
        overridePendingTransition(R.anim.login_translate, R.anim.login_translate_out);
    }

    @OnClick({R.id.close_iv, R.id.other_tv, R.id.other_root_ly, R.id.cancel_rl, R.id.wx_rl, R.id.qq_rl, R.id.wb_rl, R.id.login_tv, R.id.login_type_tv, R.id.baffle, R.id.right_tv, R.id.top_right_tv})
    public void onClick(View v) {
        // The close button has no `return`. Because its id matches none of the later branches,
        // closing still works while `isLogining` blocks everything else.
        int id = v.getId();
        if (id == R.id.close_iv) {
            finish();
        }
        if (isLogining) return;
        if (id == R.id.other_tv) {
            showOtherLogin();
        } else if (id == R.id.baffle) {
            hideOtherLogin();
        } else if (id == R.id.other_root_ly) {
            // clicks on the panel itself are swallowed
        } else if (id == R.id.cancel_rl) {
            hideOtherLogin();
        } else if (id == R.id.wx_rl) {
            wxLogin();
        } else if (id == R.id.qq_rl) {
            qqLogin();
        } else if (id == R.id.wb_rl) {
            wbLogin();
        } else if (id == R.id.login_tv) {
            login();
        } else if (id == R.id.login_type_tv) {
            // Leaving phone mode cancels a running countdown, so returning to phone mode starts
            // with the default button text again.
            if (mLoginType == LOGIN_TYPE_PASSWORD) {
                mLoginType = LOGIN_TYPE_PHONE;
            } else {
                mLoginType = LOGIN_TYPE_PASSWORD;
                if (mRightTv.isStart()) {
                    mRightTv.cancel();
                }
            }
            updateUI();
        } else if (id == R.id.right_tv) {
            // `mRightTv` is shared: in password mode it opens password recovery, and in phone mode
            // it requests an SMS code.
            if (mLoginType == LOGIN_TYPE_PASSWORD) {
                BindPhoneActivity.startMsgRetrievePwdActivity(this, -1);
            } else {
                doSendMsg();
            }
        } else if (id == R.id.top_right_tv) {
            if (!TextUtils.isEmpty(zendeskUrl)) {
                startZendesActivity(zendeskUrl);
            }
        }
    }

    private void startZendesActivity(String url) {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("url", url);
        // `hide_close` is passed as false, so the web page keeps its close control.
        boolean hideClose = false;
        intent.putExtra("hide_close", hideClose);
        startActivity(intent);
    }

    private RequestCallback<FeedbackBean> feedBackRequest = new RequestCallback<FeedbackBean>() {
        @Override
        public void onResponse(Call<FeedbackBean> call, Response<FeedbackBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) return;
            // Only a body with status 0 supplies the URL. Errors and failures leave `zendeskUrl`
            // null, and the help link stays inert.
            if (response.body() != null && response.body().getStatus() == 0) {
                zendeskUrl = response.body().getZendeskurl();
            }
        }

        @Override
        public void onFailure(Call<FeedbackBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };


    private RequestCallback<BasicResult> callbackSendMsgMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (isFinishing()) return;
            checkAccountInfo(mContext, response.body());
            hideProgressBar();
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the button ready to tap again.
            if (response.body() != null && response.body().getStatus() == 0) {
                showToast(R.string.sending_captcha);
                mRightTv.startCountDown();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            if (isFinishing()) return;
            hideProgressBar();
        }
    };

    private void doSendMsg() {
        String account = mUserNameEt.getText();
        // An empty number sends nothing and shows no message. The country's phone code always goes
        // with the number in this mode.
        if (TextUtils.isEmpty(account)) return;
        displayProgressBar();
        RequestManager.getInstance().sendMsgMobileRequest(callbackSendMsgMobile, account, mUserNameEt.getSmsCountry().getPhonecode());
    }

    private void login() {
        if (!isLogining) {
            // Fields are checked after trimming, so input made only of spaces counts as empty and
            // produces the matching toast.
            if (mUserNameEt.getText().trim().equals("")) {
                showToast(R.string.accout_is_empty);
                return;
            }
            if (mPasswordEt.getText().trim().equals("")) {
                showToast(R.string.password_is_empty);
                return;
            }

            SystemUtils.hideKeyboard(this, mProgressBar);
            displayProgressBar();
            showToast(R.string.logining);
            // `isLogining` is set before the request so further taps are refused. `isOtherLogin`
            // is cleared so the success path treats this as an account login.
            beforeLogin();
            isOtherLogin = false;

            if (mLoginType == LOGIN_TYPE_PASSWORD) {
                String smsCountryCode;
                String smsCountryIso;
                // The area code is sent only when the field is showing it. Otherwise both country
                // values go as null, leaving the server to read the account as a username or
                // email.
                if (mUserNameEt.isAreCodeShow()) {
                    smsCountryCode = mUserNameEt.getSmsCountry().getPhonecode();
                    smsCountryIso = mUserNameEt.getSmsCountry().getIso();
                } else {
                    smsCountryCode = null;
                    smsCountryIso = null;
                }
                RequestManager.getInstance().loginRequest(callbackLogin, mUserNameEt.getText().trim(), mPasswordEt.getText().trim(), null, null, null, null, null, smsCountryCode, smsCountryIso);
            } else {
                // Phone login sends the SMS code in the third slot and leaves the password slot
                // null. The selected country is always attached.
                RequestManager.getInstance().loginRequest(callbackLogin, mUserNameEt.getText().trim(), null, mPasswordEt.getText().trim(), null, null, null, null, mUserNameEt.getSmsCountry().getPhonecode(), mUserNameEt.getSmsCountry().getIso());
            }

        } else {
            showToast(R.string.is_logining);
        }
    }

    private void wxLogin() {
        hideOtherLogin();
        showToast(R.string.login_by_wechat);
        // `snsLoginType` is the numeric platform code sent to the server later (2 here).
        // `snsLoginName` is the ShareSDK name stored after a successful login.
        snsLoginType = 2;
        snsLoginName = Wechat.NAME;
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        authorize(platform);
    }

    private void qqLogin() {
        hideOtherLogin();
        showToast(R.string.login_by_qq);
        snsLoginType = 3;
        snsLoginName = QQ.NAME;
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        authorize(platform);
    }

    private void wbLogin() {
        hideOtherLogin();
        showToast(R.string.login_by_sina);
        snsLoginType = 1;
        snsLoginName = SinaWeibo.NAME;
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(platform);
    }

    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        // With no network the toast shows at once and the platform is never contacted, so no
        // ShareSDK callback follows.
        if (!SystemUtils.isNetworkConnected(mContext)) {
            showToast(R.string.network_error2);
            return;
        }
        plat.setPlatformActionListener(this);
        // `showUser(null)` asks the platform for the current user's profile. Its callbacks can
        // arrive on another thread, which is why they are routed through `mHandler`.
        plat.showUser(null);
    }

    @Override
    public void onBackPressed() {
        // `isShown` is true only when the baffle and all its ancestors are visible. While the
        // third-party panel is open, Back closes the panel instead of the screen.
        if (mBaffle.isShown()) {
            hideOtherLogin();
        } else {
            super.onBackPressed();
        }
    }

    private void showOtherLogin() {
        mOtherRootRl.setVisibility(View.VISIBLE);
    }

    private void hideOtherLogin() {
        mOtherRootRl.setVisibility(View.GONE);
    }

    /**
     * Only acts in phone mode when no countdown is running, so it never overrides the countdown's
     * own styling. Example: typing a first digit turns the button blue, and clearing the field
     * turns it grey.
     */
    private void updateCountDownTvColor() {
        if (mLoginType == LOGIN_TYPE_PHONE) {
            if (!mRightTv.isStart()) {
                if (!TextUtils.isEmpty(mUserNameEt.getText())) {
                    mRightTv.setTextColor(Color.parseColor("#517FDC"));
                } else {
                    mRightTv.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }

    @Override
    public void OnTextChange() {
        updateCountDownTvColor();
        // Both login fields share this listener. The button changes state only when the pair moves
        // between both-filled and not-both-filled.
        if (!TextUtils.isEmpty(mUserNameEt.getText()) && !TextUtils.isEmpty(mPasswordEt.getText())) {
            if (!isCanLogin) {
                isCanLogin = true;
                updateLoginTv();
            }
        } else {
            if (isCanLogin) {
                isCanLogin = false;
                updateLoginTv();
            }
        }
    }

    private void gotoPolicyActivity() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", "https://m.portal.example/mobile/client/agreement.html");
        intent.putExtra("title", getString(R.string.privacy_items));
        startActivity(intent);
    }

    private void updateLoginTv() {
        int res = R.drawable.login_bt_bg;
        if (isCanLogin) {
            res = R.drawable.login_bt_focus_bg;
        }
        mLoginTv.setBackground(getResources().getDrawable(res));
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Cancel and error only show a toast. Only the complete case continues into a server
        // login.
        Log.d(TAG, ">>>>>>>>>>> handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                showToast(R.string.authorized_cancel);
                break;
            case MSG_AUTH_ERROR:
                showToast(R.string.authorized_failed);
                break;
            case MSG_AUTH_COMPLETE:
                // `onComplete` packs the platform name at index 0. The id, name and icon are then
                // read from that platform's stored account data, not from the returned map.
                Object[] objs = (Object[]) msg.obj;
                String name = (String) objs[0];

                String id = ShareSDK.getPlatform(name).getDb().getUserId();
                String userName = ShareSDK.getPlatform(name).getDb().getUserName();
                String userFace = ShareSDK.getPlatform(name).getDb().getUserIcon();

                // The numeric platform code becomes a string, for example "2" for WeChat.
                doSnsLogin(snsLoginType + "", id, userName, userFace);

                break;
        }
        return false;
    }

    private void doSnsLogin(String snsType, String id, String snsName, String snsAvatar) {
        if (!isLogining) {
            displayProgressBar();
            // The progress bar is shown and then hidden at once when the name or avatar is
            // missing. In that case `beforeLogin` never runs, so no login state is left behind.
            if (TextUtils.isEmpty(snsName) || TextUtils.isEmpty(snsAvatar)) {
                hideProgressBar();
                showToast(R.string.name_avatar_error);
                return;
            }

            beforeLogin();
            isOtherLogin = true;
            // This overload receives only the third-party identity; the account, password and code
            // slots are null.
            RequestManager.getInstance().loginRequest(callbackLogin, null, null, null, snsType, id, snsName, snsAvatar);
        } else {
            showToast(R.string.is_logining);
        }
    }

    private RequestCallback<Login> callbackLogin = new RequestCallback<Login>() {
        @Override
        public void onResponse(Call<Login> call, Response<Login> response) {
            super.onResponse(call, response);
            if (isFinishing()) return;
            afterLogin();
            // `afterLogin` runs before the body check, so the progress bar and the `isLogining`
            // flag are reset even when the body is empty.
            if (response.body() == null) return;

            int status = response.body().getStatus();
            switch (status) {
                case 0:
                    if (response.body().getUserInfo() != null) {
                        UserInfo user2 = response.body().getUserInfo();
                        // Copies the server profile plus the response-level `authcode` into the
                        // object kept by `UserUtils`. It is saved to preferences before the chat
                        // token is set up.
                        LoginUser user = new LoginUser();
                        user.setUid(user2.getUid());
                        user.setUsername(user2.getUsername());
                        user.setFace(user2.getFace());
                        user.setGroupid(user2.getGroupid());
                        user.setIstel(user2.getIstel());
                        user.setTel(user2.getTel());
                        user.setAuthcode(response.body().getAuthcode());
                        user.setBigFace(user2.getBigFace());
                        user.setGender(user2.getGender());
                        user.setCountryCode(user2.getCountryCode());
                        user.setCountryIso(user2.getCountryIso());

                        UserUtils.setLoginUser(user);
                        UserUtils.storeLoginUserIntoSharePreference();
                        SharedUtils.setSnsLoginType(mContext, snsLoginName);
                        SharedUtils.setRongyuntoken(mContext, response.body().getRongyuntoken());
                        refreshRedDotForAll(user2);

                        SharedUtils.initRongyuntoken(LoginActivity.this);
                        //刷新DB头像数据
                        if (!TextUtils.isEmpty(UserUtils.getLoginUser().getFace()))
                            RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo("" + UserUtils.getLoginUser().getUid(), UserUtils.getLoginUser().getUsername(), Uri.parse(UserUtils.getLoginUser().getFace())));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);

                        SharedPreferences preferences = mContext.getSharedPreferences("SOS", Context.MODE_PRIVATE);
                        // `commit()` writes synchronously, so `sosState` is on disk before any
                        // activity started below reads it.
                        preferences.edit().putInt("sosState", response.body().getSoSLight()).commit();


                        // The result is set before any follow-up screen opens, so the caller sees
                        // `RESULT_OK` when this screen finishes later through `onActivityResult`.
                        setResult(RESULT_OK);
                        // The password checks apply only to a password-mode account login.
                        // `isOtherLogin` excludes third-party logins made while the form is still
                        // in password mode.
                        if (mLoginType == LOGIN_TYPE_PASSWORD) {
                            if (!isOtherLogin) {
                                if (ConfigData.getInstance().isShowWeakPwdOnOff()) {
                                    String password = mPasswordEt.getText().trim();
                                    if (!TextUtils.isEmpty(password)) {
                                        // The pattern needs an uppercase letter, a lowercase
                                        // letter and a digit within 6–15 characters. Example:
                                        // "abc123" has no capital, so the weak-password warning
                                        // appears; "Abc123" passes.
                                        if (!Pattern.compile("^(?:(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])).{6,15}$").matcher(password).find()) {
                                            showToast("系统检测到您的密码较弱，请尽快修改密码。");
                                        }
                                    }
                                }
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    // Committing the autofill session lets the system offer to
                                    // save the credentials that just worked.
                                    getSystemService(AutofillManager.class).commit();
                                }
                            }
                        }


                        // The checks are ordered. A new user sets up their profile first. A
                        // third-party user whose phone is unregistered binds with type 2, and a
                        // user with no bound phone binds with type 1. Only a fully set-up user
                        // finishes here and flags the topic lists to refresh.
                        int isnew = response.body().getUserInfo().getIsnew();
                        int issns = response.body().getUserInfo().getIssns();
                        int issnsreg = response.body().getUserInfo().getIssnsreg();
                        if (isnew == 1) { //初始化用户信息
                            InitUserInfoActivity.startActivity(LoginActivity.this, ACTIVITY_REQUESTCODE_INIT_USER, null, getGender(user2));
                        } else if (issns == 1 && issnsreg == 1) { //第三方登陆手机号没有注册
                            goBangPhone(2);
                        } else if (!UserUtils.isTelBinded()) { // 手机号没有绑定
                            goBangPhone(1);
                        } else {
                            Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
                            Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                            finish();
                        }
                    }
                    break;
                //账户被屏蔽
                case 5300:
                // These status codes all mean a blocked account and show the same dialog, which
                // leads to the feedback screen.
                case 10001:
                case 40001:
                    forbiddenUserAlert();
                    break;
                default:
                    // 登录失败（如密码或验证码错误）时显示服务器的提示
                    if (!TextUtils.isEmpty(response.body().getMessage())) {
                        showToast(response.body().getMessage());
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call<Login> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) return;
            afterLogin();
        }
    };

    private void forbiddenUserAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.forbidden_user).setTitle(R.string.forbidden_user_title).setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

    public void goBangPhone(int type) {
        // Both `false` flags and the `type` argument are passed straight through. The request code
        // makes this screen finish when binding returns.
        BindPhoneActivity.startActivity(LoginActivity.this, ACTIVITY_REQUESTCODE_BIND, false, false, type);
    }

    private void refreshRedDotForAll(UserInfo user) {
        GlobalInfo.getInstance().refreshProfileCountView(user.getMailnum(), user.getMyinfonum());
        GlobalInfo.getInstance().refreshCountView(user.getCountnum());
    }

    /**
     * Falls back to the "secret" gender string when the user or their gender is null.
     */
    private String getGender(UserInfo user) {
        String res = getString(R.string.gender_secret);
        if (user == null || user.getGender() == null) {
            return res;
        }
        return user.getGender();
    }

    /**
     * Sets only the flag. Callers show the progress bar themselves, and `afterLogin` clears both.
     */
    public void beforeLogin() {
        isLogining = true;
    }

    public void afterLogin() {
        isLogining = false;
        hideProgressBar();
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d(TAG, ">>>>>>>>>>> onComplete action=" + i);
        // Only the user-info action is forwarded. Completions of other actions are logged and
        // dropped.
        if (i == Platform.ACTION_USER_INFOR) {
            Log.d(TAG, ">>>>>>>>>>> onComplete res=" + hashMap.toString());
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), hashMap};
            // A fresh `Message` carries the platform name and the result map to `handleMessage`.
            // Only the name is read there.
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        // The platform is attached but not read. `handleMessage` only shows a failure toast.
        msg.what = MSG_AUTH_ERROR;
        msg.obj = platform;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_AUTH_CANCEL;
        msg.obj = platform;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selected country is applied only on `RESULT_OK` with data. Init-user and bind results
        // finish this screen whatever their result code, keeping the `RESULT_OK` already set.
        if (requestCode == ACTIVITY_REQUESTCODE_ARECODE) {
            if (resultCode == RESULT_OK && data != null) {
                SmsCountrySelectedBean smsCountry = (SmsCountrySelectedBean) data.getSerializableExtra("smsCountry");
                mUserNameEt.setSmsCountry(smsCountry);
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_INIT_USER || requestCode == ACTIVITY_REQUESTCODE_BIND) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // A running countdown is cancelled whenever the screen stops, so the code button is back
        // at its default text when the user returns.
        if (mRightTv.isStart()) {
            mRightTv.cancel();
        }
        super.onStop();
    }

    @Override
    public void OnAreCodeClick() {
        AreCodeActivity.startActivity(this, ACTIVITY_REQUESTCODE_ARECODE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the progress bar is visible, every touch is consumed before reaching any view,
        // which blocks input during requests.
        if (mProgressBar != null && mProgressBar.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void OnCountDownStop() {
        // Skips the recolour once the activity is closing, since the countdown can end as the
        // screen goes away.
        if (isFinishing()) return;
        updateCountDownTvColor();
    }
}
