/*
 * Plugs this app's parts into NBZxingView: it names the floor layout, limits scanning to
 * two-dimensional codes, and hands out the light and scan-bar views found in that layout. Camera
 * results arrive in resultBack. Picked images go through toParse, which loads the file with Glide
 * and passes the bitmap to parseBitmap, and the outcome comes back in resultBackFile. Both paths
 * end in ScanListener.onResult when a listener is set.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ailiwean.core.view.NBZxingView;
import com.ailiwean.core.view.ScanBarCallBack;
import com.ailiwean.core.view.ScanLightViewCallBack;
import com.ailiwean.core.zxing.ScanTypeConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ScanListener;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

/**
 * 扫码的控制容器
 */
public class EvberenScanView extends NBZxingView {

    protected EvberenScanLightView mScanLightView;

    /**
     * Receives decoded text and, through the light view, image-pick requests.
     */
    protected ScanListener mScanListener;

    public EvberenScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EvberenScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvberenScanView(Context context) {
        super(context);
    }


    public void setScanListener(ScanListener mScanListener) {
        this.mScanListener = mScanListener;
    }

    @Override
    public ScanTypeConfig getScanType() {

        return ScanTypeConfig.TWO_DIMENSION;
    }

    @Override
    public void resultBack(String result) {
        if(mScanListener != null)
            mScanListener.onResult(result);
    }

    /**
     * 提供灯光控制
     *
     * @return
     */
    @Override
    public ScanLightViewCallBack provideLightView() {
        // The light view gets the listener held at this moment. A listener set later through
        // setScanListener reaches only this class, so it must be set before the light view is
        // provided.
        mScanLightView = findViewById(R.id.lightView);
        mScanLightView.setScanListener(mScanListener);
        return mScanLightView;
    }

    @Override
    public ScanBarCallBack provideScanBarView() {
        // The cast means the scanBarView in that layout has to be a EvberenScanBarView.
        return (EvberenScanBarView) findViewById(R.id.scanBarView);
    }

    protected Target<Bitmap> mTarget;

    /**
     * @param imagePath  选择照片的path
     */
    public void toParse(String imagePath) {
        // The camera is held back while the file is decoded; in this class it is released again in
        // the failure branch below.
        proscribeCamera();
        mTarget = Glide.with(this).asBitmap().load(imagePath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Logs the size in megabytes: 4,000,000 bytes give 3906 after the integer
                // division, then 3.81.
                LogUtil.debug_w("识别本地二维码图片大小:"+(resource.getByteCount()/1024/1024F));
                parseBitmap(resource);
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Toast.makeText(getContext(),"图片识别失败",Toast.LENGTH_LONG).show();
                unProscibeCamera();
            }
        });
    }

    @Override
    protected void resultBackFile(String result) {
        if(mTarget!=null){
            // Clearing the target lets Glide release the decoded bitmap once its result has
            // arrived.
            Glide.with(this).clear(mTarget);
        }
        if(result.isEmpty()){
            Toast.makeText(getContext(),"未扫描到内容",Toast.LENGTH_LONG).show();
            return;
        }
        if(mScanListener != null)
            mScanListener.onResult(result);
    }

    @Override
    public int provideFloorView() {
        return R.layout.evberen_scan_activity;
    }


}
