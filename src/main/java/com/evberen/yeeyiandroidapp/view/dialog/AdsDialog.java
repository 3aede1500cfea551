/*
 * Shows a pop-up advertisement image in a full-screen, transparent dialog, sized from the screen
 * width, with a close button. Tapping the image records a tracking item, reports the ad id to
 * GlobalInfo, opens the target screen and dismisses. Every dismissal ends in dismiss(), which
 * drops all references and notifies PopAdsManager. The ad data is read from PopAdsManager's
 * current PopAdsBean at click time; show receives only the image URL. An instance is single-use,
 * because its fields are null after dismissal.
 */
package com.evberen.yeeyiandroidapp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.network.model.PopAdsBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.PopAdsManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public class AdsDialog {

    Context mContext;
    Dialog mDialog;
    ImageView iv_pop_ads,iv_close;
    View mRootView;

    public AdsDialog(Context context){
        mContext = context;
        initView();
    }

    /**
     * 設置廣告圖片大小
     */
    private void initPopAdsView(){

        // mContext must be an Activity for this cast.
        WindowManager wm = ((Activity) mContext).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels; // 屏幕宽度（像素）

        // The image is 80% of the screen width and 1.1 times that tall. A 1080 px screen gives 864
        // px, and 864 × 1.1 = 950.4, which rounds to 950. FIT_XY stretches the image to exactly
        // this box.
        int width = Math.round((float)mScreenWidth * 0.8f);
        int height = Math.round((float)width * 1.1f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_pop_ads.setLayoutParams(layoutParams);
        iv_pop_ads.setAdjustViewBounds(true);
        iv_pop_ads.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void gotoAdsDetail(){

        PopAdsBean bean = PopAdsManager.getInstance().getPopAdsBean();

        // Any missing piece, the share value included, cancels navigation silently; the click
        // handler still dismisses the dialog.
        if(bean == null || bean.popUpAdInfo == null || bean.popUpAdInfo.news == null
                || bean.popUpAdInfo.news.url == null || bean.popUpAdInfo.news.share == null){
            return;
        }

        // App links are routed to native screens; any other URL opens in WebviewActivity with url
        // and share extras.
        if(bean.popUpAdInfo.news.url.startsWith("yeeyiapp://")){
            jumpDetailActivity(bean.popUpAdInfo.news.url);
        }else{
            Intent intent = new Intent(mContext, WebviewActivity.class);
            intent.putExtra("url", bean.popUpAdInfo.news.url);
            intent.putExtra("share", bean.popUpAdInfo.news.share);
            mContext.startActivity(intent);
        }

    }

    private void jumpDetailActivity(String url){
        if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if(!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)){
                if(act.equals("getNewsContent")){
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    // News takes aid as an Integer, so a non-numeric id throws here; the other
                    // screens receive the id string as tid.
                    intent.putExtra("aid", Integer.valueOf(id));
                    mContext.startActivity(intent);
                }
                else if(act.equals("getTopicContent")) {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    mContext.startActivity(intent);
                }
                else if(act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mContext, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    mContext.startActivity(intent);
                }
                else if(act.equals("getTaskCent")) {
                    Intent intent = new Intent(mContext, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    mContext.startActivity(intent);
                }

            }
        }
    }

    /**
     * Builds a one-element tracking list for the click, or returns null when the ad has no news;
     * the getCommonData arguments and the classify, page and biz type fields are fixed values.
     */
    private List<CommonData> constructPopAdsClickData() {

        PopAdsBean bean = PopAdsManager.getInstance().getPopAdsBean();

        List<CommonData> list = new ArrayList<>();
        if(bean.popUpAdInfo.news == null){
            return null;
        }

        CommonData commonData = TrackingDataUtils.getCommonData("Pu", "D", 2);
        commonData.classify = "1";
        // parseInt throws when the city is not numeric; a missing or non-numeric adId leaves bizId unset.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.pageType = "C";
        commonData.pageTypeId = "1";
        commonData.divisionPoint = bean.popUpAdInfo.news.action_type;

        try {
            commonData.bizId = Integer.parseInt(bean.popUpAdInfo.news.adId);
        } catch (NumberFormatException e) {
        }
        commonData.bizIdType = 1;
        commonData.bizAdType = 11;
        list.add(commonData);

        return list;
    }

    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {

        // Either argument may be null or empty; each present part is added to TrackingUtils on its
        // own.
        if (commonDataList != null && commonDataList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(mContext, commonDataList);
        }
        if(timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mContext, timeData);
        }
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.pop_ads_layout, null);
        iv_pop_ads = (ImageView) mRootView.findViewById(R.id.iv_pop_ads);
        iv_close = (ImageView) mRootView.findViewById(R.id.iv_close);

        initPopAdsView();

        mDialog = new AlertDialog.Builder(mContext).create();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        iv_pop_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打点数据
                saveTrackingData(constructPopAdsClickData(),null);
                // Any exception while reading the ad id is swallowed, so navigation and dismissal
                // still run.
                try {
                    if(PopAdsManager.getInstance().getPopAdsBean().popUpAdInfo.news.adId!= null){
                        GlobalInfo.getInstance().clickAds(PopAdsManager.getInstance().getPopAdsBean().popUpAdInfo.news.adId);
                    }
                }catch (Exception e){

                }

                //跳转到广告
               gotoAdsDetail();
               // This dismissal fires the dismiss listener, which nulls every field; nothing may
               // use them afterwards.
               mDialog.dismiss();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Calls this class's cleanup, not Dialog.dismiss.
                dismiss();
            }
        });
    }

    private void dismiss(){
        mContext = null;
        mDialog = null;
        mRootView = null;
        iv_pop_ads = null;
        iv_close = null;
        PopAdsManager.getInstance().dismiss();
    }

    public void show(String adUrl){
        // The content view is set after show. The window is then stretched to match_parent (-1) in
        // both directions with a transparent background, and the image loads through
        // ImageUtils.setImageViewWithCorner.
        mDialog.show();
        mDialog.setContentView(mRootView);
        mDialog.getWindow().setLayout(-1, -1);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageUtils.setImageViewWithCorner(mContext, adUrl, iv_pop_ads);
    }


}
