// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.ToastUtil): a short toast.
package com.tencent.qcloud.ugckit.utils;

import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        Toast.makeText(UGCKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
