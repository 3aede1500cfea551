/*
 * Loads a resume and shows it as one scrolling list made of six section adapters joined in a
 * ConcatAdapter. It can show the logged-in user's resume or, in peep mode, the resume of the user
 * id passed in the intent. onCreate reads the intent and wires the adapters, sets up the title bar
 * and list, then requests the resume. The response callback either shows the empty layout or
 * passes the display data and the editable module data to initUserInfoData. That method fills
 * every section and records whether the resume is complete enough to share. Row clicks come back
 * through onViewClick, which opens a section editor, and any editor that returns RESULT_OK reloads
 * the whole resume.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.BiographyFormAdapter;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyCacheData;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormBaseBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormItemBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormLeftRightBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormTitleBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyLineBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyUserInfoBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyUserInfoTextBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyFormListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BiographyIndexInfoBean;
import com.evberen.yeeyiandroidapp.network.model.BiographyModuleInfo;
import com.evberen.yeeyiandroidapp.network.model.ResumeShowBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyContactActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyEducationActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyHopeActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographySkillsActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyUserInfoActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyWorkActivity;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的简历
 */
public class MyBiographyActivity extends BaseTitleActivity implements BiographyFormListener {
    /**
     * Container for the resume list. It is toggled together with mNullRl, so after each successful
     * response exactly one of the two is visible.
     */
    @BindView(R.id.biography_rl)
    RelativeLayout mListRl;

    /**
     * Layout shown when the server reports no resume. Its create button leads to viewClick.
     */
    @BindView(R.id.biography_null_rl)
    RelativeLayout mNullRl;

    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    /**
     * Overlay holding the share-platform menu. Its isShown state decides whether back closes the
     * menu or leaves the screen, and whether the title icon opens or closes it.
     */
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;

    /**
     * Bound only so that initView can hide it.
     */
    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    /**
     * 简历id
     */
    private int resumeId;
    /**
     * Owner of the resume, read from the intent. refreshData uses it only in peep mode; otherwise
     * it uses the logged-in uid, so it may stay null.
     */
    private String userId;

    /**
     * Sections show on screen in the order initData adds their adapters: user info, job
     * expectations, education, work, skills, contacts. Adapters removed in peep mode drop out of
     * that sequence.
     */
    private ConcatAdapter mAdapter;
    /**
     * Each section has its own adapter, so one section can be filled, or removed from mAdapter,
     * without affecting the others. Every adapter reports clicks to this activity.
     */
    private BiographyFormAdapter mBiographyAdapter,mJobexpectationsAdapter,mEducationAdapter,mWorkAdapter,mUserSkillsAdapter,mUserContactsAdapter;

    /**
     * Form types are stamped on each row bean so onViewClick can pick the matching editor. The
     * same values are reused as request codes, and onActivityResult lists all eight.
     */
    private final int FORM_TYPE_USERINFO = 0x01;
    private final int FORM_TYPE_JOBEXPECTATIONS = 0x02;
    private final int FORM_TYPE_EDUCATION_TITLE = 0x03;
    private final int FORM_TYPE_EDUCATION_ITEM = 0x04;
    private final int FORM_TYPE_WORK_TITLE = 0x05;
    private final int FORM_TYPE_WORK_ITEM = 0x06;
    private final int FORM_TYPE_SKILLS = 0x07;
    private final int FORM_TYPE_CONTACTS = 0x08;


