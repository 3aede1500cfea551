package com.evberen.yeeyiandroidapp.ui.category;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsSliderBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener {
    //头部区域的图片轮播控件
    View sliderHead;
    View viewWarning;
    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    @BindView(R.id.editComment)
    EditText editComment;
    @BindView(R.id.edit_comment_up_layer)
    TextView editCommentUpLayer;

    private List<ImageBean> selectedImages = new ArrayList<>();
    private boolean noImageMode = false;

    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;
    /**
     * The sender passes the comment layout itself, so whatever text and images it holds at that
     * moment are what gets sent.
     */
    private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
        @Override
        public void sendComment() {
            comment(mCommentLayout);
        }
    };

    //每个模块的埋点信息
    private String currentDataPoint = "";
    private String currentDivisionPoint = "";

    //网络通信相关
    private String tid;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_user_contact)
    LinearLayout ll_user_contact;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.llyt_quick_share)
    LinearLayout llyt_quick_share;

    @BindView(R.id.categoryWholeContent)
    CustomScrollView categoryWholeContentRL;
    @BindView(R.id.relatedCommentsListView)
    ListViewForScrollView relatedCommentsListView;
    private CategoryCommentsAdapter commentsAdapter;

    @BindView(R.id.rl_google_top_ad)
    RelativeLayout rl_google_top_ad;
    @BindView(R.id.rl_native_top_ad)
    RelativeLayout rl_native_top_ad;
    @BindView(R.id.rl_google_middle_ad)
    RelativeLayout rl_google_middle_ad;
    @BindView(R.id.rl_native_middle_ad)
    RelativeLayout rl_native_middle_ad;
    @BindView(R.id.rl_google_bottom_ad)
    RelativeLayout rl_google_bottom_ad;
    @BindView(R.id.rl_native_bottom_ad)
    RelativeLayout rl_native_bottom_ad;
    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

    private boolean shareVisible = false; // 分享
    private boolean commentsVisible = false; // 评论
    private boolean warningVisible = false; // 警告
    private boolean userInfoVisible = false; // 用户信息
    private boolean userContactVisible = false; // 个人联系信息
    private boolean newsVisible = false; // 相关新闻
    private boolean topicVisible = false; // 相关话题
    private boolean topGoogleAdVisible = false; // google 顶部广告
    private boolean topNativeAdVisible = false; // native 顶部广告
    private boolean middleGoogleAdVisible = false; // google 中部广告
    private boolean middleNativeAdVisible = false; // native 中部广告
    private boolean bottomGoogleAdVisible = false; // google 底部广告
    private boolean bottomNativeAdVisible = false; // native 底部广告
    private  int mDistance = 0;

    @BindView(R.id.llyt_phone)
    View mPhoneView;
    @BindView(R.id.llyt_related_news)
    View mRelatedNewsLayout;
    @BindView(R.id.llyt_related_thread)
    View mRelatedThreadLayout;
    private SliderLayout androidSliderImage;
    private View topSlider;

    //帖子内容
    private MandateContentBean mCatContent;
    protected void cardShare() {
        // Card sharing needs both the loaded content and its share block; when either is missing,
        // only a failure event is tracked and a toast is shown.
        if( !(mCatContent == null || mCatContent.getShare() == null)){
            saveTrackingData(constructClickCommonData("3", "4", "Card", 1), null);

            Intent intent=new  Intent(MandateContentActivity.this, CardShareActivity.class);
            intent.putExtra("thumbnail", mCatContent.getShare().getThumbnail());
            intent.putExtra("title", mCatContent.getShare().getTitle());
            intent.putExtra("cardHeader", mCatContent.getShare().getCardHeader());
            intent.putExtra("cardFooter", mCatContent.getShare().getCardFooter());
            intent.putExtra("cardRegion", mCatContent.getShare().getCardRegion());
            intent.putExtra("url", mCatContent.getShare().getUrl());
            intent.putExtra("source", "mandate");
            intent.putExtra("type", 3);
            // The thread id is converted with StringUtils.string2Int before being passed as the
            // numeric business id.
            intent.putExtra("bizId", StringUtils.string2Int(tid));
            startActivity(intent);
        }else{
            saveTrackingData(constructClickCommonData("3", "4", "Card", 2), null);
            Toast.makeText(this, "卡片分享失败", Toast.LENGTH_SHORT).show();
        }

    }

    private void initView() {
        topAdView=new AdView(this);
        middleAdView=new AdView(this);
        bottomAdView=new AdView(this);

        topSlider = findViewById(R.id.imageSlider);
        androidSliderImage = (SliderLayout) topSlider.findViewById(R.id.sliderHead);
        //开启图片轮播控件的相关重要设置
        int width = DataUtil.getScreenWidth(this);
        // The slider keeps its layout size when the screen width is not positive; otherwise its
        // height is derived from the width so the header keeps a fixed proportion.
        if(width > 0){
            int height=DataUtil.calculateCatContentHeaderSliderHeight(width);
            androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        androidSliderImage.setDrawingCacheEnabled(true);
        androidSliderImage.setCustomIndicator((PagerIndicator) topSlider.findViewById(R.id.custom_slider_image_indicator_head));

        View view=findViewById(R.id.llyt_category_content);

        //绑定各个控件需要的listener
        view.findViewById(R.id.commentIcon).setOnClickListener(this);
        view.findViewById(R.id.commentsNum).setOnClickListener(this);
        findViewById(R.id.llyt_sofa).setOnClickListener(this);
        findViewById(R.id.tv_top_share).setOnClickListener(this);
        editCommentUpLayer.setOnClickListener(this);

        relatedCommentsListView.setDivider(null);
        relatedCommentsListView.setFocusable(false);
        // The adapter field is not assigned in this method, so it has to be created before
        // initView runs or the list gets a null adapter.
        relatedCommentsListView.setAdapter(commentsAdapter);
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        editComment.setTypeface(font);
        // The real comment field cannot take focus; taps land on the overlay above it, which opens
        // the comment flow through checkCommentAuthority.
        editComment.setFocusableInTouchMode(false);
        editComment.setFocusable(false);
        mCommentLayout.init(this, mSendCommentListener);
        mCommentLayout.setOnCancelCommentListener(this);
        initQuickShare();
        initBottomBar();

        networkErrorView.setOnClickListener(this);
        networkErrorView.setVisibility(View.GONE);
        // The error view and comment bar start hidden and the progress bar is shown before
        // refresh, so only the loading state is visible until the request finishes.
        commentBottomView.setVisibility(View.GONE);
        displayProgressBar();
        refresh();

        categoryWholeContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.e("lyy","newsContentRL : " + categoryWholeContentRL.getHeight());
                Log.e("lyy","ll_content : " + ll_content.getHeight());
                Log.e("lyy","scrollY : " + t);
                // The latest vertical scroll offset is kept so it can be read outside this
                // callback.
                mDistance = t;
                // The scroll view's hit rect is passed as the bounds argument, and
                // getLocalVisibleRect returns false once a child is scrolled entirely out of view.
                Rect scrollBounds = new Rect();
                categoryWholeContentRL.getHitRect(scrollBounds);
                // 分享
                if (llyt_quick_share.getLocalVisibleRect(scrollBounds)) {
                    shareVisible = true;
                }
                // 评论
                if (relatedCommentsListView.getVisibility() == View.VISIBLE) {
                    if (relatedCommentsListView.getLocalVisibleRect(scrollBounds)) {
                        commentsVisible = true;
                    }
                }
                // 警告
                if (viewWarning.getVisibility() == View.VISIBLE) {
                    if (viewWarning.getLocalVisibleRect(scrollBounds)) {
                        warningVisible = true;
                    }
                }
                // 用户信息
                if (ll_user_info.getLocalVisibleRect(scrollBounds)) {
                    userInfoVisible = true;
                }
                // 用户联系信息
                if (ll_user_contact.getLocalVisibleRect(scrollBounds)) {
                    userContactVisible = true;
                }
                // 相关话题
                if (mRelatedThreadLayout.getVisibility() == View.VISIBLE) {
                    if (mRelatedThreadLayout.getLocalVisibleRect(scrollBounds)) {
                        topicVisible = true;
                    }
                }
                // 相关新闻
                if (mRelatedNewsLayout.getVisibility() == View.VISIBLE) {
                    if (mRelatedNewsLayout.getLocalVisibleRect(scrollBounds)) {
                        newsVisible = true;
                    }
                }

                // google 顶部广告
                if (rl_google_top_ad.getVisibility() == View.VISIBLE) {
                    if (rl_google_top_ad.getLocalVisibleRect(scrollBounds)) {
                        topGoogleAdVisible = true;
                    }
                }
                // native 顶部广告
                if (rl_native_top_ad.getVisibility() == View.VISIBLE) {
                    if (rl_native_top_ad.getLocalVisibleRect(scrollBounds)) {
                        topNativeAdVisible = true;
                    }
                }

                // google 中部广告
                if (rl_google_middle_ad.getVisibility() == View.VISIBLE) {
                    if (rl_google_middle_ad.getLocalVisibleRect(scrollBounds)) {
                        middleGoogleAdVisible = true;
                    }
                }
                // native 中部广告
                if (rl_native_middle_ad.getVisibility() == View.VISIBLE) {
                    if (rl_native_middle_ad.getLocalVisibleRect(scrollBounds)) {
                        middleNativeAdVisible = true;
                    }
                }

                // google 底部广告
                if (rl_google_bottom_ad.getVisibility() == View.VISIBLE) {
                    if (rl_google_bottom_ad.getLocalVisibleRect(scrollBounds)) {
                        bottomGoogleAdVisible = true;
                    }
                }
                // native 底部广告
                if (rl_native_bottom_ad.getVisibility() == View.VISIBLE) {
                    if (rl_native_bottom_ad.getLocalVisibleRect(scrollBounds)) {
                        bottomNativeAdVisible = true;
                    }
                }
            }
        });

        rl_native_top_ad.setOnClickListener(this);
        rl_native_middle_ad.setOnClickListener(this);
        rl_native_bottom_ad.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llyt_zhanneixin://发站内信
                recordBehaviorTimes("4");
                setPoint("message");
                sendZhanneiMsg();
                break;
            case R.id.llyt_call://呼叫或者复制(点击)
                recordBehaviorTimes("3");
                setPoint("tel");
                saveTrackingData(constructClickCommonData("6", "6", "", 0), null);
                copyPhoneNum();
                break;
            case R.id.llyt_phone://电话界面区域点击
                //首先隐藏自己
                if(mPhoneView.isShown()){
                    mPhoneView.setVisibility(View.GONE);
                }
                break;
            case R.id.llyt_copy_phone://复制电话
                callOrCopyPhone(false);
                break;
            case R.id.llyt_call_phone://拨打电话
                callOrCopyPhone(true);
                break;
            // Tapping the error background retries the load, using the same hide, progress,
            // refresh order as the first load.
            case R.id.network_error_bg:
                networkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refresh();
                break;
            case R.id.llyt_sofa:
                //抢沙发
                Log.e("lyy0","note======================================");
                checkCommentAuthority(v);
                break;
            case R.id.commentIcon:
            case R.id.commentsNum://查看所有的评论
                viewComments(v);
                break;
            // The three native ad cases dereference the ads info and its slot without null checks,
            // so their click listeners are only useful once content with that ad slot has been
            // loaded.
            case R.id.rl_native_top_ad:// 顶部广告点击
                saveTrackingData(constructAdClickCommonData(1), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_under_title().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_under_title().getUrl(), mCatContent.getAdsInfo().getTopic_under_title().getShare());
                break;
            case R.id.rl_native_middle_ad:// 中部广告点击
                saveTrackingData(constructAdClickCommonData(2), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_after_report().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_after_report().getUrl(), mCatContent.getAdsInfo().getTopic_after_report().getShare());
                break;
            case R.id.rl_native_bottom_ad:// 底部广告点击
                saveTrackingData(constructAdClickCommonData(3), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getUrl(), mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getShare());
                break;
            case R.id.tv_top_favorite:// 顶部收藏
                switchFavorite("T", "5");
                break;
            case R.id.tv_top_share:// 分享
                shareMore();
                break;
            case R.id.tv_jubao://举报
                startJubaoActivity("7", "");
                break;
            case R.id.ll_collect:
                switchFavorite("6", "5");
                break;
            // The tracking points are set here before the authority check, so any comment sent
            // afterwards is tracked against the bottom bar entry.
            case R.id.edit_comment_up_layer:
                currentDataPoint = "6";
                currentDivisionPoint = "2";
                checkCommentAuthority(v);
                break;
            default:
                break;
        }
    }

    /**
     * These getters return 0 whenever the content, thread info or section 2 is still missing, so
     * callers can use them before loading finishes.
     */
    public int getAuthorid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getAuthorid();
        }
    }
    
    public int getFid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getFid();
        }
    }

    public int geTid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getTid();
        }
    }

    public int getPid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getPid();
        }
    }

    /**
     * Unlike the other getters, the type id is a string parsed with Integer.parseInt, which throws
     * NumberFormatException when it is null, empty or not numeric.
     */
    public int getTypeid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
        }
    }

    //点击空白处，隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden if the helper decides the touch falls outside the
        // focused view; the event is still passed on normally so the tapped view gets it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if(DataUtil.isShouldHideInput(v, ev)){
                //隐藏键盘
                SystemUtils.hideKeyboard(this, v);    //工具类
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action goes to the window first and falls back to the activity's own
        // onTouchEvent only when nothing in the window consumed it.
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    private void addImageToSlider(SliderLayout sliderHead , List<NewsSliderBean> imgPaths){
        // All existing slides are dropped first, so calling this again after a refresh replaces
        // the carousel instead of appending to it.
        sliderHead.removeAllSliders();
        for(int i=0;i<imgPaths.size();i++){
            // In no-image mode every slide shows the local placeholder, gets no click listener and
            // no position bundle, and the browser image list is left untouched.
            if(noImageMode){
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                textSliderView
                        .image(R.drawable.base_load_default_img)
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                ;
                sliderHead.addSlider(textSliderView);
            }else{
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                // The images list is filled only while it is empty, so one build adds one entry
                // per slide; on later rebuilds it keeps its first contents even if the new slide
                // list differs in length or order.
                if(selectedImages.size()==0){
                    ImageBean img = new ImageBean();
                    img.setPath(imgPaths.get(i).getThumbnail());
                    selectedImages.add(img);
                }
                textSliderView
                        .error(R.drawable.base_load_default_img)// 如果不存在要显示的图片就显示这个图片
                        .image(imgPaths.get(i).getThumbnail())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                Intent intent = new Intent(MandateContentActivity.this, ImageBrowserActivity.class);
                                intent.putExtra("images", (Serializable) selectedImages);
                                intent.putExtra("isdel", false);
                                intent.putExtra("position", slider.getBundle().getInt("position"));
                                startActivity(intent);
                            }
                        })
                ;

                //add your extra information
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putInt("nid", imgPaths.get(i).getNid());
                textSliderView.getBundle()
                        .putInt("position",i);

                sliderHead.addSlider(textSliderView);
            }
        }
        // Called once after every slide is added, so the layout updates a single time rather than
        // once per slide.
        sliderHead.updateSlideLayout();
    }
}
