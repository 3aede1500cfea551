/*
 * Serializable entry for one media item in an album picker. It holds the item's file data and
 * selection state and, for videos, the duration in seconds plus its minute and second parts. The
 * seven-argument constructor and setTime keep the three duration fields consistent; the other
 * constructors leave them at zero. An instance made with the boolean constructor stands for the
 * camera cell in the picker list.
 */
package org.obrovo.app.imagelib.entity;

import java.io.Serializable;

/**
 * 相册里的一张图片或一个视频（也用作选图列表里的相机格子）。
 */
public class ImageBean implements Serializable {

    /**
     * Name of the folder the item belongs to.
     */
    private String parentName;
    private long size;
    private String displayName;
    private String path;
    /**
     * Whether the item is selected in the picker.
     */
    private boolean checked;
    /**
     * 选图列表第一格：拍照
     */
    private boolean photoShoot;
    /**
     * true 为图片，false 为视频
     */
    private boolean viewsIsImage = true;
    /**
     * 视频时长：秒，以及拆成的分、秒
     */
    private int time;
    private int date_m;
    private int date_s;
    private String videoPath;
    /**
     * 在已选列表里的序号
     */
    private int position;

    public ImageBean() {
    }

    public ImageBean(String path) {
        this.path = path;
    }

    /**
     * Camera cell: the path stays null and the item counts as an image by default.
     */
    public ImageBean(boolean photoShoot) {
        this.photoShoot = photoShoot;
    }

    public ImageBean(String parentName, long size, String displayName, String path, boolean viewsIsImage, int date_m, int date_s) {
        this.parentName = parentName;
        this.size = size;
        this.displayName = displayName;
        this.path = path;
        this.viewsIsImage = viewsIsImage;
        this.date_m = date_m;
        this.date_s = date_s;
        // Minutes and seconds combined: 2 and 5 give 125 seconds.
        this.time = date_m * 60 + date_s;
    }

    public String getParentName() {
        return parentName;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPhotoShoot() {
        return photoShoot;
    }

    public boolean isViewsIsImage() {
        return viewsIsImage;
    }

    public void setViewsIsImage(boolean viewsIsImage) {
        this.viewsIsImage = viewsIsImage;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
        // Splits the seconds back: 125 gives 2 minutes 5 seconds, and 59 gives 0 and 59.
        this.date_m = time / 60;
        this.date_s = time % 60;
    }

    public int getDate_m() {
        return date_m;
    }

    public int getDate_s() {
        return date_s;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Only the path, selection, type and duration are included.
        return "ImageBean{path='" + path + "', checked=" + checked + ", viewsIsImage=" + viewsIsImage + ", time=" + time + "}";
    }
}
