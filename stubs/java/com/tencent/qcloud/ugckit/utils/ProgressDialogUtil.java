// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.ProgressDialogUtil): a waiting spinner.
package com.tencent.qcloud.ugckit.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    private final Context mContext;
    private ProgressDialog mDialog;

    public ProgressDialogUtil(Context context) {
        mContext = context;
    }

    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    public void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
