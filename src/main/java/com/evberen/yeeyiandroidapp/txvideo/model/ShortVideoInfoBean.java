/*
 * Short-video data built on ImageBean: it adds a local cover path, a signature, a float scale
 * value and the result of an upload. The upload result is kept in an inner UploadInfo that can
 * only be set through the three-string setter.
 */
package com.evberen.yeeyiandroidapp.txvideo.model;

import org.obrovo.app.imagelib.entity.ImageBean;

/**
 * 短视频信息
 */
public class ShortVideoInfoBean extends ImageBean {
    /**
     * 封面路径
     */
    protected String coverPath;
    /**
     * 签名
     */
    protected String signature;
    /**
     * 视频上传信息
     */
    protected UploadInfo uploadInfo;
    /**
     * A plain float that is 0 until set; the bean never checks its range.
     */
    protected float  cover_scale;

    public float getCover_scale() {
        return cover_scale;
    }

    public void setCover_scale(float cover_scale) {
        this.cover_scale = cover_scale;
    }

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    /**
     * Builds a fresh UploadInfo on each call and replaces any earlier one, so the three values are
     * always set together and never one by one.
     */
    public void setUploadInfo(String videoId, String videoURL, String coverURL) {
        this.uploadInfo = new UploadInfo(videoId,videoURL,coverURL);
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * A non-static inner class, so each instance is tied to a ShortVideoInfoBean; it has no
     * setters and cannot change after construction.
     */
    public class UploadInfo{
        /**
         * 视频ID
         */
        protected String videoId;
        /**
         * 视频URL
         */
        protected String videoURL;
        /**
         * 图片URL
         */
        protected String coverURL;

        public UploadInfo(String videoId, String videoURL, String coverURL) {
            this.videoId = videoId;
            this.coverURL = coverURL;
            this.videoURL = videoURL;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public String getCoverURL() {
            return coverURL;
        }
    }
}
