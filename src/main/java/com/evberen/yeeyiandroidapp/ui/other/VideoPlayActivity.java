/*
 * Plays a picked local video and, in edit mode, lets the user trim it in a cutter screen or
 * confirm it, either way returning the cover and video paths to the caller as the activity result.
 * Preview mode, chosen by the "preview" extra, plays the bean's video path fullscreen in portrait
 * with both bars hidden, and leaves when playback ends or back is pressed. Confirming runs a
 * watermark render through the AddWatermarkUtil singleton behind a progress dialog, with the
 * VideoEditerSDK singleton loaded lazily from the video path. Only videos whose time lies within
 * the allowed range can be confirmed.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.basic.OnUpdateUIListener;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.VideoPlayerListener;
import com.evberen.yeeyiandroidapp.txvideo.activity.TCVideoCutActivity;
import com.evberen.yeeyiandroidapp.txvideo.utils.AddWatermarkUtil;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.widget.video.JZMediaExo;
import com.evberen.yeeyiandroidapp.widget.video.EvberenVideoView;

import org.obrovo.app.imagelib.entity.ImageBean;

public class VideoPlayActivity extends BaseActivity implements VideoPlayerListener {

    @BindView(R.id.title_left_tv)
    TextView mTitleLeftTv;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.video_play)
    EvberenVideoView mVideo;
    @BindView(R.id.bottom_left_tv)
    TextView mBottomLeftTv;
    @BindView(R.id.bottom_right_tv)
    TextView mBottomRightTv;
    @BindView(R.id.bottom_rl)
    RelativeLayout mBottomRl;
    @BindView(R.id.bottom_tip_tv)
    TextView mBottomTipTv;

    private ImageBean mImageBean;
    protected ProgressFragmentUtil mProgressFragmentUtil;

    /**
     * Tracks whether VideoEditerSDK has been loaded with this video; completion sets the flag and
     * edit clears it.
     */
    private boolean isInitVideoEdit = false;
    /**
     * Request code for the cutter screen, the only code onActivityResult acts on.
     */
    private final int ACTIVITY_REQUEST_VIDEO_CUT = 0x01;
    private boolean isPreview = false;
    /**
     * Inclusive bounds that checkTime applies to ImageBean.getTime().
     */
    private final int VIDEO_MAX_TIME = 60;
    private final int VIDEO_MINI_TIME = 3;

    /**
     * 编辑跟预览
     * @param requestCode 编辑才有返回值
     */
    public static void startActivity(Activity activity,int requestCode,ImageBean bean){
        // A missing bean or empty path shows a toast and starts nothing. A requestCode of -1
        // starts the screen without expecting a result; any other code starts it for a result
        // carrying the updated ImageBean.
        if(bean == null || TextUtils.isEmpty(bean.getPath())) {
            Toast.makeText(activity, "读取视频失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intentImagePlay = new Intent(activity, VideoPlayActivity.class);
        intentImagePlay.putExtra("imageBean", bean);
        if(requestCode == -1){
            activity.startActivity(intentImagePlay);
        }else {
            activity.startActivityForResult(intentImagePlay, requestCode);
        }
    }

    /**
     * This launcher takes any Context, so no result comes back, and the preview flag switches the
     * screen into fullscreen playback mode.
     */
    public static void startActivityPreview(Context context,ImageBean bean){
        if(bean == null || TextUtils.isEmpty(bean.getPath())) {
            Toast.makeText(context, "读取视频失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context,VideoPlayActivity.class);
        intent.putExtra("imageBean", bean);
        intent.putExtra("preview",true);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // In preview mode the fullscreen and start buttons are clicked after creation, once
        // initView has set up the player, so playback begins fullscreen without a tap.
        if(isPreview){
            mVideo.fullscreenButton.performClick();
            mVideo.startButton.performClick();
        }
    }

    @Override
    protected int getBarColor() {
        return Color.parseColor("#F8F8F8");
    }

    private void initData() {
        Intent intent = getIntent();
        // If the bean extra cannot be read, the screen shows a toast and finishes.
        try {
            mImageBean = (ImageBean) intent.getSerializableExtra("imageBean");
            isPreview = intent.getBooleanExtra("preview",false);
        } catch (Exception e) {
            showToast("读取视频失败");
            finish();
        }
    }

    private void initView(){
        if(!isPreview) {
            // Edit mode plays getPath(), and Glide draws the poster from the frame at 4,000,000
            // microseconds, four seconds into the video.
            mVideo.setUp(mImageBean.getPath(), "", 0, JZMediaExo.class);
            Glide.with(this)
                    .setDefaultRequestOptions(new RequestOptions().frame(4000000).centerCrop())
                    .load(mImageBean.getPath())
                    .into(mVideo.posterImageView);

            mBottomRl.setVisibility(View.VISIBLE);
            // Out-of-range videos show the tip and a grey confirm label and never get a progress
            // dialog, so mProgressFragmentUtil stays null; completion's checkTime guard keeps it
            // from being used.
            if(!checkTime()){
                mBottomTipTv.setVisibility(View.VISIBLE);
                mBottomRightTv.setTextColor(Color.parseColor("#9E9E9E"));
            }else {
                initProgessFragment();
                mProgressFragmentUtil = new ProgressFragmentUtil(this, "视频渲染中...");

                mBottomTipTv.setVisibility(View.GONE);
            }
        }else {
            mVideo.setUp(mImageBean.getVideoPath(), "", 0, JZMediaExo.class);
            Glide.with(this)
                    .setDefaultRequestOptions(new RequestOptions().frame(4000000).centerCrop())
                    .load(mImageBean.getVideoPath())
                    .into(mVideo.posterImageView);

            // The Jzvd orientations are static, so preview forces portrait for both and onPause
            // puts the fullscreen value back to sensor landscape.
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mBottomRl.setVisibility(View.GONE);
            mTitleRl.setVisibility(View.GONE);
            mVideo.fullscreenButton.setVisibility(View.INVISIBLE);
            mVideo.setOnlyFullScreen(true);
            mVideo.setVideoPlayerListener(this);
        }
    }

    /**
     * Watermark progress arrives as a fraction and is shown as a percentage, so 0.42 becomes 42.
     * Any result other than GENERATE_RESULT_OK shows a toast and keeps the screen open, while
     * success returns the singleton's output and cover paths through finishResult.
     */
    private void initProgessFragment(){
        AddWatermarkUtil.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progress) {
                mProgressFragmentUtil.updateGenerateProgress((int)(progress * 100));
            }

            @Override
            public void onUIComplete(int result, String msg) {
                mProgressFragmentUtil.dismissLoadingProgress();
                if (result != TXVideoEditConstants.GENERATE_RESULT_OK) {
                    showToast("视频渲染失败");
                    return;
                }
                UGCKitResult ugcKitResult = new UGCKitResult();
                ugcKitResult.outputPath = AddWatermarkUtil.getInstance().getVideoOutputPath();
                ugcKitResult.coverPath = AddWatermarkUtil.getInstance().getCoverPath();
                finishResult(ugcKitResult);
            }

            @Override
            public void onUICancel() {

            }
        });
    }

    @OnClick({R.id.title_left_tv, R.id.bottom_left_tv, R.id.bottom_right_tv,R.id.bottom_tip_tv})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.bottom_left_tv:
                edit();
                break;
            // The tip label is bound for clicks but does nothing.
            case R.id.bottom_tip_tv:
                break;
            case R.id.bottom_right_tv:
                completion();
                break;
        }
    }

    /**
     * 编辑
     */
    private void edit() {
        // Clearing the flag makes the next confirm release, clear and reinitialize the editor
        // singleton for this video after returning from the cutter.
        isInitVideoEdit = false;

        Intent intent = new Intent(this, TCVideoCutActivity.class);
        intent.putExtra("key_video_editer_path", mImageBean.getPath());
        startActivityForResult(intent, ACTIVITY_REQUEST_VIDEO_CUT);
    }

    /**
     * 完成
     */
    private void completion(){
        // Out-of-range videos stop here, so the progress dialog, which exists only for in-range
        // ones, is never touched while null.
        if(!checkTime()) return;

        // Playback is toggled through the start button before rendering; cancelling the dialog
        // stops the watermark job and toggles it back when the player is in state 6.
        if(mVideo.state == 5){
            mVideo.startButton.performClick(); //暂停
        }

        mProgressFragmentUtil.showLoadingProgress(new ProgressFragmentUtil.IProgressListener() {
            @Override
            public void onStop() {
                mProgressFragmentUtil.dismissLoadingProgress();

                AddWatermarkUtil.getInstance().stopAdd();

                if(mVideo.state == 6){
                    mVideo.startButton.performClick(); //播放
                }
            }
        });

        // The listener is registered again because onPause sets it to null; without this, a
        // confirm after pausing and resuming would show no progress and never return a result.
        initProgessFragment();
        // The editor is reloaded with this video's path and file info only while the flag is
        // clear, so repeated confirms reuse the loaded state.
        if(!isInitVideoEdit) {
            VideoEditerSDK.getInstance().releaseSDK();
            VideoEditerSDK.getInstance().clear();
            VideoEditerSDK.getInstance().initSDK();
            VideoEditerSDK.getInstance().setVideoPath(mImageBean.getPath());
            TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext())
                    .getVideoFileInfo(mImageBean.getPath());
            VideoEditerSDK.getInstance().setTXVideoInfo(videoInfo);
            isInitVideoEdit = true;
        }

        AddWatermarkUtil.getInstance().startAdd(this);
    }

    /**
     * 限制时间
     */
    private boolean checkTime(){
        // A time of 2 or 61 fails, while 3 and 60 pass.
        if(mImageBean.getTime() < VIDEO_MINI_TIME || mImageBean.getTime() > VIDEO_MAX_TIME){
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When backPress() returns true, edit mode stops there and stays open; preview mode calls
        // it once more and then falls through to the default back handling, which closes the
        // activity.
        if (EvberenVideoView.backPress()) {
            if(!isPreview) return;
            EvberenVideoView.backPress();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always releases playback. Edit mode also stops any render, hides its
        // dialog if one was created and detaches the progress listener.
        EvberenVideoView.releaseAllVideos();

        if(isPreview) {
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }else {
            AddWatermarkUtil.getInstance().stopAdd();
            if (mProgressFragmentUtil != null)
                mProgressFragmentUtil.dismissLoadingProgress();
            AddWatermarkUtil.getInstance().setOnUpdateUIListener(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the cutter that carries data is forwarded, so cancelling the
        // cutter keeps this screen open.
        if (requestCode == ACTIVITY_REQUEST_VIDEO_CUT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    UGCKitResult ugcKitResult = (UGCKitResult) data.getSerializableExtra("ugcKitResult");

                    finishResult(ugcKitResult);
                }
            }
        }
    }

    private void finishResult(UGCKitResult ugcKitResult){
        // The returned bean's path becomes the cover image and its videoPath the rendered file,
        // the path that preview mode later plays.
        mImageBean.setPath(ugcKitResult.coverPath);
        mImageBean.setVideoPath(ugcKitResult.outputPath);

        Intent intent = new Intent();
        intent.putExtra("imageBean", mImageBean);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onCompletion() {
        onBackPressed();
    }
}