    /**
     * Request code for creating a resume from the empty layout. 0x01001 is 4097, outside the range
     * 1 to 8 used by the form types, so onActivityResult can tell it apart and close the screen
     * when creation is not completed.
     */
    private final int START_ACTIVITY_CREATE_BIOGRAPHY = 0x01001;
    /**
     * True when viewing another user's resume. Rows then carry no editable form data, item rows
     * hide their right icon, title-only sections are removed, and the title shows the owner's
     * name.
     */
    private boolean isPeep = false;
    /**
     * Read from the intent with default true. It controls the title-bar share icon and whether
     * share data is kept from the response.
     */
    private boolean isShare = true;
    /**
     * Reset to true at the start of each build. The job-expectations and contacts sections clear
     * it when they have no content, and share() then shows a toast instead of sharing.
     */
    private boolean isBiographyShare = true;
    /**
     * Share payload from the latest response. It stays null when isShare is false, and share()
     * then does nothing.
     */
    private ShareBean mShareBean;
    private LinearLayoutManager mLayoutManager;

    /**
     * The order matters. The views must be bound before initView uses them, initData must create
     * mAdapter before initView attaches it, and every section adapter must exist before the
     * response callback fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_biography);
        ButterKnife.bind(this);
        initData();
        initView();
        refreshData();
    }

    /**
     * Shows progress, then requests the resume. The callback hides the progress on both success
     * and failure unless the screen is already finishing.
     */
    private void refreshData() {
        showProgress();
        // Concatenating with an empty string turns the logged-in uid into the String the request
        // takes. In peep mode this value is replaced by the intent's userId.
        String userId = UserUtils.getLoginUser().getUid()+"";
        if(isPeep){
            userId = this.userId;
        }
        RequestManager.getInstance().resumeShow(mResumeShowCallback,userId);
    }

