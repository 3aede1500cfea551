/*
 * Exposes one ResumeCheckInfoBean through a getter only; no setter exists to assign it.
 */
package com.evberen.yeeyiandroidapp.network.model;

/**
 * @描述: 简历检查结果
 */

public class ResumeCheckInfoResultBean extends BasicResult {

    private ResumeCheckInfoBean checkInfo;

    public ResumeCheckInfoBean getCheckInfo() {
        return checkInfo;
    }
}
