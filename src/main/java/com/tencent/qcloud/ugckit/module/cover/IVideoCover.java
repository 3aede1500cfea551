/*
 * Lifecycle and back-press contract for a video cover screen that reports cancel, save or publish
 * to its listener.
 */
package com.tencent.qcloud.ugckit.module.cover;

public interface IVideoCover {

    interface OnVideoCoverListener{
        void onCancel();

        void onSave();

        void onPublish();
    }

    void start();

    void stop();

    void release();

    void backPressed();

    void setOnVideoCoverListener(OnVideoCoverListener listener);
}
