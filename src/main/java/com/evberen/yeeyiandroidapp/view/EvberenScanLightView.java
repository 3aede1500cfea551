/*
 * Holds the flashlight and photo-album buttons of the scan screen. The scanner hands over its
 * light switches through regLightOperator. toggle, open and close run those switches when present
 * and always update isOpen and the flashlight icon, so the icon and flag change even with no
 * switch registered. Releasing the album button turns the light off and asks the ScanListener to
 * pick a local image, and cameraStartLaterInit resets the light to off.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ailiwean.core.view.ScanLightViewCallBack;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ScanListener;

/**
 * 扫码操作按钮区域
 *
 */

public class EvberenScanLightView extends FrameLayout implements ScanLightViewCallBack {

    //闪光灯
    private ImageView mLightIv;
    //相册
    private ImageView mPhoalbum;

    /**
     * Records whether this view last switched the light on; toggle reads it to choose between open
     * and close.
     */
    private boolean isOpen = false;

    protected Runnable open;
    protected Runnable close;

    private ScanListener mScanListener;

    public EvberenScanLightView(Context context) {
        super(context);
        initView();
    }

    public EvberenScanLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EvberenScanLightView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setScanListener(ScanListener mScanListener) {
        this.mScanListener = mScanListener;
    }

    private void initView(){
        // The layout is inflated without a parent, so layout attributes on its root are ignored
        // and the view gets this frame's default params when added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.scan_light_layout,null);
        mLightIv = view.findViewById(R.id.light_img);
        mPhoalbum = view.findViewById(R.id.phoalbum);
        this.addView(view);

        //开启关闭灯
        mLightIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        mPhoalbum.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so the album image swaps on press and the
                // image pick happens only on release.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPhoalbum.setImageResource(R.mipmap.phoalbum_close);
                        break;
                    case MotionEvent.ACTION_UP:
                        //关闭灯光
                        close();
                        mPhoalbum.setImageResource(R.mipmap.phoalbum_open);
                        //选择本地图片
                        if(mScanListener != null)
                            mScanListener.onSelectImage();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });
    }

    protected void toggle(){
        if(!isOpen)
            open();
        else
            close();
    }

    protected void open(){
        if(open != null)
            open.run();
        isOpen = true;
        // The icon shows the opposite action: light_close while the light is on, and light_open
        // (set in close) while it is off.
        mLightIv.setImageResource(R.mipmap.light_close);
    }

    protected void close(){
        if(close != null)
            close.run();
        isOpen = false;
        mLightIv.setImageResource(R.mipmap.light_open);
    }

    @Override
    public void regLightOperator(Runnable open, Runnable close) {
        this.open = open;
        this.close = close;
    }

    @Override
    public void lightBrighter() {
    }

    @Override
    public void lightDark() {
    }

    @Override
    public void cameraStartLaterInit() {
        close();
    }
}
