/*
 * Downloads a short video, puts the watermark on it with the WatermarkUtil editor, saves the
 * result to the album and reports one combined progress value. downLoadVideo fetches the file into
 * the cache directory. On success it resets the WatermarkUtil session with the downloaded path and
 * calls startGenerate, which writes a new file in the download directory. mDownLoadState records
 * the current phase; it decides how progress is scaled and what cancelDownLoad stops. On success
 * or cancel, releaseWatermark frees the editor, deletes the downloaded source, clears both paths
 * and reports 0. Codes -1 and -2 mark download and setup failures, and other nonzero codes come
 * from generation.
 */
package com.evberen.yeeyiandroidapp.txvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;
import com.tencent.qcloud.ugckit.utils.DownloadUtil;
import com.tencent.qcloud.ugckit.utils.VideoPathUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

import java.io.File;

public class DownLoadVideoUtil implements TXVideoEditer.TXVideoGenerateListener {

    protected Context mContext;
    protected onDownLoadVideoListener onDownLoadVideoListener;
    private final String TAG = "下载视频";

    /**
     * Phase values for mDownLoadState; 0 is also the field's starting value.
     */
    private final int STATE_DOWNLOAD = 0;
    private final int STATE_GENERATE = 1;

    /**
     * 生成后的视频文件路径
     */
    protected String mVideoOutputPath = "";
    /**
     * 下载视频后的视频文件路径
     */
    protected String mVideoDownLoadPath = "";

    /**
     * 下载状态
     */
    protected int mDownLoadState = 0;

    /**
     * The context is kept only to load the watermark drawable, and the listener receives progress
     * and result codes.
     */
    public DownLoadVideoUtil(Context context, onDownLoadVideoListener onDownLoadVideoListener) {
        mContext = context;
        this.onDownLoadVideoListener = onDownLoadVideoListener;
    }

    /**
     * Makes both directories: the cache directory receives the download and the download directory
     * receives the watermarked output.
     */
    public void initPath(){
        File one = new File(Constants.SHORT_VIDEO_CACHE_PATH);
        if (!one.exists()) {
            one.mkdirs();
        }
        File two = new File(Constants.SHORT_VIDEO_DOWNLOAD_PATH);
        if (!two.exists()) {
            two.mkdirs();
        }
    }

