/*
 * Keeps PhotoGridAdapter's grid behavior and changes only how each cell's image loads: Glide loads
 * the path, shows the default image while loading and on error, skips the fade animation and fits
 * the image centered in the cell.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;

import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

/**
 * 图片的适配器
 */

public class ModifyPhotoGridAdapter extends PhotoGridAdapter {
    public ModifyPhotoGridAdapter(Context context, List<ImageBean> list, int maxCount) {
        super(context, list, maxCount);
    }

    @Override
    protected void initImageView(String path, ImageView image) {
        Glide.with(this.context)
                .load(path)
                .error(R.drawable.base_load_default_img)
                .placeholder(R.drawable.base_load_default_img)
                .dontAnimate()
                .fitCenter()
                .into(image);
    }
}
