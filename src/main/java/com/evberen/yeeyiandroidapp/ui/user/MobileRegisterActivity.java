/*
 * Drives a screen where a user signs in or registers with a phone number and SMS code, or through
 * Wechat, QQ or SinaWeibo via ShareSDK. The phone field is reformatted as the user types, and
 * updateButton enables or disables the send-code and submit buttons. It looks at the number's
 * length, whether a code was entered, the agreement box and whether the 60-second resend countdown
 * Timer is running. Sending a code goes through callbackSendMsgMobile, which starts the countdown
 * on status 0, while phone, password and social logins all end in callbackLogin. That callback
 * stores the LoginUser, sets up RongIM, then finishes the screen or routes to profile completion
 * or phone binding. Social SDK callbacks are passed through a Handler to handleMessage before
 * doSnsLogin runs, and results from launched screens return through onActivityResult by request
 * code.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.publish.ImporveUserInfoActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 手机号登录、注册。
 */
public class MobileRegisterActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    /**
     * Separator placed between digit groups in the phone field; the formatting code puts it at
     * FIRST_SEPARATOR_POSITION (4) and at the literal index 8, giving a 4-3-4 layout such as "1234
     * 567 8901".
     */
    private static final char SEPARATOR = ' ';
    private static final int FIRST_SEPARATOR_POSITION = 4;
    private static final int SECOND_SEPARATOR_POSITION = 7;

    public String TAG = MobileRegisterActivity.class.getSimpleName();

    @BindView(R.id.mobile_phone)
    EditText mobilePhoneEditText;
    @BindView(R.id.sms_code)
    EditText smsCodeEditText;
    @BindView(R.id.submit_button)
    TextView submitBtn;
    @BindView(R.id.submit_smscode_button)
    Button submitSmsCodeBtn;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.agreeCheckBox)
    CheckBox agreeCheckBox;
    @BindView(R.id.tv_policy)
    TextView tv_policy;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.weibo_login)
    ImageView weiboLogin;

    private Handler handler;

    /**
     * Chooses the phone rules: when true a valid number has 10 digits and codes are requested with
     * "61", when false 11 digits and "86".
     */
    private boolean mIsAu = true;
    /**
     * Ticks elapsed in the current resend countdown; startTimer resets it to 0 and each tick adds
     * one.
     */
    private int mCurrentCost = 0;
    private TimerTask mTimerTask;
    /**
     * Non-null only while a countdown runs; updateButton keeps the send-code button disabled while
     * it is set, and releaseTimer nulls it.
     */
    protected Timer timer;
    private int snsLoginType = 2;       // 1：新浪微博；  2：微信；   3：qq
    /**
     * ShareSDK platform name of the last social button tapped; callbackLogin stores it on success,
     * and it is still null if only phone login has been used.
     */
    private String snsLoginName;
    /**
     * Set by beforeLogin and cleared by afterLogin; doSnsLogin refuses to start a second social
     * login while it is true.
     */
    private boolean isLogining = false;

    /**
     * Message codes posted by the ShareSDK listener methods and dispatched in handleMessage.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    /**
     * Shared result handler for every login request: SMS code, new password from request 1911, and
     * social. afterLogin runs first on both success and failure, so the social buttons, isLogining
     * and the progress bar are reset whatever the outcome.
     */
    private RequestCallback<Login> callbackLogin = new RequestCallback<Login>() {
        @Override
        public void onResponse(Call<Login> call, Response<Login> response) {
            super.onResponse(call, response);
            MobileRegisterActivity.this.afterLogin();
            if (response.body() != null) {
                int status = response.body().getStatus();
                switch (status) {
                    case 0:
                        // Status 0 without user info does nothing further and leaves the screen
                        // open.
                        if (response.body().getUserInfo() != null) {
                            UserInfo userInfo = response.body().getUserInfo();
                            // Copies the server's user info plus the response authcode into a
                            // LoginUser, which becomes the current login and is persisted before
                            // any navigation happens.
                            LoginUser loginUser = new LoginUser();
                            loginUser.setUid(userInfo.getUid());
                            loginUser.setUsername(userInfo.getUsername());
                            loginUser.setFace(userInfo.getFace());
                            loginUser.setGroupid(userInfo.getGroupid());
                            loginUser.setIstel(userInfo.getIstel());
                            loginUser.setTel(userInfo.getTel());
                            loginUser.setAuthcode(response.body().getAuthcode());
                            loginUser.setBigFace(userInfo.getBigFace());
                            loginUser.setGender(userInfo.getGender());
                            loginUser.setCountryCode(userInfo.getCountryCode());
                            loginUser.setCountryIso(userInfo.getCountryIso());

                            UserUtils.setLoginUser(loginUser);
                            UserUtils.storeLoginUserIntoSharePreference();
                            SharedUtils.setSnsLoginType(mContext, snsLoginName);
                            SharedUtils.setRongyuntoken(mContext, response.body().getRongyuntoken());

                            refreshRedDotForAll(userInfo);
                            SharedUtils.initRongyuntoken(MobileRegisterActivity.this);
                            // The avatar is registered with RongIM only when the face URL is
                            // non-empty, since it is parsed into a Uri; the numeric uid is turned
                            // into a string id.
                            if(!TextUtils.isEmpty(UserUtils.getLoginUser().getFace())) RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(UserUtils.getLoginUser().getUid()+"",UserUtils.getLoginUser().getUsername(), Uri.parse(UserUtils.getLoginUser().getFace())));
                            RongIM.getInstance().setMessageAttachedUserInfo(true);

                            // 如果是新用户，跳到完善个人资料的界面
                            if (response.body().getUserInfo().getIsnew() == 1) {
                                // New users go to profile completion, prefilled with name, gender
                                // (or the secret-gender string) and phone; request code 102 makes
                                // onActivityResult close this screen when that returns RESULT_OK.
                                Intent intent = new Intent(mContext, ImporveUserInfoActivity.class);
                                intent.putExtra("name", userInfo.getUsername());
                                intent.putExtra("gender", getGender(userInfo));
                                intent.putExtra("tel", response.body().getUserInfo().getTel());

                                startActivityForResult(intent, 102);
                            }else if(response.body().getUserInfo().getIssnsreg()==1){
                                // Accounts flagged by issnsreg go to BindPhoneActivity with the
                                // same request code 102.
                                goBangPhone();
                            }  else {
                                // Ordinary login: returns RESULT_OK with the "login" extra, flags
                                // both topic lists for refresh, and closes.
                                Intent intent = new Intent();
                                intent.putExtra("login", "true");
                                setResult(RESULT_OK, intent);

                                Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
                                Constants.NEED_REFRESH_TOPIC_DISCOVER = true;

                                finish();
                            }
                        }
                        break;
                    // These three statuses all show the forbidden-user dialog; any other status
                    // does nothing beyond the reset already done by afterLogin.
                    case 5300:
                    case 10001:
                    case 40001:
                        forbiddenUserAlert();           // 提示用户永久封禁
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(Call<Login> call, Throwable t) {
            super.onFailure(call, t);
            MobileRegisterActivity.this.afterLogin();
        }
    };


    /**
     * Handles the send-SMS-code request. afterRunTask first re-enables the submit view and hides
     * the progress bar. Only status 0 starts the countdown and reveals the code submit button and
     * agreement box; any other status, an empty body or a network failure restores the send
     * button.
     */
    private RequestCallback<BasicResult> callbackSendMsgMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            MobileRegisterActivity.this.afterRunTask();
            if (response.body() != null) {
                int status = response.body().getStatus();
                switch (status) {
                    case 0:
                        startTimer();           // 启动定时器
                        submitSmsCodeBtn.setVisibility(View.VISIBLE);
                        agreeCheckBox.setVisibility(View.VISIBLE);
                        break;
                    default:
                        resetSendSmsBtn();      // 恢复 “发送验证码” 按钮的可用状态
                        break;
                }
            } else {
                resetSendSmsBtn();      // 恢复 “发送验证码” 按钮的可用状态
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            MobileRegisterActivity.this.afterRunTask();
            resetSendSmsBtn();      // 恢复 “发送验证码” 按钮的可用状态
        }
    };

    /**
     * Request code 102 is shared with the new-user path, so either screen returning RESULT_OK
     * closes this one.
     */
    public void goBangPhone(){
        BindPhoneActivity.startActivity(this,102,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register_new);
        // Views must be bound before initView, which uses them; the Handler is created here on the
        // main thread, so handleMessage runs there.
        findViewById();
        initView();

        handler = new Handler(this);
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        // submitBtn requests an SMS code, while submitSmsCodeBtn logs in with the entered code.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSendMsg();
            }
        });

        submitSmsCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmitSmsCode();
            }
        });

        mobilePhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before any reformatting; each edit made below triggers this watcher again,
                // which calls updateButton with the new text.
                updateButton();

                Editable editable = mobilePhoneEditText.getEditableText();
                // A one-character deletion at index 4 or 8 means the user removed a separator;
                // returning here stops case 2 or 3 from putting it back at once. Example: deleting
                // the space in "1234 5" gives "12345" with start 4 and before 1, so the text is
                // left alone.
                if (before == 1 && (start == FIRST_SEPARATOR_POSITION || start == 8)) {
                    // 按删除键，光标位置发生变化，不需要再进行下面的处理
                    return;
                }
                // Each branch makes one edit, which re-enters onTextChanged, so the text is fixed
                // one step at a time until parsePhoneNumber returns 0. Example: typing "12345"
                // hits case 2 and becomes "1234 5"; typing on to "1234 5678" hits case 3 and
                // becomes "1234 567 8".
                switch (parsePhoneNumber(editable.toString())) {
                    case 1:
                        // 在非分隔符位置被输入了空格
                        int indexOfInvalidSeparator = getOneInvalidSeparatorIndex(editable.toString());
                        // Removes only the first stray space found; any further ones are removed
                        // by the re-entrant calls.
                        editable.delete(indexOfInvalidSeparator, indexOfInvalidSeparator + 1);
                        break;
                    case 2:
                        // 没有在第一个分隔符位置输入空格
                        editable.insert(FIRST_SEPARATOR_POSITION, String.valueOf(SEPARATOR));
                        break;
                    case 3:
                        // 没有在第二个分隔符位置输入空格
                        editable.insert(8, String.valueOf(SEPARATOR));
                        break;
                    case 4:
                        // 长度超过13了，即输入超过11位了
                        editable.delete(editable.length() - 1, editable.length());
                        break;
                    case 0:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // For updateButton only empty versus non-empty matters here.
        smsCodeEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                updateButton();
            }
        });

        // Ticking the agreement box is one of the three conditions for enabling the code submit
        // button.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateButton();
            }
        });

        // Sets the initial enabled state before any input.
        updateButton();
        String priContent = getString(R.string.agree_yiyee_privacy);
        SpannableString spannableString = new SpannableString(priContent);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.evberen_blue_new));
            }

            @Override
            public void onClick(View widget) {
                goToPrivacyWebView();
            }
        };
        // Only the text from index 7 to the end is coloured and clickable; LinkMovementMethod is
        // needed for the span to receive taps, and the transparent highlight hides the press
        // background.
        spannableString.setSpan(span, 7, priContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_policy.setText(spannableString);
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());//使链接可点击
        tv_policy.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each social button records snsLoginType, sent to the server, and snsLoginName, stored on
        // success, before authorize, because handleMessage and callbackLogin read these fields
        // later.
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.login_by_wechat);
                snsLoginType = 2;
                snsLoginName = Wechat.NAME;
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                authorize(weixin);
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
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(weibo);
            }
        });
    }

    /*
     * 判断手机号的类型
     * 返回0------预示该号码有效
     * 返回1------预示在非分隔符位置被输入了空格
     * 返回2-----预示没有在第一个分隔符位置输入空格
     * 返回3-----预示没有在第二个分隔符位置输入空格
     * 返回4-----预示长度超过13了，即输入超过11位了
     */
    private int parsePhoneNumber(String phoneNumber) {
        // Checks run in priority order, so a stray space is handled before a missing separator,
        // and the length check is reached only when both separators are in place; null gives -1,
        // which matches no case in the watcher's switch.
        if (phoneNumber == null) {
            return -1;
        } else if (getOneInvalidSeparatorIndex(phoneNumber) != -1) {
            return 1;
        } else if (phoneNumber.length() > FIRST_SEPARATOR_POSITION && phoneNumber.charAt(FIRST_SEPARATOR_POSITION) != SEPARATOR) {
            return 2;
        } else if (phoneNumber.length() > 8 && phoneNumber.charAt(8) != SEPARATOR) {
            return 3;
        } else if (phoneNumber.length() > 3 + 1 + 4 + 1 + 4) {
            // 输入超过11位
            return 4;
        }
        return 0;
    }

    /*
     * 找到一个不合理的分割符  即该位置不是分割符丽却填入了分割符
     */
    private int getOneInvalidSeparatorIndex(String phoneNumber) {
        if (phoneNumber == null) {
            return -1;
        }
        // Indexes 4 and 8 are exempt because a space belongs there; the first space anywhere else
        // is returned, or -1 if there is none. Example: "12 34" returns 2.
        for(int i = 0; i < phoneNumber.length(); i++) {
            if ((i != FIRST_SEPARATOR_POSITION) && (i != 8) &&
                    (phoneNumber.charAt(i) == SEPARATOR)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Recomputes both buttons' enabled state from the current fields; called from every watcher,
     * from the checkbox, and after the countdown ends or is reset.
     */
    private void updateButton(){
        String temp = mobilePhoneEditText.getText().toString();
        // The phone text goes through DataUtil.trim and String.trim before its length is compared
        // with 10 or 11, as mIsAu chooses.
        temp = DataUtil.trim(temp);
        boolean validPhone;
        if (mIsAu) {
            validPhone = temp.trim().length() == 10;
        } else {
            validPhone = temp.trim().length() == 11;
        }
        boolean hasSmsCode = smsCodeEditText.getText().length() > 0;
        boolean agreeCheck = agreeCheckBox.isChecked();
        // Sending a code needs a valid-length number and no running countdown; the agreement box
        // is checked later, in doSendMsg, not here.
        if (timer == null && validPhone) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
        // Logging in needs a valid-length number, a non-empty code and the agreement box ticked.
        if (validPhone &&  hasSmsCode && agreeCheck) {
            submitSmsCodeBtn.setEnabled(true);
        } else {
            submitSmsCodeBtn.setEnabled(false);
        }
    }

    // 如果是中国，启动国内手机号注册的Activity
    private void startChineseRegistryActivity() {
        // Request code 1864 returning RESULT_OK makes onActivityResult pass RESULT_OK back and
        // finish.
        Intent intent = new Intent(mContext, RegistryChinaActivity.class);
        startActivityForResult(intent, 1864);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, ">>>>>>>>>> onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Results are routed by request code: 1864 and 102 with RESULT_OK close this screen with
        // RESULT_OK, and 1365 logs in with the returned phone and SMS code or finishes if no data
        // came back. 1911 logs in with the returned phone and new password.
        if (resultCode == RESULT_OK && requestCode == 1864) {       // 注册成功，退出登录界面
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1365 && resultCode == RESULT_OK) {
            if (data != null) {
                String phoneNum = data.getStringExtra("mobilePhone");
                String smsCode = data.getStringExtra("smsCode");
                if (phoneNum != null && smsCode != null) {
                    doSmsCodeLogin(phoneNum, smsCode);
                }
            } else {
                finish();
            }
        } else if (requestCode == 1911 && resultCode == RESULT_OK) {
            String phoneNum = data.getStringExtra("mobilePhone");
            String password = data.getStringExtra("newpwd");
            if (phoneNum != null && password != null) {
                // Password login also calls beforeLogin, so afterLogin in its callback restores
                // the social buttons.
                displayProgressBar();
                showToast(R.string.logining_new_psd);
                beforeLogin();
                RequestManager.getInstance().loginRequest(callbackLogin, phoneNum, password, null, null, null, null, null);
            }
        } else if(requestCode == 102 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
        // The superclass gets every result, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so no more ticks post to a destroyed activity.
        releaseTimer();
    }

    // 启动定时器
    private void startTimer() {
        try {
            // An existing Timer is reused; a fresh task is scheduled on it on every call.
            if (timer == null) {
                timer = new Timer();
            }
            mCurrentCost = 0;
            // Disabled directly here; updateButton also keeps it disabled while timer is set.
            submitBtn.setEnabled(false);
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs tasks on its own thread, so every view update is moved to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first tick runs at once with mCurrentCost 0 and shows 60;
                            // one-second ticks then show 60 down to 1, and the 61st tick, at
                            // mCurrentCost 60, stops the timer and restores the label.
                            if (mCurrentCost * 1000 >= 60000) {
                                releaseTimer();
                                submitBtn.setText(R.string.get_captcha);     // 倒计时任务已经结束了，此时应该停止倒计时
                                // Because releaseTimer has nulled timer, updateButton can now
                                // re-enable the send button.
                                updateButton();
                            } else {
                                setResendText();        // 设置“重新发送（倒计时）”的文字
                                mCurrentCost++;
                            }
                        }
                    });

                }
            };
            timer.schedule(mTimerTask, 0, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 释放定时器所占用的资源
    private void releaseTimer() {
        // Cancelling the Timer discards its scheduled tasks; nulling both fields lets startTimer
        // build anew and lets updateButton treat the countdown as over.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    // 设置重发的文字信息
    private void setResendText() {
        // Seconds left; for example mCurrentCost 15 gives (60000 - 15000) / 1000 = 45, formatted
        // into the resend_format string.
        int countdown = (60000 - mCurrentCost * 1000) / 1000;
        String resendFormat = getString(R.string.resend_format);
        String resendText = String.format(resendFormat, countdown);
        submitBtn.setText(resendText);
    }

    // 重新设置“获取验证码”按钮的文字信息
    private void resetSendSmsBtn() {
        // Used when sending a code fails; stopping any countdown lets updateButton enable the
        // button again.
        releaseTimer();     // 释放定时器的资源
        submitBtn.setText(R.string.get_captcha);
        updateButton();
    }

    /*
     * 发送短信
     */
    private void doSendMsg() {
        // The agreement box is enforced here with a toast, since updateButton enables this button
        // without it.
        if (!agreeCheckBox.isChecked()) {
            showToast(R.string.choose_agree);
            agreeCheckBox.requestFocus();

            return;
        }

        // Validation order is empty, then non-numeric per DataUtil.isNumeric, then wrong length
        // for mIsAu; each failure only shows a toast.
        String userPhone = DataUtil.trim(mobilePhoneEditText.getText().toString()).trim();

        if (userPhone.equals("")) {
            showToast(R.string.mobile_no_content);
        } else if (!DataUtil.isNumeric(userPhone)) {
            showToast(R.string.mobile_not_number);
        } else if ((mIsAu && userPhone.length() != 10) || (!mIsAu && userPhone.length() != 11)) {
            showToast(R.string.mobile_not_10);
        } else {
            // beforeRunTask makes the submit view unclickable until callbackSendMsgMobile calls
            // afterRunTask; the country code argument is "61" when mIsAu is set and "86"
            // otherwise.
            beforeRunTask();
            displayProgressBar();
            showToast(R.string.sending_captcha);
            RequestManager.getInstance().sendMsgMobileRequest(callbackSendMsgMobile, userPhone, mIsAu ? "61" : "86");
        }
    }

    /*
     * 提交短信验证码
     */
    private void doSubmitSmsCode() {
        // The code is not checked for emptiness here; updateButton keeps this button disabled
        // until it is non-empty.
        String smsCode = smsCodeEditText.getText().toString().trim();
        String mobilePhone = DataUtil.trim(mobilePhoneEditText.getText().toString()).trim();

        if (!DataUtil.isNumeric(mobilePhone)) {
            showToast(R.string.mobile_not_number);
        } else if ((mIsAu && mobilePhone.length() != 10) ||
                (!mIsAu && mobilePhone.length() != 11)) {
            showToast(R.string.mobile_not_10);
        } else if (SystemUtils.isNetworkConnected(mContext)) {
            doSmsCodeLogin(mobilePhone, smsCode);
        } else {
            showToast(R.string.network_error2);
        }
    }


    /*
     * 手机号和验证码登录
     */
    private void doSmsCodeLogin(String mobilePhone, String smsCode) {
        // Shows progress and sends a login that carries only the phone and SMS code; afterLogin in
        // callbackLogin hides the progress bar when the answer arrives.
        displayProgressBar();
        RequestManager.getInstance().loginRequest(callbackLogin,
                mobilePhone, null, smsCode, null, null, null, null);
    }


    /**
     * Toggles clickability, which is separate from the enabled state that updateButton sets.
     */
    private void disableSubmitButton() {
        submitBtn.setClickable(false);
    }

    private void enableSubmitButton() {
        submitBtn.setClickable(true);
    }

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Paired with afterRunTask around the send-SMS request.
     */
    public void beforeRunTask() {
        disableSubmitButton();
    }

    public void afterRunTask() {
        enableSubmitButton();
        hideProgressBar();
    }

    // 跳转到网站详细的法律条款页面
    public void goToPrivacyWebView() {
        // Opens the agreement page in WebviewActivity with a fixed url and the privacy_items
        // title.
        Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
        intent.putExtra("url", "https://m.appsite.example/mobile/client/agreement.html");
        intent.putExtra("title", getString(R.string.privacy_items));
        startActivity(intent);
    }

    // 提示用户已经被永久封锁
    private void forbiddenUserAlert() {
        // The dialog's only button opens FeedbackActivity, and this screen stays open behind it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.forbidden_user)
                .setTitle(R.string.forbidden_user_title)
                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, FeedbackActivity.class);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * Has the android:onClick signature, taking the tapped view.
     */
    public void close(View v) {
        finish();
    }

    /**
     * 第三方登录授权
     */
    private void authorize(Platform plat) {
        // Returns without action on a null platform, and with a toast when offline, before any
        // listener is set.
        if (plat == null) {
            return;
        }
        if (!SystemUtils.isNetworkConnected(mContext)) {
            showToast(R.string.network_error2);
            return;
        }
        // This activity receives the outcome through onComplete, onError or onCancel;
        // showUser(null) asks for the signed-in account's own profile.
        plat.setPlatformActionListener(this);

        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Log.d(TAG, ">>>>>>>>>>> onComplete action=" + action);
        // Only the user-info action is forwarded and results for other actions are dropped; the
        // platform name and result map are packed into msg.obj.
        if (action == Platform.ACTION_USER_INFOR) {
            Log.d(TAG, ">>>>>>>>>>> onComplete res=" + res.toString());
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[] {plat.getName(), res};
            // Handing off to the Handler moves the work onto the main thread it was created on,
            // before any UI work.
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // Errors and cancels carry the Platform itself, though handleMessage only shows a toast
        // for them.
        Message msg = new Message();
        msg.what = MSG_AUTH_ERROR;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = new Message();
        msg.what = MSG_AUTH_CANCEL;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d(TAG, ">>>>>>>>>>> handleMessage msg.what=" + msg.what);
        switch(msg.what) {
            case MSG_AUTH_CANCEL: {
                showToast(R.string.authorized_cancel);
            }
            break;
            case MSG_AUTH_ERROR: {
                showToast(R.string.authorized_failed);
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // Only the name from the packed array is read; the platform is looked up again by
                // name, and the id, name and icon come from its stored account data, not from the
                // result map.
                Object[] objs = (Object[]) msg.obj;
                String name = (String) objs[0];

                Platform db = ShareSDK.getPlatform(name);
                String userId = db.getDb().getUserId();
                String userName = db.getDb().getUserName();
                String avatar = db.getDb().getUserIcon();
                // snsLoginType comes from the field set when the button was tapped, not from the
                // platform that answered.
                doSnsLogin("" + snsLoginType, userId, userName, avatar);
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 第三方登录操作
     */
    private void doSnsLogin(String snsType, String userId, String userName, String avatar) {
        // Blocks a second login while one is in flight; an empty user name or avatar aborts before
        // any request is sent.
        if (!isLogining) {
            displayProgressBar();

            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(avatar)) {
                hideProgressBar();
                showToast(R.string.name_avatar_error);
            } else {
                beforeLogin();
                // Only the social fields are sent; the phone, password and code slots are null.
                RequestManager.getInstance().loginRequest(callbackLogin, null, null, null, snsType, userId, userName, avatar);
            }
        } else {
            showToast(R.string.is_logining);
        }
    }

    /**
     * Called by callbackLogin on both success and failure.
     */
    public void afterLogin() {
        enableAllLoginButtons();
        isLogining = false;
        hideProgressBar();
    }

    public void beforeLogin() {
        disableAllLoginButtons();
        isLogining = true;
    }

    private void disableAllLoginButtons() {
        wechatLogin.setClickable(false);
        qqLogin.setClickable(false);
        weiboLogin.setClickable(false);
    }

    private void enableAllLoginButtons() {
        wechatLogin.setClickable(true);
        qqLogin.setClickable(true);
        weiboLogin.setClickable(true);
    }

    /**
     * Pushes the message and notification counts from the login response into GlobalInfo's badge
     * views.
     */
    private void refreshRedDotForAll(UserInfo userInfo) {
        GlobalInfo.getInstance().refreshProfileCountView(userInfo.getMailnum(), userInfo.getMyinfonum());
        GlobalInfo.getInstance().refreshCountView(userInfo.getCountnum());
    }

    /**
     * Falls back to the gender_secret string when the user info or its gender is null.
     */
    private String getGender(UserInfo userInfo) {
        String defaultGender = getString(R.string.gender_secret);
        if (userInfo != null && userInfo.getGender() != null) {
            return userInfo.getGender();
        }
        return defaultGender;
    }
}
