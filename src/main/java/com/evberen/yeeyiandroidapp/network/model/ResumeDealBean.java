/*
 * Carries one int resumeId with a plain getter and setter; it reads 0 when never set.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class ResumeDealBean extends BasicResult {

    private int resumeId;

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }
}
