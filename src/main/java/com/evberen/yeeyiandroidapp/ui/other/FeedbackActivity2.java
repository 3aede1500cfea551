/*
 * Shows the device and app version info and two web links, tracked as "QnA" and "livechat", whose
 * addresses are fetched from the server when the screen opens. onCreate binds the views, wires the
 * clicks, records a view event for both links, then starts the request whose callback fills
 * feedbackUrl and zendeskUrl. Until that callback stores a non-empty address, tapping either link
 * closes the screen instead of opening WebviewActivity. The progress bar is hidden once the
 * request ends, on both the response and the failure path.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.FeedbackBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackActivity2 extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.tv_device_app_info)
    TextView deviceAppInfoView;

    @BindView(R.id.tv_see_other)
    TextView seeOtherButton;

    @BindView(R.id.back)
    View backButton;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tv_custom_service)
    TextView tv_custom_service;

    public String TAG = FeedbackActivity2.class.getSimpleName();

    /**
     * Set only by feedBackRequest on a status-0 reply and null until then; onClick treats null or
     * empty as having no link yet.
     */
    private String feedbackUrl;
    private String zendeskUrl;

    /**
     * Callback for the URL fetch started in onCreate. Only a non-null body with status 0 updates
     * the two URLs; any other status or an empty body leaves them unchanged.
     */
    private RequestCallback<FeedbackBean> feedBackRequest = new RequestCallback<FeedbackBean>() {
        @Override
        public void onResponse(Call<FeedbackBean> call, Response<FeedbackBean> response) {
            super.onResponse(call, response);
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // Each URL is logged via String.valueOf, so a status-0 reply with no URL
                    // still reaches the assignments below.
                    Log.e("返回意见反馈的url", String.valueOf(response.body().getFaqurl()));
                    Log.e("返回在线客服的url", String.valueOf(response.body().getZendeskurl()));
                    feedbackUrl = response.body().getFaqurl();
                    zendeskUrl = response.body().getZendeskurl();
                }
            }
            // Runs on every response, including a non-zero status or a missing body, so the bar
            // never stays visible after a reply.
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(Call<FeedbackBean> call, Throwable t) {
            super.onFailure(call, t);
            progressBar.setVisibility(View.INVISIBLE);

        }
    };

    /**
     * Closes the screen only when the reply has status 0; any other outcome just hides the
     * progress bar.
     */
    private RequestCallback<BasicResult> callbackFeedback = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    finish();
                }
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            progressBar.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById binds, because the bindings look the
        // views up in it.
        setContentView(R.layout.activity_feedback2);

        findViewById();
        initView();
        // The view event is saved before the request starts, so it is recorded even if the URL
        // fetch later fails.
        saveTrackingData(constructViewCommonData(), null);
        // The reply arrives asynchronously, so a tap that comes before it sees null URLs and takes
        // the finish() branch.
        RequestManager.getInstance().feedBackRequest(feedBackRequest);
    }

    protected void findViewById() {
        // Fills the @BindView fields through FeedbackActivity2_ViewBinding; a missing view id
        // throws here, before initView touches any field.
        ButterKnife.bind(this);
    }

    protected void initView() {
        backButton.setOnClickListener(this);
        seeOtherButton.setOnClickListener(this);
        tv_custom_service.setOnClickListener(this);
        seeOtherButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        updateDeviceAppInfo();
    }

    private void updateDeviceAppInfo() {
        // The format string's two arguments are filled in order: the Android release string first,
        // then the app version.
        String deviceAppInfo = getString(R.string.device_app_info);
        String appVersion = SystemUtils.getAppVersion(this); // version
        String androidVersion = Build.VERSION.RELEASE;

        deviceAppInfoView.setText(String.format(deviceAppInfo,
                androidVersion, appVersion));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                checkAndUpload();
                finish();
                break;
            case R.id.tv_see_other:
                // With no address yet (request pending or failed, or a reply without a faq URL),
                // the tap closes the screen instead of opening an empty page.
                if (TextUtils.isEmpty(feedbackUrl)) {
                    finish();
                } else {
                    // Click events use type 2 with the tapped item's label, while the view events
                    // built in constructViewCommonData use type 1.
                    saveTrackingData(constructClickCommonData("QnA"), null);
                    startWebActivity(feedbackUrl);
                }
                break;
            case R.id.tv_custom_service:
                if (TextUtils.isEmpty(zendeskUrl)) {
                    finish();
                } else {
                    saveTrackingData(constructClickCommonData("livechat"),null);
                    startWebActivity(zendeskUrl);
                }
                break;
        }
    }

    /**
     * Passes the address under the extra "url" and sets "hide_close" to false for WebviewActivity.
     */
    private void startWebActivity(String url) {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hide_close", false);
        startActivity(intent);
    }

    /**
     * Builds one view event for "livechat" and one for "QnA", both under "H" with type 1 and
     * tagged with the saved city. Integer.parseInt throws NumberFormatException if the stored city
     * value is not a plain integer, which would abort onCreate.
     */
    private List<CommonData> constructViewCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("H", "livechat", 1);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        CommonData commonData1 = TrackingDataUtils.getCommonData("H", "QnA", 1);
        commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
        commonDataList.add(commonData);
        commonDataList.add(commonData1);
        return commonDataList;
    }

    /**
     * Same shape as the view events, but a single entry for the tapped item with type 2.
     */
    private List<CommonData> constructClickCommonData(String itemName) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("H", itemName, 2);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        commonDataList.add(commonData);
        return commonDataList;
    }
}
