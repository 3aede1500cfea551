/*
 * Runs a password-recovery screen that can start in email mode or mobile-phone mode, chosen by the
 * "findPwdType" intent extra. Phone mode is the one with working logic. It formats the typed
 * number with spaces as the user types. It requests an SMS code and then locks the request button
 * behind a 60-second countdown. It then validates the code and the new password locally. It chains
 * two requests: checkMsgRequest returns a token, and findBySMSRequest uses that token. On success
 * the activity finishes and returns the phone number and new password to its caller. The timer
 * fields, the watchers and updateButton share the button state, so all enable and disable
 * decisions pass through updateButton or the clickable toggles.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CheckMsg;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class FindPasswordActivity extends BaseActivity {
    public static final int FIND_PASSWORD_TYPE_EMAIL = 0; //用邮箱找回密码
    public static final int FIND_PASSWORD_TYPE_MOBILE_PHONE = 1; //用手机找回密码
    /**
     * Defaults to mobile mode, which stays in effect when the intent carries no extras.
     */
    private int findPwdType = 1; //找回密码类型
    public String TAG = FindPasswordActivity.class.getSimpleName();
    /**
     * Zero-based index of the first space in a formatted number, for example the space in "0412
     * 345 678".
     */
    private static final int FIRST_SEPARATOR_POSITION = 4;
    /**
     * Counts digits only; the second space sits at index 8 (this plus one) because the first space
     * shifts it right.
     */
    private static final int SECOND_SEPARATOR_POSITION = 7;
    private static final char SEPARATOR = ' ';
    /**
     * Non-null only while the resend countdown runs; updateButton reads this to keep the SMS
     * request button disabled.
     */
    protected Timer timer;
    @BindView(R.id.back)
    View backButton;
    @BindView(R.id.mobile_phone)
    EditText emailPhoneEditText;//email或者phone
    @BindView(R.id.sms_code)
    EditText smsCodeEditText;//验证码
    @BindView(R.id.new_password)
    EditText newPasswordEditText;//新密码
    @BindView(R.id.confirm_password)
    EditText confirmPasswordEditText;//确认密码
    @BindView(R.id.submit_button)
    TextView submitBtn;
    @BindView(R.id.submit_smscode_button)
    Button submitSmsCodeBtn;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private TimerTask mTimerTask;

    /**
     * Seconds elapsed in the countdown, counted by timer ticks.
     */
    private int mCurrentCost = 0;

    /**
     * Selects the 10-digit rule and the "61" area string when true, or the 11-digit rule and "86"
     * when false; nothing in the class changes it from true.
     */
    private boolean mIsAu = true;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the next three calls matters: the mode must be read and the views bound
        // before initView configures them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_new);
        initData();
        findViewById();
        initView();
    }

    protected void initData() {
        try {
            // If there are no extras, getExtras returns null and the resulting exception is
            // swallowed, leaving the default mode.
            findPwdType = getIntent().getExtras().getInt("findPwdType");//try to get data from intent
            Log.d(TAG, "findPwdType=" + findPwdType);
        } catch (Exception e) {

        }
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any value other than the two constants leaves only the back button wired.
        switch (findPwdType) {
            case FIND_PASSWORD_TYPE_EMAIL:
                emailPhoneEditText.setHint(R.string.input_email);
                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSendEmail();
                    }
                });
                break;
            case FIND_PASSWORD_TYPE_MOBILE_PHONE:
                initPhoneUI();
                break;
        }

    }


    private void initPhoneUI() {
        smsCodeEditText.setVisibility(View.VISIBLE);
        emailPhoneEditText.setHint(R.string.input_phone_number_select_area);
        submitBtn.setText(R.string.get_captcha);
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
        // These three fields only need to refresh the button states; the phone field gets its own
        // watcher below because it also reformats the text.
        smsCodeEditText.addTextChangedListener(mTextWatcher);
        confirmPasswordEditText.addTextChangedListener(mTextWatcher);
        newPasswordEditText.addTextChangedListener(mTextWatcher);

        emailPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButton();

                Editable editable = emailPhoneEditText.getEditableText();

                // On backspace
                if (before == 1 && (start == FIRST_SEPARATOR_POSITION || start == SECOND_SEPARATOR_POSITION + 1)) {
                    return;
                }

                // The edits below re-trigger this watcher, so each pass fixes one problem and the
                // recursion ends when the parse returns 0.
                int error = parsePhoneNumber(editable.toString());
                switch (error) {
                    case 1: { // Removes a misplaced separator
                        int invalidSeparatorIndex = getOneInvalidSeparatorIndex(editable.toString());
                        editable.delete(invalidSeparatorIndex, invalidSeparatorIndex + 1);
                        break;
                    }
                    // For example, typing the fifth digit of "04123" puts '3' at index 4, so a
                    // space is inserted to give "0412 3".
                    case 2: { // Auto insert first separator
                        editable.insert(FIRST_SEPARATOR_POSITION, String.valueOf(SEPARATOR));
                        break;
                    }
                    case 3: { // Auto insert second separator
                        editable.insert(SECOND_SEPARATOR_POSITION + 1, String.valueOf(SEPARATOR));
                        break;
                    }
                    // Reached when the text is longer than 13 characters (10 digits plus 2 spaces
                    // plus one more), so the last character is dropped.
                    case 4: { // Removes extraneous character (e.g. user pastes)
                        editable.delete(editable.length() - 1, editable.length());
                        break;
                    }
                    case 0:
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Sets the initial enabled state before the user types anything.
        updateButton();
    }

    private TextWatcherAdapter mTextWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            updateButton();
        }
    };

    private void updateButton() {
        // The number is valid when its length after DataUtil.trim is 10 in the mIsAu case and 11
        // otherwise.
        boolean isMobileValid = (mIsAu && DataUtil.trim(emailPhoneEditText.getText().toString().trim()).length() == 10) || (!mIsAu && DataUtil.trim(emailPhoneEditText.getText().toString().trim()).length() == 11);
        boolean isSMSCodeValid = smsCodeEditText.getText().length() > 0;
        // Keeping the SMS request button disabled while the timer exists prevents a second request
        // during the countdown.
        if (timer == null && isMobileValid) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }

        if (isMobileValid && isSMSCodeValid && newPasswordEditText.getText().length() > 0 && confirmPasswordEditText.getText().length() > 0) {
            submitSmsCodeBtn.setEnabled(true);
        } else {
            submitSmsCodeBtn.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }

    /**
     * The task runs at once and then every second, and each run hops to the UI thread because it
     * touches views.
     */
    private void startTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
            }
            mCurrentCost = 0;
            submitBtn.setEnabled(false);
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The count starts at 0, so the text shows 60, 59 and so on down to 1.
                            // On the 61st tick the count is 60, and the timer is released and the
                            // label restored.
                            if (mCurrentCost * 1000 >= 60000) {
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
            // Timer.schedule throws if the timer was already cancelled, and the surrounding catch
            // only logs it.
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the timer and its task are nulled so that updateButton sees the countdown as finished.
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
        // With mCurrentCost 15 this gives (60000 - 15000) / 1000 = 45 seconds left.
        int restTime = (60000 - mCurrentCost * 1000) / 1000;
        String text = String.format(getString(R.string.resend_format), restTime);
        submitBtn.setText(text);
    }

    /**
     * Used when a send fails, so the user can ask for a code again without waiting out a
     * countdown.
     */
    private void resetSendSmsBtn() {
        releaseTimer();
        submitBtn.setText(R.string.get_captcha);
        updateButton();
    }

    private void doSendEmail() {

    }

    /**
     * The checks run in order: empty, then non-numeric, then wrong length. Only a number that
     * passes all three leads to a request.
     */
    private void doSendMsg() {
        String mobile = DataUtil.trim(emailPhoneEditText.getText().toString());
        if (mobile.equals("")) {
            showToast(R.string.mobile_no_content);
        } else if (!DataUtil.isNumeric(mobile)) {
            showToast(R.string.mobile_not_number);
        } else if ((mIsAu && mobile.length() != 10) || (!mIsAu && mobile.length() != 11)) {
            showToast(R.string.mobile_not_10);
        } else {
            // Clicks are blocked until the callback calls afterRunTask.
            beforeRunTask();
            displayProgressBar();
            showToast(R.string.sending_captcha);
            RequestManager.getInstance().sendMsgMobileRequest(callbackSendMsgMobile, mobile, mIsAu ? "61": "86");
        }

    }

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private RequestCallback<BasicResult> callbackSendMsgMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // The body may be null here; the status check below treats a null body the same as a
            // failed send.
            checkAccountInfo(mContext, response.body());
            afterRunTask();
            BasicResult basicResult = response.body();
            if (basicResult != null) {
                if (basicResult.getStatus() != 0) { //状态非0表示发送失败
                    resetSendSmsBtn();
                } else {
                    startTimer();
                    // The countdown starts only on status 0, which is also when the button for
                    // submitting the code first appears.
                    submitSmsCodeBtn.setVisibility(View.VISIBLE);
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

    /**
     * A wrong-length number only shows a toast and does not stop the method. An empty or
     * non-numeric number refocuses the phone field but also continues to the later checks.
     */
    private void doSubmitSmsCode() {
        String mobile = DataUtil.trim(emailPhoneEditText.getText().toString());
        boolean flag = true;
        if (mobile.equals("")) {
            showToast(R.string.mobile_no_content);
            flag = false;
        } else if (!DataUtil.isNumeric(mobile)) {
            showToast(R.string.mobile_not_number);
            flag = false;
        } else if ((mIsAu && mobile.length() != 10) || (!mIsAu && mobile.length() != 11)) {
            showToast(R.string.mobile_not_10);
        }
        if (!flag) {
            emailPhoneEditText.requestFocus();
            SystemUtils.showKeyboard(this, emailPhoneEditText);
        }

        // Each remaining check shows a toast, moves focus and the keyboard to the offending field,
        // and returns.
        String smsCode = smsCodeEditText.getText().toString().trim();
        if ("".equals(smsCode)) {
            showToast(R.string.input_check_code);
            smsCodeEditText.requestFocus();
            SystemUtils.showKeyboard(this, smsCodeEditText);
            return;
        }

        String newPwd = newPasswordEditText.getText().toString().trim();
        String confirmPwd = confirmPasswordEditText.getText().toString().trim();
        if ("".equals(newPwd)) {
            showToast(R.string.new_password_hint);
            newPasswordEditText.requestFocus();
            SystemUtils.showKeyboard(this, newPasswordEditText);
            return;
        }
        if ("".equals(confirmPwd)) {
            showToast(R.string.confirm_password_hint);
            confirmPasswordEditText.requestFocus();
            SystemUtils.showKeyboard(this, confirmPasswordEditText);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.new_password_not_same);
            confirmPasswordEditText.requestFocus();
            SystemUtils.showKeyboard(this, confirmPasswordEditText);
            return;
        }
        //密码正则，6到15个字符，至少1个大写字母，1个小写字母，1个数字
        String pattern = "^(?:(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])).{6,15}$";
        Pattern pwdPattern = Pattern.compile(pattern);
        boolean pwdMatch = pwdPattern.matcher(newPwd).find();
        if (!pwdMatch) {
            showToast(R.string.password_format_error);
            newPasswordEditText.requestFocus();
            SystemUtils.showKeyboard(this, newPasswordEditText);
           return;
        }

        displayProgressBar();
        disableSubmitButton();
        // Progress stays visible and clicks stay blocked until one of the two chained callbacks
        // finishes.
        RequestManager.getInstance().checkMsgRequest(callbackCheckMsg, mobile, smsCode);

    }

    private RequestCallback<CheckMsg> callbackCheckMsg = new RequestCallback<CheckMsg>() {
        @Override
        public void onResponse(Call<CheckMsg> call, Response<CheckMsg> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                // On status 0 the returned token is passed straight to the reset request. The
                // early return leaves the progress bar and blocked buttons for callbackFindBySMS
                // to clear.
                if (response.body().getStatus() == 0) {
                    RequestManager.getInstance().findBySMSRequest(callbackFindBySMS, response.body().getToken(), newPasswordEditText.getText().toString().trim());
                    return;
                } else {
                    // The server message is shown when it has text; otherwise a generic resource
                    // string is shown.
                    if (response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                        showToast(response.body().getMessage());
                    } else {
                        showToast(R.string.sms_check_fail_unknown);
                    }
                }
            } else {
                showToast(R.string.mobile_fail);
            }
            enableSubmitButton();
            hideProgressBar();
        }

        @Override
        public void onFailure(Call<CheckMsg> call, Throwable t) {
            super.onFailure(call, t);
            enableSubmitButton();
            hideProgressBar();
        }
    };

    private RequestCallback<BasicResult> callbackFindBySMS = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            // The UI is restored before the result is checked, so it is restored on every outcome
            // of the reset request.
            enableSubmitButton();
            hideProgressBar();
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    showToast(R.string.mobile_success);
                    // The caller receives the phone number and the new password under the keys
                    // "mobilePhone" and "newpwd" with RESULT_OK.
                    Intent resultIntent = new Intent();
                    String phoneNumber = DataUtil.trim(emailPhoneEditText.getText().toString());
                    String password = newPasswordEditText.getText().toString().trim();
                    resultIntent.putExtra("mobilePhone", phoneNumber);
                    resultIntent.putExtra("newpwd", password);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else if (response.body() != null && response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                    showToast(response.body().getMessage());
                } else {
                    showToast(R.string.mobile_check_fail_unknown);
                }
            } else {
                showToast(R.string.cannot_get_result);
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            enableSubmitButton();
            hideProgressBar();
        }
    };

    public void beforeRunTask() {
        disableSubmitButton();
    }

    public void afterRunTask() {
        enableSubmitButton();
        hideProgressBar();
    }

    /**
     * This toggles clickability rather than enabled state, so the enabled state that updateButton
     * computes is kept while a request runs.
     */
    private void disableSubmitButton() {
        submitBtn.setClickable(false);
        submitSmsCodeBtn.setClickable(false);
    }

    private void enableSubmitButton() {
        submitBtn.setClickable(true);
        submitSmsCodeBtn.setClickable(true);
    }

    /**
     * Returns the first problem found: -1 for null, 1 for a space in a wrong place, 2 for a
     * missing first space and 3 for a missing second space. It returns 4 when the text is over 13
     * characters and 0 when it is well formed. For example, "0412 3456" returns 3 because index 8
     * holds '6'.
     */
    private int parsePhoneNumber(String input) {
        if (input == null) {
            return -1;
        }

        if (getOneInvalidSeparatorIndex(input) != -1) {
            return 1;
        }

        if (input.length() > FIRST_SEPARATOR_POSITION && input.charAt(FIRST_SEPARATOR_POSITION) != SEPARATOR) {
            return 2;
        }

        if (input.length() > SECOND_SEPARATOR_POSITION + 1 && input.charAt(SECOND_SEPARATOR_POSITION + 1) != SEPARATOR) {
            return 3;
        }

        if (input.length() > 10 + 2 + 1) {
            return 4;
        }

        return 0;
    }

    /**
     * Returns the index of the first space found outside indexes 4 and 8, or -1 if there is none.
     * For example, "04 12" returns 2.
     */
    private int getOneInvalidSeparatorIndex(String input) {
        if (input == null) {
            return -1;
        }
        int i = 0;
        for (i = 0; i < input.length(); i++) {
            if (i != FIRST_SEPARATOR_POSITION && i != SECOND_SEPARATOR_POSITION + 1) {
                if (input.charAt(i) == SEPARATOR) {
                    return i;
                }
            }
        }
        return -1;
    }
}
