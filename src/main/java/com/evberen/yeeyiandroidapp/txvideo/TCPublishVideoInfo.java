/*
 * Holds short-video publishing state: cover image path, edited output file path, cover aspect
 * ratio, and whether the video was published. getInstance lazily creates one shared instance under
 * a lock, so callers going through it read and write the same values. The public constructor can
 * still create separate instances.
 */
package com.evberen.yeeyiandroidapp.txvideo;

/**
 * 短视频发布信息（封面、输出文件、宽高比、是否已发布）
 *
 */

public class TCPublishVideoInfo {

    // 短视频编辑参数
    protected String coverPath; // 视频封面
    protected String outputPath; // 视频加特效输出文件
    protected float cover_scale; //视频宽高比
    protected boolean isPublish;//判断是否发布

    protected static TCPublishVideoInfo mInstance;

    public static synchronized TCPublishVideoInfo getInstance() {
        if (null == mInstance) {
            mInstance = new TCPublishVideoInfo();
        }
        return mInstance;
    }

    public TCPublishVideoInfo() {
        initData();
    }

    /**
     * Resets both paths to empty and the publish flag to false; cover_scale keeps its last value,
     * which is 0 on a new object.
     */
    public void initData() {
        this.coverPath = "";
        this.outputPath = "";
        isPublish = false;
    }

    // 视频封面
    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    public void setOutputPath(String editorPath) {
        this.outputPath = editorPath;
    }

    /**
     * 是否已经发布了
     * @return
     */
    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public float getCover_scale() {
        return cover_scale;
    }

    public void setCover_scale(float cover_scale) {
        this.cover_scale = cover_scale;
    }
}
