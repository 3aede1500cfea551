/*
 * Shows the user's current phone number and offers two actions: replacing it through the
 * bind-phone screen, or opening a support web page whose address comes from a feedback request
 * sent in onCreate. The request callback stores that address in zendeskUrl and hides the progress
 * bar; the unbind button reads the address later, so until a successful reply arrives that button
 * just closes the screen. When the replace-phone screen returns RESULT_OK, this screen passes
 * RESULT_OK back to its own caller and finishes.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.FeedbackBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PhoneNoBangActivity extends BaseActivity{

    @BindView(R.id.tv_change_phone)
    TextView tv_change_phone;

    @BindView(R.id.tv_call_vector)
    TextView mUnbindBtn;

    @BindView(R.id.tv_message_hint)
    TextView mMessageHintView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Support page address; it stays null unless a feedback reply with status 0 has arrived.
     */
    String zendeskUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_nobang);
        findViewById();
        initView();
        // The bar is shown before the request and made INVISIBLE by either callback, so it stays
        // up only while the request is pending. feedBackRequest is a field initializer, so it
        // already exists when it is passed here.
        progressBar.setVisibility(View.VISIBLE);
        RequestManager.getInstance().feedBackRequest(feedBackRequest);
    }

    private void findViewById(){
        ButterKnife.bind(this);
    }

    protected void initView(){
        tv_change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangePhone();
            }
        });
        mUnbindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindPhone();
            }
        });

        String hintBefore = getString(R.string.phone_management_hint);

        // The resource string is a format pattern, and the stored phone number is its argument.
        mMessageHintView.setText(String.format(hintBefore,UserUtils.getUserTel()));
    }

    private void startWebActivity(String url) {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hide_close", false);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void unBindPhone(){
        // An empty check covers both null and "", so the screen simply closes in several cases: a
        // tap before the reply, a failed request, or a non-zero status.
        if (TextUtils.isEmpty(zendeskUrl)){
            finish();
        }else{
            startWebActivity(zendeskUrl);
        }
    }

    private void displayProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar(){
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child screen leaves this screen open.
        if (resultCode != RESULT_OK){
            return;
        }

        // Either request code ends this screen with RESULT_OK. 274 is the code that
        // gotoChangePhone starts the replace screen with.
        if (requestCode == 275){
            setResult(RESULT_OK);
            finish();
        }
        else if (requestCode == 274){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void gotoChangePhone(){
        // Started for a result so that onActivityResult receives request code 274.
        BindPhoneActivity.startReplaceActivity(this, 274);
    }

    private RequestCallback<FeedbackBean> feedBackRequest = new RequestCallback<FeedbackBean>() {
        @Override
        public void onResponse(Call<FeedbackBean> call, Response<FeedbackBean> response) {
            super.onResponse(call, response);
            // Only a non-null body with status 0 counts as success; any other reply leaves
            // zendeskUrl as it was.
            if (response.body() != null && response.body().getStatus() == 0) {
                Log.e("返回在线客服的url",response.body().getZendeskurl());
                zendeskUrl = response.body().getZendeskurl();
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(Call<FeedbackBean> call, Throwable t) {
            super.onFailure(call, t);
            progressBar.setVisibility(View.INVISIBLE);
        }
    };

}
