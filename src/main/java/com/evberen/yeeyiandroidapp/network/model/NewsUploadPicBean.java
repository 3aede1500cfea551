/*
 * Carries one request id; its getter maps null to an empty string, so callers never receive null.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class NewsUploadPicBean extends BasicResult {

    String requestId;

    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
