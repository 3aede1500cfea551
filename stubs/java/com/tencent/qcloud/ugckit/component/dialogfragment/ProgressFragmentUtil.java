// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil):
// a progress dialog (0..100) with a stop button.
package com.tencent.qcloud.ugckit.component.dialogfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressFragmentUtil {

    public interface IProgressListener {
        void onStop();
    }

    private final Context mContext;
    private final String mTitle;
    private ProgressDialog mDialog;

    public ProgressFragmentUtil(Context context) {
        this(context, "视频生成中...");
    }

    public ProgressFragmentUtil(Context context, String title) {
        mContext = context;
        mTitle = title;
    }

    public void showLoadingProgress(final IProgressListener listener) {
        dismissLoadingProgress();
        mDialog = new ProgressDialog(mContext);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMessage(mTitle);
        mDialog.setMax(100);
        mDialog.setCancelable(false);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "停止", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });
        mDialog.show();
    }

    public void updateGenerateProgress(int progress) {
        if (mDialog != null) {
            mDialog.setProgress(progress);
        }
    }

    public void dismissLoadingProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
