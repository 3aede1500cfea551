/*
 * Holds what showing a resume uses: its id, six section progress floats with their total,
 * guide-screen data, the full module data and share data. Ids and progress values read 0 when
 * unset, and object fields read null. moduleInfo and share have getters but no setters, so nothing
 * in this class assigns them.
 */
package com.evberen.yeeyiandroidapp.network.model;

/**
 * @描述: 简历填写内容
 */

public class ResumeShowBean extends BasicResult {

    private int resumeId;
    /**
     * 个人信息填写情况
     */
    private float scheduleUserInfo;
    /**
     * 求职期望填写情况
     */
    private float scheduleJobExpectations;
    /**
     * 教育经历填写情况
     */
    private float scheduleEducation;
    /**
     * 工作经验填写情况
     */
    private float scheduleWork;
    /**
     * 个人技能填写情况
     */
    private float scheduleUserSkills;
    /**
     * 联系方式填写情况
     */
    private float scheduleUserContacts;
    /**
     * 简历填写总进度
     */
    private float scheduleSum;
    /**
     * 引导界面数据
     */
    private BiographyIndexInfoBean indexInfo;
    /**
     * 显示简历的整个数据
     */
    private BiographyModuleInfo moduleInfo;
    /**
     * Like moduleInfo, share has only a getter; the field stays null unless written directly.
     */
    private ShareBean share;

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    /**
     * Section values are floats stored without range checks, so a value outside any expected scale
     * is kept as given.
     */
    public float getScheduleUserInfo() {
        return scheduleUserInfo;
    }

    public void setScheduleUserInfo(float scheduleUserInfo) {
        this.scheduleUserInfo = scheduleUserInfo;
    }

    public float getScheduleJobExpectations() {
        return scheduleJobExpectations;
    }

    public void setScheduleJobExpectations(float scheduleJobExpectations) {
        this.scheduleJobExpectations = scheduleJobExpectations;
    }

    public float getScheduleEducation() {
        return scheduleEducation;
    }

    public void setScheduleEducation(float scheduleEducation) {
        this.scheduleEducation = scheduleEducation;
    }

    public float getScheduleWork() {
        return scheduleWork;
    }

    public void setScheduleWork(float scheduleWork) {
        this.scheduleWork = scheduleWork;
    }

    public float getScheduleUserSkills() {
        return scheduleUserSkills;
    }

    public void setScheduleUserSkills(float scheduleUserSkills) {
        this.scheduleUserSkills = scheduleUserSkills;
    }

    public float getScheduleUserContacts() {
        return scheduleUserContacts;
    }

    public void setScheduleUserContacts(float scheduleUserContacts) {
        this.scheduleUserContacts = scheduleUserContacts;
    }

    public float getScheduleSum() {
        return scheduleSum;
    }

    /**
     * Stores the total as given rather than computing it from the six section values. After
     * setScheduleWork(1f), getScheduleSum still returns its previous value.
     */
    public void setScheduleSum(float scheduleSum) {
        this.scheduleSum = scheduleSum;
    }

    public BiographyIndexInfoBean getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(BiographyIndexInfoBean indexInfo) {
        this.indexInfo = indexInfo;
    }

    public BiographyModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public ShareBean getShare() {
        return share;
    }
}
