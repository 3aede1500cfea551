/*
 * Runs five phone-number flows on one screen, chosen by the integer "type" extra: binding a phone,
 * replacing it, unbinding it, verifying the current one, and recovering a password by SMS code.
 * Static launchers build the intent. onCreate reads the extras in initData, then initView sets the
 * title, hints, buttons and area code for the chosen flow. Text changes in the phone and code
 * fields set isCanBind, which gates the confirm button, and the countdown button requests an SMS
 * code. The confirm button calls the request for the flow, and its callback updates and saves the
 * stored login user on success, sets a result, then finishes or opens a follow-up screen.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CheckMSGBean;
import com.evberen.yeeyiandroidapp.network.model.FeedbackBean;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.SOSLightModel;
import com.evberen.yeeyiandroidapp.network.model.SmsCountrySelectedBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.login.CountDownTextView;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;
import com.evberen.yeeyiandroidapp.widget.login.LoginPhoneEdittext;

import retrofit2.Call;
import retrofit2.Response;

public class BindPhoneActivity extends BaseTitleActivity implements LoginEdittext.OnLoginEditTextListener,
        LoginPhoneEdittext.OnLoginPhoneEditTextListener, CountDownTextView.OnCountDownListener {

    /**
     * Public values that callers pass as bindSkipType; they decide what both the skip button and a
     * successful bind do in bind mode: 1 closes the screen, 2 opens InitUserInfoActivity first.
     */
    public static final int BIND_SKIP_FINISH = 1;
    public static final int BIND_SKIP_INITUSERINFO = 2;

    // 绑定
    private static final int ACTIVITY_TYPE_BIND = 1;
    /**
     * Values carried in the "type" extra and copied into mActivityType; every layout and click
     * branch below switches on them.
     */
    private static final int ACTIVITY_TYPE_REPLACE = 2;
    private static final int ACTIVITY_TYPE_REMOVE = 3;
    private static final int ACTIVITY_TYPE_VERIFY = 4;
    private static final int ACTIVITY_TYPE_MSG_RETRIEVE_PWD = 5;// 通过手机验证码找回

    @BindView(R.id.phone_et)
    LoginPhoneEdittext mPhoneEt;
    @BindView(R.id.code_et)
    LoginEdittext mCodeEt;
    @BindView(R.id.right_cdtv)
    CountDownTextView mCountDownTv;
    @BindView(R.id.hints_tv)
    TextView mHintsTv;
    @BindView(R.id.hints_title_tv)
    TextView mHintsTitleTv;
    @BindView(R.id.hints_ly)
    LinearLayout mHintsLy;
    @BindView(R.id.bind_tv)
    TextView mBindTv;

    /**
     * Read from the intent only in bind mode; when false, initView shows the skip button and hides
     * the back arrow.
     */
    private boolean isBack;
    /**
     * True only while both the phone and code fields are non-empty; a confirm click is ignored
     * while it is false.
     */
    private boolean isCanBind;

    private int mBindSkipType = BIND_SKIP_FINISH;

    /**
     * Read from the intent only in bind mode; when true, the screen slides in at launch and slides
     * out in finish().
     */
    private boolean isPopUp = false;
    private int mActivityType = ACTIVITY_TYPE_BIND;


    /**
     * Request codes for screens this activity opens itself, matched in onActivityResult; they are
     * separate from the requestCode a caller passes in.
     */
    private final int ACTIVITY_REQUESTCODE_ARECODE = 1;
    private final int ACTIVITY_REQUESTCODE_SET_NEW_PASSWORD = 2;
    private final int ACTIVITY_REQUESTCODE_EDITUSER = 3;

    /**
     * Bind-mode launcher: all four extras are written here, and the pop-up transition is applied
     * right after the start call so it replaces the default animation.
     */
    public static void startActivity(Activity activity, int requestCode, boolean isBack, boolean isPopUp, int bindSkipType) {
        Intent intent = new Intent();
        intent.setClass(activity, BindPhoneActivity.class);
        intent.putExtra("isBack", isBack);
        intent.putExtra("type", ACTIVITY_TYPE_BIND);
        intent.putExtra("isPopUp", isPopUp);
        intent.putExtra("bindSkipType", bindSkipType);
        startActivity(activity, intent, requestCode);
        if (isPopUp) {
            activity.overridePendingTransition(R.anim.login_translate_in, R.anim.login_translate);
        }
    }

    /**
     * Shorthand for a non-pop-up bind screen whose skip simply finishes.
     */
    public static void startActivity(Activity activity, int requestCode, boolean isBack) {
        BindPhoneActivity.startActivity(activity, requestCode, isBack, false);
    }

    public static void startActivity(Activity activity, int requestCode, boolean isBack, boolean isPopUp) {
        BindPhoneActivity.startActivity(activity, requestCode, isBack, isPopUp, BIND_SKIP_FINISH);
    }

    /**
     * Only the type extra is set, so initData leaves isBack, isPopUp and the skip type at their
     * defaults for this mode.
     */
    public static void startReplaceActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BindPhoneActivity.class);
        intent.putExtra("type", ACTIVITY_TYPE_REPLACE);
        startActivity(activity, intent, requestCode);
    }

    public static void startRemoveActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BindPhoneActivity.class);
        intent.putExtra("type", ACTIVITY_TYPE_REMOVE);
        startActivity(activity, intent, requestCode);
    }

    public static void startVerifyActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BindPhoneActivity.class);
        intent.putExtra("type", ACTIVITY_TYPE_VERIFY);
        startActivity(activity, intent, requestCode);
    }

    public static void startMsgRetrievePwdActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BindPhoneActivity.class);
        intent.putExtra("type", ACTIVITY_TYPE_MSG_RETRIEVE_PWD);
        startActivity(activity, intent, requestCode);
    }

    /**
     * A requestCode above zero starts the screen for a result; 0 or a negative value starts it
     * plainly, so the caller gets no onActivityResult.
     */
    private static void startActivity(Activity activity, Intent intent, int requestCode) {
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Views must be bound after setContentView and before initView, which uses them; initData
        // runs first because initView reads mActivityType and isBack.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish() so a pop-up screen slides out the way it
        // slid in.
        super.finish();
        if (isPopUp) {
            overridePendingTransition(R.anim.login_translate, R.anim.login_translate_out);
        }
    }

    /**
     * A missing "type" falls back to bind mode; in every other mode isBack and isPopUp stay false
     * and the skip type stays BIND_SKIP_FINISH.
     */
    private void initData() {
        isCanBind = false;
        Intent intent = getIntent();
        mActivityType = intent.getIntExtra("type", ACTIVITY_TYPE_BIND);
        if (mActivityType == ACTIVITY_TYPE_BIND) {
            isBack = intent.getBooleanExtra("isBack", false);
            mBindSkipType = intent.getIntExtra("bindSkipType", BIND_SKIP_FINISH);
            isPopUp = intent.getBooleanExtra("isPopUp", false);
        }
    }

    /**
     * Replace mode has no title branch of its own, so it falls through to the bind title.
     */
    private void initView() {
        if (mActivityType == ACTIVITY_TYPE_REMOVE) {
            setTitleTv("解除绑定");
        } else if (mActivityType == ACTIVITY_TYPE_VERIFY) {
            setTitleTv("验证手机号");
        } else if (mActivityType == ACTIVITY_TYPE_MSG_RETRIEVE_PWD) {
            setTitleTv("手机验证码找回密码");
        } else {
            setTitleTv("绑定手机号");
        }
        setTitleStyle(Typeface.DEFAULT_BOLD);

        mPhoneEt.setOnLoginEditTextListener(this);
        mPhoneEt.setOnLoginPhoneEditTextListener(this);
        mCodeEt.setOnLoginEditTextListener(this);

        if (mActivityType == ACTIVITY_TYPE_BIND) {
            mHintsLy.setVisibility(View.GONE);
            mBindTv.setText("确认绑定");
            // With no back arrow, the user can leave a non-back bind screen only by skipping or
            // binding.
            if (!isBack) {
                setRightTv("跳过");
                getRightTv().setTextColor(Color.parseColor("#4280E3"));
                getLeftIv().setVisibility(View.GONE);
            }
        } else if (mActivityType == ACTIVITY_TYPE_REPLACE) {
            mHintsLy.setVisibility(View.VISIBLE);
            mHintsTitleTv.setText("更换后，下次将使用新手机号码登录");
            String hint = getString(R.string.phone_management_hint);
            mHintsTv.setText(String.format(hint, UserUtils.getUserAllTel()));
            mBindTv.setText("确认绑定");
        } else if (mActivityType == ACTIVITY_TYPE_REMOVE) {
            mHintsLy.setVisibility(View.VISIBLE);
            mHintsTitleTv.setText("解除后，将不能使用手机号登录");
            String hint = getString(R.string.phone_management_hint);
            mHintsTv.setText(String.format(hint, UserUtils.getUserAllTel()));
            mBindTv.setText("确认解除绑定");
            // Remove and verify lock the phone field and fill it with the stored number, so only
            // the code is typed.
            mPhoneEt.settingClick(false);
            mPhoneEt.setText(UserUtils.getUserTel());
        } else if (mActivityType == ACTIVITY_TYPE_VERIFY) {
            mHintsLy.setVisibility(View.GONE);
            mBindTv.setText("下一步");
            mPhoneEt.settingClick(false);
            mPhoneEt.setText(UserUtils.getUserTel());
        } else if (mActivityType == ACTIVITY_TYPE_MSG_RETRIEVE_PWD) {
            mHintsLy.setVisibility(View.GONE);
            mBindTv.setText("下一步");
            setRightTv("遇到问题");
            getRightTv().setTextColor(Color.parseColor("#517FDC"));
            getRightTv().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            // Fetches the help-page URL for the "遇到问题" button; its callback stores it in
            // zendeskUrl.
            RequestManager.getInstance().feedBackRequest(feedBackRequest);
        }

        mPhoneEt.setHint("请输入手机号");
        mPhoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mPhoneEt.setMaxLeng(20);
        mPhoneEt.clearFocus();
        // 初始手机化区号
        SmsCountrySelectedBean countrySelectedBean;
        // Remove and verify use the logged-in user's country code and ISO, falling back to the
        // configured default only when both are empty; a user with a code but an empty ISO gets a
        // new bean holding that code and an empty ISO.
        if (mActivityType == ACTIVITY_TYPE_REMOVE || mActivityType == ACTIVITY_TYPE_VERIFY) {
            if (TextUtils.isEmpty(UserUtils.getLoginUser().getCountryCode())
                    && TextUtils.isEmpty(UserUtils.getLoginUser().getCountryIso())) {
                countrySelectedBean = ConfigData.getInstance().getSmsCountrySelectedBean();
            } else {
                countrySelectedBean = new SmsCountrySelectedBean();
                countrySelectedBean.setPhonecode(UserUtils.getLoginUser().getCountryCode());
                countrySelectedBean.setIso(UserUtils.getLoginUser().getCountryIso());
            }
        } else {
            countrySelectedBean = ConfigData.getInstance().getSmsCountrySelectedBean();
        }
        mPhoneEt.setSmsCountry(countrySelectedBean);

        mCodeEt.setHint("请输入验证码");
        mCodeEt.setText("");
        mCodeEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mCodeEt.clearFocus();

        mCountDownTv.setDefaultText("获取验证码")
                .setUpdateText(getString(R.string.resend_format))
                .setOnCountDownListener(this);

        // Sends the right title view's clicks to the same dispatcher as the ButterKnife-bound
        // buttons.
        getRightTv().setOnClickListener(this::onViewClick);

        // Autofill is turned off for both fields.
        mPhoneEt.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        mCodeEt.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }

    /**
     * Recolors only while no countdown runs, so the countdown's own display is left alone: blue
     * when a phone is typed, grey when the field is empty.
     */
    private void updateCountDownTvColor() {
        if (!mCountDownTv.isStart()) {
            if (!TextUtils.isEmpty(mPhoneEt.getText())) {
                mCountDownTv.setTextColor(Color.parseColor("#517FDC"));
            } else {
                mCountDownTv.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Both fields report to this method; the button is redrawn only when isCanBind flips, so
     * typing more digits into an already filled form does no extra work.
     */
    @Override
    public void OnTextChange() {
        updateCountDownTvColor();
        if (TextUtils.isEmpty(mPhoneEt.getText()) || TextUtils.isEmpty(mCodeEt.getText())) {
            if (isCanBind) {
                isCanBind = false;
                updateBindTv();
            }
        } else {
            if (!isCanBind) {
                isCanBind = true;
                updateBindTv();
            }
        }
    }

    /**
     * Focused background when the form can be submitted, plain background otherwise.
     */
    private void updateBindTv() {
        int backgroudID = isCanBind ? R.drawable.login_bt_focus_bg : R.drawable.login_bt_bg;
        mBindTv.setBackground(getResources().getDrawable(backgroudID));
    }

    /**
     * The progress dialog shown before dispatch is hidden by the request's callback; verify and
     * password-recovery modes share verifyPhone and differ only in how its callback labels the
     * next screen.
     */
    @OnClick({R.id.bind_tv, R.id.right_cdtv})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.bind_tv) {
            if (!isCanBind) {
                return;
            }
            SystemUtils.hideKeyboard(this, v);
            showProgress();
            if (mActivityType == ACTIVITY_TYPE_BIND) {
                bindPhone();
            } else if (mActivityType == ACTIVITY_TYPE_REPLACE) {
                replacePhone();
            } else if (mActivityType == ACTIVITY_TYPE_REMOVE) {
                removePhone();
            } else if (mActivityType == ACTIVITY_TYPE_VERIFY) {
                verifyPhone();
            } else if (mActivityType == ACTIVITY_TYPE_MSG_RETRIEVE_PWD) {
                verifyPhone();
            }
        } else if (id == R.id.right_cdtv) {
            doSendMsg();
        } else if (id == R.id.top_right_tv) {
            // Skip in bind mode follows mBindSkipType; in recovery mode the help page opens only
            // after the feedback request has stored a URL, and otherwise the click does nothing.
            if (mActivityType == ACTIVITY_TYPE_BIND) {
                if (mBindSkipType == BIND_SKIP_INITUSERINFO) {
                    goEditUser();
                } else {
                    finish();
                }
            } else if (mActivityType == ACTIVITY_TYPE_MSG_RETRIEVE_PWD) {
                if (!TextUtils.isEmpty(zendeskUrl)) {
                    startZendesActivity(zendeskUrl);
                }
            }
        }
    }

    private void startZendesActivity(String url) {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hide_close", false);
        startActivity(intent);
    }

    private void goEditUser() {
        InitUserInfoActivity.startActivity(this, ACTIVITY_REQUESTCODE_EDITUSER, null, null);
    }

    /**
     * Sends the code, the phone and its area code; on success the server returns a token used to
     * set a new password.
     */
    private void verifyPhone() {
        RequestManager.getInstance().checkMSG(callbackCheckMSG, mCodeEt.getText(), mPhoneEt.getText(), mPhoneEt.getSmsCountry().getPhonecode());
    }

    /**
     * Only the code is sent; the request carries no phone number.
     */
    private void removePhone() {
        RequestManager.getInstance().unBindPhoneRequest(callbackUnbindMobile, mCodeEt.getText());
    }

    private void bindPhone() {
        // Sends the typed phone, the code, and the area code and ISO of the selected country.
        RequestManager.getInstance().bindMobileRequest(callbackBindMobile, mPhoneEt.getText(), mCodeEt.getText(), mPhoneEt.getSmsCountry().getPhonecode(), mPhoneEt.getSmsCountry().getIso());
    }

    private void replacePhone() {
        RequestManager.getInstance().modifyBindPhoneRequest(callbackReplaceMobile, mPhoneEt.getText(), mCodeEt.getText(), mPhoneEt.getSmsCountry().getPhonecode(), mPhoneEt.getSmsCountry().getIso());
    }

    /**
     * An empty phone returns before any progress is shown; the countdown starts only once the
     * server accepts the send.
     */
    private void doSendMsg() {
        String mobile = mPhoneEt.getText();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        showProgress();
        RequestManager.getInstance().sendMsgMobileRequest(callbackSendMsgMobile, mobile, mPhoneEt.getSmsCountry().getPhonecode());
    }

    @Override
    protected void onStop() {
        // Cancels a running countdown whenever the screen is no longer visible.
        if (mCountDownTv.isStart()) {
            mCountDownTv.cancel();
        }
        super.onStop();
    }

    @Override
    public void OnAreCodeClick() {
        // The picked country comes back through onActivityResult.
        AreCodeActivity.startActivity(this, ACTIVITY_REQUESTCODE_ARECODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area code changes only on RESULT_OK with data present; cancelling the picker keeps
        // the current country.
        if (requestCode == ACTIVITY_REQUESTCODE_ARECODE && resultCode == RESULT_OK) {
            if (data != null) {
                SmsCountrySelectedBean smsCountry = (SmsCountrySelectedBean) data.getSerializableExtra("smsCountry");
                mPhoneEt.setSmsCountry(smsCountry);
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_SET_NEW_PASSWORD) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == ACTIVITY_REQUESTCODE_EDITUSER) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Stores the help URL only on status 0; on any other response or on failure, zendeskUrl stays
     * null and the help button does nothing.
     */
    private RequestCallback<FeedbackBean> feedBackRequest = new RequestCallback<FeedbackBean>() {
        @Override
        public void onResponse(Call<FeedbackBean> call, Response<FeedbackBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                zendeskUrl = response.body().getZendeskurl();
            }
        }

        @Override
        public void onFailure(Call<FeedbackBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Called when the countdown ends; restores the send button's color from the phone field's
     * current content.
     */
    @Override
    public void OnCountDownStop() {
        if (isFinishing()) {
            return;
        }
        updateCountDownTvColor();
    }

    private String zendeskUrl;

    /**
     * Moves on only when status is 0 and the token is non-empty; any other response just hides
     * progress. The button text "保存" goes only to the recovery flow, and verify mode passes null.
     */
    private RequestCallback<CheckMSGBean> callbackCheckMSG = new RequestCallback<CheckMSGBean>() {
        @Override
        public void onResponse(Call<CheckMSGBean> call, Response<CheckMSGBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
                return;
            }
            hideProgress();
            if (response.body() != null && response.body().getStatus() == 0) {
                if (!TextUtils.isEmpty(response.body().getToken())) {
                    String resultToken = response.body().getToken();
                    String confirmtext = null;
                    if (mActivityType == ACTIVITY_TYPE_MSG_RETRIEVE_PWD)
                        confirmtext = "保存";
                    SetNewPasswordActivity.startActivity(BindPhoneActivity.this, ACTIVITY_REQUESTCODE_SET_NEW_PASSWORD, resultToken, null, confirmtext);
                }
            }
        }

        @Override
        public void onFailure(Call<CheckMSGBean> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            hideProgress();
        }
    };

    /**
     * On success the phone is cleared from the stored user (istel "0" and empty tel, country code
     * and ISO), the user is saved, and the returned SOS light state is written to the "SOS"
     * preferences with a synchronous commit before the screen closes.
     */
    private RequestCallback<SOSLightModel> callbackUnbindMobile = new RequestCallback<SOSLightModel>() {
        @Override
        public void onResponse(Call<SOSLightModel> call, Response<SOSLightModel> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
                return;
            }
            hideProgress();
            checkAccountInfo(mContext, response.body());
            if (response.body() != null && response.body().getStatus() == 0) {
                LoginUser loginUser = UserUtils.getLoginUser();
                loginUser.setIstel("0");
                loginUser.setTel("");
                loginUser.setCountryCode("");
                loginUser.setCountryIso("");
                UserUtils.storeLoginUserIntoSharePreference();
                SharedPreferences sp = mContext.getSharedPreferences("SOS", MODE_PRIVATE);
                sp.edit().putInt("sosState", response.body().getSoSLight()).commit();
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onFailure(Call<SOSLightModel> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            hideProgress();
        }
    };

    /**
     * On success the stored user takes the new phone and country from the form; unlike bind and
     * unbind, no SOS state is written.
     */
    private RequestCallback<BasicResult> callbackReplaceMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
                return;
            }
            hideProgress();
            checkAccountInfo(mContext, response.body());
            if (response.body() != null && response.body().getStatus() == 0) {
                Intent intent = new Intent();
                LoginUser loginUser = UserUtils.getLoginUser();
                loginUser.setIstel("1");
                loginUser.setTel(mPhoneEt.getText());
                loginUser.setCountryCode(mPhoneEt.getSmsCountry().getPhonecode());
                loginUser.setCountryIso(mPhoneEt.getSmsCountry().getIso());
                UserUtils.storeLoginUserIntoSharePreference();
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            hideProgress();
        }
    };

    /**
     * The OK result is set before branching so it is already in place when the screen closes later
     * through the user-info screen.
     */
    private RequestCallback<SOSLightModel> callbackBindMobile = new RequestCallback<SOSLightModel>() {
        @Override
        public void onResponse(Call<SOSLightModel> call, Response<SOSLightModel> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
                return;
            }
            hideProgress();
            checkAccountInfo(mContext, response.body());
            if (response.body() != null && response.body().getStatus() == 0) {
                Intent intent = new Intent();
                LoginUser loginUser = UserUtils.getLoginUser();
                loginUser.setIstel("1");
                loginUser.setTel(mPhoneEt.getText());
                loginUser.setCountryCode(mPhoneEt.getSmsCountry().getPhonecode());
                loginUser.setCountryIso(mPhoneEt.getSmsCountry().getIso());
                UserUtils.storeLoginUserIntoSharePreference();
                SharedPreferences sp = mContext.getSharedPreferences("SOS", MODE_PRIVATE);
                sp.edit().putInt("sosState", response.body().getSoSLight()).commit();
                setResult(RESULT_OK, intent);
                if (mBindSkipType == BIND_SKIP_INITUSERINFO) {
                    goEditUser();
                } else {
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<SOSLightModel> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            hideProgress();
        }
    };

    /**
     * The countdown starts only when status is 0; on failure the progress is hidden so the user
     * can tap send again.
     */
    private RequestCallback<BasicResult> callbackSendMsgMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
                return;
            }
            checkAccountInfo(mContext, response.body());
            hideProgress();
            if (response.body() != null && response.body().getStatus() == 0) {
                showToast(R.string.sending_captcha);
                mCountDownTv.startCountDown();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            if (isFinishing()) {
                return;
            }
            hideProgress();
        }
    };

}
