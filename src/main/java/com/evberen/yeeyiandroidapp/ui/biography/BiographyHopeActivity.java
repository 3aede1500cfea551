/*
 * Shows the job-expectation step of a resume as a RecyclerView form of four input items and a
 * button. The form is prefilled from an edited record passed in the intent or, for a new resume,
 * from the shared BiographyCacheData. The adapter reports edits through BiographyListener, and the
 * activity rechecks the required items to set the button's finished flag. Tapping the title's
 * right text or the list button validates the form, gathers each item's key and value into a map,
 * adds step and resume id, and posts it through RequestManager. On success a new resume moves on
 * to the education step, while an edit returns RESULT_OK and closes.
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
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyBaseViewHolder;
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

public class BiographyHopeActivity extends BaseTitleActivity implements BiographyListener, View.OnClickListener {

    private LinearLayoutManager mLayoutManager;
    private BiographyAdapter mAdapter;
    /**
     * Starts false and changes only in onItemMustChange; updateNextButton copies it into the
     * button bean.
     */
    private boolean isMustFinish = false;                                //本页必填是否都填写了
    /**
     * A non-null value means edit mode (see isModify). It then wins over cached data, relabels the
     * buttons to save, and makes success return RESULT_OK instead of opening the next step.
     */
    private BiographyModuleInfo.JobExpectations mModifyData;              //修改简历时传进来的数据
    /**
     * Must match where getListData adds the button: four items come before it, so it is 4, and
     * reordering the list breaks the cast in updateNextButton.
     */
    private int ADAPTER_INDEX_BUTTON;                                       //NextButton在List中的索引

    /**
     * Falls back to -1 when the intent has no "id" extra, and that value is still sent as
     * resume_id and passed on to the next step.
     */
    private int mResumeId;

    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        // Binding must run before initView, which uses mListView.
        ButterKnife.bind(this);
        // initData runs first because it reads the extras that getListData checks through
        // isModify, and it creates the adapter that initView attaches.
        initData();
        initView();
    }

    private void initData(){
        mModifyData = (BiographyModuleInfo.JobExpectations) getIntent().getSerializableExtra("data");
        mResumeId = getIntent().getIntExtra("id", -1);

        mAdapter = new BiographyAdapter(this);
        mAdapter.addList(getListData());
        mAdapter.setListener(this);
    }

    private boolean isModify(){
        return mModifyData != null;
    }

    private void initView(){
        setTitleTv("求职期望");
        if(isModify()){
            setRightTv("保存");
        } else {
            setRightTv("下一步");
        }

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

        // The click is routed to onClick, which acts only when the view's id is top_right_tv.
        getRightTv().setOnClickListener(this::onClick);
    }

    private List<BiographySelectBean.OptionsBean> getTypeList(){
        List<BiographySelectBean.OptionsBean> list = new ArrayList<>();
        // The last argument is each option's position, counting from 0 in list order; here the
        // label is also the submitted value.
        list.add(new BiographySelectBean.OptionsBean("全职","全职",0));
        list.add(new BiographySelectBean.OptionsBean("兼职","兼职",1));
        list.add(new BiographySelectBean.OptionsBean("合同工","合同工",2));
        list.add(new BiographySelectBean.OptionsBean("实习","实习",3));
        list.add(new BiographySelectBean.OptionsBean("临时","临时",4));
        return list;
    }

    private List<BiographySelectBean.OptionsBean> getIndustriesList(){
        List<BiographySelectBean.OptionsBean> list = new ArrayList<>();

        // Labels are submitted as the ids "1" to "18", while the last argument keeps the 0-based
        // position.
        list.add(new BiographySelectBean.OptionsBean("技师/工人/学徒", "1", 0));
        list.add(new BiographySelectBean.OptionsBean("编辑/翻译/律师", "2", 1));
        list.add(new BiographySelectBean.OptionsBean("传媒/印刷/艺术/设计", "3", 2));
        list.add(new BiographySelectBean.OptionsBean("网管/IT安装/程序员", "4", 3));
        list.add(new BiographySelectBean.OptionsBean("财务/人力资源/行政/文秘", "5", 4));
        list.add(new BiographySelectBean.OptionsBean("互联网/通讯", "6", 5));
        list.add(new BiographySelectBean.OptionsBean("清洁/搬运/库管/司机", "7", 6));
        list.add(new BiographySelectBean.OptionsBean("公关/演艺/模特/摄影", "8", 7));
        list.add(new BiographySelectBean.OptionsBean("销售/市场/业务", "9", 8));
        list.add(new BiographySelectBean.OptionsBean("医护/按摩/美容/发型", "10", 9));
        list.add(new BiographySelectBean.OptionsBean("教师/教练/家教", "11", 10));
        list.add(new BiographySelectBean.OptionsBean("游戏代练/游戏推广", "12", 11));
        list.add(new BiographySelectBean.OptionsBean("店员/收银/客服", "13", 12));
        list.add(new BiographySelectBean.OptionsBean("厨师/服务员/帮工/外卖", "14", 13));
        list.add(new BiographySelectBean.OptionsBean("旅行/导游", "15", 14));
        list.add(new BiographySelectBean.OptionsBean("保姆/月嫂/钟点工", "16", 15));
        list.add(new BiographySelectBean.OptionsBean("实习机会/义工", "17", 16));
        list.add(new BiographySelectBean.OptionsBean("兼职信息", "18", 17));

        return list;
    }

    private List<BiographySelectBean.OptionsBean> getMoney1List(){
        List<BiographySelectBean.OptionsBean> list = new ArrayList<>();
        list.add(new BiographySelectBean.OptionsBean("面议", "3", 0));
        list.add(new BiographySelectBean.OptionsBean("Hourly Wage", "100", 1));
        list.add(new BiographySelectBean.OptionsBean("Annual Salary", "101", 2));
        return list;
    }

    /**
     * The sublists follow the order of getMoney1List: one entry for the first type, then five
     * ranges for the second, then six for the third.
     */
    private List<List<BiographySelectBean.OptionsBean>> getMoney2List(){
        List<List<BiographySelectBean.OptionsBean>> list = new ArrayList<>();

        List<BiographySelectBean.OptionsBean> l1 = new ArrayList<>();
        List<BiographySelectBean.OptionsBean> l2 = new ArrayList<>();
        List<BiographySelectBean.OptionsBean> l3 = new ArrayList<>();
        l1.add(new BiographySelectBean.OptionsBean("面议", "0", 0));
        l2.add(new BiographySelectBean.OptionsBean("$15以下", "100", 0));
        l2.add(new BiographySelectBean.OptionsBean("$16－$20", "101", 1));
        l2.add(new BiographySelectBean.OptionsBean("$21－$25", "102", 2));
        l2.add(new BiographySelectBean.OptionsBean("$26－$30", "103", 3));
        l2.add(new BiographySelectBean.OptionsBean("$30以上", "104", 4));
        l3.add(new BiographySelectBean.OptionsBean("$30K以下", "105", 0));
        l3.add(new BiographySelectBean.OptionsBean("$30K－$40K", "106", 1));
        l3.add(new BiographySelectBean.OptionsBean("$40K－$50K", "107", 2));
        l3.add(new BiographySelectBean.OptionsBean("$50K－$60K", "108", 3));
        l3.add(new BiographySelectBean.OptionsBean("$60K－$70K", "109", 4));
        l3.add(new BiographySelectBean.OptionsBean("$70K以上", "110", 5));

        list.add(l1);
        list.add(l2);
        list.add(l3);

        return list;
    }

    private List<BiographyBaseBean> getListData() {
        List<BiographyBaseBean> list = new ArrayList<>();
        /** 求职类型*/
        BiographySelectBean typeBean = new BiographySelectBean(getTypeList());
        typeBean.setKey("job_type_name");             //请求的key
        typeBean.setName("求职类型");
        typeBean.setHints("请选择");
        // Only this and the industry item are required, so getAllMustState blocks submitting on
        // just these two.
        typeBean.setMust(true);
        list.add(typeBean);

        /** 职位类型*/
        BiographySelectBean industryBean = new BiographySelectBean(getIndustriesList());
        industryBean.setKey("job_industry_id");        //请求的key
        industryBean.setName("职位类型");
        industryBean.setHints("请选择");
        industryBean.setMust(true);
        list.add(industryBean);


        /** 期望职位 */
        BiographyEditTextBean positionBean = new BiographyEditTextBean();
        positionBean.setKey("job_position_name");      //请求的Key
        positionBean.setName("期望职位");
        positionBean.setHints("请输入");
        positionBean.setNum(20);
        positionBean.setMust(false);
        list.add(positionBean);


        /** 薪资要求 */
        BiographySelectBean salaryBean = new BiographySelectBean(getMoney1List());
        salaryBean.setKey("salary_type");             //请求的key
        salaryBean.setKey2("salary");        //二级列表的请求key
        salaryBean.setOptions2List(getMoney2List()); //二级列表
        salaryBean.setName("薪资要求");
        salaryBean.setHints("请选择");
        salaryBean.setMust(false);
        list.add(salaryBean);

        /** 下一步 */
        BiographyButtonBean buttonBean = new BiographyButtonBean();
        buttonBean.setName("下一步");
        buttonBean.setMarginTop(SystemUtils.dip2px(24));
        // Button type 1 is what onViewClick checks before treating a click as next or save.
        buttonBean.setButtonType(1);
        list.add(buttonBean);

        ADAPTER_INDEX_BUTTON = 4;       //Button在列表中的索引


        // Edit data wins, and the cache is read only for a new resume; getAllData fills it on an
        // earlier submit.
        BiographyModuleInfo.JobExpectations jobExpectations = null;
        if(isModify()){
            //若是修改，则，从activity拿到数据
            jobExpectations = mModifyData;
            buttonBean.setName("保存");
        } else {
            if(BiographyCacheData.getInstance().getJobExpectations() != null){
                jobExpectations = BiographyCacheData.getInstance().getJobExpectations();
            }
        }

        if(jobExpectations != null) {
            //有已存数据时，找数据填入
            typeBean.setModifyData(jobExpectations.getJobTypeName());
            industryBean.setModifyData(jobExpectations.getJobIndustryId());
            positionBean.setValue(jobExpectations.getJobPositionName());
            // The salary item takes both levels, the type and the range.
            salaryBean.setModifyData(jobExpectations.getSalaryType(), jobExpectations.getSalary());
        }
        return list;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_right_tv:
                nextBtClick();
                break;
        }
    }

    /** 必填项是否填充完成 */
    @Override
    public void onItemMustChange(boolean mustFinished) {
        // A true argument clears the page's finished mark if it was set. A false argument silently
        // rechecks every required item and sets the mark only when all pass. The button is
        // refreshed only when the mark actually changes.
        if(mustFinished){
            if(isMustFinish) {
                //该页字段修改为未填充
                isMustFinish = false;
                updateNextButton();
            }
        } else {
            if(!isMustFinish) {
                //查一下是否填充完毕
                if (getAllMustState(false)) {
                    //在Adapter中更改Button状态
                    isMustFinish = true;
                    updateNextButton();
                }
            }
        }
    }

    @Override
    public void onViewClick(View view, BiographyBaseBean object) {
        // Only items of type 7 are cast to BiographyButtonBean, and of those only button type 1
        // submits. The button's own flag must be set, and nextBtClick then checks again with
        // toasts.
        if(object.getType() == 7){
            BiographyButtonBean buttonBean = (BiographyButtonBean) object;
            if(buttonBean.getButtonType() == 1){
                //点击下一步/保存
                if(buttonBean.isMustFinish())nextBtClick();
            }
        }
    }

    /**
     * The title's right text and the list button both end here. The right text skips the button
     * flag and relies on this check, which toasts the first missing required item.
     */
    private void nextBtClick(){
        //点击下一步/保存
        if(getAllMustState(true))
            getAllData();
    }


    private void getAllData(){
        //生成网络表单
        HashMap<String, String> map = new HashMap<>();
        // An item with an empty key or key value is left out, so unanswered optional items send
        // nothing.
        for(BiographyBaseBean bean: mAdapter.getListData()){
            if(!TextUtils.isEmpty(bean.getKey()) && !TextUtils.isEmpty(bean.getKeyValue())) {
                map.put(bean.getKey(), bean.getKeyValue());
                LogUtil.debug_i("求职招聘", "key:" + bean.getKey() + "   value:" + bean.getKeyValue() + "\n");
                // Select items can carry further levels, so the salary item adds salary next to
                // salary_type.
                if (bean instanceof BiographySelectBean) {
                    //多级，有其他自带key
                    BiographySelectBean selectBean = (BiographySelectBean) bean;
                    if (!TextUtils.isEmpty(selectBean.getKey2()) && !TextUtils.isEmpty(selectBean.getValue2())) {
                        map.put(selectBean.getKey2(), selectBean.getValue2());
                        LogUtil.debug_i("求职招聘", "key:" + selectBean.getKey2() + "   value:" + selectBean.getValue2() + "\n");
                    }
                    if (!TextUtils.isEmpty(selectBean.getKey3()) && !TextUtils.isEmpty(selectBean.getValue3())) {
                        map.put(selectBean.getKey3(), selectBean.getValue3());
                        LogUtil.debug_i("求职招聘", "key:" + selectBean.getKey3() + "   value:" + selectBean.getValue3() + "\n");
                    }
                }
            }
        }

        // Stops before sending a form that has no fields at all.
        if(map.isEmpty()){
            showToast("构建表单数据错误");
            return;
        }

        // Caching happens before the request. The entries are kept even if the request fails, and
        // a later visit for a new resume is prefilled from them.
        if (!isModify()) {
            //非修改状态下，保存该数据
            BiographyModuleInfo.JobExpectations expectations = new BiographyModuleInfo.JobExpectations();
            expectations.setJobTypeName(getMapValue(map, "job_type_name"));
            expectations.setJobIndustryId(getMapValue(map, "job_industry_id"));
            expectations.setJobPositionName(getMapValue(map, "job_position_name"));
            expectations.setSalaryType(getMapValue(map, "salary_type"));
            expectations.setSalary(getMapValue(map, "salary"));
            BiographyCacheData.getInstance().setJobExpectations(expectations);
        }

        // These are added after caching, so step and resume_id never reach the cached record.
        map.put("step", "2");
        map.put("resume_id", String.valueOf(mResumeId));
        showProgress();
        RequestManager.getInstance().resumeDeal(mResumeDealCallBack, map);
    }

    RequestCallback<ResumeDealBean> mResumeDealCallBack = new RequestCallback<ResumeDealBean>(){
        @Override
        public void onResponse(Call<ResumeDealBean> call, Response<ResumeDealBean> response) {
            super.onResponse(call, response);
            // If the activity is already finishing, the response is dropped before the progress
            // dialog is touched.
            if(isFinishing())return;
            hideProgress();
            // Status 0 counts as success; any other status or an empty body only hides the
            // progress and leaves the user on this page.
            if(response != null && response.body() != null && response.body().getStatus() == 0){
                if(!isModify()) {
                    Intent intent = new Intent(BiographyHopeActivity.this, BiographyEducationActivity.class);
                    intent.putExtra("id", mResumeId);
                    // START_ACTIVITY_REQUEST is matched in onActivityResult to close this step when
                    // later steps report 1.
                    startActivityForResult(intent, START_ACTIVITY_REQUEST);
                } else  {
                    setResult(RESULT_OK);
                    finish();
                }

            }
        }

        @Override
        public void onFailure(Call<ResumeDealBean> call, Throwable t) {
            super.onFailure(call, t);
            // This override adds only the hiding of the progress.
            hideProgress();
        }
    };



    private String getMapValue(HashMap<String, String> map, String name){
        // Missing keys become "", so the cached record never holds null for an omitted optional
        // item.
        return map.get(name) != null ? map.get(name) : "";
    }

    private void updateNextButton(){
        // The cast relies on ADAPTER_INDEX_BUTTON pointing at the button bean.
        BiographyButtonBean bean = (BiographyButtonBean) mAdapter.getListData().get(ADAPTER_INDEX_BUTTON);
        bean.setMustFinish(isMustFinish);
        updateViewholder(ADAPTER_INDEX_BUTTON);
    }



    private void updateViewholder(int index){
        // Looks the holder up by item id, using the list index. If one is found it redraws in
        // place; otherwise a change notification for that position is posted.
        BiographyBaseViewHolder holder = (BiographyBaseViewHolder) mListView.findViewHolderForItemId(index);
        if(holder != null){
            holder.updateView();
        } else {
            // Posting defers notifyItemChanged to a later pass of the main loop, so it is not
            // issued while RecyclerView may be computing layout or scrolling, where RecyclerView
            // throws.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(index);
                }
            });
        }
    }

    /**
     * Walks the items in list order and stops at the first required item with an empty value. For
     * example, with no job type chosen it returns false and names that item before looking at
     * industry. With toast false this is the silent check used by onItemMustChange.
     */
    private boolean getAllMustState(boolean toast){      //必填状态，并提示
        for(BiographyBaseBean bean: mAdapter.getListData()) {
            if(bean.isMust()){
                if(TextUtils.isEmpty(bean.getValue())){
                    if(toast)showToast("请填写"+ bean.getName());
                    return false;
                }
            }
        }
        return true;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 means a later step has finished; passing 1 up and finishing closes each step of
        // the chain in turn.
        if(requestCode == START_ACTIVITY_REQUEST && resultCode == 1) {
            //后续步骤已完成，返回结果并关闭
            setResult(1);
            finish();
        }
    }


}
