/*
 * Cuts the clip held by the shared VideoEditerSDK, puts a fixed watermark image on it and writes
 * the result to a new file in the short-video cache directory. startAdd picks the output path and
 * asks VideoCoverUtil for a cover frame. Only when the cover path arrives does addWatermark set up
 * the editor (thumbnails, cut range, bitrate, watermark) and start generation. Progress and
 * completion go to the inherited mOnUpdateUIListener. Completion releases the editor and clears
 * both paths, while stopAdd cancels and deletes the partial file. One eager singleton holds the
 * two paths, so a second run overwrites the first run's state.
 */
package com.evberen.yeeyiandroidapp.txvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.qcloud.ugckit.basic.BaseGenerateKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.VideoPathUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.VideoCoverUtil;

import java.io.File;

public class AddWatermarkUtil extends BaseGenerateKit implements TXVideoEditer.TXVideoGenerateListener{
    /**
     * Created when the class loads. The private constructor makes this the only instance, shared
     * by every caller.
     */
    private static AddWatermarkUtil instance = new AddWatermarkUtil();
    private final String TAG = "视频裁剪添加水印";

    /**
     * 生成后的视频文件路径
     */
    private String mVideoOutputPath;

    private String mCoverPath;

    public static AddWatermarkUtil getInstance(){
        return instance;
    }

    private AddWatermarkUtil(){

    }

    /**
     * Creates the cache directory, and any parent directories, before an output path inside it is
     * generated. The result of mkdirs is not checked.
     */
    private void initPath(){
        File one = new File(Constants.SHORT_VIDEO_CACHE_PATH);
        if (!one.exists()) {
            one.mkdirs();
        }
    }

    /**
     * 得到封面路径
     * @param context
     */
    private void getCover(final Context context){
        // 封面取帧时间
        long duration = VideoEditerSDK.getInstance().getCutterStartTime() + 1000;
        // 生成封面，完成后添加水印
        VideoCoverUtil.getInstance().setInputPath(VideoEditerSDK.getInstance().getVideoPath());
        // The cover frame time is the cut start plus 1000, cast to int, and 1 more is added when
        // passed. For example, a start of 2000 gives 3000 and then 3001.
        VideoCoverUtil.getInstance().createThumbFile(new VideoCoverUtil.ICoverListener() {
            @Override
            public void onCoverPath(String coverPath) {
                // Stored before watermarking starts, so getCoverPath already answers while
                // generation callbacks are arriving.
                mCoverPath = coverPath;
                // Generation runs only after the cover callback, so the cover and the watermarked
                // video are made one after the other and never at the same time.
                addWatermark(context);
            }
        },(int)duration + 1);
    }

