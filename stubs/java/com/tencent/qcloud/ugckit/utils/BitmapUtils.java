// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.BitmapUtils): shows the cover picture
// (plain, without the blur).
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    public static void evberenBlurBgPic(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
