/*
 * Request-coded data contract: doInBackground may throw retrofit's HttpException, and onSuccess
 * and onFailure report results per request code.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import retrofit2.HttpException;

public interface OnDataListener {
    Object doInBackground(int requestCode, String param) throws HttpException;

    void onFailure(int requestCode, int errorCode, Object result);

    void onSuccess(int requestCode, Object result);
}
