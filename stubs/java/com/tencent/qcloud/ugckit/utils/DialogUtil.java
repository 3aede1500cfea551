// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.DialogUtil): a message dialog with one button.
package com.tencent.qcloud.ugckit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .show();
    }
}
