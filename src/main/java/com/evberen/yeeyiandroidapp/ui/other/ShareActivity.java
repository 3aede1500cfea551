/*
 * Presents a paged sheet of share targets and carries out a share for whichever target the pager
 * adapter reports through showShare. onCreate initializes the share SDK and copies the post's
 * identifiers and the serialized ShareBean from the launching intent. It then wires the cancel
 * area and the pager. Most targets go through a OnekeyShare dialog whose callbacks save an
 * analytics entry built by constructClickCommonData; on success they also fire the topic behavior
 * count and the deal-logic request, whose reply updates the stored top-posts number. "Copy" writes
 * to the clipboard instead, and "card" hands the ShareBean on to one of two card-share screens.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.viewpagerindicator.CirclePageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.ShareViewPagerAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.ShareListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.ShareDealLogicBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CategoryCardShareActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.MyClipboardManager;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享 activty
 */
public class ShareActivity extends BaseActivity implements ShareListener{

    /**
     * Values for the "tracking" extra that pick which branch of constructClickCommonData fills the
     * analytics entry; any other value makes it return null.
     */
    final public static int TRACKING_FROM_ZHUANTI = 1;
    final public static int TRACKING_FROM_CAT_DETAIL = 2;
    final public static int TRACKING_FROM_USER_CENTER = 3;

    private int trackingType; // 类型
    private int tid; // 帖子id
    private int fid;
    private int typeid;
    /**
     * Only the value 1 matters: in the category-detail branch it switches the data point to "T"
     * with division "6" instead of "3" and "4".
     */
    private int isTop; // 彦币榜热帖？
    private String source; // 引用来源,目前用在热评为当前话题热评
    /**
     * When true, a successful share counts toward the topic's behavior total, and the card share
     * opens the category card screen with fid and tid.
     */
    private boolean isCategory = false; // 是否分享的是超话
    /**
     * type and bizId are sent to the deal-logic endpoint after a successful share and passed to
     * the ordinary card screen; both stay 0 when the extras are absent.
     */
    private int type = 0; // 引用类型
    private int bizId = 0; // 引用ID

