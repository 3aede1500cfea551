/*
 * Shows a tab with today's date, a row of publish shortcuts and an SOS button, and sends tracking
 * records to TrackingDataUtils. onCreateView inflates the layout and fills the date; every
 * onResume asks the server for the SOS state, which sets the button's look and the sosState field.
 * onViewClicked gets every shortcut click, records some of them, checks login where needed and
 * starts the matching publish screen. onVisibilityChanged stores enter and leave times in seconds
 * and, on hide, sends the page records together with the stay-time record. The video publisher is
 * started for a result, and a successful publish switches the host activity to its topic tab.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.KeySosModel;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryPublishCat3Activity;
import com.evberen.yeeyiandroidapp.ui.category.MandatePublishActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishVideoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendSosInfoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SosHelpActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.ShortVideoPublishUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Tab fragment whose bound fields are filled and cleared by FastPublishTabFragment_ViewBinding and
 * whose clicks all arrive through onViewClicked.
 */
public class FastPublishTabFragment extends BaseFragment {

    /**
     * Holds getActivity() from onCreateView; the launch methods build intents with it and cast it
     * to Activity or NewMainActivity, so it must be the hosting activity.
     */
    private Context mContext;

    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_friend)
    RelativeLayout rl_friend;
    @BindView(R.id.rl_classification)
    RelativeLayout rl_classification;
    @BindView(R.id.rl_baoliao)
    RelativeLayout rl_baoliao;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_publish)
    TextView tv_publish;


    /**
     * Private "SOS" preference file; initSosState writes the last lit state under the key
     * "sosState".
     */
    SharedPreferences sp;
    /**
     * Last isLighten value from the server, 0 until a response with the button shown arrives;
     * onViewClicked reads it to choose between the send screen and the help flow.
     */
    private int sosState = 0;
    @BindView(R.id.key_help)
    LinearLayout key_help;
    @BindView(R.id.alamicon)
    ImageView alamicon;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_word1)
    TextView tv_word1;

    @BindView(R.id.rl_mandate)
    RelativeLayout mMandatePublishLy;

    /**
     * Passed to startActivityForResult by startVideoPublishActivity and matched again in
     * onActivityResult.
     */
    private final int ACTIVITY_REQUESTCODE_PUBLISH_VIDEO = 256;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The bound views are needed by initView below, so the layout is set before anything else.
        setContentView(R.layout.activity_fast_publish_layout);
        setBarColor(getResources().getColor(R.color.evberen_blue));
        // Assigned before the preferences are opened, because getSharedPreferences is called on
        // this context.
        mContext = getActivity();
        sp=mContext.getSharedPreferences("SOS", Context.MODE_PRIVATE);
        findViewById();
        initView();
        return mRootView;

    }

    /**
     * fragmentid 1 switches the alarm icon to lit when value is 1 and to unlit otherwise; any
     * other id hides the whole SOS button. sosState is not changed here, so a click still follows
     * the last server answer.
     */
    public void fragmentChangeAcitivity(int fragmentid, int value){
        if(fragmentid==1){
            if(value==1){
                Glide.with(getActivity()).load(R.drawable.add_icon_alarm_selected).into(alamicon);
            }else{
                Glide.with(getActivity()).load(R.drawable.add_icon_alarm_default).into(alamicon);
            }
        }else{
            key_help.setVisibility(View.GONE);
        }

    }

    public void findViewById() {

    }

    /**
     * Fills the date block from the device clock and shows or hides the mandate shortcut from
     * ConfigData.
     */
    public void initView(){
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January gives 0 and becomes "1" here, then "01" after
        // formatMonth.
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; formatWeek turns it into
        // a Chinese weekday name.
        String week = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));

        tv_day.setText(""+formatDay(day));
        tv_date.setText(formatMonth(month)+"/"+year);
        tv_week.setText(formatWeek(week));
        if (ConfigData.getInstance().isMandateShow()) {
            mMandatePublishLy.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the shortcut's space in the layout, so the other shortcuts do not
            // move when it is off.
            mMandatePublishLy.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Pads a one-digit value with a leading zero: "7" becomes "07", while "12" is returned
     * unchanged.
     */
    private String formatDay(String day){
        StringBuilder sb = new StringBuilder();
        if(day.length()==1){
            sb.append("0");
        }
        sb.append(day);
        return sb.toString();
    }
    private String formatMonth(String month){
        StringBuilder sb = new StringBuilder();
        if(month.length()==1){
            sb.append("0");
        }
        sb.append(month);
        return sb.toString();
    }
    /**
     * Maps "1" through "7" to Sunday through Saturday as Chinese names; any other string is
     * returned as given.
     */
    private String formatWeek(String week){
        if("1".equals(week)){
            week = "星期日";
        }else if("2".equals(week)){
            week = "星期一";
        }else if("3".equals(week)){
            week = "星期二";
        }else if("4".equals(week)){
            week = "星期三";
        }else if("5".equals(week)){
            week = "星期四";
        }else if("6".equals(week)){
            week = "星期五";
        }else if("7".equals(week)){
            week = "星期六";
        }
        return week;
    }

    /**
     * Shows the login dialog from CommonUtils; needLogin below opens LoginActivity directly
     * instead.
     */
    private void alertNeedLogin() {
        startLoginActivity();
    }

    private void startLoginActivity() {
        CommonUtils.showLoginDialog(getActivity());

    }
    /**
     * The server response decides whether the SOS button is shown and whether it is lit. A failed
     * response, an empty body or an answer that comes after the views are gone leaves the views
     * and sosState unchanged. commit() writes the preference synchronously on the callback thread.
     */
    private void initSosState() {
        RequestManager.getInstance().sosKeyHelpState(new RequestCallback<KeySosModel>(){
            @Override
            public void onResponse(Call<KeySosModel> call, Response<KeySosModel> response) {
                super.onResponse(call, response);
                if (getView() == null) {
                    return;
                }
                if (response.isSuccessful() &&  response.body() != null) {
                    // Only an isShow of 1 shows the button and records isLighten; any other value
                    // hides it and keeps the earlier sosState.
                    if(response.body().getSoS().getIsShow()==1){
                        key_help.setVisibility(View.VISIBLE);
                        tv_word1.setVisibility(View.GONE);
                        tv_word.setVisibility(View.VISIBLE);
                        if(response.body().getSoS().getIsLighten()==1){
                            Glide.with(getActivity()).load(R.drawable.add_icon_alarm_selected).into(alamicon);
                        }else{
                            Glide.with(getActivity()).load(R.drawable.add_icon_alarm_default).into(alamicon);
                        }
                        sosState=response.body().getSoS().getIsLighten();
                        sp.edit().putInt("sosState",sosState).commit();
                    }else{
                        key_help.setVisibility(View.GONE);
                        tv_word.setVisibility(View.GONE);
                        tv_word1.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the SOS button follows server changes made while another screen
        // was in front.
        initSosState();
    }

    /**
     * Epoch seconds set by onVisibilityChanged; both stay 0 until the tab is first shown or
     * hidden.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Showing only records the enter time; hiding records the leave time and sends seven page
        // records and one stay record.
        if (isVisibleToUser == true) {
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            saveTrackingData(constructCommonData(), constructTimeData());
        }
        super.onVisibilityChanged(isVisibleToUser);
    }

    /**
     * Builds one record per shortcut key, in the same order each time, each marked with type 1 and
     * the current city value parsed as an int.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDatas = new ArrayList<>();

        CommonData commonData1 = TrackingDataUtils.getCommonData("P", "mypost", 1);
        commonData1.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDatas.add(commonData1);

        CommonData commonData2 = TrackingDataUtils.getCommonData("P", "moment", 1);
        commonData2.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDatas.add(commonData2);

        CommonData commonData3 = TrackingDataUtils.getCommonData("P", "pal", 1);
        commonData3.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDatas.add(commonData3);

        CommonData commonData4 = TrackingDataUtils.getCommonData("P", "report", 1);
        commonData4.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDatas.add(commonData4);

        CommonData commonData5 = TrackingDataUtils.getCommonData("P", "postads", 1);
        commonData5.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDatas.add(commonData5);

        CommonData commonData6 = TrackingDataUtils.getCommonData("P", "video", 1);
        commonData6.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDatas.add(commonData6);

        CommonData commonData7 = TrackingDataUtils.getCommonData("P", "task", 1);
        commonData7.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonDatas.add(commonData7);

        return commonDatas;
    }

    /**
     * Stay record for this page: stayType 2, pageType "postIndex", and the enter and leave seconds
     * taken from the fields.
     */
    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        timeData.stayType = 2;
        timeData.pageType = "postIndex";
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * Single click record for one shortcut key, with type 2 rather than the 1 used by the page
     * records, and the caller's bizPostStatus.
     */
    private List<CommonData> constructClickCommonData(String key, int bizPostStatus) {
        List<CommonData> commonDatas = new ArrayList<>();

        CommonData commonData1 = TrackingDataUtils.getCommonData("P", key, 2);
        commonData1.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        commonData1.bizPostStatus = bizPostStatus;
        commonDatas.add(commonData1);
        return commonDatas;
    }

    @OnClick({R.id.tv_publish,
            R.id.rl_friend,
            R.id.rl_share,
            R.id.rl_classification,
            R.id.rl_baoliao,
            R.id.rl_video,
            R.id.key_help,
            R.id.rl_mandate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A lit button goes straight to SendSosInfoActivity with no login check; otherwise the
            // user must be logged in and have a bound phone before SosHelpActivity opens.
            case R.id.key_help:
                if(sosState==1){
                    startActivity(new Intent(getActivity(),SendSosInfoActivity.class));
                }else{
                    if(!UserUtils.isUserlogin())
                        needLogin();
                    else{
                        if(UserUtils.isTelBinded()){
                            startActivity(new Intent(getActivity(),SosHelpActivity.class));
                        }else{
                            showToast(R.string.block_need_bind_modify);
                            // Opens phone binding with -1 and false after the toast that asks for
                            // a bound phone.
                            BindPhoneActivity.startActivity(getActivity(), -1, false);
                        }
                    }
                }
                break;
            case R.id.tv_publish:
                // The click is recorded before the login check, so it is sent even when the login
                // dialog appears instead.
                saveTrackingData(constructClickCommonData("mypost", 0), null);
                startMyThreadActivity();
                break;
            case R.id.rl_friend:
                startFriendPublishActivity();

                break;
            case R.id.rl_share:
                startTopicPublishActivity();
                break;
            case R.id.rl_classification:
                startCatPublishActivity();
                break;
            case R.id.rl_baoliao:
                startBaoliaoActivity();
                break;
            case R.id.rl_video:
                // Recorded even when startVideoPublishActivity then refuses because an upload is
                // still running.
                saveTrackingData(constructClickCommonData("video", 0), null);
                startVideoPublishActivity();
                break;
            case R.id.rl_mandate:
                saveTrackingData(constructClickCommonData("task", 0), null);
                startMandatePublishActivity();
                break;
        }
    }


    /**
     * Only one short video may upload at once: while ShortVideoPublishUtils reports an upload the
     * user just gets a toast. The extras match startTopicPublishActivity, but the video screen is
     * started for a result.
     */
    public void startVideoPublishActivity() {

        if (ShortVideoPublishUtils.getInstance().isShortVideoPublish()) {
            showToast("您有小视频正在上传中，请上传完成后再进行发布");
        } else {
            Intent intent = new Intent(mContext, FastPublishVideoActivity.class);
            intent.putExtra("fid", 92);
            intent.putExtra("title", "同城生活");
            intent.putExtra("mustPic", 0);
            intent.putExtra("datePoint", "moment");
            startActivityForResult(intent, ACTIVITY_REQUESTCODE_PUBLISH_VIDEO);
        }
    }

    public void needLogin() {
        LoginActivity.startActivityForActivity(getActivity(), -1);
    }


    /**
     * Logged-in users open their posts; others get the login dialog through alertNeedLogin.
     */
    private void startMyThreadActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyPostingActivity.class);
            intent.putExtra("datePoint", "mypost");
            startActivity(intent);
        } else {
            alertNeedLogin();
        }


    }

    /**
     * Sends a display name and the id as the string "99999", not an int.
     */
    protected void startMandatePublishActivity() {

        Intent intent = new Intent(mContext, MandatePublishActivity.class);
        intent.putExtra("name","发布任务");
        intent.putExtra("id", String.valueOf(99999));
        startActivity(intent);


    }

    /**
     * overridePendingTransition must follow startActivity to apply the slide-in animation to this
     * launch.
     */
    private void startCatPublishActivity() {
        Intent intent = new Intent(mContext, CategoryPublishCat3Activity.class);
        intent.putExtra("datePoint", "postads");
        startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /**
     * The three text publishers share FastPublishActivity and differ only in the fid, title and
     * datePoint extras; mustPic is 0 in each.
     */
    private void startTopicPublishActivity() {
        Intent intent = new Intent(mContext, FastPublishActivity.class);
        intent.putExtra("fid", 92);
        intent.putExtra("title", "同城生活");
        intent.putExtra("mustPic", 0);
        intent.putExtra("datePoint", "moment");
        startActivity(intent);
    }

    private void startFriendPublishActivity() {
        Intent intent = new Intent(mContext, FastPublishActivity.class);
        intent.putExtra("fid", 277);
        intent.putExtra("title", "同城交友");
        intent.putExtra("mustPic", 0);
        intent.putExtra("datePoint", "pal");
        startActivity(intent);
    }

    private void startBaoliaoActivity() {
        Intent intent = new Intent(mContext, FastPublishActivity.class);
        intent.putExtra("fid", 646);
        intent.putExtra("title", "不吐不快");
        intent.putExtra("mustPic", 0);
        intent.putExtra("datePoint", "report");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // After a successful video publish the host is cast to NewMainActivity and told to
            // show its topic tab, so this fragment needs that activity as its host.
            case ACTIVITY_REQUESTCODE_PUBLISH_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    ((NewMainActivity) mContext).gotoTopicTab(null);
                }
                break;
        }
    }
}
