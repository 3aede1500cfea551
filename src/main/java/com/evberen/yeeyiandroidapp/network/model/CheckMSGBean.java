/*
 * Response that adds one token string to the base result, read-only here.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class CheckMSGBean extends BasicResult{

    /**
     * token : 123
     */

    private String token;

    public String getToken() {
        return token;
    }

}
