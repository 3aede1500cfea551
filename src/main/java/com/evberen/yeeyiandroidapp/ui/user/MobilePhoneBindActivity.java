/*
 * Lets the user bind a mobile number by SMS code, with spaces inserted into the number field at
 * offsets 4 and 8 as it is typed. updateButton enables the send and submit buttons from the number
 * length, the code field and the agreement box. Sending calls RequestManager with
 * callbackSendMsgMobile; on success a one-second Timer counts down 60 seconds on the send button,
 * and while the timer field is non-null that button stays disabled. callbackBindMobile stores the
 * bound number and SOS state and returns RESULT_OK. The skip link opens the profile screen, whose
 * OK result also finishes this one.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.SOSLightModel;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.publish.ImporveUserInfoActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 绑定手机号（短信验证码）
 */
public class MobilePhoneBindActivity extends BaseActivity {

    @BindView(R.id.mobile_phone)
    EditText mobilePhoneEditText;
    @BindView(R.id.sms_code)
    EditText smsCodeEditText;

    @BindView(R.id.submit_button)
    TextView submitBtn;
    @BindView(R.id.submit_smscode_button)
    Button submitSmsCodeBtn;
    @BindView(R.id.agreeCheckBox)
    CheckBox agreeCheckBox;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_policy)
    TextView tv_policy;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.back)
    ImageView back;

    public String TAG = MobilePhoneBindActivity.class.getSimpleName();
    /**
     * Number sent in doSendMsg; callbackBindMobile later stores this same value as the user's
     * phone.
     */
    private String mobilePhone;
    /**
     * Non-null exactly while a countdown runs; updateButton reads it to keep the send button
     * disabled.
     */
    protected Timer timer;
    private TimerTask mTimerTask;
    /**
     * Seconds elapsed in the current countdown, reset to 0 by startTimer.
     */
    private int mCurrentCost = 0;
    /**
     * Selects the expected number length and country code: 10 digits with "61" when true, 11 with
     * "86" when false.
     */
    private boolean mIsAu = true;
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind_new);
        findViewById();
        // An "isBack" extra of "1" shows the back arrow instead of the skip link; any other value,
        // or none, shows skip.
        if ("1".equals(getIntent().getStringExtra("isBack"))) {
            tv_skip.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
        } else {
            tv_skip.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
        }
        initView();
        // flag keeps its empty default when the extra is absent.
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goEditUser();
            }
        });
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }


    /**
     * Request code 101 is matched in onActivityResult to pass the profile screen's OK result back
     * to this screen's caller.
     */
    public void goEditUser() {
        Intent intent = new Intent(MobilePhoneBindActivity.this, ImporveUserInfoActivity.class);
        startActivityForResult(intent, 101);
    }

    private void findViewById() {
        ButterKnife.bind(this);
    }

    /**
     * Separators sit at string offsets 4 and 8 (SECOND_SEPARATOR_POSITION + 1), e.g. "0412 345
     * 678".
     */
    private static final char SEPARATOR = ' ';
    private static final int FIRST_SEPARATOR_POSITION = 4;
    private static final int SECOND_SEPARATOR_POSITION = 7;

    protected void initView() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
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
                updateButton();
                Editable editable = mobilePhoneEditText.getEditableText();
                // When one character is removed at offset 4 or 8, the user has just deleted a
                // separator; returning early stops it from being reinserted at once, which would
                // otherwise make backspace stick there.
                if ((before == 1) && (start == FIRST_SEPARATOR_POSITION || start == SECOND_SEPARATOR_POSITION + 1)) {
                    return;
                }
                // Each edit below fires this listener again, so the text is repaired one step per
                // call until parsePhoneNumber returns 0. For example, typing "04123" hits case 2
                // and becomes "0412 3", which then parses as 0.
                switch (parsePhoneNumber(editable.toString())) {
                    case 1:
                        int invalidIndex = getOneInvalidSeparatorIndex(editable.toString());
                        editable.delete(invalidIndex, invalidIndex + 1);
                        break;
                    case 2:
                        editable.insert(FIRST_SEPARATOR_POSITION, String.valueOf(SEPARATOR));
                        break;
                    case 3:
                        editable.insert(SECOND_SEPARATOR_POSITION + 1, String.valueOf(SEPARATOR));
                        break;
                    case 4:
                        editable.delete(editable.length() - 1, editable.length());
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        smsCodeEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                updateButton();
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateButton();
            }
        });
        updateButton();

        String mPolicy = getString(R.string.agree_yiyee_privacy);
        SpannableString content = new SpannableString(mPolicy);
        // The clickable, recoloured part runs from character offset 7 to the end of the agreement
        // text.
        content.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.evberen_blue_new));
            }

            @Override
            public void onClick(View v) {
                //注册我的易易-隐私政策
                goToPrivacyWebView();
            }
        }, 7, mPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_policy.setText(content);
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
        //取消高亮
        tv_policy.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void updateButton() {
        // Length is taken after DataUtil.trim, and must be exactly 10 or 11 depending on mIsAu.
        boolean mobileOK = ((mIsAu && DataUtil.trim(mobilePhoneEditText.getText().toString()).length() == 10 ||
                (!mIsAu && DataUtil.trim(mobilePhoneEditText.getText().toString()).length() == 11)));
        boolean smsOK = smsCodeEditText.getText().length() > 0;
        boolean isOK = agreeCheckBox.isChecked();
        // The send button stays off while a countdown is running, even for a valid number.
        if (timer != null || !mobileOK) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
        // Submitting the code needs all three: a valid-length number, a non-empty code and the
        // agreement box ticked.
        if (!mobileOK || !smsOK || !isOK) {
            submitSmsCodeBtn.setEnabled(false);
        } else {
            submitSmsCodeBtn.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the request made in goEditUser closes this screen; cancelling
        // there leaves the user here.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its task does not keep posting UI updates after the activity is
        // gone.
        releaseTimer();
    }

    private void startTimer() {
        try {
            if (timer == null)
                timer = new Timer();
            mCurrentCost = 0;
            submitBtn.setEnabled(false);
            mTimerTask = new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Ticks run every 1000 ms starting at once, so the button shows 60, 59
                            // … 1. On the 61st tick mCurrentCost is 60, the timer is released, the
                            // label returns to get_captcha, and updateButton can enable the button
                            // again.
                            if (mCurrentCost * 1000 >= 60 * 1 * 1000) {
                                releaseTimer();
                                submitBtn.setText(R.string.get_captcha);
                                updateButton();
                            } else {
                                setResendText();
                                mCurrentCost++;
                            }

                        }
                    });
                }
            };
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so it is nulled here so that startTimer builds
     * a new one. Nulling it is also what lets updateButton re-enable the send button.
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void setResendText() {
        // Remaining seconds are 60 minus mCurrentCost, e.g. 60 when mCurrentCost is 0 and 1 when
        // it is 59.
        int cost = ((1 * 60 * 1000) - mCurrentCost * 1000) / 1000;
        String content = String.format(getString(R.string.resend_format), cost);
        submitBtn.setText(content);
    }

    private void resetSendSmsBtn() {
        releaseTimer();
        submitBtn.setText(R.string.get_captcha);
        updateButton();
    }

    private void doSendMsg() {
        // Checks run in order: agreement, then an empty number, then DataUtil.isNumeric. Only when
        // all pass is the button made unclickable, the progress bar shown and the request sent.
        if (!agreeCheckBox.isChecked()) {
            showToast(R.string.choose_agree);
            agreeCheckBox.requestFocus();
            return;
        }
        mobilePhone = DataUtil.trim(mobilePhoneEditText.getText().toString());
        if (mobilePhone.equals("")) {
            showToast(R.string.mobile_no_content);
        } else if (!DataUtil.isNumeric(mobilePhone)) {
            showToast(R.string.mobile_not_number);
        } else {
            beforeRunTask();
            displayProgressBar();
            showToast(R.string.sending_captcha);
            // The country code is "61" or "86", chosen by mIsAu.
            RequestManager.getInstance().sendMsgMobileRequest(callbackSendMsgMobile, mobilePhone, (mIsAu ? "61" : "86"));
        }
    }

    private void doSubmitSmsCode() {
        String smsCode = smsCodeEditText.getText().toString().trim();
        if (smsCode.equals("")) {
            showToast(R.string.captcha_no_empty);
            smsCodeEditText.requestFocus();
            SystemUtils.showKeyboard(this, smsCodeEditText);
        } else {
            UserUtils.getLoginUser();
        }
    }

    /**
     * This toggles clickability only, separate from the enabled state that updateButton and
     * startTimer manage.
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

    public void beforeRunTask() {
        disableSubmitButton();
    }

    /**
     * Called from both success and failure of the send request, so the progress bar is always
     * hidden and the button made clickable again once the request ends.
     */
    public void afterRunTask() {
        enableSubmitButton();
        hideProgressBar();
    }

    public void goToPrivacyWebView() {
        Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
        intent.putExtra("url", "https://m.site.example/mobile/client/agreement.html");
        intent.putExtra("title", getString(R.string.privacy_items));
        startActivity(intent);
    }

    private RequestCallback<BasicResult> callbackSendMsgMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // afterRunTask runs before the body is examined, so the UI is restored even when the
            // body is null.
            checkAccountInfo(mContext, response.body());
            afterRunTask();
            if (response.body() != null) {
                // Status 0 starts the countdown and shows the code-submit button and the agreement
                // box. A non-zero status or a missing body resets the send button instead.
                if (response.body().getStatus() == 0) {
                    startTimer();
                    submitSmsCodeBtn.setVisibility(View.VISIBLE);
                    agreeCheckBox.setVisibility(View.VISIBLE);
                } else {
                    resetSendSmsBtn();
                }
            } else {
                resetSendSmsBtn();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            afterRunTask();
            resetSendSmsBtn();
        }
    };

    private RequestCallback<SOSLightModel> callbackBindMobile = new RequestCallback<SOSLightModel>() {
        @Override
        public void onResponse(Call<SOSLightModel> call, Response<SOSLightModel> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            // On status 0 the cached login user is marked as having a phone, gets mobilePhone, and
            // is saved. The SOS light state goes into the "SOS" preferences, and RESULT_OK is
            // returned with an empty Intent.
            if (response.body() != null && response.body().getStatus() == 0) {
                Intent data = new Intent();
                LoginUser loginUser = UserUtils.getLoginUser();
                loginUser.setIstel("1");
                loginUser.setTel(mobilePhone);
                UserUtils.storeLoginUserIntoSharePreference();
                SharedPreferences prefs = mContext.getSharedPreferences("SOS", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("sosState", response.body().getSoSLight());
                // commit writes synchronously, so the value is saved before finish() runs.
                editor.commit();
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    /**
     * Returns a repair code for the formatted number: -1 for null, 1 for a stray space, 2 or 3
     * when the separator at offset 4 or 8 is missing, 4 when the text exceeds 13 characters (11
     * digits plus 2 spaces), and 0 when well-formed. The order makes stray spaces go first, then
     * separators in sequence, then overflow.
     */
    private int parsePhoneNumber(String str) {
        if (str == null)
            return -1;
        else if (getOneInvalidSeparatorIndex(str) != -1) {
            return 1;
        } else if (str.length() > FIRST_SEPARATOR_POSITION && str.charAt(FIRST_SEPARATOR_POSITION) != SEPARATOR) {
            return 2;
        } else if (str.length() > SECOND_SEPARATOR_POSITION + 1 && str.charAt(SECOND_SEPARATOR_POSITION + 1) != SEPARATOR) {
            return 3;
        } else if (str.length() > 11 + 2) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Returns the first index holding a space other than offsets 4 and 8, or -1; for "04 12" it
     * returns 2.
     */
    private int getOneInvalidSeparatorIndex(String str) {
        if (str == null)
            return -1;
        for (int i = 0; i < str.length(); i++) {
            if (i != FIRST_SEPARATOR_POSITION && i != SECOND_SEPARATOR_POSITION + 1
                    && str.charAt(i) == SEPARATOR)
                return i;
        }
        return -1;
    }

}
