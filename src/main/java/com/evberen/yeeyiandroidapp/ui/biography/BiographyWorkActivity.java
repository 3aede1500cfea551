/*
 * Builds, edits and submits the work-experience part of a resume as card groups in a
 * BiographyNestingAdapter, each group holding company, position, date-range and description items
 * plus a trailing button. Intent extras pick the mode: editing one entry ("data"), adding one
 * entry ("add"), or the wizard, which adds a shared add/next button group and mirrors entries into
 * BiographyCacheData. Add and delete clicks reshape the groups, up to five entries. Save or next
 * validates the entered groups, flattens them into key/value maps, serializes them with Gson and
 * posts them via RequestManager.resumeDeal, whose callback closes the screen or opens the skills
 * step.
 */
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
 * @des 简历 工作经历 ui
 */
public class BiographyWorkActivity extends BaseTitleActivity implements BiographyListener, View.OnClickListener {
    /**
     * Filled by the generated view binding inside ButterKnife.bind, so it is null until onCreate
     * has bound it.
     */
    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    /**
     * Holds a list of groups, one List<BiographyBaseBean> per card; onViewClick reads the clicked
     * view's tag as an index into these groups.
     */
    private BiographyNestingAdapter mAdapter;
    /**
     * Resume id from the "id" extra, -1 when absent; sent as resume_id and passed on to the skills
     * step.
     */
    private int mResumeId;

    private LinearLayoutManager mLayoutManager;

    /**
     * Entry being edited; non-null switches on edit mode (see isModify) and supplies the workId
     * for update and delete.
     */
    private BiographyModuleInfo.WorkList mModifyData;
    /**
     * True when opened with "add" for a single new entry: no add/next group, a save button,
     * insert_type 2 and no cache writes.
     */
    private boolean isModifyDataAdd = false;

