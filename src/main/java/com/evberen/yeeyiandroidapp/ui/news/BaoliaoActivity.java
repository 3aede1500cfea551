/*
 * Sends the six trimmed field values to the server in one request, once the content field is
 * non-empty. mSending blocks a second submit until a callback clears it, and both callbacks hide
 * the progress bar again. A status 0 reply shows a success toast and closes the screen. Otherwise
 * the server's message, or a generic failure toast, is shown and the form stays open for another
 * try.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 爆料：填写联系人、电话、QQ、微信、邮箱和爆料内容后提交给编辑部，内容必填。
 */
public class BaoliaoActivity extends BaseActivity implements View.OnClickListener {

    private EditText mContactEt;
    private EditText mPhoneEt;
    private EditText mQqEt;
    private EditText mWeixinEt;
    private EditText mEmailEt;
    private EditText mContentEt;
    private ProgressBar mProgressBar;
    /**
     * 提交中不再重复提交
     */
    private boolean mSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoliao);
        mContactEt = findViewById(R.id.et_contact);
        mPhoneEt = findViewById(R.id.et_phone);
        mQqEt = findViewById(R.id.et_qq);
        mWeixinEt = findViewById(R.id.et_weixin);
        mEmailEt = findViewById(R.id.et_email);
        mContentEt = findViewById(R.id.et_content);
        mProgressBar = findViewById(R.id.progressBar);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        if (mSending) {
            return;
        }
        // Trimmed first, so content of only spaces counts as empty and nothing is sent.
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.content_is_empty);
            return;
        }
        // Set before the request goes out, so taps while it runs return at the top of submit.
        mSending = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // The other five fields are optional and may be sent as empty strings.
        RequestManager.getInstance().newsBaoliaoRequest(mCallbackBaoliao,
                mContactEt.getText().toString().trim(),
                mPhoneEt.getText().toString().trim(),
                mQqEt.getText().toString().trim(),
                mWeixinEt.getText().toString().trim(),
                mEmailEt.getText().toString().trim(),
                content);
    }

    private RequestCallback<BasicResult> mCallbackBaoliao = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // Once the activity is finishing, the reply is dropped without touching views.
            if (isFinishing()) {
                return;
            }
            mSending = false;
            mProgressBar.setVisibility(View.GONE);
            // Status 0 means success. Otherwise a non-empty server message is preferred over the
            // generic toast; a null body, for example, gives the generic one.
            if (response.body() != null && response.body().getStatus() == 0) {
                showToast(R.string.baoliao_success);
                finish();
            } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                showToast(response.body().getMessage());
            } else {
                showToast(R.string.ding_fail_later_try);
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            // Clearing the flag lets the user submit again after a network failure.
            mSending = false;
            mProgressBar.setVisibility(View.GONE);
            showToast(R.string.ding_fail_later_try);
        }
    };
}