    /**
     * 开始添加水印
     * @param context
     */
    private void addWatermark(Context context){
        // 裁剪起止时间
        long startTime = VideoEditerSDK.getInstance().getCutterStartTime();
        // The cast applies to the difference, then integer division gives whole seconds. For
        // example, start 1500 and end 9800 give 8300 / 1000 = 8 thumbnails, and a range under 1000
        // gives 0.
        long endTime = VideoEditerSDK.getInstance().getCutterEndTime();
        // 缩略图
        int thumbnailSize = (int) (endTime - startTime) / 1000;
        // 缩略图设置
        TXVideoEditConstants.TXThumbnail txThumbnail = new TXVideoEditConstants.TXThumbnail();
        txThumbnail.count = thumbnailSize;
        txThumbnail.width = 100;
        txThumbnail.height = 100;
        // If the shared editor is null, nothing is generated and no progress or completion
        // callback follows.
        TXVideoEditer txVideoEditer = VideoEditerSDK.getInstance().getEditer();
        // 判空，避免空指针
        if (txVideoEditer != null) {
            // 设置缩略图
            txVideoEditer.setThumbnail(txThumbnail);
            // 视频裁剪
            txVideoEditer.setCutFromTime(startTime, endTime);
            // 设置视频码率
            UGCKitEditConfig editConfig = new UGCKitEditConfig();
            // The bitrate comes from a freshly made UGCKitEditConfig, so its default values apply.
            txVideoEditer.setVideoBitrate(editConfig.videoBitrate);
            // 添加水印
            BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.short_video_watermark);
            Bitmap bm = bd.getBitmap();
            bm.getWidth();
            bm.getHeight();
            // 水印位置与宽度，均为相对视频的比例
            TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
            // The watermark is 21% of the video width, starts 3.2% in from the left edge and sits
            // on the top edge.
            txRect.width = 0.21f;
            txRect.x = 0.032f;
            txRect.y = 0.00f;

            LogUtil.debug_i("水印","水印位置x:" + txRect.x + "   y:" + txRect.y);

            // The listener is registered before generateVideo, so the first progress and the
            // completion both reach this object.
            txVideoEditer.setVideoGenerateListener(this);
            txVideoEditer.setWaterMark(bm, txRect);
            // Resolutions 0 to 3 are passed as they are; any other value falls back to 3.
            switch (editConfig.resolution) {
                case 0:
                    txVideoEditer.generateVideo(0, mVideoOutputPath);
                    break;
                case 1:
                    txVideoEditer.generateVideo(1, mVideoOutputPath);
                    break;
                case 2:
                    txVideoEditer.generateVideo(2, mVideoOutputPath);
                    break;
                case 3:
                    txVideoEditer.generateVideo(3, mVideoOutputPath);
                    break;
                default:
                    txVideoEditer.generateVideo(3, mVideoOutputPath);
                    break;
            }
        }
    }

    /**
     * 开始添加水印
     * @param context
     */
    public void startAdd(Context context){
        // Old thumbnails are cleared and the directory is made first. The output path must be set
        // before getCover, because addWatermark later reads mVideoOutputPath.
        VideoEditerSDK.getInstance().clearThumbnails();
        initPath();
        mVideoOutputPath = VideoPathUtil.generateVideoPath(Constants.SHORT_VIDEO_CACHE_PATH);
        LogUtil.debug_i(TAG, "输出路径:" + mVideoOutputPath);
        getCover(context);

    }

    /**
     * 停止添加水印
     */
    public void stopAdd(){
        // Deletes the partly written output and blanks the path. Any exception from the file steps
        // is swallowed, so the cancel below still runs.
        try {
            if (!TextUtils.isEmpty(mVideoOutputPath)) {
                File tmp = new File(mVideoOutputPath);
                if (tmp.exists()) {
                    tmp.delete();
                }
                mVideoOutputPath = "";
            }
        } catch (Exception e) {

        }
        // Cancels and detaches the listener but does not release the editor, unlike the completion
        // path.
        TXVideoEditer txVideoEditer = VideoEditerSDK.getInstance().getEditer();
        if (txVideoEditer != null) {
            txVideoEditer.cancel();
            txVideoEditer.setVideoGenerateListener(null);
        }
        // 中断回调
        if (null != mOnUpdateUIListener)
            mOnUpdateUIListener.onUICancel();
    }

    @Override
    public void onGenerateProgress(float progress) {
        // Progress is passed on unchanged, with no scaling.
        if (null != mOnUpdateUIListener)
            mOnUpdateUIListener.onUIProgress(progress);
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        // The listener is notified before release(), so during this callback getVideoOutputPath
        // and getCoverPath still return the real paths; afterwards both return "".
        if (null != mOnUpdateUIListener)
            mOnUpdateUIListener.onUIComplete(result.retCode, result.descMsg);

        release();
    }

    /**
     * Detaches the listener, releases the editor, clears the shared SDK state and resets both
     * paths to "". The next startAdd needs the SDK to be filled again.
     */
    private void release(){
        // 释放编辑器并重置路径
        TXVideoEditer txVideoEditer = VideoEditerSDK.getInstance().getEditer();
        if (txVideoEditer != null) {
            txVideoEditer.setVideoGenerateListener(null);
            txVideoEditer.release();
        }
        VideoEditerSDK.getInstance().clear();
        mVideoOutputPath = "";
        mCoverPath = "";
    }
    /**
     * 得到视频路径
     * @return
     */
    public String getVideoOutputPath() {
        return mVideoOutputPath;
    }
    /**
     * 得到封面路径
     * @return
     */
    public String getCoverPath(){
        return mCoverPath;
    }


}
