/*
 * Asks for the current password and has the server check it before the new-password screen can
 * open. The next button acts only while the field holds text; isCanNext tracks this and also picks
 * the button background. A tap hides the keyboard, shows progress and sends the typed password
 * through mCallback. A reply with status 0 opens the new-password screen for a result. When that
 * screen returns success, this one passes success back to its own caller and closes.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CheckOldPwdBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 原密码验证
 */
public class VerifyPasswordActivity extends BaseTitleActivity implements LoginEdittext.OnLoginEditTextListener {
    @BindView(R.id.pwd_et)
    LoginEdittext mPwdEt;
    @BindView(R.id.next_tv)
    TextView mNextTv;
    /**
     * Request code for the new-password screen; onActivityResult matches it again to recognise
     * that screen's reply.
     */
    private final int ACTIVITY_REQUESTCODE_NEW_PASSWORD = 1;

    /**
     * True only while the password field is non-empty; it gates next() and chooses the button
     * background.
     */
    private boolean isCanNext;

    private RequestCallback<CheckOldPwdBean> mCallback = new RequestCallback<CheckOldPwdBean>() {
        @Override
        public void onResponse(Call<CheckOldPwdBean> call, Response<CheckOldPwdBean> response) {
            super.onResponse(call, response);
            // The reply can arrive after the screen has started finishing; returning early keeps
            // it from touching views or opening another screen from a closing activity.
            if (isFinishing()) {
                return;
            }
            hideProgress();
            // Only a body with status 0 moves on; any other status, a null response or a null body
            // just clears the progress and leaves the user here.
            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                // The typed old password is handed on, and the request code lets onActivityResult
                // close this screen once the next one reports success.
                SetNewPasswordActivity.startActivity(VerifyPasswordActivity.this, ACTIVITY_REQUESTCODE_NEW_PASSWORD, null, mPwdEt.getText(), null);
            }
        }

        @Override
        public void onFailure(Call<CheckOldPwdBean> call, Throwable throwable) {
            super.onFailure(call, throwable);
            if (isFinishing()) {
                return;
            }
            hideProgress();
        }
    };

    public static void startActivity(Activity act, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(act, VerifyPasswordActivity.class);
        // A request code of 0 or below starts the screen without expecting a result, so the caller
        // gets no onActivityResult callback.
        if (requestCode > 0) {
            act.startActivityForResult(intent, requestCode);
        } else {
            act.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_password);
        // Binding must run before initView, which configures mPwdEt and would otherwise find the
        // field still null.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    protected void initData() {
        isCanNext = false;
    }

    protected void initView() {
        setTitleTv("原密码验证");
        setTitleStyle(Typeface.DEFAULT_BOLD);
        mPwdEt.setHint("输入原密码");
        // Starting with an empty field matches isCanNext starting false.
        mPwdEt.setText("");
        mPwdEt.setInputType(LoginEdittext.INPUT_TYPE_PASSWORD);
        mPwdEt.clearFocus();
        mPwdEt.setOnLoginEditTextListener(this);
    }


    @OnClick({R.id.next_tv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.next_tv:
                next();
                break;
        }
    }

    /**
     * 下一步
     */
    private void next() {
        // Ignores taps while the field is empty, so no check is sent with a blank password.
        if (!isCanNext) {
            return;
        }
        SystemUtils.hideKeyboard(this, mPwdEt);
        showProgress();
        RequestManager.getInstance().checkOldPWD(mCallback, mPwdEt.getText());
    }

    @Override
    public void OnTextChange() {
        if (!TextUtils.isEmpty(mPwdEt.getText())) {
            // The background is redrawn only when the state flips, not on every keystroke.
            if (!isCanNext) {
                isCanNext = true;
                updateSaveTv();
            }
        } else if (isCanNext) {
            isCanNext = false;
            updateSaveTv();
        }
    }

    private void updateSaveTv() {
        int bg = isCanNext ? R.drawable.login_bt_focus_bg : R.drawable.login_bt_bg;
        mNextTv.setBackground(getResources().getDrawable(bg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from the new-password screen is passed back to whoever started this one, so both
        // screens close together.
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_REQUESTCODE_NEW_PASSWORD) {
            this.setResult(RESULT_OK);
            finish();
        }
    }
}
