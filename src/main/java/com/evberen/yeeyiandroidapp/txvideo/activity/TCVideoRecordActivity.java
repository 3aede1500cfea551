/*
 * Inherits all behavior of TCVideoPickerActivity and overrides only the title hook, which returns
 * the short_video_record_title string resource.
 */
package com.evberen.yeeyiandroidapp.txvideo.activity;

import com.evberen.yeeyiandroidapp.R;

/**
 * 拍摄小视频。拍摄由腾讯 UGC SDK 的相机完成，这里没有相机：
 * 用户选出的视频文件就是"录制"的结果，之后与相册选择一样经过裁剪、生成封面，再交给发布页。
 */
public class TCVideoRecordActivity extends TCVideoPickerActivity {

    @Override
    protected String getPickerTitle() {
        return getString(R.string.short_video_record_title);
    }
}
