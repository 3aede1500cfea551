/*
 * A slider page showing one ImageBean, with a play icon over entries that are not plain images;
 * setImageBean must be called before getView, since getView reads the bean.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evberen.yeeyiandroidapp.R;

import org.obrovo.app.imagelib.entity.ImageBean;

public class ImageBeanSliderView extends BaseSliderView {

    private ImageBean imageBean;

    public ImageBeanSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.imagebean_slider_item, null);
        ImageView target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        ImageView playIv = (ImageView) v.findViewById(R.id.play_iv);

        // The play icon is hidden when the bean reports an image and shown otherwise.
        if(imageBean.isViewsIsImage())
            playIv.setVisibility(View.GONE);
        else
            playIv.setVisibility(View.VISIBLE);

        bindEventAndShow(v, target);
        return v;

    }

    public ImageBean getImageBean() {
        return imageBean;
    }

    public BaseSliderView setImageBean(ImageBean imageBean){
        this.imageBean = imageBean;
        // Returns the base class's image call with the bean's path, so the source is set and the
        // call can be chained.
        return image(imageBean.getPath());
    }
}
