/*
 * Lets the user report a thread or reply: reason labels from the cached category config become
 * radio buttons, and the report request sends either the chosen entry's code or typed text for the
 * 其他 option. onCreate must read the intent extras and the config before building views, because
 * the radio buttons are built from mReasonList. The radio and text listeners keep isOtherReason
 * and the submit button's enabled state in step. submit then reads mSelectIndex, which the radio
 * listener sets. Each request outcome, and the back button, records a click tracking event whose
 * shape depends on the caller's from extra.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 对帖子 及 评论进行举报的页面
 */

public class ComplainActivity extends BaseActivity {

    public static final int TYPE_THREAD = 1;
    public static final int TYPE_THREAD_REPLY = 2;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rg_reasons)
    RadioGroup rg_reasons;
    @BindView(R.id.et_other_reason)
    EditText et_other_reason;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private CategoryConfig mCategoryConfig;
    /**
     * Each entry is a list whose index 0 is the code sent as the reason and whose index 1 is the
     * label shown. mReasonList holds those labels in the same order, so one index addresses both.
     */
    private List<List<String>> mReportList;
    private String[] mReasonList;

    /**
     * Index of the checked radio button; it stays -1 until the user picks one.
     */
    private int mSelectIndex = -1;
    private int mPid = -1;
    private int mType = -1;
    private int mId = -1;
    private int fid;
    private int typeid;
    private String tid;

    /**
     * True when the checked label is 其他. The typed text is then sent instead of a code, and the
     * button needs non-empty text.
     */
    private boolean isOtherReason = false;

    private String reason = "";

    private String from = "";
    private String pageType = "";
    private String mPosition;

    /**
     * Copied from the intent and used only in catDetail tracking records.
     */
    private String dataPoint = "";
    private String divisionPoint = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_layout);
        ButterKnife.bind(this);
        initData();
        findViewById();
        initView();
    }

    @Override
    public void ReturnPreviousPage(View view) {
        // Leaving with back is tracked as status 2, the same status a failed request records.
        saveTrackingData(constructClickData(2), null);
        onBackPressed();
    }

    private void initData(){
        // Any exception here, such as from missing extras, is swallowed and leaves the remaining
        // fields at their initial values. getInt on a bundle that lacks the key gives 0, not the
        // -1 field default.
        try{
            tid = getIntent().getExtras().getString("tid");
            mPid = getIntent().getExtras().getInt("pid");
            mType = getIntent().getExtras().getInt("type");
            mId = getIntent().getExtras().getInt("id");
            from = getIntent().getStringExtra("from");
            mPosition = getIntent().getStringExtra("position");
            pageType = getIntent().getExtras().getString("pageType");
            fid = getIntent().getIntExtra("fid",0);
            typeid =  getIntent().getIntExtra("typeid",0);

            dataPoint = getIntent().getStringExtra("dataPoint");
            divisionPoint = getIntent().getStringExtra("divisionPoint");
        }catch (Exception e){
        }
        // Only index 1 of each report entry is kept for display; an entry [code, label] gives
        // mReasonList[i] = label.
        if (mCategoryConfig == null){
            mCategoryConfig = DataUtil.getCategoryConfig(this);
            mReportList = mCategoryConfig.getReportList();
            mReasonList = new String[mReportList.size()];
            for (int i = 0; i < mReportList.size(); i++){
                mReasonList[i] = mReportList.get(i).get(1);
            }
        }
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {

        RadioButton radioButton;
        for(int i = 0; i < mReasonList.length; i++){
            radioButton=new RadioButton(ComplainActivity.this);
            // Using the loop index as the id lets onCheckedChanged treat checkedId directly as an
            // index into mReasonList and mReportList.
            radioButton.setId(i);
            radioButton.setButtonDrawable(R.drawable.bg_radio_selector);
            radioButton.setPadding(SystemUtils.dip2px(20),SystemUtils.dip2px(15),0,SystemUtils.dip2px(15));
            radioButton.setText(mReasonList[i]);
            radioButton.setTextColor(getResources().getColor(R.color.black_33));
            radioButton.setTextSize(15);
            rg_reasons.addView(radioButton,
                    new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        rg_reasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mSelectIndex = checkedId;
                // Only the entry labelled 其他 shows the text box. Any other choice hides it and
                // goes back to sending a code.
                if (mReasonList[checkedId].equals("其他")){
                    isOtherReason = true;
                    et_other_reason.setVisibility(View.VISIBLE);
                }else {
                    isOtherReason = false;
                    et_other_reason.setVisibility(View.GONE);
                }
                initBtnStatus();
            }
        });

        et_other_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is re-evaluated after every edit, so clearing the text disables
                // submit again.
                initBtnStatus();
            }
        });
    }

    /**
     * Shows the progress bar, then sends the trimmed typed text or the index-0 code of the entry
     * at mSelectIndex. The result arrives in mCallbackReport.
     */
    private void submit(){
        mProgressBar.setVisibility(View.VISIBLE);

        if (isOtherReason){
            reason = et_other_reason.getText().toString().trim();
        }else {
            reason = mReportList.get(mSelectIndex).get(0);
        }

        RequestManager.getInstance().threadReportRequest(mCallbackReport, mType, tid, mPid, reason);
    }

    /**
     * Status 0 tracks status 1, returns RESULT_OK and closes the page. Status 5100 tracks status
     * 2, logs the user out and shows the login dialog. A null body or any other status only hides
     * the progress bar. A network failure hides the bar and tracks status 2.
     */
    private RequestCallback<BasicResult> mCallbackReport = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            mProgressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                if (response.body().getStatus() == 0) { // 成功
                    saveTrackingData(constructClickData(1), null);
                    setResult(RESULT_OK);
                    finish();
                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickData(2), null);
                    UserUtils.logout();
                    CommonUtils.showLoginDialog(ComplainActivity.this);
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            mProgressBar.setVisibility(View.GONE);
            saveTrackingData(constructClickData(2), null);
        }
    };

    /**
     * Submit is enabled for any code-based reason; the other option needs at least one typed
     * character. For example, choosing 其他 with an empty box disables the button, and typing "a"
     * enables it again.
     */
    private void initBtnStatus(){
        if (!isOtherReason){
            btn_submit.setEnabled(true);
        }else {
            if (et_other_reason.getText().length() > 0 && isOtherReason){
                btn_submit.setEnabled(true);
            }else {
                btn_submit.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submit();
    }


    /**
     * Builds the one tracking record for the report click. It returns null when from is null or is
     * not topicList, topicFriendList, topicDetail or catDetail. bizReportStatus is 1 after success
     * and 2 otherwise. Every branch parses tid and the stored city value as integers.
     */
    private List<CommonData> constructClickData(int bizReportStatus) {
        if (from == null){
            return null;
        }
        // List screens use form A with a fixed page type of T.
        if (from.equals("topicList") || from.equals("topicFriendList")) { // 话题列表和关注话题
            List<CommonData> datas = new ArrayList<>();
            CommonData clickInfo = new CommonData();
            clickInfo.pvUvType = 2;
            clickInfo.form = "A";
            clickInfo.attr = "b";
            clickInfo.classify = "2";
            clickInfo.pageType = "T";
            if (mPosition != null){
                clickInfo.pageTypeId = mPosition;
            }
            clickInfo.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
            clickInfo.bizId = Integer.parseInt(tid);
            clickInfo.bizIdType = 3; // 3-帖子
            clickInfo.bizPlateId = fid;
            clickInfo.bizPlateTypeId = typeid;
            clickInfo.bizReportStatus = bizReportStatus;
            datas.add(clickInfo);
            return datas;
        } else if (from.equals("topicDetail")) { // 帖子详情
            List<CommonData> datas = new ArrayList<>();
            CommonData clickInfo = new CommonData();
            clickInfo.pvUvType = 2;
            clickInfo.form = "B";
            clickInfo.attr = "b";
            clickInfo.classify = "2";
            clickInfo.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                clickInfo.pageType = pageType;
            }
            if (mPosition != null){
                clickInfo.pageTypeId = mPosition;
            }
            clickInfo.dataPoint = "T";
            clickInfo.divisionPoint = "2";
            clickInfo.bizId = Integer.parseInt(tid);
            clickInfo.bizIdType = 3; // 3-帖子
            clickInfo.bizPlateId = fid;
            clickInfo.bizPlateTypeId = typeid;
            clickInfo.bizReportStatus = bizReportStatus;
            datas.add(clickInfo);
            return datas;
        } else if (from.equals("catDetail")) {
            List<CommonData> datas = new ArrayList<>();
            CommonData clickInfo = new CommonData();
            clickInfo.pvUvType = 2;
            clickInfo.form = "B";
            clickInfo.attr = "b";
            clickInfo.classify = "3";
            clickInfo.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                clickInfo.pageType = pageType;
            }
            if (mPosition != null){
                clickInfo.pageTypeId = mPosition;
            }
            clickInfo.dataPoint = dataPoint;
            clickInfo.divisionPoint = divisionPoint;
            clickInfo.bizId = Integer.parseInt(tid);
            clickInfo.bizIdType = 3; // 3-帖子
            clickInfo.bizPlateId = fid;
            clickInfo.bizPlateTypeId = typeid;
            clickInfo.bizReportStatus = bizReportStatus;
            datas.add(clickInfo);
            return datas;
        }
        return null;
    }
}
