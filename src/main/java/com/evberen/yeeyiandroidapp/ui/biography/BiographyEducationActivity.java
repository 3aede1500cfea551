package com.evberen.yeeyiandroidapp.ui.biography;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.varunjohn1990.iosdialogs4android.IOSDialog;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.BiographyNestingAdapter;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBigEditTextBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyButtonBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyCacheData;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyDateZoneBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyEditTextBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographySelectBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyTwoButtonBean;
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
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @des 简历 教育经历 ui
 */
public class BiographyEducationActivity extends BaseTitleActivity implements BiographyListener, View.OnClickListener {
    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    /**
     * The adapter holds a list of groups. Each entry is one group of six items in the order built
     * by getListData; in flow mode a last group holds the add and next buttons.
     */
    private BiographyNestingAdapter mAdapter;
    private int mResumeId;

    private LinearLayoutManager mLayoutManager;

    /**
     * Three modes follow from the extras: with "data" it edits one entry (update or delete, then
     * finish); with "add" it inserts one entry and finishes; with neither it is a step of the
     * resume flow that submits every entry and opens the work step.
     */
    private BiographyModuleInfo.EducationList mModifyData;   //修改时传入的经历
    private boolean isModifyDataAdd = false;                  //从我的简历单独添加一条

    RequestCallback<ResumeDealBean> mResumeDealCallBack = new RequestCallback<ResumeDealBean>() {
        @Override
        public void onResponse(Call<ResumeDealBean> call, Response<ResumeDealBean> response) {
            super.onResponse(call, response);
            // Skipped once the activity is finishing, so no result or new screen follows a closed
            // page.
            if (isFinishing()) return;
            hideProgress();
            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                // Edit and add modes return RESULT_OK to the caller; the flow goes on to the work
                // step with the same resume id.
                if (isModify() || isModifyDataAdd) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(BiographyEducationActivity.this, BiographyWorkActivity.class);
                    intent.putExtra("id", mResumeId);
                    startActivityForResult(intent, START_ACTIVITY_REQUEST);
                }
            }
        }

        @Override
        public void onFailure(Call<ResumeDealBean> call, Throwable e) {
            super.onFailure(call, e);
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mModifyData = (BiographyModuleInfo.EducationList) getIntent().getSerializableExtra("data");
        // A missing id becomes -1 and is still sent as resume_id.
        mResumeId = getIntent().getIntExtra("id", -1);
        isModifyDataAdd = getIntent().getBooleanExtra("add", false);

        mAdapter = new BiographyNestingAdapter(this);
        // The cache is used only in flow mode; each cached entry gets its own group, filled the
        // same way as an edited entry.
        if (!isModify() && !isModifyDataAdd && BiographyCacheData.getInstance().getEducationList() != null
                && BiographyCacheData.getInstance().getEducationList().size() > 0) {
            // 若有缓存的经历，则按缓存重建各项
            for (BiographyModuleInfo.EducationList educationList : BiographyCacheData.getInstance().getEducationList()) {
                List<BiographyBaseBean> listData = getListData();
                fillData(listData, educationList);
                mAdapter.addList(listData);
            }
        } else {
            List<BiographyBaseBean> listData = getListData();
            if (isModify()) {
                fillData(listData, mModifyData);
            }
            mAdapter.addList(listData);
        }

        // Only flow mode gets the shared button group; the other modes carry their save buttons
        // inside the entry group.
        if (!isModify() && !isModifyDataAdd) {
            // 添加按钮
            mAdapter.addList(getButtonData());
        }
        mAdapter.setListener(this);
    }

    private boolean isModify() {
        return mModifyData != null;
    }

    private void initView() {
        setTitleTv("教育经历");
        if (!isModify() && !isModifyDataAdd) {
            setRightTv("下一步");
        } else {
            setRightTv("保存");
        }
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

        getRightTv().setOnClickListener(this::onClick);
    }

    private List<BiographyBaseBean> getButtonData() {
        List<BiographyBaseBean> data = new ArrayList<>();
        // Called before the button group is added, so the size is the entry count; with five
        // cached entries no add button appears.
        if (mAdapter.getListData().size() < 5) {
            data.add(getAddButton());
        }
        BiographyButtonBean buttonData = new BiographyButtonBean();
        buttonData.setName("下一步");
        buttonData.setMarginTop(SystemUtils.dip2px(24));
        buttonData.setMarginBottom(SystemUtils.dip2px(24));
        buttonData.setButtonType(BiographyButtonBean.BUTTON_TYPE_NEXT);
        buttonData.setMustFinish(true);
        data.add(buttonData);
        return data;
    }

    private BiographyButtonBean getAddButton() {
        BiographyButtonBean buttonData = new BiographyButtonBean();
        buttonData.setName("");
        buttonData.setMarginTop(SystemUtils.dip2px(24));
        buttonData.setButtonType(BiographyButtonBean.BUTTON_TYPE_ADD_EDUCATION);
        return buttonData;
    }

    private List<BiographySelectBean.OptionsBean> getEducationTypeList() {
        List<BiographySelectBean.OptionsBean> list = new ArrayList<>();
        list.add(new BiographySelectBean.OptionsBean("高中及以下", "3054", 0));
        list.add(new BiographySelectBean.OptionsBean("大专", "3055", 1));
        list.add(new BiographySelectBean.OptionsBean("本科", "3056", 2));
        list.add(new BiographySelectBean.OptionsBean("硕士", "3057", 3));
        list.add(new BiographySelectBean.OptionsBean("博士", "3058", 4));
        return list;
    }

    /**
     * 一条教育经历: 学校、学历、专业、在校时间、在校经历，最后是按模式而定的按钮
     */
    private List<BiographyBaseBean> getListData() {
        List<BiographyBaseBean> data = new ArrayList<>();

        // 学校名称
        BiographyEditTextBean schoolData = new BiographyEditTextBean();
        schoolData.setKey("schoolName");
        schoolData.setName("学校名称");
        schoolData.setHints("请输入");
        schoolData.setMust(true);
        schoolData.setShowMust(false);
        schoolData.setNum(20);
        data.add(schoolData);

        // 学历
        BiographySelectBean typeData = new BiographySelectBean(getEducationTypeList());
        typeData.setKey("educationTypeId");
        typeData.setName("学历");
        typeData.setHints("请选择");
        typeData.setMust(true);
        typeData.setShowMust(false);
        data.add(typeData);

        // 专业
        BiographyEditTextBean majorData = new BiographyEditTextBean();
        majorData.setKey("majorName");
        majorData.setName("专业");
        majorData.setHints("请输入");
        majorData.setMust(true);
        majorData.setShowMust(false);
        majorData.setNum(20);
        data.add(majorData);

        // 在校时间
        BiographyDateZoneBean dateZoneData = new BiographyDateZoneBean();
        dateZoneData.setKey("schoolStartDate");
        dateZoneData.setKey2("schoolEndDate");
        dateZoneData.setKey3("endtimeTillNow");
        dateZoneData.setName("在校时间");
        dateZoneData.setLeftHints("开始时间");
        dateZoneData.setRightHints("结束时间");
        dateZoneData.setMust(true);
        dateZoneData.setShowMust(false);
        dateZoneData.setShowSofar(true);
        data.add(dateZoneData);

        // 在校经历
        BiographyBigEditTextBean bigEditTextData = new BiographyBigEditTextBean();
        bigEditTextData.setKey("schoolExperience");
        bigEditTextData.setName("在校经历");
        bigEditTextData.setHints("请简要描述。例如: 担任学生会主席，组织校园活动...");
        bigEditTextData.setNum(150);
        bigEditTextData.setMust(false);
        bigEditTextData.setFakeMust(true);
        data.add(bigEditTextData);

        if (isModify()) {
            BiographyTwoButtonBean buttonData = new BiographyTwoButtonBean("删除", "保存",
                    Color.parseColor("#FA0006"), Color.parseColor("#2181EA"));
            buttonData.setMarginBottom(SystemUtils.dip2px(64));
            data.add(buttonData);
        } else if (isModifyDataAdd) {
            BiographyButtonBean buttonData = new BiographyButtonBean();
            buttonData.setName("保存");
            buttonData.setMarginBottom(SystemUtils.dip2px(64));
            buttonData.setButtonType(BiographyButtonBean.BUTTON_TYPE_NEXT);
            buttonData.setMustFinish(true);
            data.add(buttonData);
        } else {
            // 删除
            BiographyButtonBean buttonData = new BiographyButtonBean();
            buttonData.setName("");
            buttonData.setMarginBottom(SystemUtils.dip2px(24));
            buttonData.setButtonType(BiographyButtonBean.BUTTON_TYPE_DELETE);
            data.add(buttonData);
        }
        return data;
    }

    /**
     * 将已有的经历填入表单
     */
    private void fillData(List<BiographyBaseBean> listData, BiographyModuleInfo.EducationList data) {
        // fillData and getListData depend on the same positions; reordering the fields breaks
        // these indexes and casts.
        listData.get(0).setValue(data.getSchoolName());
        ((BiographySelectBean) listData.get(1)).setModifyData(data.getEducationTypeId());
        listData.get(2).setValue(data.getMajorName());
        ((BiographyDateZoneBean) listData.get(3)).setModifyData(data.getSchoolStartDate(), data.getSchoolEndDate(), data.getEndtimeTillNow());
        listData.get(4).setValue(data.getSchoolExperience());
        // A non-empty school name marks the first four, required fields as started, which makes
        // checkAllMust validate the entry and getAllData submit it.
        if (!TextUtils.isEmpty(data.getSchoolName())) {
            for (int i = 0; i < 4; i++) {
                listData.get(i).setShowMust(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_right_tv) {
            nextBtClick();
        }
    }

    @Override
    public void onItemMustChange(boolean allMustFinish) {
    }

    @Override
    public void onViewClick(View view, BiographyBaseBean data) {
        // The tag is an int set by the adapter and is used as the group position of the clicked
        // entry.
        int buttonFlag = (int) view.getTag();
        if (data.getType() == BiographyBaseBean.ITEM_TYPE_BUTTON) {
            // With the button group last, index is the number of entries; three entries plus
            // buttons give index 3.
            int index = mAdapter.getListData().size() - 1;
            switch (((BiographyButtonBean) data).getButtonType()) {
                case BiographyButtonBean.BUTTON_TYPE_ADD_EDUCATION:
                    // At most five entries. Adding the fifth (index 4 before adding) removes the
                    // add button; the new group goes just before the button group.
                    if (index < 5) {
                        mAdapter.addList(mAdapter.getListData().size() - 1, getListData());
                        if (index == 4) {
                            clearAddButton();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case BiographyButtonBean.BUTTON_TYPE_DELETE:
                    // The only entry is cleared in place rather than removed, so the page always
                    // keeps one form.
                    if (index == 1) {
                        // 只剩一条时清空数据
                        for (BiographyBaseBean bean : mAdapter.getListData().get(0)) {
                            bean.setValue("");
                            bean.setShowMust(false);
                            if (bean instanceof BiographyDateZoneBean) {
                                BiographyDateZoneBean dateZoneData = (BiographyDateZoneBean) bean;
                                dateZoneData.setLeftTmpCalendar(null);
                                dateZoneData.setRightTmpCalendar(null);
                                dateZoneData.setStartValue("");
                                dateZoneData.setEndValue("");
                            } else if (bean instanceof BiographySelectBean) {
                                ((BiographySelectBean) bean).setSelected1(null);
                            }
                        }
                        mAdapter.notifyItemChanged(buttonFlag);
                    } else if (index > buttonFlag) {
                        new IOSDialog.Builder(this)
                                .message("确认删除吗？")
                                .positiveButtonText("确认")
                                .negativeButtonText("取消")
                                .positiveClickListener(new IOSDialog.Listener() {
                                    @Override
                                    public void onClick(IOSDialog dialog) {
                                        dialog.dismiss();
                                        mAdapter.getListData().remove(buttonFlag);
                                        if (index == 5) {
                                            addAddButton();
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                })
                                .negativeClickListener(new IOSDialog.Listener() {
                                    @Override
                                    public void onClick(IOSDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .build().show();
                    }
                    break;
                case BiographyButtonBean.BUTTON_TYPE_NEXT:
                    nextBtClick();
                    break;
            }
        } else if (data.getType() == BiographyBaseBean.ITEM_TYPE_TWO_BUTTON) {
            if (view.getId() == R.id.left_tv) {
                new IOSDialog.Builder(this)
                        .message("确认删除吗？")
                        .positiveButtonText("确认")
                        .negativeButtonText("取消")
                        .positiveClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog dialog) {
                                dialog.dismiss();
                                deleteData();
                            }
                        })
                        .negativeClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            } else if (view.getId() == R.id.right_tv) {
                nextBtClick();
            }
        }
    }

    /**
     * Deletion sends only the educationId of the edited entry, as a one-element JSON list.
     */
    private void deleteData() {
        List<LinkedHashMap<String, String>> jsonList = new ArrayList<>();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("educationId", mModifyData.getEducationId());
        jsonList.add(map);

        HashMap<String, String> params = new HashMap<>();
        params.put("step", "3");
        params.put("resume_id", String.valueOf(mResumeId));
        params.put("deal_type", "delete");
        params.put("education_json", new Gson().toJson(jsonList));
        showProgress();
        RequestManager.getInstance().resumeDeal(mResumeDealCallBack, params);
    }

    private void nextBtClick() {
        if (checkAllMust()) {
            getAllData();
        }
    }

    /**
     * 验证并获取数据
     */
    private void getAllData() {
        List<LinkedHashMap<String, String>> jsonList = new ArrayList<>();
        for (List<BiographyBaseBean> listData : mAdapter.getListData()) {
            // 第一项是必填且已填写的经历才提交
            if (listData.get(0).isMust() && listData.get(0).isShowMust()) {
                LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                for (BiographyBaseBean data : listData) {
                    // Items without a key or value are left out; the date range adds its end date
                    // and till-now flag under their own keys.
                    if (!TextUtils.isEmpty(data.getKey()) && !TextUtils.isEmpty(data.getKeyValue())) {
                        dataMap.put(data.getKey(), data.getKeyValue());
                        if (data instanceof BiographyDateZoneBean) {
                            BiographyDateZoneBean dateZoneData = (BiographyDateZoneBean) data;
                            dataMap.put(dateZoneData.getKey2(), dateZoneData.getValue2());
                            dataMap.put(dateZoneData.getKey3(), dateZoneData.getValue3());
                        }
                    }
                }
                if (!dataMap.isEmpty()) {
                    jsonList.add(dataMap);
                }
            }
        }

        if (!isModify() && !isModifyDataAdd) {
            // 缓存本页数据，返回时可重建
            BiographyCacheData.getInstance().clearEducationList();
            // The cache is cleared first, so entries left out of jsonList are dropped from it as
            // well.
            for (LinkedHashMap<String, String> map : jsonList) {
                BiographyModuleInfo.EducationList education = new BiographyModuleInfo.EducationList();
                education.setSchoolName(getMapValue(map, "schoolName"));
                education.setEducationTypeId(getMapValue(map, "educationTypeId"));
                education.setMajorName(getMapValue(map, "majorName"));
                education.setSchoolStartDate(getMapValue(map, "schoolStartDate"));
                education.setSchoolEndDate(getMapValue(map, "schoolEndDate"));
                try {
                    // A missing or non-numeric till-now value is cached as 0.
                    education.setEndtimeTillNow(Integer.parseInt(getMapValue(map, "endtimeTillNow")));
                } catch (Exception e) {
                    education.setEndtimeTillNow(0);
                }
                education.setSchoolExperience(getMapValue(map, "schoolExperience"));
                BiographyCacheData.getInstance().addEducationList(education);
            }
        }

        if (isModify() && jsonList.size() == 1) {
            // In edit mode the single entry carries educationId so the server updates that record.
            jsonList.get(0).put("educationId", mModifyData.getEducationId());
        }

        String json = new Gson().toJson(jsonList);
        LogUtil.debug_i("求职招聘", "JSON:" + json);
        // With nothing to submit, add mode closes without a request; flow and edit modes still
        // send an empty education_json.
        if (jsonList.isEmpty()) {
            json = "";
            if (isModifyDataAdd) {
                finish();
                return;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("step", "3");
        params.put("resume_id", String.valueOf(mResumeId));
        params.put("education_json", json);
        if (isModify()) {
            params.put("deal_type", "update");
        } else {
            params.put("deal_type", "insert");
            // insert_type is "2" for a single entry added from the resume and "1" for the flow.
            params.put("insert_type", isModifyDataAdd ? "2" : "1");
        }
        showProgress();
        RequestManager.getInstance().resumeDeal(mResumeDealCallBack, params);
    }

    private String getMapValue(LinkedHashMap<String, String> map, String key) {
        return map.get(key) != null ? map.get(key) : "";
    }

    /**
     * 已开始填写的经历，必填项都要填完
     */
    private boolean checkAllMust() {
        for (List<BiographyBaseBean> listData : mAdapter.getListData()) {
            for (BiographyBaseBean data : listData) {
                // Checking stops at the first item that is optional or not yet started, so
                // untouched entries pass and only the leading required fields are validated.
                if (!data.isMust() || !data.isShowMust()) {
                    break;
                }
                if (!data.checkMust()) {
                    showToast("存在不完整的教育经历，请检查填写或删除。");
                    return false;
                }
            }
        }
        return true;
    }

    private void clearAddButton() {
        List<BiographyBaseBean> data = mAdapter.getListData().get(mAdapter.getListData().size() - 1);
        // The button group has two items while the add button is shown and one otherwise; checking
        // the size keeps the add button from being removed or added twice.
        if (data.size() == 2) {
            data.remove(0);
        }
    }

    private void addAddButton() {
        List<BiographyBaseBean> data = mAdapter.getListData().get(mAdapter.getListData().size() - 1);
        if (data.size() == 1) {
            data.add(0, getAddButton());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The later step reports completion with result code 1, not RESULT_OK; passing it on
        // closes this step too.
        if (requestCode == START_ACTIVITY_REQUEST && resultCode == 1) {
            // 后续步骤已完成，返回结果并关闭
            setResult(1);
            finish();
        }
    }
}