    /**
     * 下载视频
     */
    public void downLoadVideo(final ShortVideoInfo shortVideoInfo) {
        // The state is set to the download phase before the request starts, so early progress is
        // scaled to the 0 to 80 range.
        initPath();
        LogUtil.debug_i(TAG, "视频ID:" + shortVideoInfo.getVideoId());
        mDownLoadState = STATE_DOWNLOAD;
        String videURL = shortVideoInfo.getVideoUrl();
        // The download result is handled only in the callbacks below: success leads to
        // watermarking, and failure reports -1.
        DownloadUtil.get().download(
                videURL,
                Constants.SHORT_VIDEO_CACHE_PATH,
                new DownloadUtil.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        LogUtil.debug_i(TAG, "视频下载完成");
                        // 下载完成后
                        mVideoDownLoadPath = path;
                        // The WatermarkUtil session is released, cleared and started again, and
                        // its video path is set, before startGenerate reads its video info. Any
                        // exception here is reported as -2.
                        try {
                            WatermarkUtil.getInstance().releaseSDK();
                            WatermarkUtil.getInstance().clear();
                            WatermarkUtil.getInstance().initSDK();
                            WatermarkUtil.getInstance().setVideoPath(mVideoDownLoadPath);
                            startGenerate(WatermarkUtil.getInstance());
                        }catch (Exception e){
                            LogUtil.debug_i(TAG, "视频下载:" + e.getMessage());
                            onDownLoadVideoListener.onDownLoadComplete(-2);
                        }

                    }

                    @Override
                    public void onDownloading(int progress) {
                        downLoadVideoProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        LogUtil.debug_i(TAG, "视频下载失败:" + e.getMessage());
                        onDownLoadVideoListener.onDownLoadComplete(-1);
                    }
                });

    }

    /**
     * 开始添加水印
     * @param watermarkUtil
     */
    private void startGenerate(WatermarkUtil watermarkUtil){
        mDownLoadState = STATE_GENERATE;
        // The output goes to the download directory, apart from the source file in the cache
        // directory that releaseWatermark later deletes.
        mVideoOutputPath = VideoPathUtil.generateVideoPath(Constants.SHORT_VIDEO_DOWNLOAD_PATH);
        LogUtil.debug_i(TAG, "添加水印:" + mVideoDownLoadPath + "    输出路径:" + mVideoOutputPath);
        // 时长
        long duration = watermarkUtil.getTXVideoInfo().duration;
        TXVideoEditer txVideoEditer = WatermarkUtil.getInstance().getEditer();
        // 判空，避免空指针
        if (txVideoEditer != null) {
            // 设置视频码率
            UGCKitEditConfig editConfig = new UGCKitEditConfig();
            txVideoEditer.setVideoBitrate(editConfig.videoBitrate);
            // 添加水印
            BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.short_video_watermark);
            Bitmap bm = bd.getBitmap();
            bm.getWidth();
            bm.getHeight();
            // 水印位置与宽度，均为相对视频的比例
            TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
            txRect.width = 0.21f;
            txRect.x = 0.032f;
            txRect.y = 0.00f;

            LogUtil.debug_i("水印","视频宽度:" + watermarkUtil.getTXVideoInfo().width + "  高度:" + watermarkUtil.getTXVideoInfo().height);
            LogUtil.debug_i("水印","水印位置x:" + txRect.x + "   y:" + txRect.y);

            // With the listener set before generateVideo, progress enters the 80 to 100 part of
            // the combined range.
            txVideoEditer.setCutFromTime(0, duration);
            txVideoEditer.setVideoGenerateListener(this);
            txVideoEditer.setWaterMark(bm, txRect);
            // Resolutions 0 to 3 pass through unchanged, and any other value becomes 3.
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
     * 停止合成
     */
    public void stopGenerate(){
        // Cancels generation, deletes the partial output and then releases everything. Through
        // releaseWatermark the listener then receives onDownLoadComplete(0).
        TXVideoEditer txVideoEditer = WatermarkUtil.getInstance().getEditer();
        if (txVideoEditer != null) {
            txVideoEditer.cancel();
        }
        try {
            if (mVideoOutputPath != null && !mVideoOutputPath.isEmpty()) {
                File tmp = new File(mVideoOutputPath);
                if (tmp.exists()) {
                    tmp.delete();
                }
                mVideoOutputPath = "";
            }
        } catch (Exception e) {

        }
        releaseWatermark();
    }

    /**
     * 取消下载
     */
    public void cancelDownLoad(){
        // Acts on the last phase set. A download is cancelled through DownloadUtil, and generation
        // is stopped and cleaned up.
        switch (mDownLoadState){
            case STATE_DOWNLOAD:{
                DownloadUtil.get().cancelDownLoad();
            }break;
            case STATE_GENERATE:{
                stopGenerate();
            }break;
        }
    }

    @Override
    public void onGenerateProgress(float progress) {
        // Generation progress uses the same scaling as download progress, because mDownLoadState
        // is now the generate phase.
        downLoadVideoProgress(progress);
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        LogUtil.debug_i(TAG, "添加水印完成");
        // On a nonzero retCode nothing is saved; the editor and files are released and the
        // retCode is reported to the listener.
        if (result.retCode == 0) {
            //保存文件
            saveAndUpdate(result);
            //重置
            releaseWatermark();
        } else {
            // The listener is detached while releaseWatermark runs, so its own report of 0 is not
            // sent. Then the real retCode is delivered once.
            onDownLoadVideoListener listener = onDownLoadVideoListener;
            onDownLoadVideoListener = null;
            releaseWatermark();
            onDownLoadVideoListener = listener;
            if (listener != null) {
                listener.onDownLoadComplete(result.retCode);
            }
        }
    }

    /**
     * 下载进度
     * @param progress
     */
    synchronized protected void downLoadVideoProgress(float progress){
        // Download progress 0 to 100 is scaled to 0 to 80, and generate progress 0 to 1 is mapped
        // to 80 to 100. For example, download 50 gives 40 and generation 0.5 gives 90. Other state
        // values pass the progress through unchanged.
        switch (mDownLoadState){
            case STATE_DOWNLOAD:{
                progress = progress * 0.80f;
            }break;
            case STATE_GENERATE:{
                progress = 80f + (progress * 100f * 0.2f);
            }
        }
        if (onDownLoadVideoListener != null) {
            onDownLoadVideoListener.onDownLoadProgress(progress);
        }
    }

    /**
     * The listener gets combined progress from 0 to 100 and one result code: 0 for success or
     * cancel, -1 for a failed download, -2 for a setup error, or a generation retCode.
     */
    public interface onDownLoadVideoListener {
        /**
         * 下载进度
         * @param progress
         */
        void onDownLoadProgress(float progress);

        /**
         * 下载完成
         * @param resultcode 结果
         */
        void onDownLoadComplete(int resultcode);
    }

    /**
     * 保存并刷新相册
     * @param result
     */
    private void saveAndUpdate(TXVideoEditConstants.TXGenerateResult result){
        // Must run before releaseWatermark, which blanks mVideoOutputPath. The duration is taken
        // from VideoEditerSDK, not from the WatermarkUtil session.
        long duration = VideoEditerSDK.getInstance().getVideoDuration() ;
        AlbumSaver.getInstance(UGCKit.getAppContext()).setOutputProfile(mVideoOutputPath, duration, null);
        AlbumSaver.getInstance(UGCKit.getAppContext()).saveVideoToDCIM();
    }

    /**
     * 释放内存
     */
    private void releaseWatermark(){
        // 释放编辑器
        TXVideoEditer txVideoEditer = WatermarkUtil.getInstance().getEditer();
        // The listener is detached before release, so no more editor callbacks reach this object.
        if (txVideoEditer != null) {
            txVideoEditer.setVideoGenerateListener(null);
            txVideoEditer.release();
        }
        WatermarkUtil.getInstance().clear();

        // Deletes the downloaded source file and keeps only the watermarked output. File errors
        // are ignored.
        try {
            if (mVideoDownLoadPath != null && !mVideoDownLoadPath.isEmpty()) {
                File tmp = new File(mVideoDownLoadPath);
                if (tmp.exists()) {
                    tmp.delete();
                }
            }
        } catch (Exception e) {

        }
        mVideoDownLoadPath = "";
        mVideoOutputPath = "";

        // Any listener still attached receives 0 here, including after stopGenerate.
        if(onDownLoadVideoListener != null){
            onDownLoadVideoListener.onDownLoadComplete(0);
        }
    }

}
