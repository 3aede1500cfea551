/*
 * Holds a resume's check figures as floats: whether it exists, its delivery status, one progress
 * value for each of six sections, and a total. Every field has a plain getter and setter with no
 * validation and there is no constructor, so each value reads 0.0f until set.
 */
package com.evberen.yeeyiandroidapp.network.model;

/**
 * @描述: 简历检查情况
 */

public class ResumeCheckInfoBean {

    /**
     * The flag-like values are floats too; small whole numbers such as 1.0f are exact in float, so
     * == comparisons against them hold.
     */
    private float resumeExist;
    private float resumeDeliveryStatus;
    private float resumeScheduleUserInfo;
    private float resumeScheduleJobExpectations;
    private float resumeScheduleEducation;
    private float resumeScheduleWork;
    private float resumeScheduleUserSkills;
    private float resumeScheduleUserContacts;
    /**
     * The total is stored, not derived. After setResumeScheduleWork(0.5f), the sum still reads
     * whatever was last set (0.0f by default), so a caller wanting them to agree has to set the
     * sum as well.
     */
    private float resumeScheduleSum;

    public float getResumeExist() {
        return resumeExist;
    }

    public float getResumeDeliveryStatus() {
        return resumeDeliveryStatus;
    }

    public float getResumeScheduleUserInfo() {
        return resumeScheduleUserInfo;
    }

    public float getResumeScheduleJobExpectations() {
        return resumeScheduleJobExpectations;
    }

    public float getResumeScheduleEducation() {
        return resumeScheduleEducation;
    }

    public float getResumeScheduleWork() {
        return resumeScheduleWork;
    }

    public float getResumeScheduleUserSkills() {
        return resumeScheduleUserSkills;
    }

    public float getResumeScheduleUserContacts() {
        return resumeScheduleUserContacts;
    }

    public float getResumeScheduleSum() {
        return resumeScheduleSum;
    }

    public void setResumeExist(float resumeExist) {
        this.resumeExist = resumeExist;
    }

    public void setResumeDeliveryStatus(float resumeDeliveryStatus) {
        this.resumeDeliveryStatus = resumeDeliveryStatus;
    }

    public void setResumeScheduleUserInfo(float resumeScheduleUserInfo) {
        this.resumeScheduleUserInfo = resumeScheduleUserInfo;
    }

    public void setResumeScheduleJobExpectations(float resumeScheduleJobExpectations) {
        this.resumeScheduleJobExpectations = resumeScheduleJobExpectations;
    }

    public void setResumeScheduleEducation(float resumeScheduleEducation) {
        this.resumeScheduleEducation = resumeScheduleEducation;
    }

    public void setResumeScheduleWork(float resumeScheduleWork) {
        this.resumeScheduleWork = resumeScheduleWork;
    }

    public void setResumeScheduleUserSkills(float resumeScheduleUserSkills) {
        this.resumeScheduleUserSkills = resumeScheduleUserSkills;
    }

    public void setResumeScheduleUserContacts(float resumeScheduleUserContacts) {
        this.resumeScheduleUserContacts = resumeScheduleUserContacts;
    }

    public void setResumeScheduleSum(float resumeScheduleSum) {
        this.resumeScheduleSum = resumeScheduleSum;
    }
}
