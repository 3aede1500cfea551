/*
 * Publishes one short video in two stages through a single shared instance. publish() stores the
 * post fields, tags and video info, then uploadVideo() checks the network and asks the app's
 * server for an upload signature. With a non-empty signature, startPublish() hands the video and
 * cover files to TXUGCPublish, whose progress and completion callbacks come back to this object. A
 * successful upload adds the returned id and URLs to the post fields and sends the post request.
 * Every failure path and the final success path go through publishComplete(), which notifies the
 * listener and then clears the job state and deletes the cached files. Only one job is held at a
 * time, so a second publish() overwrites the first job's fields.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.NetworkUtil;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ShortVideoPublishListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoSignatureBean;
import com.evberen.yeeyiandroidapp.txvideo.model.ShortVideoInfoBean;

import java.io.File;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 短视频发布工具类，采用单例模式
 * 视频压缩完成之后调用此类将视频上传到腾讯服务器，并通知服务器发布帖子
 * 发布进度由两部分进度组成 上传+发布
 * 1). 上传 对应 TXUGCPublishTypeDef.ITXVideoPublishListener
 * 2). 发布 对应 服务器端的 发布流程
 */
public class ShortVideoPublishUtils implements TXUGCPublishTypeDef.ITXVideoPublishListener {
    private final String TAG = "短视频发布";
    private static ShortVideoPublishUtils mInstance = null;
    /**
     * Selects the scaling in updateProgress: upload progress is squeezed into 0–95, while the
     * publish stage sets the value directly.
     */
    private final int UPDATE_PROGRESS_TYPE_UPLOAD = 0;
    private final int UPDATE_PROGRESS_TYPE_PUBLISH = 1;
    /**
     * True from publish() until publishComplete() clears it, so callers can tell that a job is in
     * flight.
     */
    private boolean isShortVideoPublish = false;
    private Context mContext;
    private ShortVideoInfoBean mShortVideoInfo;
    private TXUGCPublish mVideoPublish = null;
    private ShortVideoPublishListener mPublishListener;
    /**
     * This is the caller's own map from publish(). onPublishComplete writes file_id, cover_url,
     * media_url and cover_scale into it, so the map must accept put().
     */
    private Map<String, String> mPublishMap = null;
    private String[] mTagList = null;
    /**
     * Percent on a 0–100 scale: at most 95 while uploading, 100 only after the server accepts the
     * post, and reset to 0 at start and at completion.
     */
    private float mProgress = 0;

    public ShortVideoPublishUtils() {
        mContext = UGCKit.getAppContext();
    }

