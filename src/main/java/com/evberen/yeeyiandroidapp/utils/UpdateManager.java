/*
 * Drives an in-app upgrade: a prompt dialog, an optional permission check through the listener, a
 * progress dialog, a background download of the APK to a fixed file, and a launch of the system
 * installer. The download thread writes the shared progress field and posts message codes to the
 * Handler, which then updates the progress views, starts installation or reports failure on its
 * own thread. The force flag takes away every way to dismiss the dialogs. After a failed download
 * it shows the prompt again, and once installation starts it leaves a non-cancelable dialog that
 * relaunches the installer.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.OnAppUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 应用升级
 */
public class UpdateManager {
    /* 下载中 */
    private static final int DOWN_UPDATE = 1;

    /* 下载结束 */
    private static final int DOWN_OVER = 2;
    /* 下载失败 */
    private static final int DOWN_FAILED = 3;
    /* 获得升级apk的地址 */
    private String apkUrl = null;
    /**
     * This is set in showDownloadDialog before the download thread starts, and the progress
     * handler relies on that order.
     */
    private ProgressBar mProgress;

    private Dialog downloadDialog;
    /* 下载保存路径 */
    private static final String savePathAndFileName =
            FileUtil.getFilePath("EvberenRelease.apk", true);

    /* 记录进度条数量 */
    private int progress;

    /* 是否取消更新 */
    private boolean interceptFlag = false;

    private Context mContext;
    //增加强制升级选项
    private Boolean forceUpdate = false;

    /**
     * This dialog is kept so that a failed forced download can show the same prompt again.
     */
    private Dialog noticeDialog;

    private String message;

    /**
     * This is true while the update prompt is showing, set true again when a forced download
     * fails, and false once the download dialog opens.
     */
    private boolean isAppUpdate;

    private int mColor;

    /** 软件更新监听器 */
    private OnAppUpdateListener onAppUpdateListener;

    private TextView progressText;
    private Thread downLoadThread; // 下载线程

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * it. This object must therefore be created on a thread that has one, normally the main
     * thread, so that the UI updates here are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    // Shows the percentage most recently computed by the download thread.
                    progressText.setText(progress + "%");
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case DOWN_FAILED:
                    downloadDialog.dismiss();
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    // Without force the user only sees the failure toast; with force the prompt
                    // reappears so the download can be retried.
                    if (forceUpdate && noticeDialog != null) {
                        isAppUpdate = true;
                        noticeDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 版本更新
     *
     * @param mContext            应用程序上下文
     * @param apkUrl              应用最新版本的下载地址
     * @param forceUpdate         强制更新应用
     * @param message             更新提示信息
     * @param onAppUpdateListener App更新监听器
     */
    public UpdateManager(Context mContext, String apkUrl, Boolean forceUpdate, String message, OnAppUpdateListener onAppUpdateListener) {
        this.mContext = mContext;
        this.apkUrl = apkUrl;
        this.forceUpdate = forceUpdate;
        this.message = message;
        this.onAppUpdateListener = onAppUpdateListener;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdateInfo() {
        showNoticeDialog();
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        isAppUpdate = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View updateDialogView;
        // The forced prompt inflates view_dialog_special_1 and is not cancelable; the other prompt
        // uses view_dialog_special_2.
        if (forceUpdate) {
            updateDialogView = (LayoutInflater.from(mContext).inflate(R.layout.view_dialog_special_1, null));
            builder.setCancelable(false);
        } else {
            updateDialogView = (LayoutInflater.from(mContext).inflate(R.layout.view_dialog_special_2, null));
        }
        builder.setView(updateDialogView);
        noticeDialog = builder.create();

        View laterView = updateDialogView.findViewById(R.id.tv_update_later);
        // The later button is optional, and its handler is attached only if the inflated layout
        // contains it.
        if (laterView != null) {
            laterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }
        updateDialogView.findViewById(R.id.tv_update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (onAppUpdateListener != null) {
                    // When the listener returns false, no download dialog is shown from here.
                    if (onAppUpdateListener.updateAppCheckPermission()) {
                        showDownloadDialog();
                    }
                } else {
                    showDownloadDialog();
                }
            }
        });
        TextView msgView = (TextView) updateDialogView.findViewById(R.id.tv_dialog_message);
        msgView.setText(message);
        noticeDialog.show();
    }

