/*
 * Builds the optional skills step of the resume flow as a list of two pickers, two text fields and
 * a button, prefilled from the passed-in skills when editing or from the shared draft cache when
 * creating. The button row and the top-right text both call getAllData, which gathers every filled
 * key/value pair, saves a draft in create mode, and sends it with step "5" and the resume id. On a
 * status 0 reply, an edit returns RESULT_OK. A new resume instead moves on to the contact screen
 * and later finishes itself when that screen reports result code 1.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.BiographyAdapter;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyButtonBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyCacheData;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyEditTextBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographySelectBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BiographyModuleInfo;
import com.evberen.yeeyiandroidapp.network.model.ResumeDealBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 简历 个人技能，各项均为选填
 */
public class BiographySkillsActivity extends BaseTitleActivity implements BiographyListener, View.OnClickListener {
    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    private LinearLayoutManager mLayoutManager;
    private BiographyAdapter mAdapter;
    private BiographyModuleInfo.UserSkills mModifyData;   //修改时传入的技能
    private int mResumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        ButterKnife.bind(this);
        // initData must run first because it creates and fills mAdapter, which initView then
        // attaches to the list.
        initData();
        initView();
    }

    private void initData() {
        // A non-null "data" extra puts the screen into edit mode (see isModify); without it the
        // screen fills in a new resume step.
        mModifyData = (BiographyModuleInfo.UserSkills) getIntent().getSerializableExtra("data");
        // A missing "id" leaves -1, which is still sent as resume_id and passed on to the next
        // screen.
        mResumeId = getIntent().getIntExtra("id", -1);

        mAdapter = new BiographyAdapter(this);
        mAdapter.addList(getListData());
        mAdapter.setListener(this);
    }

    private boolean isModify() {
        return mModifyData != null;
    }

    private void initView() {
        setTitleTv("个人技能");
        setRightTv(isModify() ? "保存" : "下一步");
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);
        getRightTv().setOnClickListener(this::onClick);
    }

    private List<BiographySelectBean.OptionsBean> getOptionsList(String... names) {
        List<BiographySelectBean.OptionsBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Each name becomes one option, passed as both of the first two arguments with its
            // position as the third; e.g. ("不会", "一般") gives ("不会", "不会", 0) and ("一般", "一般", 1).
            list.add(new BiographySelectBean.OptionsBean(names[i], names[i], i));
        }
        return list;
    }

    private List<BiographyBaseBean> getListData() {
        List<BiographyBaseBean> list = new ArrayList<>();

        /** 驾驶水平 */
        BiographySelectBean driveBean = new BiographySelectBean(getOptionsList("无驾照", "学习驾照", "P牌", "正式驾照", "其他"));
        // The key strings set on these beans are the same map keys that getAllData reads back, so
        // renaming one here means renaming it there too.
        driveBean.setKey("drive_level_name");
        driveBean.setName("驾驶水平");
        driveBean.setHints("请选择");
        list.add(driveBean);

        /** 英语水平 */
        BiographySelectBean englishBean = new BiographySelectBean(getOptionsList("不会", "一般", "良好", "熟练", "精通"));
        englishBean.setKey("english_level_name");
        englishBean.setName("英语水平");
        englishBean.setHints("请选择");
        list.add(englishBean);

        /** 资格证书 */
        BiographyEditTextBean certificateBean = new BiographyEditTextBean();
        certificateBean.setKey("qualify_certificate");
        certificateBean.setName("资格证书");
        certificateBean.setHints("请输入");
        certificateBean.setNum(50);
        list.add(certificateBean);

        /** 其他技能 */
        BiographyEditTextBean otherBean = new BiographyEditTextBean();
        otherBean.setKey("other_skills");
        otherBean.setName("其他技能");
        otherBean.setHints("请输入");
        otherBean.setNum(50);
        list.add(otherBean);

        /** 下一步 */
        BiographyButtonBean buttonBean = new BiographyButtonBean();
        buttonBean.setName(isModify() ? "保存" : "下一步");
        buttonBean.setMarginTop(SystemUtils.dip2px(24));
        buttonBean.setButtonType(BiographyButtonBean.BUTTON_TYPE_NEXT);
        buttonBean.setMustFinish(true);   //没有必填项
        list.add(buttonBean);

        // 修改时用传入的数据，新建时用缓存
        BiographyModuleInfo.UserSkills skills = isModify() ? mModifyData : BiographyCacheData.getInstance().getSkills();
        // A null draft leaves every field empty; the pickers take the saved text through
        // setModifyData and the text fields through setValue.
        if (skills != null) {
            driveBean.setModifyData(skills.getDriveLevelName());
            englishBean.setModifyData(skills.getEnglishLevelName());
            certificateBean.setValue(skills.getQualifyCertificate());
            otherBean.setValue(skills.getOtherSkills());
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Does the same as the list's next button, so both ways of submitting send identical data.
        if (v.getId() == R.id.top_right_tv) {
            getAllData();
        }
    }

    /**
     * Left empty because no item is required and the button is already marked finished in
     * getListData, so there is nothing to track.
     */
    @Override
    public void onItemMustChange(boolean mustFinished) {
    }

    @Override
    public void onViewClick(View view, BiographyBaseBean bean) {
        // The type is checked before the cast, so clicks on rows of other types never reach the
        // BiographyButtonBean cast.
        if (bean.getType() == BiographyBaseBean.ITEM_TYPE_BUTTON
                && ((BiographyButtonBean) bean).getButtonType() == BiographyButtonBean.BUTTON_TYPE_NEXT) {
            getAllData();
        }
    }

    private void getAllData() {
        HashMap<String, String> map = new HashMap<>();
        // Rows without a key, such as the button, and rows with an empty value are left out, so
        // unanswered optional fields are simply not sent.
        for (BiographyBaseBean bean : mAdapter.getListData()) {
            if (!TextUtils.isEmpty(bean.getKey()) && !TextUtils.isEmpty(bean.getKeyValue())) {
                map.put(bean.getKey(), bean.getKeyValue());
                LogUtil.debug_i("求职招聘", "key:" + bean.getKey() + "   value:" + bean.getKeyValue() + "\n");
            }
        }

        // Only new resumes update the draft cache, and missing fields are stored as "" through
        // getMapValue, so a later visit prefills them blank.
        if (!isModify()) {
            BiographyModuleInfo.UserSkills skills = new BiographyModuleInfo.UserSkills();
            skills.setDriveLevelName(getMapValue(map, "drive_level_name"));
            skills.setEnglishLevelName(getMapValue(map, "english_level_name"));
            skills.setQualifyCertificate(getMapValue(map, "qualify_certificate"));
            skills.setOtherSkills(getMapValue(map, "other_skills"));
            BiographyCacheData.getInstance().setSkills(skills);
        }

        // step and resume_id are added after the draft is saved, so they never enter the cache,
        // but they go to the server with every submit.
        map.put("step", "5");
        map.put("resume_id", String.valueOf(mResumeId));
        showProgress();
        RequestManager.getInstance().resumeDeal(mResumeDealCallBack, map);
    }

    RequestCallback<ResumeDealBean> mResumeDealCallBack = new RequestCallback<ResumeDealBean>() {
        @Override
        public void onResponse(Call<ResumeDealBean> call, Response<ResumeDealBean> response) {
            super.onResponse(call, response);
            // A reply that arrives while the screen is finishing is dropped before it touches any
            // view.
            if (isFinishing()) return;
            hideProgress();
            // Only status 0 counts as success; any other status just hides the progress and leaves
            // the form open for another try.
            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                if (isModify()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(BiographySkillsActivity.this, BiographyContactActivity.class);
                    intent.putExtra("id", mResumeId);
                    startActivityForResult(intent, START_ACTIVITY_REQUEST);
                }
            }
        }

        @Override
        public void onFailure(Call<ResumeDealBean> call, Throwable t) {
            // A failed request only hides the progress, and the user can submit again.
            super.onFailure(call, t);
            hideProgress();
        }
    };

    private String getMapValue(HashMap<String, String> map, String name) {
        // Returns "" for a missing key so the cached skills never hold null; e.g. an unanswered
        // "other_skills" is cached as "".
        return map.get(name) != null ? map.get(name) : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 equals Activity.RESULT_FIRST_USER, which the success screen sets when it
        // closes; passing 1 back and finishing lets each earlier step close in turn.
        if (requestCode == START_ACTIVITY_REQUEST && resultCode == 1) {
            // 后续步骤已完成，返回结果并关闭
            setResult(1);
            finish();
        }
    }
}
