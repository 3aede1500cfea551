/*
 * Callback receiving the ImageBean of a selected video.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import org.obrovo.app.imagelib.entity.ImageBean;

public interface ViewsSelectListener {
    void onSelectVideo(ImageBean imageBean);
}
