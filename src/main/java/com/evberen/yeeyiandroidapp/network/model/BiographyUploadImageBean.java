/*
 * Result of an image upload: the base result plus a requestId string, for example 1232132312,
 * exposed read-only.
 */
package com.evberen.yeeyiandroidapp.network.model;

// 上传图片
public class BiographyUploadImageBean extends BasicResult{

    /**
     * requestId : 1232132312
     */

    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
