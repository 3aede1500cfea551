/*
 * Screen for changing the bound mobile number: it formats the new number as the user types, asks
 * the server to send an SMS code to it, and runs a 60-second resend countdown. Typing in either
 * field calls updateButton, which enables the send button only when the number is complete and no
 * countdown timer exists, and enables the confirm button when a code is also entered. doSendMsg
 * starts the request, and its callback either starts the countdown or resets the button. On a
 * successful bind response the cached login user takes the new number, is stored, and the activity
 * finishes with RESULT_OK.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 绑定手机
 */
public class ChangeBindPhoneActivity extends BaseActivity {

    /**
     * Character placed between digit groups, giving a layout like "1234 567 890".
     */
    private static final char SEPARATOR = ' ';

    /**
     * Index of the first separator; the second is the literal index 8 used throughout.
     */
    private static final int FIRST_SEPARATOR_POSITION = 4;

    private static final int SECOND_SEPARATOR_POSITION = 7;

    @BindView(R.id.et_new_mobile_phone)
    EditText mNewPhoneEditText;

    @BindView(R.id.sms_code)
    EditText mCodeEditText;

    @BindView(R.id.submit_button)
    TextView mMsgCodeBtn;

    @BindView(R.id.tv_confirm)
    TextView mConfirmBtn;

    @BindView(R.id.tv_message_hint)
    TextView mMessageHintView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    // 用于做短信发送的计时器;
    protected Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Seconds elapsed in the current countdown; startTimer resets it and each tick adds one.
     */
    private int mCurrentCost = 0;