    private void changeColor() {
        mColor = R.color.evberen_blue;
    }

    /**
     * App是否正在更新
     *
     * @return
     */
    public boolean isAppUpdate() {
        return isAppUpdate;
    }

    /**
     * 显示软件下载对话框
     */
    public void showDownloadDialog() {
        isAppUpdate = false;
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.new_version_downloading);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.update_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        progressText = (TextView) v.findViewById(R.id.progressText);
        builder.setView(v);
        // 取消更新
        if (!forceUpdate) {
            // Cancelling sets interceptFlag, which the download loop reads after each written
            // chunk. The loop then stops without sending DOWN_OVER, so no install follows.
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 设置取消状态
                    dialog.dismiss();
                    interceptFlag = true;
                }
            });
        } else {
            builder.setCancelable(false);
        }
        downloadDialog = builder.create();
        // The dialog is shown before its title views are looked up, because an AlertDialog
        // installs its content views when it is first shown.
        downloadDialog.show();
        changeDownloadDialogTheme();
        // 下载文件
        downloadApk();
    }

    /* 改变下载对话框的主题颜色 */
    private void changeDownloadDialogTheme() {
        changeColor();
        Resources res = mContext.getResources();
        // Platform view ids are looked up by name at runtime, and the divider may not exist, which
        // is why it is null-checked.
        int dividerId = res.getIdentifier("titleDivider", "id", "android");
        View mTitleDivider = downloadDialog.findViewById(dividerId);

        if (mTitleDivider != null) {
            mTitleDivider.setBackgroundColor(res.getColor(mColor));
        }

        int alertTitleId = res.getIdentifier("android:id/alertTitle", null, null);
        TextView mAlertTitle = (TextView) downloadDialog
                .findViewById(alertTitleId);
        mAlertTitle.setTextColor(res.getColor(mColor));
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // Each call starts a new thread.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 下载文件线程
     */
    private Runnable mdownApkRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // This is the byte count the server reports. Progress divides by it, so 512 bytes
                // read out of 1024 gives 50.
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();
                File file = new File(savePathAndFileName);
                FileOutputStream fos = new FileOutputStream(file);
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    // read returns -1 at end of stream. That ends the loop after one last progress
                    // message and a DOWN_OVER message.
                    int numRead = ins.read(buf);
                    count += numRead;
                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numRead <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    // Only the bytes actually read are written, because the last chunk may fill
                    // only part of the buffer.
                    fos.write(buf, 0, numRead);
                } while (!interceptFlag); // 点击取消就停止下载.

                fos.close();
                ins.close();

            } catch (MalformedURLException e) {
                // Any URL or I/O error reaches the Handler as DOWN_FAILED.
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAILED);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAILED);
            }
        }
    };

    /**
     * 安装APK文件
     */
    private void installApk() {
        // If the downloaded file is missing, the dialog is closed and nothing else happens.
        downloadDialog.dismiss();
        File downApkFile = new File(savePathAndFileName);
        if (!downApkFile.exists()) {
            return;
        }

        installApk(savePathAndFileName);
        // In forced mode a non-cancelable dialog stays open whose only handled button starts the
        // installer again, so the user cannot dismiss it.
        if (forceUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View updateDialogView = (LayoutInflater.from(mContext).inflate(R.layout.view_dialog_special_1, null));
            builder.setCancelable(false);
            builder.setView(updateDialogView);
            updateDialogView.findViewById(R.id.tv_update_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApk(savePathAndFileName);
                }
            });
            TextView msgView = (TextView) updateDialogView.findViewById(R.id.tv_dialog_message);
            msgView.setText(message);
            builder.create().show();
        }
    }


    /**
     * 安装APK文件
     */
    private void installApk(String savePathAndFileName) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // From Android 7.0 a file URI cannot be passed to another app, so a FileProvider
            // content URI with a read grant is used instead. setFlags replaces all flags here, so
            // NEW_TASK is set only on the older path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.evberen.yeeyiandroidapp.FileProvider", new File(savePathAndFileName));
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(new File(savePathAndFileName)), "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // 执行动作
            mContext.startActivity(i);
        } catch (Exception e) {
            // Any failure to build the URI or start the installer is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}
