/*
 * Shows a QR code scan screen, sends whatever text is decoded to WebviewActivity as its url extra,
 * and then closes itself. After initView binds the layout, the scan view reports back through the
 * ScanListener callbacks: onResult with a decoded string, or onSelectImage when an image should be
 * picked instead. The picker's answer returns through onActivityResult under request code 291, and
 * the first chosen image's path is handed to the scan view to decode.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ScanListener;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity3;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.utils.BarColorUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.StatusBarCompat;
import com.evberen.yeeyiandroidapp.view.EvberenScanView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

/**
 * 二維碼掃描
 */
public class ScanActivity extends BaseActivity3 implements ScanListener {
    @BindView(R.id.scanView)
    protected EvberenScanView mScanView;//掃描控件
    @BindView(R.id.vTitle)
    TextView mTitleTv;
    @BindView(R.id.vLeftImage)
    ImageView mLeftImage;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;

    protected final String TAG = "二维码扫描";
    protected List<ImageBean> mSelectImage = new ArrayList<>();//選擇的圖片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        LogUtil.debug_v(getClass().getName(), "onCreate");
        initView();
    }

    protected void initView() {
        // Must run before the scan view or title views are touched, since the BindView fields stay
        // null until binding fills them.
        ButterKnife.bind(this);
        mScanView.synchLifeStart(this);
        mScanView.setScanListener(this);
        mTitleTv.setText("扫一扫");
        mLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        int statuBarHeight = StatusBarCompat.getStatusBarHeight(this);

        // The title bar is pushed down only when the status bar has a positive height and making
        // it translucent succeeded. For a 72 px status bar, the title gets a 72 px top margin and
        // no other margin.
        if (statuBarHeight > 0 && BarColorUtil.setTranslucentBar(this)) {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mTitleRl.getLayoutParams();
            ll.setMargins(0, statuBarHeight, 0, 0);
        }

    }

    /**
     * 直接轉到內部瀏覽器Activity中打開結果
     *
     * @param result 解析二維碼得到的結果
     */
    @Override
    public void onResult(String result) {
        LogUtil.debug_i("二维码扫描", "结果:" + result);
        Intent i = new Intent(this, WebviewActivity.class);
        i.putExtra("url", result);
        i.putExtra("title", "扫描结果");
        i.putExtra("isScan", true);
        startActivity(i);
        // Finishing after starting the result screen removes the scanner from the back stack, so
        // going back from the result skips it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug_v(getClass().getName(), "onResume");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug_v(getClass().getName(), "onDestroy");
    }

    @Override
    public void onSelectImage() {
        Intent intent = new Intent(this, PicSelectActivity.class);
        //保存当前选择的图片
        intent.putExtra("images", (Serializable) mSelectImage);
        //设置类型
        intent.putExtra("type", Config.LIMIT_1);
        //设置皮肤颜色
        intent.putExtra("theme", R.color.colorPrimary);
        // 291 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 291);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker return with RESULT_OK and a non-empty list is used. Only the first image's
        // path goes to the scan view, so of two chosen images the second is ignored.
        if (requestCode == 291) {
            if (resultCode == Activity.RESULT_OK) {
                List<ImageBean> selectedImages = (List<ImageBean>) data.getSerializableExtra("images");
                if (selectedImages != null && selectedImages.size() > 0) {
                    String path = selectedImages.get(0).getPath();
                    mScanView.toParse(path);
                }
            }
        }
    }

    @Override
    protected int getBarColor() {
        return Integer.MAX_VALUE;
    }
}