    /**
     * Shared by the insert, update and delete requests.
     */
    RequestCallback<ResumeDealBean> mResumeDealCallBack = new RequestCallback<ResumeDealBean>() {
        @Override
        public void onResponse(Call<ResumeDealBean> call, Response<ResumeDealBean> response) {
            super.onResponse(call, response);
            // Nothing is done once the activity is already finishing.
            if (isFinishing()) return;
            hideProgress();
            // A null body or a non-zero status only hides the progress and keeps the user on this
            // screen.
            if (response != null && response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // Modify and single-add screens return RESULT_OK and close; the wizard
                    // instead moves on to the skills step with the same resume id.
                    if (isModify() || isModifyDataAdd) {
                        // 是修改
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Intent intent = new Intent(BiographyWorkActivity.this, BiographySkillsActivity.class);
                        intent.putExtra("id", mResumeId);
                        // START_ACTIVITY_REQUEST is matched in onActivityResult.
                        startActivityForResult(intent, START_ACTIVITY_REQUEST);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ResumeDealBean> call, Throwable e) {
            super.onFailure(call, e);
            // A failed call only hides the progress here; the form keeps what was entered.
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        // Binding has to follow setContentView so that list_view can be found.
        ButterKnife.bind(this);
        // initData must run first because initView hands the adapter it fills to the list.
        initData();
        initView();
    }

    /**
     * The extras are read before any group is built, because getListData branches on isModify and
     * isModifyDataAdd.
     */
    private void initData() {

        // 获取修改的数据
        mModifyData = (BiographyModuleInfo.WorkList) getIntent().getSerializableExtra("data");
        // 获取简历 id
        mResumeId = getIntent().getIntExtra("id", -1);
        isModifyDataAdd = getIntent().getBooleanExtra("add", false);

        // 初始化列表并对Item设置监听
        mAdapter = new BiographyNestingAdapter(this);

        // Entries held in BiographyCacheData are restored one group each; with none, a single
        // blank group is shown.
        if (BiographyCacheData.getInstance().getWorkList() != null && BiographyCacheData.getInstance().getWorkList().size() > 0) {
            // 若有缓存的履历，则按缓存重建各项
            for (BiographyModuleInfo.WorkList workList : BiographyCacheData.getInstance().getWorkList()) {
                mAdapter.addList(getListData(workList));
            }
        } else {
            // 没有历史履历
            mAdapter.addList(getListData());
        }

        // Only the wizard gets the trailing add/next group; it is appended after the work groups
        // so getButtonData can count them.
        if (!isModify() && !isModifyDataAdd) {
            // 添加按钮
            mAdapter.addList(getButtonData());
        }

        // 必完成项目监听
        mAdapter.setListener(this);
    }

    /**
     * Edit mode depends only on whether the "data" extra was present.
     */
    private boolean isModify() {
        return mModifyData != null;
    }

    private void initView() {
        setTitleTv("工作经历");
        if (!isModify() && !isModifyDataAdd) {
            // The title-bar label follows the mode, but its click always goes to nextBtClick.
            setRightTv("下一步");
        } else {
            setRightTv("保存");
        }
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

        getRightTv().setOnClickListener(this::onClick);
    }

    /**
     * Called while the adapter holds only work groups, so size() counts entries: the add button
     * (type 4) is offered only below five, e.g. four cached entries still get it, five do not. The
     * next button (type 1) always stays last in the group, which clearAddButton and addAddButton
     * rely on.
     */
    private List<BiographyBaseBean> getButtonData() {
        List<BiographyBaseBean> data = new ArrayList<>();
        if (mAdapter.getListData().size() < 5) {
            // 特殊：添加按钮
            data.add(getAddButton());
        }

        // 下一步按钮
        BiographyButtonBean buttonData = new BiographyButtonBean();
        buttonData.setName("下一步");
        buttonData.setMarginTop(SystemUtils.dip2px(24));
        buttonData.setMarginBottom(SystemUtils.dip2px(24));
        buttonData.setButtonType(1);
        buttonData.setMustFinish(true);
        data.add(buttonData);
        return data;
    }

    /**
     * Button type 4 is the add action in onViewClick; it carries no label.
     */
    private BiographyButtonBean getAddButton() {
        BiographyButtonBean buttonData1 = new BiographyButtonBean();
        buttonData1.setName("");
        buttonData1.setMarginTop(SystemUtils.dip2px(24));
        buttonData1.setButtonType(4);
        return buttonData1;
    }

    /**
     * Builds one blank entry group. The first three items are required, and since checkAllMust and
     * getAllData stop at the first item lacking must plus showMust, the company item's flags
     * decide whether the whole group is checked and sent.
     */
    private List<BiographyBaseBean> getListData() {
        List<BiographyBaseBean> data = new ArrayList<>();

        // 公司名称
        BiographyEditTextBean editTextData = new BiographyEditTextBean();
        editTextData.setKey("company");
        editTextData.setName("公司名称");
        editTextData.setHints("请输入");
        editTextData.setMust(true);
        editTextData.setShowMust(false);
        editTextData.setNum(20);

        data.add(editTextData);

        // 职位
        BiographyEditTextBean editTextData2 = new BiographyEditTextBean();
        editTextData2.setKey("position");
        editTextData2.setName("职位");
        editTextData2.setHints("请输入");
        editTextData2.setMust(true);
        editTextData2.setShowMust(false);
        editTextData2.setNum(20);
        data.add(editTextData2);

        // 在职时间 时间选择区间
        BiographyDateZoneBean dateZoneData = new BiographyDateZoneBean();
        dateZoneData.setKey("workStartDate");
        dateZoneData.setKey2("workEndDate");
        dateZoneData.setKey3("endtimeTillNow");

        dateZoneData.setName("在职时间");
        dateZoneData.setLeftHints("开始时间");
        dateZoneData.setRightHints("结束时间");
        dateZoneData.setMust(true);
        dateZoneData.setShowMust(false);
        dateZoneData.setShowSofar(true);
        dateZoneData.setEndDay(true);
        data.add(dateZoneData);

        // 工作内容 大输入框
        BiographyBigEditTextBean bigEditTextData = new BiographyBigEditTextBean();
        bigEditTextData.setKey("workContent");
        bigEditTextData.setName("工作内容");
        bigEditTextData.setHints("请简要描述。例如: 1.负责移动互联网产品设计。2.负责维护版本迭代...");
        bigEditTextData.setNum(150);
        bigEditTextData.setMust(false);
        bigEditTextData.setFakeMust(true);
        data.add(bigEditTextData);

        // The trailing button depends on mode: edit gets a delete/save pair handled by the
        // left/right branch of onViewClick, single-add a save button of type 1, and the wizard a
        // delete button of type 2.
        if (isModify()) {
            BiographyTwoButtonBean buttonData1 = new BiographyTwoButtonBean("删除", "保存",
                    Color.parseColor("#FA0006"), Color.parseColor("#2181EA"));
            buttonData1.setMarginBottom(SystemUtils.dip2px(64));
            data.add(buttonData1);

            // 将数据填入
            editTextData.setValue(mModifyData.getCompanyName());
            editTextData2.setValue(mModifyData.getPositionName());
            dateZoneData.setModifyData(mModifyData.getWorkStartDate(), mModifyData.getWorkEndDate(), mModifyData.getEndtimeTillNow());
            bigEditTextData.setValue(mModifyData.getWorkContent());
            // An existing entry counts as entered, so it is checked and sent.
            editTextData.setShowMust(true);
            editTextData2.setShowMust(true);
            dateZoneData.setShowMust(true);
        } else if (isModifyDataAdd) {
            BiographyButtonBean buttonData1 = new BiographyButtonBean();
            buttonData1.setName("保存");
            buttonData1.setMarginBottom(SystemUtils.dip2px(64));
            buttonData1.setButtonType(1);
            buttonData1.setMustFinish(true);
            data.add(buttonData1);
        } else {
            // 删除
            BiographyButtonBean buttonData1 = new BiographyButtonBean();
            buttonData1.setName("");
            buttonData1.setMarginBottom(SystemUtils.dip2px(24));
            buttonData1.setButtonType(2);
            data.add(buttonData1);
        }

        return data;
    }

    /**
     * Rebuilds a wizard group from a cached WorkList; it always ends with the type 2 delete
     * button.
     */
    private List<BiographyBaseBean> getListData(BiographyModuleInfo.WorkList data) {
        List<BiographyBaseBean> listData = new ArrayList<>();

        // 公司名称
        BiographyEditTextBean editTextData = new BiographyEditTextBean();
        editTextData.setKey("company");
        editTextData.setName("公司名称");
        editTextData.setHints("请输入");
        editTextData.setMust(true);
        editTextData.setShowMust(false);
        editTextData.setNum(20);

        listData.add(editTextData);

        // 职位
        BiographyEditTextBean editTextData2 = new BiographyEditTextBean();
        editTextData2.setKey("position");
        editTextData2.setName("职位");
        editTextData2.setHints("请输入");
        editTextData2.setMust(true);
        editTextData2.setShowMust(false);
        editTextData2.setNum(20);
        listData.add(editTextData2);

        // 在职时间 时间选择区间
        BiographyDateZoneBean dateZoneData = new BiographyDateZoneBean();
        dateZoneData.setKey("workStartDate");
        dateZoneData.setKey2("workEndDate");
        dateZoneData.setKey3("endtimeTillNow");

        dateZoneData.setName("在职时间");
        dateZoneData.setLeftHints("开始时间");
        dateZoneData.setRightHints("结束时间");
        dateZoneData.setMust(true);
        dateZoneData.setShowMust(false);
        dateZoneData.setShowSofar(true);
        dateZoneData.setEndDay(true);
        listData.add(dateZoneData);

        // 工作内容 大输入框
        BiographyBigEditTextBean bigEditTextData = new BiographyBigEditTextBean();
        bigEditTextData.setKey("workContent");
        bigEditTextData.setName("工作内容");
        bigEditTextData.setHints("请简要描述。例如: 1.负责移动互联网产品设计。2.负责维护版本迭代...");
        bigEditTextData.setNum(150);
        bigEditTextData.setMust(false);
        bigEditTextData.setFakeMust(true);
        listData.add(bigEditTextData);

        // 删除
        BiographyButtonBean buttonData1 = new BiographyButtonBean();
        buttonData1.setName("");
        buttonData1.setMarginBottom(SystemUtils.dip2px(24));
        buttonData1.setButtonType(2);
        listData.add(buttonData1);

        // 将数据填入
        editTextData.setValue(data.getCompanyName());
        editTextData2.setValue(data.getPositionName());
        dateZoneData.setModifyData(data.getWorkStartDate(), data.getWorkEndDate(), data.getEndtimeTillNow());
        bigEditTextData.setValue(data.getWorkContent());

        // Cache slots saved from empty maps have no company name, so they come back unflagged and
        // are skipped again by checkAllMust and getAllData; every other cached entry is flagged as
        // entered.
        if (!TextUtils.isEmpty(data.getCompanyName())) {
            editTextData.setShowMust(true);
            editTextData2.setShowMust(true);
            dateZoneData.setShowMust(true);
        }

        return listData;
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar right text is routed here.
        if (v.getId() == R.id.top_right_tv) {
            // 下一步
            nextBtClick();
        }
    }

    /**
     * Required-field changes are not acted on; validation runs only when saving.
     */
    @Override
    public void onItemMustChange(boolean allMustFinish) {
        // 暂时不会用到
    }

    @Override
    public void onViewClick(View view, BiographyBaseBean data) {
        // The tag is used as the group position: it indexes getListData and is passed to
        // notifyItemChanged.
        int buttonFlag = (int) view.getTag();
        if (data.getType() == 7) {
            // 添加删除按钮有监听
            int index = mAdapter.getListData().size() - 1;
            // 类型判断 是添加还是删除
            switch (((BiographyButtonBean) data).getButtonType()) {
                case 4:
                    // Adds only while fewer than five entries exist; index 4 means this click
                    // makes the fifth, after which clearAddButton drops the add button.
                    if (index < 5) {
                        // 数据转换并添加
                        mAdapter.addList(mAdapter.getListData().size() - 1, getListData());
                        // 长度为 5 时，去掉添加按钮
                        if (index == 4) {
                            clearAddButton();
                        }
                        // A full refresh, since the button group may have changed as well.
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // With one entry left, the group is cleared instead of removed so the wizard
                    // always keeps a group; showMust false takes it out of validation and
                    // submission.
                    if (index == 1) {
                        // 清空数据
                        List<BiographyBaseBean> list = mAdapter.getListData().get(0);
                        for (BiographyBaseBean biographyBaseBeans : list) {
                            biographyBaseBeans.setValue("");
                            biographyBaseBeans.setShowMust(false);
                            if (biographyBaseBeans instanceof BiographyDateZoneBean) {
                                BiographyDateZoneBean dateZoneData = (BiographyDateZoneBean) biographyBaseBeans;
                                // 清空时间
                                dateZoneData.setLeftTmpCalendar(null);
                                dateZoneData.setRightTmpCalendar(null);
                                dateZoneData.setStartValue("");
                                dateZoneData.setEndValue("");
                            } else if (biographyBaseBeans instanceof BiographySelectBean) {
                                BiographySelectBean selectData = (BiographySelectBean) biographyBaseBeans;
                                selectData.setSelected1(null);
                                selectData.setSelected2(null);
                                selectData.setSelected3(null);
                            }
                        }
                        mAdapter.notifyItemChanged(buttonFlag);
                    } else if (index > buttonFlag) {
                        // 弹出提示删除
                        new IOSDialog.Builder(this)
                                .message("确认删除吗？")
                                .positiveButtonText("确认")
                                .negativeButtonText("取消")
                                .positiveClickListener(new IOSDialog.Listener() {
                                    @Override
                                    public void onClick(IOSDialog dialog) {
                                        dialog.dismiss();
                                        // buttonFlag and index are captured when the dialog opens;
                                        // the guard index > buttonFlag keeps the button group from
                                        // being removed, and index == 5 means five entries existed
                                        // before this removal, so the add button comes back.
                                        mAdapter.getListData().remove(buttonFlag);
                                        if (index == 5) {
                                            // 长度为 5 时，添加添加按钮
                                            addAddButton();
                                        }
                                        // A full refresh, because every group after the removed
                                        // one shifts position.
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
                // Type 1 is the next or save button.
                case 1:
                    // 下一步
                    nextBtClick();
                    break;
            }
        } else if (data.getType() == 22) {
            // 是横向分布按钮
            if (view.getId() == R.id.left_tv) {
                // Left is delete; only edit mode builds this pair, so mModifyData is set when
                // deleteData runs.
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
                // Right is save, validated like the title-bar action.
                nextBtClick();
            }
        }

    }

    /**
     * Sends a delete for the edited entry: work_json is a one-element array holding only its
     * workId, with step 4 and deal_type delete, so on success the shared callback closes with
     * RESULT_OK.
     */
    private void deleteData() {
        List<LinkedHashMap<String, String>> workJsonList = new ArrayList<>();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("workId", mModifyData.getWorkId());
        workJsonList.add(map);

        String workJson = new Gson().toJson(workJsonList);
        LogUtil.debug_i("删除工作经历", "json:" + workJson);

        HashMap<String, String> params = new HashMap<>();
        params.put("step", "4");
        params.put("resume_id", String.valueOf(mResumeId));
        params.put("deal_type", "delete");
        params.put("work_json", workJson);
        showProgress();
        RequestManager.getInstance().resumeDeal(mResumeDealCallBack, params);
    }

    /**
     * Nothing is sent while any entered group fails; checkAllMust shows the toast itself.
     */
    private void nextBtClick() {
        if (checkAllMust()) {
            getAllData();
        }
    }

    /**
     * 验证并获取数据
     */
    private void getAllData() {
        // Groups flagged as entered become maps for work_json, while cacheJsonList keeps one map
        // per entry group, empty for unflagged ones, so the cache keeps the same slots in the same
        // order.
        HashMap<String, String> params = new HashMap<>();
        List<LinkedHashMap<String, String>> workJsonList = new ArrayList<>();
        List<LinkedHashMap<String, String>> cacheJsonList = new ArrayList<>();
        for (List<BiographyBaseBean> listData : mAdapter.getListData()) {
            // The first item decides for the whole group; the button group fails this test and,
            // having at most two items, is also kept out of the cache by the size check below.
            if (listData.get(0).isMust() && listData.get(0).isShowMust()) {
                // 是必填项并且入了必填项的，添加到列表
                LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                // 筛选数据并放入map中
                for (BiographyBaseBean data : listData) {
                    // Items without a key, such as buttons, or with an empty value are left out,
                    // so only filled fields are sent.
                    if (!TextUtils.isEmpty(data.getKey()) && !TextUtils.isEmpty(data.getKeyValue())) {
                        dataMap.put(data.getKey(), data.getKeyValue());
                        LogUtil.debug_i("求职招聘", "key:" + data.getKey() + "   value:" + data.getKeyValue() + "\n");
                        if (data instanceof BiographySelectBean) {
                            // 如果使用了第二个key
                            BiographySelectBean selectData = (BiographySelectBean) data;
                            if (!TextUtils.isEmpty(selectData.getKey2()) && !TextUtils.isEmpty(selectData.getValue2())) {
                                dataMap.put(selectData.getKey2(), selectData.getValue2());
                                LogUtil.debug_i("求职招聘", "key:" + selectData.getKey2() + "   value:" + selectData.getValue2() + "\n");
                            }
                            if (!TextUtils.isEmpty(selectData.getKey3()) && !TextUtils.isEmpty(selectData.getValue3())) {
                                dataMap.put(selectData.getKey3(), selectData.getValue3());
                                LogUtil.debug_i("求职招聘", "key:" + selectData.getKey3() + "   value:" + selectData.getValue3() + "\n");
                            }
                        } else if (data instanceof BiographyDateZoneBean) {
                            // 是日期选择区域的话
                            BiographyDateZoneBean dateZoneData = (BiographyDateZoneBean) data;
                            // End date and till-now flag are copied whenever the start key has a
                            // value, even if they are empty.
                            dataMap.put(dateZoneData.getKey2(), dateZoneData.getValue2());
                            LogUtil.debug_i("求职招聘", "key:" + dateZoneData.getKey2() + "   value:" + dateZoneData.getValue2() + "\n");
                            dataMap.put(dateZoneData.getKey3(), dateZoneData.getValue3());
                            LogUtil.debug_i("求职招聘", "key:" + dateZoneData.getKey3() + "   value:" + dateZoneData.getValue3() + "\n");
                        }
                    }
                }
                // An entered group that produced no values is not sent but still takes a cache
                // slot.
                if (!dataMap.isEmpty()) {
                    workJsonList.add(dataMap);
                }
                // 添加到缓存列表中
                cacheJsonList.add(dataMap);
            } else if (listData.size() > 3) {
                // 添加到缓存列表中
                cacheJsonList.add(new LinkedHashMap<>());
            }

        }

        // Only the wizard rewrites the cache, replacing it whole so it matches the groups on
        // screen.
        if (!isModify() && !isModifyDataAdd) {
            BiographyCacheData.getInstance().clearWorkList();

            List<BiographyModuleInfo.WorkList> stringObjectMapList = new ArrayList<>();
            for (LinkedHashMap<String, String> workJsonMap : cacheJsonList) {
                BiographyModuleInfo.WorkList workData = new BiographyModuleInfo.WorkList();
                workData.setCompanyName(getMapValue(workJsonMap, "company"));
                workData.setPositionName(getMapValue(workJsonMap, "position"));
                workData.setWorkStartDate(getMapValue(workJsonMap, "workStartDate"));
                workData.setWorkEndDate(getMapValue(workJsonMap, "workEndDate"));
                try {
                    // A missing value comes back from getMapValue as an empty string, which
                    // parseInt rejects, so the catch stores 0.
                    workData.setEndtimeTillNow(Integer.parseInt(getMapValue(workJsonMap, "endtimeTillNow")));
                } catch (Exception e) {
                    workData.setEndtimeTillNow(0);
                }
                workData.setWorkContent(getMapValue(workJsonMap, "workContent"));
                stringObjectMapList.add(workData);
            }
            for (BiographyModuleInfo.WorkList data : stringObjectMapList) {
                BiographyCacheData.getInstance().addWorkList(data);
            }
        }

        // In edit mode the single map sent gets the entry's workId so the server updates that
        // record.
        if (isModify() && workJsonList.size() == 1) {
            if (workJsonList.size() == 1) {
                workJsonList.get(0).put("workId", mModifyData.getWorkId());
            } else {
                showToast("构建表单数据错误");
                finish();
                return;
            }

        }

        String workJson = new Gson().toJson(workJsonList);
        LogUtil.debug_i("求职招聘", "JSON:" + new Gson().toJson(workJsonList));

        // An empty list is sent as an empty string rather than "[]"; in single-add mode nothing is
        // sent and the screen closes without a result.
        if (workJsonList.isEmpty()) {
            workJson = "";
            if (isModifyDataAdd) {
                finish();
                return;
            }
        }

        // Every request uses step 4; edit sends update, the other modes insert, with insert_type 2
        // for single-add and 1 for the wizard.
        if (isModify()) {
            params.put("step", "4");
            params.put("resume_id", String.valueOf(mResumeId));
            params.put("deal_type", "update");
            params.put("work_json", workJson);
        } else {
            params.put("step", "4");
            params.put("resume_id", String.valueOf(mResumeId));
            params.put("deal_type", "insert");
            params.put("work_json", workJson);

            if (isModifyDataAdd) {
                params.put("insert_type", "2");
            } else {
                params.put("insert_type", "1");
            }
        }
        showProgress();
        RequestManager.getInstance().resumeDeal(mResumeDealCallBack, params);
    }

    /**
     * Returns "" for absent or null values so the WorkList setters never get null.
     */
    private String getMapValue(LinkedHashMap<String, String> map, String key) {
        return map.get(key) != null ? map.get(key) : "";
    }

    /**
     * Checks each group's leading items in order and stops at the first that lacks must or
     * showMust; e.g. a blank wizard group with an unflagged company item is skipped, while an
     * edited one has company, position and dates checked. The description item is never must, so
     * it is never checked.
     */
    private boolean checkAllMust() {
        for (List<BiographyBaseBean> listData : mAdapter.getListData()) {
            for (BiographyBaseBean data : listData) {
                if (!data.isMust() || !data.isShowMust()) {
                    // 到下一个Item
                    break;
                }
                if (!data.checkMust()) {
                    showToast("存在不完整的工作经历，请检查填写或删除。");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The button group is last; two items mean add plus next, with the add button first.
     */
    private void clearAddButton() {
        List<BiographyBaseBean> data = mAdapter.getListData().get(mAdapter.getListData().size() - 1);
        if (data.size() == 2) {
            // 有添加和下一步两个按钮时，去掉添加按钮
            data.remove(0);
        }
    }

    /**
     * One item means only next remains, so the add button goes back in front of it.
     */
    private void addAddButton() {
        List<BiographyBaseBean> data = mAdapter.getListData().get(mAdapter.getListData().size() - 1);
        if (data.size() == 1) {
            // 是小于 5 时。
            data.add(0, getAddButton());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the skills step is passed back and this screen closes too; other
        // results leave it open.
        if (requestCode == START_ACTIVITY_REQUEST) {
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }
}
