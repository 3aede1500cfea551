/*
 * Builds EvberenDialog instances with an optional title, a content body and one or two buttons.
 * Each variant hides the title when it is empty. The two-button variants return without a dialog
 * when content is null or empty, and add a button only when its listener is non-null. The
 * single-button variants always add their button, and getDialog returns the dialog unshown.
 * Exceptions from show are swallowed.
 */
package com.evberen.yeeyiandroidapp.view.dialog;

import android.content.Context;
import android.view.View;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.StringUtils;

/**
 * Static helpers that build a EvberenDialog; every button dismisses the dialog before running its
 * listener.
 */
public class DialogManager {

    // 普通dialog，下面有取消、确定两个按钮
    public static void showDialog(Context context, String title, CharSequence content, String left, String right, View.OnClickListener listener1, View.OnClickListener listener2, boolean top) {
        // Emptiness is judged by StringUtils.isEmpty; in that case no dialog appears and neither
        // listener ever runs.
        if (content == null || StringUtils.isEmpty(content.toString())) {
            return;
        }
        // Passes R.style.dialogStyle1 and a last argument of 1, where the other variants pass
        // dialogStyle and 0.
        final EvberenDialog dialog = new EvberenDialog(context, R.style.dialogStyle1, top, 1);
        if (StringUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitleVisible(true);
            dialog.setTitleText(title);
        }
        if (!StringUtils.isEmpty(content.toString())) {
            dialog.setContent(content);
        } else {
            dialog.setContent("");
        }
        // A null listener leaves that button unconfigured; with both null, neither button is set
        // up.
        if (listener1 != null) {
            dialog.setCancelBtn(left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener1.onClick(v);
                }
            });
        }
        if (listener2 != null) {
            dialog.setConfirmBtn(right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener2.onClick(v);
                }
            });
        }
        // Any exception from show is ignored, and the dialog simply does not appear.
        try {
            dialog.show();
        }catch (Exception e){
        }

    }


    // 可以自定义按钮文字颜色
    public static void showDialog(Context context, String title, CharSequence content,
                                  String left, String right,
                                  int cellColor, int cancleColor,
                                  View.OnClickListener listener1, View.OnClickListener listener2,
                                  boolean top) {
        if (content == null || StringUtils.isEmpty(content.toString())) {
            return;
        }
        // Follows the same flow as the first variant, but uses caller colours: cellColor goes to
        // the confirm button and cancleColor to the cancel button.
        final EvberenDialog dialog = new EvberenDialog(context, R.style.dialogStyle, top, 0);
        if (StringUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitleVisible(true);
            dialog.setTitleText(title);
        }
        if (!StringUtils.isEmpty(content.toString())) {
            dialog.setContent(content);
        } else {
            dialog.setContent("");
        }
        if (listener1 != null) {
            dialog.setCancelBtn(left, cancleColor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener1.onClick(v);
                }
            });
        }
        if (listener2 != null) {
            dialog.setConfirmBtn(right, cellColor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener2.onClick(v);
                }
            });
        }
        try {
            dialog.show();
        }catch (Exception e){
        }

    }

    // 单个按钮dialog
    public static void showDialog(Context context, String title, CharSequence content, String right, View.OnClickListener exitListener, boolean top) {

        // There is no content guard here, so content must be non-null, while empty content shows
        // an empty body. exitListener must be non-null, because the button always calls it.
        final EvberenDialog dialog = new EvberenDialog(context, R.style.dialogStyle, top, 0);
        if (StringUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitleVisible(true);
            dialog.setTitleText(title);
        }
        if (!StringUtils.isEmpty(content.toString())) {
            dialog.setContent(content);
        } else {
            dialog.setContent("");
        }
        dialog.setSingleButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitListener.onClick(v);
            }
        });

        try {
            dialog.show();
        }catch (Exception e){
        }
    }


    // 创建单个按钮dialog并返回，不自动显示
    public static EvberenDialog getDialog(Context context, String title, CharSequence content, String right, View.OnClickListener exitListener, boolean top) {

        // Same setup as the single-button showDialog, but returned unshown; the caller must call
        // show and handle any failure itself.
        final EvberenDialog dialog = new EvberenDialog(context, R.style.dialogStyle, top, 0);
        if (StringUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitleVisible(true);
            dialog.setTitleText(title);
        }
        if (!StringUtils.isEmpty(content.toString())) {
            dialog.setContent(content);
        } else {
            dialog.setContent("");
        }
        dialog.setSingleButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitListener.onClick(v);
            }
        });

        return dialog;

    }


    /**
     * Declares separate cancel and OK callbacks, each receiving an int index.
     */
    public interface AlertDialogListener {
        void onDialogCancel(int index);
        void onDialogOK(int index);
    }

}
