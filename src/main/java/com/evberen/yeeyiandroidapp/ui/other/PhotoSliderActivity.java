/*
 * Shows the images passed in the intent as a swipeable slider that opens on a given position.
 * Tapping an image opens an action sheet whose only option saves that image. initData builds one
 * ImageSliderView per URL and configures the slider only when the list is non-empty. onSliderClick
 * stores the tapped slider in currentSlider, which onOtherButtonClick reads to download the image
 * through FileUtil.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.os.Bundle;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.UrlBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.ImageSliderView;

import java.util.ArrayList;
import java.util.List;

public class PhotoSliderActivity extends BaseActivity implements
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, ActionSheet.ActionSheetListener {
    public String TAG = PhotoSliderActivity.class.getSimpleName();
    private SliderLayout slider;
    /**
     * The page the slider opens on; 0 when the intent has no "position" extra.
     */
    private int position;  //图片位置
    private PagerIndicator pagerIndicator;
    /**
     * Set on each tap before the action sheet appears, so saving acts on the image that was
     * tapped.
     */
    private BaseSliderView currentSlider;

    /**
     * The empty list is replaced by the "imgs" extra, which may be null; the null and size check
     * in initData covers both cases.
     */
    private List<UrlBean> picUrls = new ArrayList<UrlBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_slider);

        findViewById();

        initData();
    }

    protected void findViewById() {
        slider = (SliderLayout) findViewById(R.id.slider);
        pagerIndicator = (PagerIndicator) findViewById(R.id.custom_indicator);
    }

    private void initData() {
        if (getIntent() != null) {
            picUrls = (List<UrlBean>) getIntent().getSerializableExtra("imgs");
            position = getIntent().getIntExtra("position", 0);
        }
        if (picUrls != null && picUrls.size() > 0) {
            for (UrlBean urlBean : picUrls) {
                // Each URL goes both to the view's constructor and to image(), which loads it.
                ImageSliderView textSliderView = new ImageSliderView(this,urlBean.getUrl());
                textSliderView.image(urlBean.getUrl())
                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                        .setOnSliderClickListener(this);
                slider.addSlider(textSliderView);
            }
            slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.setCustomAnimation(new DescriptionAnimation());
            slider.setCustomIndicator(pagerIndicator);
            // Applied after every slider is added, so the index names an existing page; for
            // example, position 2 with three images opens on the third.
            slider.setCurrentPosition(position);
            slider.addOnPageChangeListener(this);
        }
    }

    @Override
    public void ReturnPreviousPage(View v) {
        super.onBackPressed();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        currentSlider = slider;
        // The content root is passed in as v, but showActionSheet never reads it.
        showActionSheet(findViewById(android.R.id.content));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //===================  ShowActionSheet ====================//
    public void showActionSheet(View v) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.btn_cancel)
                .setOtherButtonTitles(getString(R.string.save_photo))
                .setCancelableOnTouchOutside(true)
                .setListener(PhotoSliderActivity.this).show();

        // Titles are stored so that onOtherButtonClick can map the tapped index back to its label;
        // index 0 is the only option.
        otherButtonTitles = new String[]{getString(R.string.save_photo)};
    }

    /**
     * Static, so all instances share it; it stays null until showActionSheet has run at least
     * once.
     */
    private static String[] otherButtonTitles;

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        String title = otherButtonTitles[index];

        // The tapped title is compared with a literal string: only a title equal to it triggers
        // the save, and any other title does nothing.
        switch (title) {
            case "保存图片":
                // The boolean returned by the download picks the success or the failure toast.
                if (FileUtil.imageDownloadByGlide(mContext, currentSlider.getUrl())) {
                    showToast(R.string.save_photo_success);
                } else {
                    showToast(R.string.save_photo_fail);
                }
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
    }
}
