/*
 * Extends the UGCKit cutter view so that confirming a cut runs a watermark job through the
 * AddWatermarkUtil singleton instead of the usual export. setVideoPath stores the path on the
 * VideoEditerSDK singleton and reads the file info on a worker thread. loadVideoInfo then runs on
 * the UI thread and sets up the cut layout, thumbnails and cut-range playback. Pressing the right
 * title button starts the watermark job. setOnCutListener turns that job's progress, completion
 * and cancel callbacks into progress-dialog updates and listener calls. The player, editor and
 * watermark helpers are shared singletons, and mComplete comes from the superclass.
 */
package com.evberen.yeeyiandroidapp.view.ugckit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.UGCKitVideoCut;
import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.ProcessKit;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutLayout;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.DialogUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.txvideo.utils.AddWatermarkUtil;

public class EvberenVideoCut extends UGCKitVideoCut {

    public EvberenVideoCut(Context context) {
        super(context);
    }

    public EvberenVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvberenVideoCut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTitle() {
        // The right title button confirms the cut.
        getTitleBar().setTitle("确定", ITitleBarLayout.POSITION.RIGHT);
        getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cuts shorter than 3 seconds are rejected with a toast and nothing starts. For
                // example, 2 seconds returns here, while 3 seconds goes on.
                if (getVideoCutLayout().getVideoCutTimeS() < 3) {
                    ToastUtil.toastShortMessage("视频时长不能小于3秒");
                    return;
                }
                // If the user stops the job from the progress dialog, the dialog closes, the
                // watermark job stops and preview playback resumes. Thumbnails are loaded again if
                // the previous load never finished (mComplete still false).
                mProgressFragmentUtil.showLoadingProgress(new ProgressFragmentUtil.IProgressListener() {
                    @Override
                    public void onStop() {
                        mProgressFragmentUtil.dismissLoadingProgress();
                        AddWatermarkUtil.getInstance().stopAdd();
                        PlayerManagerKit.getInstance().startPlay();
                        if (!mComplete) {
                            TXCLog.i("UGCKitVideoCut", "[UGCKit][VideoCut]last load uncomplete, reload thunmail");
                            loadThumbnail();
                        }
                    }
                });
                // Preview playback and any running ProcessKit job are stopped before the watermark
                // job starts.
                PlayerManagerKit.getInstance().stopPlay();
                ProcessKit.getInstance().stopProcess();
                // add watermark
                AddWatermarkUtil.getInstance().startAdd(getContext());
            }
        });
    }

    @Override
    public void setOnCutListener(final IVideoCutKit.OnCutListener listener) {
        // A null listener clears the callback on the watermark singleton, so later progress goes
        // nowhere.
        if (null == listener) {
            AddWatermarkUtil.getInstance().setOnUpdateUIListener(null);
        } else {
            AddWatermarkUtil.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
                @Override
                public void onUIProgress(float progress) {
                    // Progress arrives as a fraction and is shown as a whole percent. The cast
                    // truncates, so 0.427 shows 42 and 0.999 shows 99.
                    mProgressFragmentUtil.updateGenerateProgress((int) (progress * 100));
                }

                @Override
                public void onUIComplete(int retCode, String descMsg) {
                    mProgressFragmentUtil.dismissLoadingProgress();

                    if (listener != null) {
                        UGCKitResult result = new UGCKitResult();
                        result.errorCode = retCode;
                        result.descMsg = descMsg;
                        // The output and cover paths are read from the singleton when the job
                        // completes. retCode and descMsg are passed through unchanged.
                        result.outputPath = AddWatermarkUtil.getInstance().getVideoOutputPath();
                        result.coverPath = AddWatermarkUtil.getInstance().getCoverPath();
                        listener.onCutterCompleted(result);
                    }
                }

                @Override
                public void onUICancel() {
                    if (null != listener) {
                        listener.onCutterCanceled();
                    }
                }
            });
        }
    }

    @Override
    public void stopPlay() {
        // Stops the preview and detaches this view as a preview listener, so no further preview
        // callbacks reach it. Any watermark job is also stopped and the progress dialog closed.
        PlayerManagerKit.getInstance().stopPlay();
        PlayerManagerKit.getInstance().removeOnPreviewListener(this);
        AddWatermarkUtil.getInstance().stopAdd();
        mProgressFragmentUtil.dismissLoadingProgress();
    }

    @Override
    public String getVideoOutputPath() {
        // The output path is the watermark job's result, not the superclass's cut output.
        return AddWatermarkUtil.getInstance().getVideoOutputPath();
    }

    @Override
    public void setVideoPath(final String videoPath) {
        // An empty or null path shows a toast and returns before anything is stored or loaded.
        TXCLog.i("UGCKitVideoCut", "[UGCKit][VideoCut]setVideoPath:" + videoPath);
        //1.判断路径有效性
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.toastShortMessage(getResources().getString(R.string.ugckit_video_cutter_activity_oncreate_an_unknown_error_occurred_the_path_cannot_be_empty));
            return;
        }
        //2.校验成功
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
        // The player layout is set up only after the path has been stored on the editor singleton.
        getVideoPlayLayout().initPlayerLayout();
        // This dialog stays up until the file info has been read and handled on the UI thread.
        mProgressDialogUtil.showProgressDialog();
        // Reading the file info happens off the UI thread, and the result is posted back with
        // runOnUiThread. The view's context must be a FragmentActivity, or the cast throws
        // ClassCastException.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(videoPath);
                ((FragmentActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks thumbnail loading as not complete; while it stays false, stopping
                        // the watermark job reloads the thumbnails.
                        mComplete = false;
                        loadVideoInfo(info);
                        mProgressDialogUtil.dismissProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * A null info shows an error dialog and leaves the editor unchanged. Otherwise the info is
     * stored on the editor, the cut layout is filled in, thumbnails are requested and the cut
     * range starts playing.
     */
    protected void loadVideoInfo(final TXVideoEditConstants.TXVideoInfo info) {
        if (null != info) {
            VideoEditerSDK.getInstance().setTXVideoInfo(info);
            //设置界面效果
            getVideoCutLayout().setVideoInfo(info);
            // Rotations chosen in the cut layout are passed straight to the editor's render
            // rotation.
            getVideoCutLayout().setOnRotateVideoListener(new IVideoCutLayout.OnRotateVideoListener() {
                @Override
                public void onRotate(int rotation) {
                    //设置旋转
                    VideoEditerSDK.getInstance().getEditer().setRenderRotation(rotation);
                }
            });
            TXCLog.i("UGCKitVideoCut", "[UGCKit][VideoCut]load thunmail");
            loadThumbnail();
            // Playback covers only the selected cut range, and starts after the thumbnail load has
            // been requested.
            PlayerManagerKit.getInstance().startPlayCutTime();
        } else {
            //增加报错提示
            // 抱歉，暂不支持Android 4.3以下的系统！
            DialogUtil.showDialog(getContext(), getResources().getString(R.string.ugckit_video_cutter_activity_video_main_handler_edit_failed), getResources().getString(R.string.ugckit_does_not_support_android_version_below_4_3), null);
        }

    }
}