    /**
     * Lazily creates the shared instance; synchronized so two threads cannot each create one.
     */
    public static synchronized ShortVideoPublishUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ShortVideoPublishUtils();
        }
        return mInstance;
    }

    /**
     * On the no-network path the listener hears -1 without any request being made; otherwise the
     * chain continues in mCallbackSignature.
     */
    protected void uploadVideo() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) { // 网络不可用则直接退出
            Toast.makeText(mContext, mContext.getResources().getString(
                    R.string.ugckit_video_publisher_activity_no_network_connection),
                    Toast.LENGTH_SHORT
            ).show();
            publishComplete(-1); // 发布失败
            return;
        }
        // 获取腾讯云签名
        RequestManager.getInstance().shortVideoSignature(mCallbackSignature);
    }

    /**
     * Only a non-null, non-empty signature lets the upload start. Both failure paths leave an
     * empty signature on the video info, which the listener can still read in onPublishComplete
     * before clearUploadData drops it.
     */
    protected RequestCallback<ShortVideoSignatureBean> mCallbackSignature = new RequestCallback<ShortVideoSignatureBean>() {

        @Override
        public void onResponse(Call<ShortVideoSignatureBean> call, Response<ShortVideoSignatureBean> response) {
            super.onResponse(call, response);
            String signature = response.body() != null ? response.body().getSignature() : null;
            if (signature == null || signature.isEmpty()) {
                // 获取签名失败
                mShortVideoInfo.setSignature("");
                publishComplete(-1); // 视频发布失败
                return;
            }
            mShortVideoInfo.setSignature(signature);
            startPublish();
        }

        @Override
        public void onFailure(Call<ShortVideoSignatureBean> call, Throwable e) {
            super.onFailure(call, e);
            mShortVideoInfo.setSignature("");
            publishComplete(-1); // 视频发布失败
        }
    };

    private void startPublish() {
        // The uploader is created once and reused across jobs, with this object as its listener,
        // so upload progress and completion arrive in the overrides below.
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(mContext);
            mVideoPublish.setListener(this);
        }
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature     = mShortVideoInfo.getSignature(); // 腾讯云账号签名
        param.videoPath     = mShortVideoInfo.getPath(); // 压缩后的视频文件地址
        param.coverPath     = mShortVideoInfo.getCoverPath(); // 当前视频的封面地址
        mVideoPublish.publishVideo(param);
    }

    /**
     * Runs after every completion. deleteCache must come first because it reads the paths from
     * mShortVideoInfo, which is nulled right after.
     */
    protected void clearUploadData() {
        deleteCache();
        mShortVideoInfo = null;
        mPublishMap     = null;
        mTagList        = null;
        isShortVideoPublish = false;
        mProgress = 0;
    }

    /**
     * 清理压缩生成的视频文件和截取的封面 节省存储空间
     */
    private void deleteCache() {
        // Any exception, such as a null path rejected by the File constructor, ends the cleanup
        // quietly; a failure on the video file therefore also skips the cover file.
        try {
            if (mShortVideoInfo != null) {
                File fDelete_videoPath = new File(mShortVideoInfo.getPath());
                if(fDelete_videoPath.exists()) {
                    fDelete_videoPath.delete();
                    LogUtil.debug_v(TAG, "删除缓存:"+mShortVideoInfo.getPath());
                }
                File fDelete_videoCoverPath = new File(mShortVideoInfo.getCoverPath());
                if (fDelete_videoCoverPath.exists()) {
                    fDelete_videoCoverPath.delete();
                    LogUtil.debug_v(TAG, "删除缓存:"+mShortVideoInfo.getCoverPath());
                }
            }
        } catch (Exception e) {
            return;
        }
    }


    // ---------------------------------对外接口-----------------------

    public void setShortVideoPublishListener(ShortVideoPublishListener listener) {
        mPublishListener = listener;
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * 该函数为发布短视频的直接接口
     * @param params 发布接口所需参数信息
     * @param tags 发布帖子的标签列表
     * @param publishShortVideo 待发布的短视频信息
     */
    public void publish(Map<String, String> params, String[] tags, ShortVideoInfoBean publishShortVideo) {
        // The fields are set before uploadVideo() because every later step reads them, including
        // an immediate failure. Set the listener beforehand to receive progress and the result.
        isShortVideoPublish = true;
        mPublishMap = params;
        mTagList = tags;
        mShortVideoInfo = publishShortVideo;
        mProgress = 0;
        uploadVideo();
    }

    public boolean isShortVideoPublish() {
        return isShortVideoPublish;
    }

    public ShortVideoInfoBean getShortVideoInfo() {
        return mShortVideoInfo;
    }

    // --------------------------------------------------------------



    private void updateProgress(float progress, int UPDATE_TYPE) {
        switch (UPDATE_TYPE) {
            case UPDATE_PROGRESS_TYPE_UPLOAD:
                // Example: half the bytes sent gives 50 * 0.95 = 47.5, and a finished upload shows
                // 95 until the server post succeeds.
                mProgress = progress * 0.95f; // 五个百分点预留给程序与服务器通信中帖子的发布
                break;
            case UPDATE_PROGRESS_TYPE_PUBLISH:
                mProgress = progress;
                break;
            default:
                break;
        }
        if (mPublishListener != null) {
            mPublishListener.onPublishProgress(mProgress);
        }
        LogUtil.debug_i(TAG, "发布进度:"+mProgress);
    }

    private void publishComplete(int result) {
        LogUtil.debug_i(TAG, "发布完成:"+result);
        // The listener runs before clearUploadData, so inside its callback it can still read
        // getShortVideoInfo() and getProgress(). The result is 0 on success and -1 on any failure.
        if (mPublishListener != null) {
            mPublishListener.onPublishComplete(result);
        }
        clearUploadData(); // 清理视频生成产生的一系列缓存文件 并清理相关变量
    }

    // 以下为 文件上传回调接口
    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Turns bytes into a percent before scaling, e.g. 3 MB of 6 MB gives 50.
        updateProgress(uploadBytes / (float) totalBytes * 100, UPDATE_PROGRESS_TYPE_UPLOAD);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // 上传腾讯云完成 调用服务器接口执行帖子发布操作
        // 处理 file_id,cover_url,media_url 三个参数
        if (result.retCode == 0) {
            LogUtil.debug_i(TAG, "短视频发布成功 "+" videoId:"+result.videoId+"   videoURL:"+result.videoURL+"   coverURL:"+result.coverURL);
            // The upload info is stored on the video info first, and the three request fields are
            // then read back from it.
            mShortVideoInfo.setUploadInfo(result.videoId, result.videoURL, result.coverURL);
            mPublishMap.put("file_id", mShortVideoInfo.getUploadInfo().getVideoId());
            mPublishMap.put("cover_url", mShortVideoInfo.getUploadInfo().getCoverURL());
            mPublishMap.put("media_url", mShortVideoInfo.getUploadInfo().getVideoURL());
            try {
                // An exception here only leaves cover_scale out of the request; publishing still
                // continues.
                mPublishMap.put("cover_scale", String.valueOf(mShortVideoInfo.getCover_scale()));
            } catch (Exception ee) {}
            RequestManager.getInstance().topicTagPublishRequest(callbackVideoPublish,mPublishMap,mTagList);
        } else {
            LogUtil.debug_w(TAG, "短视频发布失败 "+" 错误码:"+result.retCode+"   错误信息:"+result.descMsg);
            // An upload failure shows a toast through the application context and ends the job
            // with -1, so the server post is never sent.
            Toast.makeText(BaseApplication.getInstance(), R.string.network_weak, Toast.LENGTH_SHORT).show();
            publishComplete(-1); // 视频发布失败
        }
    }

    /**
     * Step two: the server post. Status 0 means success and moves progress to 100 before
     * completion. A null body counts as failure.
     */
    protected RequestCallback<PublishResultBean> callbackVideoPublish = new RequestCallback<PublishResultBean>() {

        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            if (response.body() != null) {
                PublishResultBean publishResult = response.body();
                // checkAccountInfo runs on every non-null body, before the status decides the
                // result.
                checkAccountInfo(mContext, publishResult);
                if (publishResult.getStatus() == 0) {
                    updateProgress(100.0f, UPDATE_PROGRESS_TYPE_PUBLISH);
                    publishComplete(0); // 视频发布完成
                } else {
                    publishComplete(-1); // 视频发布失败
                }
            } else {
                publishComplete(-1); // 视频发布失败
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable e)
        {
            super.onFailure(call, e);
            publishComplete(-1); // 视频发布失败
        }
    };
}
