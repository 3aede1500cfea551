/*
 * Hosts the EvberenVideoCut view, hands it the path from the launching Intent, and turns its
 * completion callback into an activity result. onDestroy detaches the listener and stops playback.
 */
package com.evberen.yeeyiandroidapp.txvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.view.ugckit.EvberenVideoCut;

/**
 * 视频裁剪页：选取时长后点"确定"生成带水印的视频和封面，
 * 以 RESULT_OK 返回，结果在 "ugcKitResult"（UGCKitResult：outputPath 视频，coverPath 封面）。
 */
public class TCVideoCutActivity extends BaseActivity {
    /**
     * 待裁剪视频的路径
     */
    public static final String KEY_VIDEO_EDITER_PATH = "key_video_editer_path";

    private EvberenVideoCut mVideoCut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cut);
        mVideoCut = (EvberenVideoCut) findViewById(R.id.video_cutter_layout);
        mVideoCut.setOnCutListener(new IVideoCutKit.OnCutListener() {
            @Override
            public void onCutterCompleted(UGCKitResult ugcKitResult) {
                // An errorCode of 0 counts as success: the UGCKitResult goes back under the
                // "ugcKitResult" key with RESULT_OK. Any other code shows a toast and leaves the
                // page open.
                if (ugcKitResult.errorCode == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("ugcKitResult", ugcKitResult);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.toastShortMessage(getString(R.string.ugckit_video_cutter_activity_video_main_handler_edit_failed));
                }
            }

            @Override
            public void onCutterCanceled() {

            }
        });
        // A missing extra gives a null path here, which is passed to the view unchanged.
        mVideoCut.setVideoPath(getIntent().getStringExtra(KEY_VIDEO_EDITER_PATH));
    }

    @Override
    protected int getBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener means a cut that finishes after destroy can no longer call
        // setResult or finish on this activity.
        mVideoCut.setOnCutListener(null);
        mVideoCut.stopPlay();
    }
}
