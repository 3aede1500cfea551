// Stand-in for AndroidImageSlider (com.daimajia.slider): one slide. It holds the image (URL or
// resource, loaded with Glide), the error image, an optional description, a Bundle for the
// caller's data and the click listener.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public abstract class BaseSliderView {

    public static final String DESCRIPTION_TAG = "slider_description";

    public enum ScaleType {
        CenterCrop, CenterInside, Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private Bundle mBundle;
    private String mUrl;
    private int mRes;
    private int mErrorRes;
    private String mDescription;
    private ScaleType mScaleType = ScaleType.Fit;
    protected OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView image(int res) {
        mRes = res;
        return this;
    }

    public BaseSliderView error(int res) {
        mErrorRes = res;
        return this;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUrl() {
        return mUrl;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public abstract View getView();

    /** 绑定点击事件并加载图片 */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (target == null) {
            return;
        }
        switch (mScaleType) {
            case CenterCrop:
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                target.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
        // Images load with Glide here, whereas the library loads them with Picasso and shows and
        // hides a loading bar around the request.
        RequestBuilder<?> request;
        if (mUrl != null) {
            request = Glide.with(mContext).load(mUrl);
        } else if (mRes != 0) {
            request = Glide.with(mContext).load(mRes);
        } else {
            if (mErrorRes != 0) {
                target.setImageResource(mErrorRes);
            }
            return;
        }
        if (mErrorRes != 0) {
            request = request.error(mErrorRes);
        }
        request.into(target);
    }
}