    /**
     * Shared callback for every refreshData call, both the first load and each reload after an
     * editor returns.
     */
    RequestCallback<ResumeShowBean> mResumeShowCallback = new RequestCallback<ResumeShowBean>() {


        @Override
        public void onResponse(Call<ResumeShowBean> call, Response<ResumeShowBean> response) {
            // The response can arrive after the screen has started closing; returning here keeps
            // it from touching views or the title.
            if (isFinishing())
                return;
            hideProgress();
            // A null response or body leaves the screen as it was, apart from hiding the progress.
            if (response != null && response.body() != null) {
                ResumeShowBean resumeShow = response.body();
                // Status 0 means a resume exists; any other status is treated as no resume.
                if(resumeShow.getStatus() == 0){
                    //有简历
                    mNullRl.setVisibility(View.GONE);
                    mListRl.setVisibility(View.VISIBLE);
                    // Kept so every editor opened from onViewClick receives the id of the resume
                    // it changes.
                    resumeId = resumeShow.getResumeId();
                    if(isShare){
                        mShareBean = resumeShow.getShare();
                    }
                    initUserInfoData(resumeShow.getIndexInfo(),resumeShow.getModuleInfo());
                }else{
                    setTitleTv("我的简历");
                    //没有简历
                    mListRl.setVisibility(View.GONE);
                    mNullRl.setVisibility(View.VISIBLE);
                    // With no resume there is nothing to share, so the share icon is hidden even
                    // when isShare is true.
                    getRightIv().setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(Call<ResumeShowBean> call, Throwable err) {
            // A failed request hides the progress and closes the screen, unless the screen is
            // already finishing.
            super.onFailure(call, err);
            if (isFinishing())
                return;
            hideProgress();
            finish();
        }

    };

    /**
     * 构建简历各模块列表
     * @param indexInfo 简历展示信息
     * @param moduleInfo 各模块的编辑数据
     */
    private void initUserInfoData(BiographyIndexInfoBean indexInfo,BiographyModuleInfo moduleInfo) {
        // Starts optimistic; only the required sections below can mark the resume as not
        // shareable.
        isBiographyShare = true;
        List<BiographyBaseBean> beans = new ArrayList<>();
        BiographyUserInfoBean userInfoBean = new BiographyUserInfoBean();
        //----------------------个人信息start---------------------------
        userInfoBean.setFormType(FORM_TYPE_USERINFO);
        // In peep mode the user-info row gets no form data, so clicking it finds null in
        // onViewClick and opens nothing.
        if(isPeep){
            setTitleTv(String.format("%s的简历",indexInfo.getUserInfo().getName()));
        }else{
            userInfoBean.setFormData(moduleInfo.getUserInfo());
            setTitleTv("我的简历");
        }
        userInfoBean.setUserInfo(indexInfo.getUserInfo());
        userInfoBean.setPeep(isPeep);
        beans.add(userInfoBean);
        // The advantage row is added only when there is text for it. The first row draws its
        // divider only when this row follows it; otherwise the divider is turned off.
        if(!TextUtils.isEmpty(indexInfo.getUserAdvantage())){
            BiographyUserInfoTextBean userInfoTextBean = new BiographyUserInfoTextBean();
            userInfoTextBean.setName("我的优势");
            userInfoTextBean.setPeep(isPeep);
            userInfoTextBean.setHints(indexInfo.getUserAdvantage());
            userInfoTextBean.setShowLine(false);
            beans.add(userInfoTextBean);
            beans.get(0).setShowLine(true);
        }else{
            beans.get(0).setShowLine(false);
        }
        //添加分隔线
        BiographyLineBean lineBean = new BiographyLineBean();
        lineBean.setBgColor(Color.parseColor("#F2F2F2"));
        lineBean.setShowLine(true);
        beans.add(lineBean);
        mBiographyAdapter.addList(beans);
        //----------------------个人信息end---------------------------

        //----------------------求职期望start---------------------------
        beans = new ArrayList<>();
        // Title row of the job-expectations section with an edit icon. Outside peep mode it
        // carries the module data that onViewClick hands to the editor.
        BiographyFormTitleBean titleBean = new BiographyFormTitleBean();
        titleBean.setFormType(FORM_TYPE_JOBEXPECTATIONS);
        if(!isPeep){
            titleBean.setFormData(moduleInfo.getJobExpectations());
        }
        titleBean.setRightIcon(R.drawable.biography_edit_icon);
        titleBean.setName("求职期望");
        titleBean.setPeep(isPeep);
        beans.add(titleBean);

        // The job type name is the test for presence. Without it the section is just the title,
        // marked required with setShowMust, and the resume is blocked from sharing.
        if(indexInfo.getJobExpectations() != null && !TextUtils.isEmpty(indexInfo.getJobExpectations().getJobTypeName())) {
            // Any exception while reading the fields reduces the section to the title, marked
            // required, and blocks sharing, the same as missing data.
            try {
                BiographyFormItemBean itemBean = new BiographyFormItemBean();
                itemBean.setFormType(FORM_TYPE_JOBEXPECTATIONS);
                itemBean.setClick(false);
                itemBean.setShowRightIv(false);
                if(!isPeep){
                    itemBean.setFormData(moduleInfo.getJobExpectations());
                }
                itemBean.setPeep(isPeep);
                // Industry "IT" with position "Developer" gives the name "IT·Developer"; an empty
                // position leaves the industry name alone.
                if (!TextUtils.isEmpty(indexInfo.getJobExpectations().getJobPositionName())) {
                    itemBean.setName(String.format("%s·%s", indexInfo.getJobExpectations().getJobIndustryName(), indexInfo.getJobExpectations().getJobPositionName()));
                } else {
                    itemBean.setName(indexInfo.getJobExpectations().getJobIndustryName());
                }
                // With a salary type, the hint joins job type, salary type and salary with two
                // spaces each, for example "Full-time  Monthly  5000"; otherwise it is the job
                // type alone.
                if (!TextUtils.isEmpty(indexInfo.getJobExpectations().getSalaryTypeName())) {
                    itemBean.setHints(String.format("%s  %s  %s", indexInfo.getJobExpectations().getJobTypeName(), indexInfo.getJobExpectations().getSalaryTypeName(), indexInfo.getJobExpectations().getSalaryName()));
                } else {
                    itemBean.setHints(indexInfo.getJobExpectations().getJobTypeName());
                }
                beans.add(itemBean);
            }catch (Exception e){
                beans.clear();
                beans.add(titleBean);
                titleBean.setShowLine(true);
                titleBean.setShowMust(true);
                isBiographyShare = false;
            }
        }else{
            titleBean.setShowLine(true);
            titleBean.setShowMust(true);
            isBiographyShare = false;
        }
        mJobexpectationsAdapter.addList(beans);
        //----------------------求职期望end---------------------------


        //----------------------教育经历start---------------------------
        beans = new ArrayList<>();
        titleBean = new BiographyFormTitleBean();
        titleBean.setFormType(FORM_TYPE_EDUCATION_TITLE);
        // The education title carries an add icon. Clicking it (form type 3) opens the editor in
        // add mode.
        titleBean.setRightIcon(R.drawable.biography_black_add_icon);
        titleBean.setName("教育经历");
        titleBean.setPeep(isPeep);
        beans.add(titleBean);
        if(indexInfo.getEducationList() != null && !indexInfo.getEducationList().isEmpty()) {
            // Only a count of exactly 5 hides the add icon by passing -1; 4 entries keep it.
            if(indexInfo.getEducationList().size() == 5){
                //达到最大值，隐藏添加按钮
                titleBean.setRightIcon(-1);
            }
            try {
                // Entry i of the display list is paired with entry i of moduleInfo's list, so both
                // lists must be in the same order. A shorter module list throws and lands in the
                // catch.
                for (int i = 0; i < indexInfo.getEducationList().size(); i++) {
                    BiographyIndexInfoBean.Education education = indexInfo.getEducationList().get(i);
                    BiographyFormItemBean itemBean = new BiographyFormItemBean();
                    itemBean.setPeep(isPeep);
                    itemBean.setFormType(FORM_TYPE_EDUCATION_ITEM);
                    if (!isPeep) {
                        itemBean.setFormData(moduleInfo.getEducationList().get(i));
                    }else {
                        // In peep mode the right icon is hidden and no form data is attached, so
                        // the row opens no editor.
                        itemBean.setShowRightIv(false);
                    }
                    itemBean.setName(education.getSchoolName());
                    if (!TextUtils.isEmpty(education.getEducationType())) {
                        // Type "Bachelor" with major "Physics" gives the hint "Bachelor·Physics";
                        // an empty type leaves the major alone.
                        itemBean.setHints(String.format("%s·%s", education.getEducationType(), education.getMajorName()));
                    } else {
                        itemBean.setHints(education.getMajorName());
                    }
                    itemBean.setRightStr(education.getDateInterval());
                    itemBean.setContentStr(education.getSchoolExperience());
                    // Only the last entry draws the bottom line; with 3 entries only i == 2 does.
                    itemBean.setShowLine(i == indexInfo.getEducationList().size() - 1);
                    beans.add(itemBean);
                }
            }catch (Exception e){
                beans.clear();
                beans.add(titleBean);
                titleBean.setShowLine(true);
            }
        }else{
            titleBean.setShowLine(true);
        }
        mEducationAdapter.addList(beans);
        // In peep mode a section with only its title is removed from the ConcatAdapter, so the
        // viewer sees no empty heading. This happens after addList has already run.
        if(beans.size() == 1 && isPeep){
            mAdapter.removeAdapter(mEducationAdapter);
        }
        //----------------------教育经历end---------------------------


        //----------------------工作经历start---------------------------
        beans = new ArrayList<>();
        titleBean = new BiographyFormTitleBean();
        titleBean.setPeep(isPeep);
        titleBean.setFormType(FORM_TYPE_WORK_TITLE);
        // The work title also carries an add icon; form type 5 opens the work editor in add mode.
        titleBean.setRightIcon(R.drawable.biography_black_add_icon);
        titleBean.setName("工作经历");
        beans.add(titleBean);
        if(indexInfo.getWorkList() != null && !indexInfo.getWorkList().isEmpty()) {
            // Same limit as education: exactly 5 entries hide the add icon.
            if(indexInfo.getWorkList().size() == 5){
                //达到最大值，隐藏添加按钮
                titleBean.setRightIcon(-1);
            }
            try {
                // Display entry i is paired with module entry i, as in education. A mismatch
                // throws and falls back to the title alone.
                for (int i = 0; i < indexInfo.getWorkList().size(); i++) {
                    BiographyIndexInfoBean.Work work = indexInfo.getWorkList().get(i);
                    BiographyFormItemBean itemBean = new BiographyFormItemBean();
                    itemBean.setPeep(isPeep);
                    itemBean.setFormType(FORM_TYPE_WORK_ITEM);
                    if (!isPeep) {
                        itemBean.setFormData(moduleInfo.getWorkList().get(i));
                    }else {
                        itemBean.setShowRightIv(false);
                    }
                    itemBean.setName(work.getCompanyName());
                    itemBean.setHints(work.getPositionName());
                    itemBean.setRightStr(work.getDateInterval());
                    itemBean.setContentStr(work.getWorkContent());
                    // Only the final work entry draws the bottom line.
                    itemBean.setShowLine(i == indexInfo.getWorkList().size() - 1);
                    beans.add(itemBean);

                }
            }catch (Exception e){
                beans.clear();
                beans.add(titleBean);
                titleBean.setShowLine(true);
            }
        }else{
            titleBean.setShowLine(true);
        }
        mWorkAdapter.addList(beans);
        // An empty work section is removed from the list in peep mode, like education.
        if(beans.size() == 1 && isPeep){
            mAdapter.removeAdapter(mWorkAdapter);
        }
        //----------------------工作经历end---------------------------


        //----------------------个人技能start---------------------------
        beans = new ArrayList<>();
        titleBean = new BiographyFormTitleBean();
        titleBean.setPeep(isPeep);
        // Skills is edited as one form through the title's edit icon, so only the title carries
        // module data.
        titleBean.setFormType(FORM_TYPE_SKILLS);
        if(!isPeep){
            titleBean.setFormData(moduleInfo.getUserSkills());
        }
        titleBean.setRightIcon(R.drawable.biography_edit_icon);
        titleBean.setName("个人技能");
        beans.add(titleBean);
        if(indexInfo.getUserSkills() != null) {
            try {
                // Each of the four fields adds a label-and-value row only when it is non-empty, so
                // skipped fields leave no gap.
                if (!TextUtils.isEmpty(indexInfo.getUserSkills().getDriveLevelName())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("驾驶水平：");
                    rightBean.setHints(indexInfo.getUserSkills().getDriveLevelName());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserSkills().getEnglishLevelName())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("英语水平：");
                    rightBean.setHints(indexInfo.getUserSkills().getEnglishLevelName());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserSkills().getQualifyCertificate())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("资格证书：");
                    rightBean.setHints(indexInfo.getUserSkills().getQualifyCertificate());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserSkills().getOtherSkills())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("其他技能：");
                    rightBean.setHints(indexInfo.getUserSkills().getOtherSkills());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                // The last row gets the bottom line. With only an English level, that row has it;
                // with no field set, the title itself does.
                beans.get(beans.size() - 1).setShowLine(true);
            }catch (Exception e){
                beans.clear();
                beans.add(titleBean);
                titleBean.setShowLine(true);
            }
        }else{
            titleBean.setShowLine(true);
        }
        mUserSkillsAdapter.addList(beans);
        // In peep mode, skills with no field set are removed like the other optional sections.
        if(beans.size() == 1 && isPeep){
            mAdapter.removeAdapter(mUserSkillsAdapter);
        }
        //----------------------个人技能end---------------------------



        //----------------------联系方法start---------------------------
        beans = new ArrayList<>();
        titleBean = new BiographyFormTitleBean();
        titleBean.setPeep(isPeep);
        // Contacts is required for sharing and, like skills, is edited through the title row.
        titleBean.setFormType(FORM_TYPE_CONTACTS);
        if(!isPeep){
            titleBean.setFormData(moduleInfo.getUserContacts());
        }
        titleBean.setRightIcon(R.drawable.biography_edit_icon);
        titleBean.setName("联系方式");
        beans.add(titleBean);

        if(indexInfo.getUserContacts() != null) {
            try {
                // Up to six contact rows, each added only when its field is non-empty.
                if (!TextUtils.isEmpty(indexInfo.getUserContacts().getUserEmail())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("邮箱：");
                    rightBean.setHints(indexInfo.getUserContacts().getUserEmail());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserContacts().getUserPhone())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("手机号：");
                    rightBean.setHints(indexInfo.getUserContacts().getUserPhone());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserContacts().getUserWeixin())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("微信：");
                    rightBean.setHints(indexInfo.getUserContacts().getUserWeixin());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserContacts().getUserQQ())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("Q Q：");
                    rightBean.setHints(indexInfo.getUserContacts().getUserQQ());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserContacts().getUserOtherContact())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("其他：");
                    rightBean.setHints(indexInfo.getUserContacts().getUserOtherContact());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                if (!TextUtils.isEmpty(indexInfo.getUserContacts().getUserSocialPage())) {
                    BiographyFormLeftRightBean rightBean = new BiographyFormLeftRightBean();
                    rightBean.setName("社交主页：");
                    rightBean.setHints(indexInfo.getUserContacts().getUserSocialPage());
                    rightBean.setShowLine(false);
                    beans.add(rightBean);
                }
                // After the bottom line is set, a size of 1 means the contacts object exists but
                // every field is empty. That counts as missing: the title is marked required and
                // sharing is blocked.
                beans.get(beans.size() - 1).setShowLine(true);
                if(beans.size() == 1){
                    titleBean.setShowMust(true);
                    isBiographyShare = false;
                }
            }catch (Exception e){
                beans.clear();
                beans.add(titleBean);
                titleBean.setShowLine(true);
                titleBean.setShowMust(true);
                isBiographyShare = false;
            }
        }else{
            titleBean.setShowLine(true);
            titleBean.setShowMust(true);
            isBiographyShare = false;
        }
        // Contacts stays on screen even in peep mode when empty, because unlike the optional
        // sections it is never removed.
        mUserContactsAdapter.addList(beans);
        //----------------------联系方法end---------------------------

    }
    /**
     * Reads the extras (isPeep defaults to false, isShare to true, userId may be absent). It then
     * creates the six section adapters, points each one's clicks at this activity and chains them
     * in display order.
     */
    private void initData() {
        isPeep = getIntent().getBooleanExtra("isPeep", false);
        userId = getIntent().getStringExtra("userId");
        isShare = getIntent().getBooleanExtra("isShare", true);
        mAdapter = new ConcatAdapter();

        mBiographyAdapter = new BiographyFormAdapter(this);
        mBiographyAdapter.setListener(this);
        mAdapter.addAdapter(mBiographyAdapter);

        mJobexpectationsAdapter = new BiographyFormAdapter(this);
        mJobexpectationsAdapter.setListener(this);
        mAdapter.addAdapter(mJobexpectationsAdapter);

        mEducationAdapter = new BiographyFormAdapter(this);
        mEducationAdapter.setListener(this);
        mAdapter.addAdapter(mEducationAdapter);

        mWorkAdapter = new BiographyFormAdapter(this);
        mWorkAdapter.setListener(this);
        mAdapter.addAdapter(mWorkAdapter);

        mUserSkillsAdapter = new BiographyFormAdapter(this);
        mUserSkillsAdapter.setListener(this);
        mAdapter.addAdapter(mUserSkillsAdapter);

        mUserContactsAdapter = new BiographyFormAdapter(this);
        mUserContactsAdapter.setListener(this);
        mAdapter.addAdapter(mUserContactsAdapter);
    }

    /**
     * Hides the title's text button and shows the share icon only when isShare is set. It also
     * hides ll_function and attaches the chained adapter to the list with a vertical layout.
     */
    private void initView() {
        getRightTv().setVisibility(View.GONE);
        if (isShare) {
            getRightIv().setVisibility(View.VISIBLE);
            getRightIv().setImageDrawable(getResources().getDrawable(R.drawable.biography_share_icon));
        } else {
            getRightIv().setVisibility(View.GONE);
        }

        ll_function.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Handles the create button, the title share icon and every entry of the share menu. Each
     * platform entry closes the menu before sharing; the copy entry passes the plain name "Copy"
     * as its platform.
     */
    @OnClick({R.id.top_right_iv, R.id.llyt_share_Wechat, R.id.llyt_share_WechatFavorite, R.id.llyt_share_WechatMoments,
            R.id.llyt_share_QQ, R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email, R.id.llyt_share_CopyPaste,
            R.id.create_ly, R.id.tv_menu_cancel})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.create_ly:
                // Opens the user-info editor without data, to start a new resume. Its result comes
                // back under START_ACTIVITY_CREATE_BIOGRAPHY.
                Intent intent = new Intent(this, BiographyUserInfoActivity.class);
                startActivityForResult(intent,START_ACTIVITY_CREATE_BIOGRAPHY);
                break;
            case R.id.top_right_iv:
                showShareLayout();
                break;
            case R.id.llyt_share_Wechat:
                hideShareLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideShareLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideShareLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideShareLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideShareLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideShareLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                hideShareLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideShareLayout();
                share("Copy");
                break;
            case R.id.tv_menu_cancel:
                hideShareLayout();
                break;
            default:
                break;
        }
    }
    /**
     * While the share menu is showing, back only closes it; a second back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mMenuParentLayout.isShown()) {
            hideShareLayout();
        } else {
            super.onBackPressed();
        }
    }
    private void hideShareLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the menu. isShown also needs every ancestor to be visible, not just this view's own
     * visibility flag.
     */
    public void showShareLayout() {
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An incomplete resume shows a toast. A complete one shares only when share data was kept, and
     * it always passes the logged-in user's uid along with the fixed value 5.
     */
    private void share(String platform) {
        if (isBiographyShare) {
            if (mShareBean != null)
                OneKeyShareManager.showShare(mContext, platform, mShareBean, 5, UserUtils.getLoginUser().getUid());
        } else {
            showToast("您的简历不完整，请先完善您的简历。");
        }
    }

    /**
     * Chooses the editor from the row's form type. Every request code used here is one of those
     * that onActivityResult reloads on.
     */
    @Override
    public void onViewClick(View view, BiographyFormBaseBean formBaseBean) {
        switch (formBaseBean.getFormType()){
            case FORM_TYPE_EDUCATION_ITEM:
                // The cast relies on initUserInfoData storing the module type that matches each
                // form type. A null means peep mode or no data, and nothing opens.
                BiographyModuleInfo.EducationList educationList = (BiographyModuleInfo.EducationList) formBaseBean.getFormData();
                if(educationList != null){
                    Intent intent = new Intent(this, BiographyEducationActivity.class);
                    intent.putExtra("data",educationList);
                    intent.putExtra("id",resumeId);
                    startActivityForResult(intent, FORM_TYPE_EDUCATION_TITLE);
                }
                break;
            case FORM_TYPE_EDUCATION_TITLE:
                // The education title opens the editor in add mode with only the resume id, so it
                // needs no form data.
                Intent intent = new Intent(this, BiographyEducationActivity.class);
                intent.putExtra("id",resumeId);
                intent.putExtra("add", true);
                startActivityForResult(intent, FORM_TYPE_EDUCATION_TITLE);
                break;


            case FORM_TYPE_JOBEXPECTATIONS:
                // Job-expectations data sits on both the title and the item row, so either one
                // opens the editor when data is present.
                BiographyModuleInfo.JobExpectations jobExpectations = (BiographyModuleInfo.JobExpectations) formBaseBean.getFormData();
                if(jobExpectations != null){
                    Intent intentJob = new Intent(this, BiographyHopeActivity.class);
                    intentJob.putExtra("data",jobExpectations);
                    intentJob.putExtra("id",resumeId);
                    startActivityForResult(intentJob, FORM_TYPE_USERINFO);
                }
                break;
            case FORM_TYPE_USERINFO:
                BiographyModuleInfo.UserInfo userInfo = (BiographyModuleInfo.UserInfo) formBaseBean.getFormData();
                if(userInfo != null){
                    Intent intentInfo = new Intent(this, BiographyUserInfoActivity.class);
                    intentInfo.putExtra("data",userInfo);
                    intentInfo.putExtra("id",resumeId);
                    startActivityForResult(intentInfo, FORM_TYPE_USERINFO);
                }
                break;
            case FORM_TYPE_SKILLS:
                BiographyModuleInfo.UserSkills userSkills = (BiographyModuleInfo.UserSkills) formBaseBean.getFormData();
                if(userSkills != null){
                    Intent intentInfo = new Intent(this, BiographySkillsActivity.class);
                    intentInfo.putExtra("data",userSkills);
                    intentInfo.putExtra("id",resumeId);
                    startActivityForResult(intentInfo, FORM_TYPE_SKILLS);
                }
                break;
            case FORM_TYPE_CONTACTS:
                // Contacts data comes from the section title, set only outside peep mode.
                BiographyModuleInfo.UserContacts userContacts = (BiographyModuleInfo.UserContacts) formBaseBean.getFormData();
                if(userContacts != null){
                    Intent intentInfo = new Intent(this, BiographyContactActivity.class);
                    intentInfo.putExtra("data",userContacts);
                    intentInfo.putExtra("id",resumeId);
                    startActivityForResult(intentInfo, FORM_TYPE_SKILLS);
                }
                break;
            case FORM_TYPE_WORK_ITEM:
                BiographyModuleInfo.WorkList workList = (BiographyModuleInfo.WorkList) formBaseBean.getFormData();
                if(workList != null){
                    Intent intent1 = new Intent(this, BiographyWorkActivity.class);
                    intent1.putExtra("data",workList);
                    intent1.putExtra("id",resumeId);
                    startActivityForResult(intent1, FORM_TYPE_WORK_ITEM);
                }
                break;
            case FORM_TYPE_WORK_TITLE:
                // The work title opens the editor in add mode with only the resume id, like
                // education.
                Intent intent1 = new Intent(this, BiographyWorkActivity.class);
                intent1.putExtra("id",resumeId);
                intent1.putExtra("add", true);
                startActivityForResult(intent1, FORM_TYPE_WORK_TITLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful editor or create result reloads the whole resume from the server instead
        // of updating just the changed row.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FORM_TYPE_USERINFO:
                case FORM_TYPE_JOBEXPECTATIONS:
                case FORM_TYPE_EDUCATION_ITEM:
                case FORM_TYPE_EDUCATION_TITLE:
                case FORM_TYPE_WORK_ITEM:
                case FORM_TYPE_WORK_TITLE:
                case FORM_TYPE_SKILLS:
                case FORM_TYPE_CONTACTS:
                case START_ACTIVITY_CREATE_BIOGRAPHY:
                    refreshData();
                    break;
                default:
            }
        }else if(requestCode == START_ACTIVITY_CREATE_BIOGRAPHY){
            // When the create screen returns without RESULT_OK, any cached user-info draft is
            // cleared and this screen closes. A RESULT_OK for this request code reloads the
            // resume like the editor codes.
            if(BiographyCacheData.getInstance().isUserInfoCache()){
                BiographyCacheData.getInstance().clearData();
            }
            finish();
        }
    }
}