    /**
     * Trimmed number last read by doSendMsg or doSubmitSmsCode; the bind callback stores it as the
     * user's phone.
     */
    private String mMobilePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);
        // Views must be bound before initView, which dereferences them.
        findViewById();
        initView();
    }

    private void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        mMsgCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSendMsg();
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmitSmsCode();
            }
        });

        // The code field needs no formatting, only a button-state refresh.
        TextWatcherAdapter watcherAdapter = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButton();
            }
        };
        mCodeEditText.addTextChangedListener(watcherAdapter);

        mNewPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButton();

                Editable editable = mNewPhoneEditText.getEditableText();
                // One character removed at index 4 or 8 means the user deleted a separator, so it
                // is not put straight back in this change.
                if (before == 1 && (start == FIRST_SEPARATOR_POSITION || start == 8)) {
                    // 删除分隔符
                    return;
                }

                // Edits below re-enter this watcher, so each pass fixes one problem. Typing
                // "12345" returns 2 and gives "1234 5"; "1234 5678" then returns 3 and gives "1234
                // 567 8".
                int parsePhoneNumberResult = parsePhoneNumber(editable.toString());
                switch (parsePhoneNumberResult) {
                    case 0:
                        // do nothing
                        break;
                    case 1:
                        // delete one invalid separator ' '
                        int index = getOneInvalidSeparatorIndex(editable.toString());
                        // For "12 34" the stray space at index 2 is removed, giving "1234".
                        editable.delete(index, index + 1);
                        break;
                    case 2:
                        // add a separator ' ' at the first separator position
                        editable.insert(FIRST_SEPARATOR_POSITION, String.valueOf(SEPARATOR));
                        break;
                    case 3:
                        // add a separator ' ' at the second separator position
                        editable.insert(8, String.valueOf(SEPARATOR));
                        break;
                    case 4:
                        // delete last char
                        editable.delete(editable.length() - 1, editable.length());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String hint = getString(R.string.change_phone_2);
        mMessageHintView.setText(String.format(hint, UserUtils.getUserTel()));

        // With both fields empty, the trimmed number is not 10 characters long, so both buttons
        // start disabled.
        updateButton();
    }

    /**
     * 格式化手机号
     *
     * @param phoneNumber 手机号码
     * @return 0：格式化合法 -1：手机号为null 1：存在非法空格 2：第一个空格位置错误 3：第二个空格位置错误 4：手机号过长
     */
    private int parsePhoneNumber(String phoneNumber) {
        // Rules are checked in this order and the first failure wins, so stray spaces are removed
        // before any separator is inserted.
        if (phoneNumber == null) {
            return -1;
        }

        if (getOneInvalidSeparatorIndex(phoneNumber) != -1) {
            return 1;
        }

        if (phoneNumber.length() > FIRST_SEPARATOR_POSITION
                && phoneNumber.charAt(FIRST_SEPARATOR_POSITION) != SEPARATOR) {
            return 2;
        }

        if (phoneNumber.length() > 8
                && phoneNumber.charAt(8) != SEPARATOR) {
            return 3;
        }

        // "1234 567 8901" (13 characters) passes; a 14th character returns 4.
        if (phoneNumber.length() > 13) {
            return 4;
        }
        return 0;
    }

    /**
     * 取得一个非法空格的位置
     *
     * @param phoneNumber 手机号
     * @return 非法空格的位置，-1表示不存在非法空格
     */
    private int getOneInvalidSeparatorIndex(String phoneNumber) {
        if (phoneNumber == null) {
            return -1;
        }
        // Indexes 4 and 8 are skipped as legal separator slots; the first space found anywhere
        // else is returned.
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (i == FIRST_SEPARATOR_POSITION || i == 8) {
                continue;
            }
            if (phoneNumber.charAt(i) == SEPARATOR) {
                return i;
            }
        }

        return -1;
    }

    private void updateButton() {
        // The number counts as complete only when DataUtil.trim leaves exactly 10 characters.
        boolean mNewPhoneIsOk = DataUtil.trim(mNewPhoneEditText.getText().toString()).length() == 10;
        boolean isCodeOk = mCodeEditText.getText().length() > 0 ? true : false;

        // A live timer means a countdown is running, which keeps the send button disabled even for
        // a valid number.
        if (mTimer == null && mNewPhoneIsOk) {
            mMsgCodeBtn.setEnabled(true);
        } else {
            mMsgCodeBtn.setEnabled(false);
        }

        if (mNewPhoneIsOk && isCodeOk) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer post UI updates after the activity is destroyed.
        releaseTimer();
    }

    private void startTimer() {
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // Each successful send restarts the count from 60 seconds.
            mCurrentCost = 0;
            mMsgCodeBtn.setEnabled(false);
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so view updates are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After 60 ticks the timer is released, and updateButton can enable
                            // sending again because mTimer is null.
                            if (mCurrentCost * 1000 >= 60000) {
                                releaseTimer();
                                mMsgCodeBtn.setText(R.string.get_captcha);
                                updateButton();
                                return;
                            }
                            setResendText();
                            mCurrentCost++;
                        }
                    });
                }
            };
            // First tick runs immediately, then one tick every 1000 ms.
            mTimer.schedule(mTimerTask, 0, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseTimer() {
        // Nulling the fields matters: updateButton treats a null mTimer as "no countdown", and
        // startTimer creates a fresh Timer because a cancelled one cannot schedule again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void setResendText() {
        // Seconds left: mCurrentCost 0 shows 60 and mCurrentCost 59 shows 1.
        int displayRemains = (60000 - mCurrentCost * 1000) / 1000;
        String format = getString(R.string.resend_format);
        String result = String.format(format, new Object[]{displayRemains});
        mMsgCodeBtn.setText(result);
    }

    /**
     * Used when sending fails, so the user can request a code again at once.
     */
    private void resetSendSmsBtn() {
        releaseTimer();
        mMsgCodeBtn.setText(R.string.get_captcha);
        updateButton();
    }

    private void doSendMsg() {
        mMobilePhone = DataUtil.trim(mNewPhoneEditText.getText().toString());

        // Validation failures return before the button is blocked or the progress bar is shown,
        // leaving the UI untouched.
        if (mMobilePhone.equals("")) {
            showToast(R.string.mobile_no_content);
            return;
        }
        if (!DataUtil.isNumeric(mMobilePhone)) {
            showToast(R.string.mobile_not_number);
            return;
        }

        beforeRunTask();
        displayProgressBar();
        showToast(R.string.sending_captcha);
        // The fixed "61" is passed as-is with the number; the result arrives in
        // callbackSendMsgMobile.
        RequestManager.getInstance().sendMsgMobileRequest(callbackSendMsgMobile, mMobilePhone, "61");
    }

    private void doSubmitSmsCode() {
        String smsCode = mCodeEditText.getText().toString().trim();
        // Refreshes mMobilePhone so the bind callback stores the number currently in the field.
        mMobilePhone = DataUtil.trim(mNewPhoneEditText.getText().toString());

        if (smsCode.equals("")) {
            showToast(R.string.captcha_no_empty);
            mCodeEditText.requestFocus();
            // An empty code puts focus and the soft keyboard on the code field.
            SystemUtils.showKeyboard(this, mCodeEditText);
            return;
        }

        displayProgressBar();
        // Blocks repeated presses until a bind callback enables the button again.
        mConfirmBtn.setEnabled(false);
    }

    private void disableSubmitButton() {
        // Changes clickability only; the enabled state set by updateButton and startTimer is
        // separate.
        mMsgCodeBtn.setClickable(false);
    }

    private void enableSubmitButton() {
        mMsgCodeBtn.setClickable(true);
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

    public void afterRunTask() {
        // Restores clickability and hides the progress bar once the send request has a result.
        enableSubmitButton();
        hideProgressBar();
    }

    /**
     * 发送短信验证码回调
     */
    private RequestCallback<BasicResult> callbackSendMsgMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // afterRunTask runs before the status check, so the UI is unblocked on both success
            // and failure.
            checkAccountInfo(mContext, response.body());
            afterRunTask();
            if (response.body() != null) {
                // Status 0 counts as sent and starts the countdown; any other status or a missing
                // body lets the user retry immediately.
                if (response.body().getStatus() == 0) {
                    startTimer();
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
            // A network failure unblocks the button just as an error response does.
            afterRunTask();
            resetSendSmsBtn();
        }
    };

    /**
     * 绑定手机号回调
     */
    private RequestCallback<BasicResult> callbackBindMobile = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            BasicResult basicResult = response.body();
            checkAccountInfo(mContext, basicResult);
            hideProgressBar();
            // The confirm button is enabled again before the status check, so a rejected bind can
            // be retried.
            mConfirmBtn.setEnabled(true);

            if (basicResult != null && basicResult.getStatus() == 0) {
                Intent intent = new Intent();

                // Updates the cached login user in place and then stores it, so later reads of the
                // user see the new number.
                LoginUser loginUser = UserUtils.getLoginUser();
                loginUser.setIstel("1");
                loginUser.setTel(mMobilePhone);
                UserUtils.storeLoginUserIntoSharePreference();

                // The result intent carries no extras; the caller only gets RESULT_OK.
                ChangeBindPhoneActivity.this.setResult(Activity.RESULT_OK, intent);

                ChangeBindPhoneActivity.this.finish();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            // A failed request re-enables confirming and hides the progress bar.
            mConfirmBtn.setEnabled(true);
            hideProgressBar();
        }
    };

}