    ShareViewPagerAdapter adapter;
    ViewPager viewPager;
    CirclePageIndicator mIndicator;
    RelativeLayout cancelContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_quick_share);
        OneKeyShareManager.initShare(this); // 初始化sdk

        // initData runs before the views are wired, so shareBean and the ids are set before any
        // target can be tapped.
        initData();
        findViewById();
        initView();
    }

    private void initData(){
        // All reads share one try block, so if the intent carries no extras bundle the first
        // getExtras() call throws and every field, shareBean included, keeps its default; a later
        // share then fails inside showShare's own try and shows the share-error toast.
        try{
            trackingType = this.getIntent().getExtras().getInt("tracking");
            tid = this.getIntent().getExtras().getInt("tid");
            fid = this.getIntent().getExtras().getInt("fid");
            typeid = this.getIntent().getExtras().getInt("typeid");
            isTop = this.getIntent().getExtras().getInt("isTop", 0);
            source = this.getIntent().getExtras().getString("source");
            isCategory = this.getIntent().getExtras().getBoolean("isCategory", false);
            type = getIntent().getIntExtra("type", 0);
            bizId = getIntent().getIntExtra("bizId", 0);
            shareBean = (ShareBean) getIntent().getSerializableExtra("shareData");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The adapter calls back into showShare with a platform name, and the circle indicator follows
     * the pager's pages.
     */
    private void initView(){
        viewPager = findViewById(R.id.pager);
        adapter = new ShareViewPagerAdapter(this);
        adapter.setShareListener(this);
        viewPager.setAdapter(adapter);

        mIndicator = findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);
    }

    private void findViewById(){
        cancelContainer = (RelativeLayout)findViewById(R.id.cancel_container);
        // Tapping the cancel area only closes the sheet; nothing is tracked.
        cancelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Any touch that no child view consumes closes the activity, and returning true marks the
     * event handled.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event) { 
       finish(); 
       return true;   
    } 

    /**
     * 获取统计数据用于保存
     * @param shareToValue 分享至 qq等
     * @param shareStatusValue 访问类型1：成功，2：失败或取消
     * @return
     */
    private List<CommonData> constructClickCommonData(String shareToValue, int shareStatusValue) {

        // Builds a one-element list holding a CommonData preset by init() and then overwritten for
        // the source screen. For example, trackingType 2 with isTop 1 yields form "B", classify
        // "3", dataPoint "T", divisionPoint "6" and the post's tid, fid and typeid as biz fields.
        // An unknown trackingType returns null rather than an empty list, and the share callbacks
        // pass that null straight on to saveTrackingData.
        List<CommonData> data = new ArrayList<CommonData>();
        CommonData current = new CommonData();
        current.init();

        if (trackingType == TRACKING_FROM_ZHUANTI) {
            current.form = "A";
            current.dataPoint = "T";
            current.divisionPoint = "4";
            current.pvUvType = 2;
            current.pageType = "S";
            current.pageTypeId = "0";
        } else if (trackingType == TRACKING_FROM_CAT_DETAIL) {
            current.form = "B";
            current.classify = "3";
            if (isTop == 1) {
                current.dataPoint = "T";
                current.divisionPoint = "6";
            } else {
                current.dataPoint = "3";
                current.divisionPoint = "4";
            }
            current.pvUvType = 2;
            current.bizId = tid;
            current.bizIdType = 3;
            current.bizPlateId = fid;
            current.bizPlateTypeId = typeid;
        } else if (trackingType == TRACKING_FROM_USER_CENTER) {
            current.form = "U";
            current.classify = "4";
            current.dataPoint = "share";

            current.pvUvType = 2;
        } else {
            return null;
        }

        // The stored city value goes through Integer.parseInt, so it has to be a decimal integer
        // string.
        current.city = Integer.parseInt(SharedUtils.getCityValue(this));
        current.bizShareStatus = shareStatusValue;

        // Platform names map to short share-source codes; a name outside this list leaves
        // bizShareFrom as init() set it.
        if (shareToValue.equals(Wechat.NAME)) {
            current.bizShareFrom = "wxfriend";
        } else if (shareToValue.equals(WechatMoments.NAME)) {
            current.bizShareFrom = "wxfriendcircle";
        } else if (shareToValue.equals(WechatFavorite.NAME)) {
            current.bizShareFrom = "wxcollect";
        } else if (shareToValue.equals(SinaWeibo.NAME)) {
            current.bizShareFrom = "xlwb";
        } else if(shareToValue.equals(Email.NAME)) {
            current.bizShareFrom = "email";
        } else if (shareToValue.equals("Copy")) {
            current.bizShareFrom = "copy";
        } else if (shareToValue.equals(QQ.NAME)) {
            current.bizShareFrom = "qq";
        } else if (shareToValue.equals(QZone.NAME)) {
            current.bizShareFrom = "qqspace";
        }

        data.add(current);
        return data;
    }

    private ShareBean shareBean;
    /**
     * 分享
     */
    @Override
    public void showShare(final String platform) {
        // The pager adapter calls this with the tapped target's name, and "card" goes straight to
        // cardShare. "Copy" and every other name first derive the summary, falling back to a
        // default string when the bean's summary is empty. Any exception along the way ends in the
        // share-error toast.
        try{
            if(!platform.equals("card")) {
                String url, title, text, imgurl;
                String summaryString = shareBean.getSummary();

                if (TextUtils.isEmpty(summaryString)) {
                    summaryString = mContext.getString(R.string.share_default_summary);// 默认显示文字
                }

                if (platform.equals(Email.NAME)) {
                    // For email the URL is folded into the body, so summary "Hello" becomes
                    // "Hello", a newline, then the link.
                    summaryString = summaryString + "\n" + shareBean.getUrl();// email 默认会带上url
                }

                // Copy needs no network and ends here without tracking; the clipboard receives the
                // summary, a space and the URL.
                if ("Copy".equals(platform)) {
                    if (MyClipboardManager.copyToClipboard(getApplicationContext(), summaryString + " " + shareBean.getUrl())) {
                        showToast(R.string.share_link_copy_ok);
                    } else {
                        showToast(R.string.share_link_copy_fail);
                    }
                    return;
                }

                url = shareBean.getUrl();

                // The network check sits after the copy branch, so copying still works offline.
                if (!SystemUtils.isNetworkConnected(mContext)) {
                    showToast(R.string.network_error2);
                    return;
                }

                title = shareBean.getTitle();
                final String appName = getString(R.string.app_name);
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                oks.setTitle(title + " - " + appName);
                oks.setTitleUrl(url);
                // Weibo gets a self-contained text of summary, " - ", app name, a space and the
                // URL, while other platforms get the summary alone and carry the link through
                // setUrl and setTitleUrl.
                if (platform.equals(SinaWeibo.NAME)) {
                    text = summaryString + " - " + appName + " " + url;
                    oks.setText(text);
                } else {
                    text = summaryString;
                    oks.setText(text);
                }

                imgurl = shareBean.getSharedThumbnail();
                oks.setImageUrl(imgurl);
                oks.setUrl(url);
                oks.setComment("");
                oks.setSite("示例网");
                oks.setSiteUrl("http://www.site.example/");
                // An empty platform name leaves the target unset on the dialog.
                if (!platform.equals("")) {
                    oks.setPlatform(platform);
                }

                // Each callback saves an analytics entry keyed by the platform the SDK reports,
                // with status 1 for success and 2 for error or cancel.
                oks.setCallback(new PlatformActionListener() {

                    @Override
                    public void onError(Platform target, int action, Throwable throwable) {
                        saveTrackingData(constructClickCommonData(target.getName(), 2), null);
                        showToast(R.string.share_error);
                    }

                    @Override
                    public void onComplete(Platform target, int action, HashMap<String, Object> result) {
                        // On success the behavior count and the deal-logic request are sent and
                        // the analytics entry is saved, and only then is the sheet closed.
                        recordBehaviorTimes();
                        shareDealLogic();
                        saveTrackingData(constructClickCommonData(target.getName(), 1), null);
                        finish();
                        showToast(R.string.share_ok);

                    }

                    @Override
                    public void onCancel(Platform target, int action) {
                        saveTrackingData(constructClickCommonData(target.getName(), 2), null);
                        showToast(R.string.share_cancel);
                    }
                });
                oks.show(this);
            }else{
                cardShare();
            }
        }catch (Exception e){
            ShareActivity.this.showToast(R.string.share_error);
            e.printStackTrace();
        }
    }


    /**
     * 记录某项操作的次数
     */
    protected void recordBehaviorTimes() {
        try {
            // Counted only for topic shares with a positive tid, sent with tid and action code
            // "5"; any exception is swallowed, so a failed count never interrupts the share flow.
            if(isCategory && tid > 0) {//分享时，记录这个超话的分享次数
                RequestManager.getInstance().recordBehaviorTimes(callbackrecordBehaviorTimes, String.valueOf(tid), "5");//5：分享
            }
        }catch (Exception e){
        }
    }

    /**
     * Only logs the server message, and failures are ignored.
     */
    private RequestCallback<BasicResult> callbackrecordBehaviorTimes = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            try {
                LogUtil.debug_v("联系用户", response.body().getMessage() != null ? response.body().getMessage() : "没有返回Message");
            }catch (Exception e){
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

    /**
     * 热门话题分享成功，获取逻辑处理结果
     */
    protected void shareDealLogic() {

            // Sends the reference type and id as strings, which are "0" and "0" when the extras
            // were absent.
            RequestManager.getInstance().shareDealLogic(mShareDealLogicCallback, String.valueOf(type), String.valueOf(bizId));

    }

    /**
     * On reply, the refresh info's times string is parsed into an int and stored in ConfigData as
     * the top-posts count. A null body, missing refresh info or non-numeric times is swallowed by
     * the catch, and nothing is stored.
     */
    protected Callback<ShareDealLogicBean> mShareDealLogicCallback = new Callback<ShareDealLogicBean>() {
        @Override
        public void onResponse(Call<ShareDealLogicBean> call, Response<ShareDealLogicBean> response) {
            try {
                ShareDealLogicBean mResponse = response.body();

                if(mResponse.getRefreshInfo().getTimes()!=null) {
                    int times = Integer.valueOf(mResponse.getRefreshInfo().getTimes());
                    ConfigData.getInstance().setTopPostsNum(times);
                    LogUtil.debug_v("分享","ShareActivity:" + mResponse.getRefreshInfo().getMessage() + "  剩余次数:"+times);
                }else{
                    LogUtil.debug_v("分享","ShareActivity:" + mResponse.getRefreshInfo().getMessage() + "  剩余次数返回空");
                }
            }catch (Exception e){
            }
        }
        @Override
        public void onFailure(Call<ShareDealLogicBean> call, Throwable t) {

        }
    };

    /**
     * 打开卡片分享页面
     */
    protected void cardShare() {

        // The behavior count is recorded as soon as the card screen is opened, before any card is
        // actually shared.
        recordBehaviorTimes();

        if(isCategory){
            // Topic cards receive the whole ShareBean plus fid, with tid sent as bizId, whereas
            // ordinary cards receive individual bean fields together with source, type and the
            // bizId field.
            Intent intent = new Intent(this, CategoryCardShareActivity.class);
            intent.putExtra("shareData", shareBean);
            intent.putExtra("fid", fid);
            intent.putExtra("bizId", tid);
            startActivity(intent);
        }else {
            Intent intent2 = new Intent(this, CardShareActivity.class);
            intent2.putExtra("thumbnail", shareBean.getThumbnail());
            intent2.putExtra("title", shareBean.getTitle());
            intent2.putExtra("cardHeader", shareBean.getCardHeader());
            intent2.putExtra("cardFooter", shareBean.getCardFooter());
            intent2.putExtra("cardRegion", shareBean.getCardRegion());
            intent2.putExtra("url", shareBean.getUrl());
            intent2.putExtra("source", source);
            intent2.putExtra("type", type);
            intent2.putExtra("bizId", bizId);
            startActivity(intent2);
        }
    }
}
