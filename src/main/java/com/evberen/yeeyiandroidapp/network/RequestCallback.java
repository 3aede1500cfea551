/*
 * Base Retrofit callback. Subclasses override onResponse and may call checkAccountInfo to catch a
 * forbidden account; the default onResponse ignores the reply and onFailure only logs.
 */
package com.evberen.yeeyiandroidapp.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有接口回调的基类：子类只覆盖关心的方法；
 * 默认不处理结果，失败时只记录日志，界面保持原状。
 */
public class RequestCallback<T> implements Callback<T> {

    /**
     * 服务器返回的账号被封禁状态
     */
    private static final int STATUS_ACCOUNT_FORBIDDEN = 10001;
    /**
     * Either status value counts as forbidden.
     */
    private static final int STATUS_ACCOUNT_FORBIDDEN2 = 40001;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // A subclass that overrides this without calling super loses the log.
        LogUtil.debug_w("RequestCallback", e);
    }

    /**
     * 检查登入状态：账号被封禁时退出登录，并在界面还在时弹框提示。
     * 返回 true 表示账号不可用，调用方不再继续处理这次结果；result 为 null 时返回 false。
     */
    public boolean checkAccountInfo(Context context, Object result) {
        // A null result or a body that is not a BasicResult is never treated as forbidden.
        if (!(result instanceof BasicResult)) {
            return false;
        }
        int status = ((BasicResult) result).getStatus();
        if (status != STATUS_ACCOUNT_FORBIDDEN && status != STATUS_ACCOUNT_FORBIDDEN2) {
            return false;
        }
        // Logout happens even when no dialog can be shown, for example with an application context
        // or a finishing activity.
        UserUtils.logout();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.forbidden_user_title)
                    .setMessage(R.string.account_wrong_msg)
                    .setPositiveButton(R.string.known, null)
                    .show();
        }
        return true;
    }
}
