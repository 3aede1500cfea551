/*
 * Shows a feedback form. It fetches the feedback types from the server and adds one radio button
 * per active type, recording the tapped type in `selType`. The send button is enabled only while
 * the message box has text. Sending requires a non-blank message and a chosen type. The message is
 * prefixed with device, OS and app version info and sent with the contact text through
 * `feedbackRequest`, and a status of 0 closes the screen. A link opens a help page in
 * `WebviewActivity`.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.twiceyuan.library.DensityUtil;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.FeedTypeBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.flowlayout.FlowRadioGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = FeedbackActivity.class.getSimpleName();

    @BindView(R.id.back) View backButton;
    @BindView(R.id.publish_btn) TextView saveButton;
    @BindView(R.id.message) EditText messageEditText;
    @BindView(R.id.tv_device_app_info) TextView deviceAppInfoView;
    @BindView(R.id.tv_see_other) TextView seeOtherButton;

    @BindView(R.id.et_cantact) EditText et_cantact;

    /**
     * Null until a type button is tapped; then holds that type's server id, which is also the
     * button's view id.
     */
    Integer selType =null;
    @BindView(R.id.gadiogroup)	FlowRadioGroup gadiogroup;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById();

        initView();
        initViewTwo();
    }

    public void initViewTwo(){
        // The types arrive asynchronously, so the buttons appear only once the request returns; on
        // failure the group stays empty and save() keeps refusing to send.
        addview(gadiogroup);
    }


    //添加反馈类型

    public void addview(final FlowRadioGroup FlowRadioGroup) {
        RequestManager.getInstance().feedbackTypeRequest(new Callback<FeedTypeBean>() {
            @Override
            public void onResponse(Call<FeedTypeBean> call, Response<FeedTypeBean> response) {
                if(response.isSuccessful()){
                    final FeedTypeBean feedTypeBean = response.body();
                    if (feedTypeBean.getStatus() == 0){
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        for(FeedTypeBean.FeedtypeBean f : feedTypeBean.getFeedtype()){
                            // Only types whose status is "1" get a button; others from the
                            // response are skipped.
                            if (f.getStatus().equals("1")){
                                RadioButton rb = new RadioButton(FeedbackActivity.this);
                                setRaidBtnAttribute(rb, f.getName(), f.getId());
                                FlowRadioGroup.addView(rb,params);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<FeedTypeBean> call, Throwable t) {
            }
        });}

    private void setRaidBtnAttribute(RadioButton radioBtn,String words,int id){
        if (radioBtn==null) return;
        int padding_H=10;
        int padding_V=5;
        radioBtn.setBackgroundResource(R.drawable.radio_group_selector);
        radioBtn.setTextColor (getResources().getColorStateList(R.drawable.color_radiobutton));
        radioBtn.setButtonDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));
        radioBtn.setTextSize(16);
        // The server id doubles as the view id, so the click listener can read it back with
        // getId() and store it in selType.
        radioBtn.setId(id);
        radioBtn.setText(words);
        radioBtn.setPadding(padding_H, padding_V, padding_H, padding_V);//这里单位需要统一转化为dp
        radioBtn.setGravity(Gravity.CENTER);
        radioBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selType  = v.getId();
            }
        });
        // Sizes the button at 125 by 25 dp, converted to pixels for this device's density.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtil.dip2px(this,125),DensityUtil.dip2px(this,25));
        radioBtn.setLayoutParams(layoutParams);
    }

    // Find Views
    protected void findViewById()
    {
        ButterKnife.bind(this);
    }

    protected void initView()
    {
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        seeOtherButton.setOnClickListener(this);
        seeOtherButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        messageEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the send button always reflects whether the box is
                // non-empty; the raw length is used here, so spaces alone enable it and save()
                // later rejects them after trimming.
                updateSaveButton();
            }
        });

        // Sets the initial state before any typing; with an empty box the button starts disabled.
        updateSaveButton();
        updateDeviceAppInfo();
    }

    private  void updateSaveButton()
    {
        if (messageEditText.getText().length() > 0) {
            saveButton.setEnabled(true);
        }
        else  {
            saveButton.setEnabled(false);
        }
    }

    private void updateDeviceAppInfo()
    {
        String formatInfo = getString(R.string.device_app_info);
        String appVersion = SystemUtils.getAppVersion(this);
        String androidVersion = Build.VERSION.RELEASE;
        // The format string receives the Android release first and the app version second.
        deviceAppInfoView.setText(String.format(formatInfo, new Object[] { androidVersion, appVersion }));
    }

    @Override
    public void onClick(View v)
    {
        // One listener serves the send, back and help-link views, dispatched by view id.
        int id = v.getId();

        switch (id) {
            case R.id.publish_btn:
                save();
                break;

            case R.id.back:
                finish();
                break;

            case R.id.tv_see_other:
                startWebActivity();
                break;

            default:
                break;
        }
    }

    // Save feedback
    private void save()
    {
        String message = messageEditText.getText().toString().trim();
        String cantact = et_cantact.getText().toString().trim();
        // After trimming, a message of only whitespace counts as empty: a toast is shown, the box
        // gets focus and the keyboard opens.
        if (message.length() == 0) {
            showToast(R.string.input_feedback_content);
            messageEditText.requestFocus();
            SystemUtils.showKeyboard(this, messageEditText);
            return;
        }

        // Blocks sending until a type button has been tapped, because the request carries the type
        // id.
        if (selType==null)
        {
            showToast("请选择反馈类型！");
            return;
        }
        // Disables the button against double sending; it is made clickable again when the request
        // ends.
        saveButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);


        String formatInfo = getString(R.string.device_app_info2);
        String androidVersion = "android" + Build.VERSION.RELEASE;
        String appVersion = SystemUtils.getAppVersion(this);
        // The info fields are, in order, the device name, "android" plus the OS release, and the
        // app version.
        String info = String.format(formatInfo, new Object[] {DataUtil.getDeviceName(), androidVersion, appVersion });
        // The sent text is the info line, a "|" separator and then the user's message.
        message = info + "|" + message;

        // The contact text is sent as typed after trimming, even when empty; only the message and
        // type are required.
        RequestManager.getInstance().feedbackRequest(callbackFeedback, message, cantact,selType );

    }

    private RequestCallback<BasicResult> callbackFeedback = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            if (response.body() != null) {
                BasicResult basicResult = response.body();

                int status = basicResult.getStatus();
                // Only status 0 closes the screen; for other statuses the user's text stays in
                // place.
                if (status == 0) {
                    finish();
                }
            }

            // Reached for every response, successful or not, so the bar is hidden and the send
            // button is clickable again.
            progressBar.setVisibility(View.INVISIBLE);
            saveButton.setClickable(true);
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            progressBar.setVisibility(View.INVISIBLE);
            saveButton.setClickable(true);
        }
    };


    private void startTopicListActivity()
    {
        Intent intent = new Intent(this, TopicListActivity.class);

        intent.putExtra("fid", 234);
        intent.putExtra("name", "意见反馈");

        startActivity(intent);
    }

    private void startWebActivity()
    {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        // Opens the help page in WebviewActivity, passing hide_close as true.
        intent.putExtra("url", "https://m.forum.example/mobile/client/question.html");
        intent.putExtra("hide_close", true);
        startActivity(intent);

    }

}
