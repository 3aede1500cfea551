package com.evberen.yeeyiandroidapp.ui.category;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsList2Adapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.ui.other.ShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CategoryCardShareActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {


    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;
    @BindView(R.id.request_tv)
    TextView mRequestTv;

    private List<CategoryCommentsItem> mCommentList = new ArrayList<>();
    private CategoryCommentsAdapter commentsAdapter;
    private ThreadModify mCatContent;
    private NewsList2Adapter mRelateNewsAdapter;
    private boolean fromHistory; // Activity 是否从历史中启动
    private boolean noImageMode; // 设置中是否进入无图模式
    private ArrayList<WebView> webViewList = new ArrayList<>();
    private ArrayList<String> urlList = new ArrayList<>();
    private String tid; // 分类信息ID
    private String cityValue; // 城市
    private String from = "";
    private String mPosition = "";
    private ResumeCheckInfoBean mResumeCheckInfo;
    private int currentUserId = 0;
    private String pageType = "";

    private RequestCallback<ThreadModify> callbackCatContent;
    private RequestCallback<CategoryCommentList> callbackCatContentCommentsList;
    private boolean mStartMob; // 页面统计是否已开始

    RequestCallback<ResumeCheckInfoResultBean> resumeCheckInfoCallback;
    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;
    public long bizEnterTimeStamp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before the views are bound and initialised, because it sets tid and
        // creates the comments adapter that the views use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_content);
        OneKeyShareManager.initShare(this);
        initData();
        findViewById();
        initView();
        // 用来标识从个人详情进入
        from = getIntent().getStringExtra("isUserPage");
    }

    @Override
    protected int getBarColor() {
        return Color.parseColor("#FAFAFA");
    }

    /**
     * 每次程序生命周期恢复，都要重新开始计算时间
     */
    public void startMob() {
        String cityName = getIntent().getStringExtra("mCityName");
        // The page name is built from intent extras; a missing extra is concatenated as the text
        // "null". stopMob rebuilds the same string so both calls refer to one page.
        String pageName = "分类信息-" + getIntent().getStringExtra("mName") + "-" + cityName + "-详情";
        MobclickAgent.onPageStart(pageName); //统计页面
        Log.d("lhu", "news===>startMob" + pageName);
        mStartMob = true;
    }

    public void stopMob() {
        String cityName = getIntent().getStringExtra("mCityName");
        // This guard prevents onPageEnd from being sent without a matching onPageStart, or being
        // sent twice.
        if (mStartMob) {
            String pageName = "分类信息-" + getIntent().getStringExtra("mName") + "-" + cityName + "-详情";
            MobclickAgent.onPageEnd(pageName);
            Log.d("lhu", "news===>stopMob" + pageName);
            mStartMob = false;
        }
    }

    private void updateBiographyRequestTv() {
        if (mResumeCheckInfo != null) {
            // A status of 0 means not yet applied; any other value is shown as applied. When no
            // info has loaded, the text is left unchanged.
            if (mResumeCheckInfo.getResumeDeliveryStatus() == 0) {
                mRequestTv.setText("申请职位");
            } else {
                mRequestTv.setText("已申请");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载简历投递状态
        if (UserUtils.getLoginUser() != null && UserUtils.getLoginUser().getUid() != currentUserId) {
            RequestManager.getInstance().resumeCheckInfo(resumeCheckInfoCallback, tid);
        }

        //每次生命周期恢复的时候，刷新一下
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        //是否需要刷新页面
        if (Constants.CATEGORY_CONTENT_NEED_REFRESH
                && Constants.CATEGORY_CONTENT_NEED_REFRESH_TID == SystemUtils.strToInt(tid)) {
            Constants.CATEGORY_CONTENT_NEED_REFRESH = false;
            Constants.CATEGORY_CONTENT_NEED_REFRESH_TID = -1;
            displayProgressBar();
            refresh();
        }


        // Each WebView is paired with the HTML string at the same index in urlList, so both lists
        // must be filled in the same order; reloading here restores the content that was blanked
        // in onPause.
        if (webViewList.size() > 0 && urlList.size() > 0)
            for (int i = 0; i < webViewList.size(); i++) {
                WebView webView = webViewList.get(i);
                try {
                    // The HTML is passed as data, not fetched; the base URL only sets the origin
                    // used to resolve relative links and assets inside it.
                    webView.loadDataWithBaseURL("http://www.classifieds.example/", urlList.get(i), "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        //for Mob from
        if (getIntent().getStringExtra("mName") != null) {
            MobclickAgent.onResume(mContext);
            startMob();
        }
        checkAndUpload();

        topAdView.resume();
        middleAdView.resume();
        bottomAdView.resume();

    }

    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < webViewList.size(); i++) {
            WebView webView = webViewList.get(i);
            try {
                // WebView.onPause is looked up and invoked by reflection; each failure is only
                // logged, so one WebView that throws does not stop the loop from pausing the
                // others.
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView);
                // Loading a blank local page after pausing drops the current document, so media
                // inside the embedded HTML cannot keep playing while the activity is in the
                // background.
                webView.loadUrl("file:///android_asset/nonexistent.html");//加载空白内容，保证后台视频的停止播放
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //for Mob from
        if (getIntent().getStringExtra("mName") != null) {
            MobclickAgent.onPause(mContext);
            stopMob();
        }

        topAdView.pause();
        middleAdView.pause();
        bottomAdView.pause();



    }

    /**
     * 刷新
     */
    private void refresh() {
        RequestManager.getInstance().catContentRequest(callbackCatContent, tid);
        // The first page of replies is requested with 5 items from offset 0, passing uid 0 when no
        // one is logged in.
        RequestManager.getInstance().getThreadReplyRequest(callbackCatContentCommentsList, tid, 5, 0, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0);
    }

    //设置
    private void goToSet() {
        // Every API level satisfies this check, so the method always opens the application details
        // settings and returns here.
        if (Build.VERSION.SDK_INT >= 1) {
            Intent mIntent = new Intent();
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(mIntent);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Intent mIntent = new Intent();
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(mIntent);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Any missing extra throws here and is only logged. Fields read after the failure keep
        // their defaults, and the adapter below is still created, possibly with a null tid.
        try {
            tid = getIntent().getExtras().getString("tid");
            cityValue = getIntent().getExtras().getString("cityValue");
            if (getIntent().getExtras().getString("mPosition") != null) {
                mPosition = getIntent().getExtras().getString("mPosition");
            }
            pageType = getIntent().getExtras().getString("pageType");
            // When the intent gives no city, the city saved in shared preferences is used.
            if (TextUtils.isEmpty(cityValue)) {
                cityValue = SharedUtils.getCityValue(mContext);
            }
            Log.d("lhu", ">>>>>>>>>>>>>initData id=" + tid);
            fromHistory = getIntent().getExtras().getBoolean("fromHistory");
            noImageMode = SystemUtils.getImageMode();

            //是否是推送进入，并且开启通知栏
            if (getIntent().getExtras().getBoolean("isP")) {
                //通知未开启时提示打开通知栏
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
                if (!areNotificationsEnabled) {

                    new AlertDialog.Builder(this)
                            .setTitle("消息通知未开启")
                            .setMessage("您的消息通知未开启，可能会错过重要的消息通知哦！~")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToSet();
                                }
                            })
                            .show();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        commentsAdapter = new CategoryCommentsAdapter(this, tid, mCommentList);
        commentsAdapter.setCommentPopupListener(this);
        commentsAdapter.setCommentReplyListener(this);
        if (UserUtils.getLoginUser() != null) {
            currentUserId = UserUtils.getLoginUser().getUid();
        }
    }

    private void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful result for this request, both the list screen and the search screen
        // are marked for reload, RESULT_OK is passed back, and this screen closes.
        if (requestCode == 35 && resultCode == RESULT_OK) {
            //标记分类列表需要刷新
            Constants.CATEGORY_LIST_NEED_REFRESH = true;
            Constants.CATEGORY_SEARCH_NEED_REFRESH = true;
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            List imageList = (List) data.getSerializableExtra("images");
            mCommentLayout.setImageList(imageList);
            mCommentLayout.setOnCancelCommentListener(this);
        } else if (requestCode == 1110 && resultCode == RESULT_OK && data != null) {
            List M_LIST = (List) data.getSerializableExtra("M_LIST");
            mCommentLayout.setImageList(M_LIST);
        } else if (requestCode == 4097) {
            //加载简历投递状态
            RequestManager.getInstance().resumeCheckInfo(resumeCheckInfoCallback, tid);
        } else if (requestCode == 273 && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("listPosition", -1);
            NewsContentAryBean newsContentAryBean = (NewsContentAryBean) data.getSerializableExtra("NewsContent");
            int mAid = data.getIntExtra("aid", -1);
            // The related-news item is updated only when a valid position (not -1) and content
            // came back; aid defaults to -1.
            if (position >= 0 && newsContentAryBean != null) {
                mRelateNewsAdapter.updateItem(position, newsContentAryBean, mAid);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    public void shareMore(View v) {
        if (mCatContent != null && mCatContent.getShare() != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);
            ShareBean share = mCatContent.getShare();
            intent.putExtra("tracking", 2);
            // Integer.parseInt throws on a null or non-numeric tid, whereas bizId uses a separate
            // conversion helper. getThreadInfo and getSection_2 are not null-checked, only the
            // share data is.
            intent.putExtra("tid", Integer.parseInt(tid));
            intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
            intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());
            intent.putExtra("source", "category");
            intent.putExtra("isCategory", true); // 分类信息
            intent.putExtra("type", 3);
            int bizId = StringUtils.string2Int(tid);
            intent.putExtra("bizId", bizId); // 帖子ID
            intent.putExtra("shareData", share);
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }

    /**
     * 顶部分享
     */
    public void shareMore() {
        if (mCatContent != null && mCatContent.getShare() != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);
            ShareBean share = mCatContent.getShare();
            intent.putExtra("tracking", 2);
            intent.putExtra("tid", Integer.parseInt(tid));
            intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
            intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());

            // This differs from shareMore(View) only in this flag, which tells ShareActivity the
            // request came from the top bar.
            intent.putExtra("isTop", 1); // 判断是不是顶部 展开 的shareActivity

            intent.putExtra("source", "category");
            intent.putExtra("isCategory", true); // 分类信息
            intent.putExtra("type", 3);
            int bizId = StringUtils.string2Int(tid);
            intent.putExtra("bizId", bizId); // 帖子ID
            intent.putExtra("shareData", share);
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }

    /**
     * 卡片分享
     */
    protected void cardShare() {

        if (mCatContent != null && mCatContent.getShare() != null) {
            // The click is tracked in both branches; the last argument is 1 when sharing starts
            // and 2 when there is no share data.
            saveTrackingData(constructClickCommonData("3", "4", "Card", 1), null);
            Intent intent = new Intent(this, CategoryCardShareActivity.class);
            intent.putExtra("shareData", mCatContent.getShare());
            intent.putExtra("fid", getFid());
            intent.putExtra("bizId", SystemUtils.strToInt(tid));
            startActivity(intent);
        } else {
            saveTrackingData(constructClickCommonData("3", "4", "Card", 2), null);
            Toast.makeText(this, "卡片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

}
