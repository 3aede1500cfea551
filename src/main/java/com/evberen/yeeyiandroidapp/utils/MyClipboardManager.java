/*
 * Copies plain text to the system clipboard and reports success as a boolean rather than throwing.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class MyClipboardManager {

    /**
     * 把文字复制到剪贴板，成功返回 true
     */
    public static boolean copyToClipboard(Context context, String text) {
        try {
            // A null service or any exception, including one from a null context, ends in false.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            // "text" is only the clip's label; the copied content is the text argument.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
