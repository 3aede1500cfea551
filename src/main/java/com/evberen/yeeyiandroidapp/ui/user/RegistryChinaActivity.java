/*
 * Registers an account with a phone number from a form of six fields and logs the user in on
 * success. Pressing submit checks that the two required fields are filled, shows progress and
 * sends every field to the request manager. The callback turns a successful reply into a stored
 * login user and returns RESULT_OK. Otherwise it shows the server's message, if one was sent.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 国内手机号注册：填写用户名、真实姓名、电话、微信、地址和邮箱，提交到国内注册接口；
 * 注册成功即登录，返回 RESULT_OK。
 */
public class RegistryChinaActivity extends BaseActivity {

    private EditText mUserNameEdit;
    private EditText mRealNameEdit;
    private EditText mTelEdit;
    private EditText mWechatEdit;
    private EditText mAddressEdit;
    private EditText mEmailEdit;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registry_china);
        mUserNameEdit = (EditText) findViewById(R.id.et_username);
        mRealNameEdit = (EditText) findViewById(R.id.et_realname);
        mTelEdit = (EditText) findViewById(R.id.et_tel);
        mWechatEdit = (EditText) findViewById(R.id.et_wechat);
        mAddressEdit = (EditText) findViewById(R.id.et_address);
        mEmailEdit = (EditText) findViewById(R.id.et_email);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Only username and tel are required; real name, wechat, address and email are sent as they
     * are, possibly as empty strings.
     */
    private void submit() {
        String username = mUserNameEdit.getText().toString().trim();
        String tel = mTelEdit.getText().toString().trim();
        if (username.isEmpty()) {
            showToast(R.string.accout_is_empty);
            return;
        }
        if (tel.isEmpty()) {
            showToast(R.string.mobile_no_content);
            return;
        }
        // The progress bar stays visible until either callback method hides it.
        progressBar.setVisibility(View.VISIBLE);
        RequestManager.getInstance().loginChineseRequest(mCallbackRegistry, username, mRealNameEdit.getText().toString().trim(),
                tel, mWechatEdit.getText().toString().trim(), mAddressEdit.getText().toString().trim(),
                mEmailEdit.getText().toString().trim());
    }

    /**
     * Handles the reply to the registration request; it runs after the activity may already be
     * closing.
     */
    private RequestCallback<Login> mCallbackRegistry = new RequestCallback<Login>() {
        @Override
        public void onResponse(Call<Login> call, Response<Login> response) {
            super.onResponse(call, response);
            // Returns early when the activity is finishing, so views of a closing screen are never
            // touched.
            if (isFinishing()) return;
            progressBar.setVisibility(View.GONE);
            Login body = response.body();
            // A missing body leaves the form as it was with no message, and the progress bar
            // already hidden.
            if (body == null) return;
            // Success needs both status 0 and user info. The authcode comes from the top level of
            // the reply, not from the user info.
            if (body.getStatus() == 0 && body.getUserInfo() != null) {
                UserInfo userInfo = body.getUserInfo();
                LoginUser loginUser = new LoginUser();
                loginUser.setUid(userInfo.getUid());
                loginUser.setUsername(userInfo.getUsername());
                loginUser.setFace(userInfo.getFace());
                loginUser.setGroupid(userInfo.getGroupid());
                loginUser.setIstel(userInfo.getIstel());
                loginUser.setTel(userInfo.getTel());
                loginUser.setAuthcode(body.getAuthcode());
                loginUser.setGender(userInfo.getGender());
                loginUser.setCountryCode(userInfo.getCountryCode());
                loginUser.setCountryIso(userInfo.getCountryIso());
                // The user is set in memory first and then persisted, so the store call saves this
                // new user.
                UserUtils.setLoginUser(loginUser);
                UserUtils.storeLoginUserIntoSharePreference();
                // RESULT_OK tells the caller that a user is now logged in.
                setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(body.getMessage())) {
                showToast(body.getMessage());
            }
        }

        @Override
        public void onFailure(Call<Login> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) return;
            progressBar.setVisibility(View.GONE);
        }
    };
}
