/*
 * Shows a web page from the "url" extra in a WebView, with an optional video header, a share menu
 * and layered back handling. onCreate binds the views, reads the intent in initData (which may
 * start a video player above the page and make the title bar fade with scrolling), wires listeners
 * in initView and then loads the page in updateDisplay. Page callbacks keep the title view and the
 * ShareBean's title and URL in step with what is on screen, so the share menu sends the current
 * page. Back goes first to the video player, then to the WebView history, and only then leaves;
 * for a splash-ad launch, leaving or following an app-scheme link opens NewMainActivity first.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ShareListener;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.base.BaseSimpleCompatActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.MyClipboardManager;
import com.evberen.yeeyiandroidapp.utils.StatusBarUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

/**
 * h5 页面详细信息
 * 1.分享功能
 * 2.h5 uri 处理
 */

public class WebActivity extends BaseSimpleCompatActivity implements OnClickListener, ShareListener {

    public String TAG = WebActivity.class.getSimpleName();
    /**
     * Views injected by ButterKnife in findViewById(); none may be touched before onCreate has
     * called it.
     */
    @BindView(R.id.tv_top_share) View shareBtn;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.rel_title) LinearLayout rel_title;
    @BindView(R.id.back2) ImageView back2;
    @BindView(R.id.scroll_view) CustomScrollView scroll_view;
    @BindView(R.id.videoplayer) JCVideoPlayerStandard jcVideoPlayer;
    @BindView(R.id.topic_pic_content) LinearLayout topic_pic_content;
    @BindView(R.id.contentHeader1) LinearLayout contentHeader1;
    @BindView(R.id.contentHeader) LinearLayout contentHeader;
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.network_error_bg) View networkView;
    @BindView(R.id.title_view) TextView titleView;
    @BindView(R.id.ll_function) LinearLayout ll_function;
    @BindView(R.id.llyt_menu_layout) View mMenuParentLayout;

    /**
     * Share payload copied out of mShareBean by initUrlData each time the share menu opens and
     * read by showShare; url is also the link added to the email, Weibo and clipboard texts.
     */
    public String title;
    private String summary;
    private String titleUrl;
    private String url;
    private String imageUrl;
    /**
     * Optional serialized share data from the "share" extra; when null the share button stays
     * invisible. The WebView callbacks overwrite its URL and title as the user navigates.
     */
    private ShareBean mShareBean;
    /**
     * Address loaded by updateDisplay; set to empty when reading the extras throws.
     */
    private String mUrl;

    /**
     * fromSplashAdsActivity comes from the "splashAds" extra and turns on ad-page analytics, the
     * return to NewMainActivity on exit and app-scheme jumps.
     */
    private Boolean fromSplashAdsActivity = false, hideCloseBtn = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById() must run before initData, which already uses bound views such as back2
        // and the video player.
        setContentView(R.layout.activity_web);
        findViewById();
        initData();
        initView();
        updateDisplay();

        back2.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                WebActivity.this.finish();
            }
        });
    }

    private void initData() {
        // If getExtras() returns null, the NullPointerException lands in the catch, leaving mUrl
        // empty and hideCloseBtn false; mShareBean is read first, so it keeps whatever value it
        // got.
        try {
            mShareBean = (ShareBean) getIntent().getSerializableExtra("share");
            mUrl = getIntent().getExtras().getString("url");
            // 头部是否显示关闭按钮 YES 不显示 NO 显示
            hideCloseBtn = getIntent().getBooleanExtra("hide_close", false);
            Log.d(TAG, "web_url=" + mUrl);
        } catch (Exception e) {
            mUrl = "";
        }
        // Only an "isvideo" value of exactly 1 selects the full-screen video layout; any other
        // value, including the missing-extra default 0, shows the plain header.
        isVideo = getIntent().getIntExtra("isvideo", 0);
        if (isVideo == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            back2.setVisibility(View.VISIBLE);
            contentHeader1.setVisibility(View.GONE);

            StatusBarUtil.immersive(this);

            // The title bar starts fully transparent and hidden; onScrollChanged1 fades it in once
            // the video header scrolls away.
            rel_title.setBackgroundColor(Color.argb(0, 245, 245, 245));
            rel_title.setVisibility(View.GONE);
            topic_pic_content.setVisibility(View.VISIBLE);

            vieoUrl = getIntent().getStringExtra("videourl");
            adPic = getIntent().getStringExtra("adpic");

            //处理video
            if (jcVideoPlayer != null && !TextUtils.isEmpty(vieoUrl)) {

                String v_url = vieoUrl;
                if (v_url.startsWith("https:")) {
                    v_url = vieoUrl.replaceAll("https:", "http:");
                }

                Log.e("devB", "v_url======================" + v_url);
                Log.e("devB0", "cVideoPlayer.currentScreen=========================" + jcVideoPlayer.currentScreen);
                // The thumbnail is loaded only when setUp reports success, but the start button is
                // clicked either way, and isStart records that playback was started so the scroll
                // listener can toggle it.
                boolean setUp = jcVideoPlayer.setUp(v_url, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                if (setUp) {
                    Glide.with(this).load(adPic).into(jcVideoPlayer.thumbImageView);
                }
                jcVideoPlayer.startButton.performClick();
                isStart = true;
            }
        } else {
            back2.setVisibility(View.GONE);
            contentHeader1.setVisibility(View.VISIBLE);
            topic_pic_content.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);

        }

        // A missing bundle falls back to false here too, so a plain launch never takes the
        // splash-ad paths.
        try {
            fromSplashAdsActivity = getIntent().getExtras().getBoolean("splashAds");
        } catch (Exception e) {
            fromSplashAdsActivity = false;
        }
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // For a splash-ad launch, resuming ends the ad page that onPause started; the mStartMob
        // flag keeps stopMob from sending an onPageEnd without a matching start.
        if (fromSplashAdsActivity) {
            stopMob();
            MobclickAgent.onPause(this);
        }
    }

    /**
     * once counts links handled by shouldOverrideUrlLoading; isVideo, vieoUrl and adPic hold the
     * video extras read in initData.
     */
    int once = 0;
    int isVideo = 0;
    String vieoUrl = "";
    String adPic = "";

    @Override protected void onPause() {
        super.onPause();

        // Releases every player whenever the activity leaves the foreground, so the header video
        // does not keep playing behind another screen.
        JCVideoPlayerStandard.releaseAllVideos();

        if (fromSplashAdsActivity) {
            MobclickAgent.onResume(this);
            startMob();
        }
    }

    /**
     * Tracks whether the last start-button click left the header video running; the scroll
     * listener flips it with each click.
     */
    boolean isStart = false;

    @Override protected void onDestroy() {
        super.onDestroy();
        // Exceptions from releasing the players are swallowed so teardown still completes.
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the scroll offset y onto the title bar: at or above the top it is hidden and
     * transparent with the floating back button shown, up to 20 px past the header height its
     * background alpha grows with y, and beyond that the opaque bar replaces the back button.
     */
    public void onScrollChanged1(int y) {
        Log.d("log_", "y==============================" + y);

        if (y <= 0) {
            rel_title.setBackgroundColor(Color.argb(0, 245, 245, 245));
            rel_title.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            back2.setVisibility(View.VISIBLE);

        } else if (y > 0 && y <= topic_pic_content.getHeight() + 20) {
            // Alpha scales with the header height, e.g. y = 100 over a 400 px header gives 100 /
            // 400 * 255 = 63.75, truncated to 63.
            float alpha = (float) y / (float) topic_pic_content.getHeight() * 255;

            rel_title.setBackgroundColor(Color.argb((int) alpha, 245, 245, 245));
            rel_title.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            back2.setVisibility(View.VISIBLE);

        } else {
            rel_title.setBackgroundColor(Color.argb(255, 245, 245, 245));
            rel_title.setVisibility(View.VISIBLE);
            back2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the share menu container; ll_function is hidden separately in
     * showBottomActionSheet.
     */
    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }

    /**
     * Set by startMob and cleared by stopMob, so each onPageStart gets at most one matching
     * onPageEnd.
     */
    private boolean mStartMob = false;

    public void startMob() {
        MobclickAgent.onPageStart("开屏广告");
        Log.d("devA", "splash===>startMob" + "开屏广告");
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            MobclickAgent.onPageEnd("开屏广告");
            Log.d("devA", "splash===>stopMob" + "开屏广告");
            mStartMob = false;
        }
    }

    /** 初始化view */
    protected void initView() {
        // Tapping the error view hides it and runs updateDisplay again, which rechecks the network
        // and reloads mUrl.
        networkView.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                networkView.setVisibility(View.GONE);
                updateDisplay();
            }
        });
        // The share button is shown only when the share data has a non-empty title; INVISIBLE
        // keeps its space in the layout.
        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.getTitle())) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.INVISIBLE);
        }
        if (hideCloseBtn) {
            findViewById(R.id.tv_close).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.tv_menu_cancel).setOnClickListener(this);
        // The listener acts only while the video header is visible, that is, in the isvideo
        // layout.
        scroll_view.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (topic_pic_content.getVisibility() == View.VISIBLE) {
                    Log.e("devB", "scrollY=============================" + t);
                    Log.e("devB", "topic_pic_content.getHeight()=============================" + topic_pic_content.getHeight());
                    onScrollChanged1(t);
                    // Scrolling past the header clicks the start button once to toggle playback,
                    // and scrolling back clicks it once more; isStart keeps each direction from
                    // clicking twice in a row.
                    if (t > topic_pic_content.getHeight()) {
                        if (isStart) {
                            jcVideoPlayer.startButton.performClick();
                            isStart = false;
                        }
                        Log.e("devB", "过去了=====================不显示");
                    } else {
                        if (!isStart) {
                            jcVideoPlayer.startButton.performClick();
                            isStart = true;
                        }
                        Log.e("devB", "回来了=====================显示");
                    }
                }
            }
        });
    }

    @Override public void onClick(View v) {
        // Share items pass a ShareSDK platform name, or "Copy" for the clipboard, to showShare and
        // then close the menu.
        switch (v.getId()) {
            case R.id.back:
                backClick();
                break;
            case R.id.llyt_share_WechatMoments:// 微信朋友圈
                showShare("WechatMoments");
                hideMenuLayout();
                break;
            case R.id.llyt_share_WechatFavorite:// 微信收藏
                showShare("WechatFavorite");
                hideMenuLayout();
                break;
            case R.id.llyt_share_QQ: // qq
                showShare("QQ");
                hideMenuLayout();
                break;
            case R.id.llyt_share_Wechat:// 微信
                showShare("Wechat");
                hideMenuLayout();
                break;
            case R.id.llyt_share_SinaWeibo: // 新浪微博
                showShare("SinaWeibo");
                hideMenuLayout();
                break;
            case R.id.llyt_share_Email: // email
                showShare("Email");
                hideMenuLayout();
                break;
            case R.id.llyt_share_CopyPaste: // 复制链接到剪贴板
                showShare("Copy");
                hideMenuLayout();
                break;
            case R.id.tv_top_share: // 点击分享按钮显示分享菜单
                startShareActivity();
                break;
            case R.id.tv_close: // 退出 WebActivity
                exitWebActivity();
                break;
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            default:
                break;
        }
    }

    /** 显示 Wap 页面内容 */
    private void updateDisplay() {
        // Without a network the error view is shown and nothing is loaded; tapping that view
        // retries.
        if (!SystemUtils.isNetworkConnected(WebActivity.this)) {
            networkView.setVisibility(View.VISIBLE);
            titleView.setText("");
        } else {
            // Each call, retries included, reapplies the settings and installs new WebView and
            // Chrome clients.
            webView.loadUrl(mUrl);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.requestFocus();

            webView.setWebViewClient(new WebViewClient() {

                // Always returns true, so the WebView never navigates on its own: http and https
                // links are loaded explicitly, app-scheme links go to jumpApp, and any other
                // scheme is dropped. The share URL follows every non-null link, app-scheme ones
                // included.
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (null != url) {
                        if (url.startsWith("yeeyiapp://")) {
                            jumpApp(url); // 处理 app schema
                        } else if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.loadUrl(url);
                        }
                        if (mShareBean != null) {
                            mShareBean.setUrl(url);
                        }

                        once++;
                    }
                    return true;

                }

                // Per-load flags owned by this client; onPageStarted resets them so an error on an
                // earlier page does not mark the next one as failed.
                boolean loadError = false, loadFinish = false;

                @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                    loadError = false;
                    loadFinish = false;
                }

                @Override public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    // A failed main-frame load or a blank page shows the error view and clears the
                    // title.
                    if (url.equals("about:blank") || loadError) {
                        networkView.setVisibility(View.VISIBLE);
                        titleView.setText("");
                    } else {
                        networkView.setVisibility(View.GONE);
                    }
                    loadFinish = true;
                }

                @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.d("devA", "onReceivedError");
                    // Only main-frame failures count, so a missing image or script leaves the page
                    // visible.
                    if (request.isForMainFrame()) {
                        loadError = true;
                    }
                }

            });
            webView.setWebChromeClient(new WebChromeClient() {

                @Override public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                }

                @Override public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                    // Null or empty titles are ignored so the last real title stays, and the share
                    // title follows the page title.
                    if (title != null && !title.isEmpty()) {
                        titleView.setText(title);
                        if (mShareBean != null) {
                            mShareBean.setTitle(title);
                        }
                    }
                }
            });

        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, so the video player
        // handles it first; otherwise it steps back through the WebView history and only leaves
        // the activity once there is none.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onBackPressed() {

        // When the player reports that it took the back press, the activity stays; otherwise
        // backClick tries the WebView history before leaving.
        if (JCVideoPlayerStandard.backPress()) {
            JCVideoPlayer.backPress();
            return;
        }
        backClick();
    }

    private void exitWebActivity() {
        // For a splash-ad launch the main screen is opened, with a fade, before this activity
        // finishes.
        if (fromSplashAdsActivity) {
            startActivity(new Intent(this, NewMainActivity.class));
            overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_in);
        }
        finish();
    }

    private void backClick() {
        // Each back press steps one page back in the WebView history; the activity is left only
        // when there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitWebActivity();
        }
    }

    private void startShareActivity() {
        // initUrlData reads from mShareBean and so needs it non-null; the menu item listeners are
        // registered again each time the menu is toggled.
        initUrlData();
        showBottomActionSheet();
        findViewById(R.id.llyt_share_WechatMoments).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQ).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQZone).setOnClickListener(this);
        findViewById(R.id.llyt_share_Wechat).setOnClickListener(this);
        findViewById(R.id.llyt_share_SinaWeibo).setOnClickListener(this);
        findViewById(R.id.llyt_share_Email).setOnClickListener(this);
        findViewById(R.id.llyt_share_CopyPaste).setOnClickListener(this);
        findViewById(R.id.llyt_share_WechatFavorite).setOnClickListener(this);
    }

    private void jumpApp(String wap_url) {
        // Outside a splash-ad launch, app-scheme links do nothing; inside one, the URL is stored
        // in GlobalInfo for the main screen, which is opened while this activity finishes.
        if (fromSplashAdsActivity) {
            if (wap_url == null || wap_url.isEmpty() || !wap_url.startsWith("yeeyiapp://")) {
                return;
            }
            GlobalInfo.getInstance().setWapActionUrl(wap_url);
            startActivity(new Intent(this, NewMainActivity.class));
            overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_in);
            finish();
        }
    }

    /**
     * 显示或隐藏底部分享菜单
     */
    public void showBottomActionSheet() {
        // The function bar is hidden on every call, while the share menu flips according to
        // whether it is currently shown.
        ll_function.setVisibility(View.GONE);
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initUrlData() {
        url = mShareBean.getUrl();
        // A URL without a scheme separator, e.g. a relative path like article/12, is replaced by
        // the fixed site address.
        if (!url.contains("://")) {
            url = "https://m.portal.example/";
        }
        // Getter failures are only logged, leaving the fields as they were after the previous
        // share.
        try {
            title = mShareBean.getTitle();
            titleUrl = url;
            imageUrl = mShareBean.getThumbnail();
            summary = mShareBean.getSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void showShare(String platformName) {
        try {
            // A blank summary falls back to the default share text from resources.
            if (TextUtils.isEmpty(summary)) {
                summary = getString(R.string.share_default_summary);
            }
            // Email carries the link inside the body text, on a new line after the summary.
            if (platformName.equals(Email.NAME)) {
                summary = summary + "\n" + url;
            }
            // Copy places the summary, a space and the link on the clipboard and returns before
            // the network check, so it works offline.
            if ("Copy".equals(platformName)) {
                boolean b = MyClipboardManager.copyToClipboard(getApplicationContext(), summary + " " + url);
                if (b) {
                    Toast.makeText(WebActivity.this, R.string.share_link_copy_ok, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WebActivity.this, R.string.share_link_copy_fail, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (!SystemUtils.isNetworkConnected(WebActivity.this)) {
                Toast.makeText(WebActivity.this, R.string.network_error2, Toast.LENGTH_SHORT).show();
                return;
            }
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题
            String appName = getString(R.string.app_name);
            // The shared title is the page title followed by " - " and the app name.
            oks.setTitle(title + " - " + appName);
            // titleUrl是标题的网络链接
            oks.setTitleUrl(titleUrl);
            // text是分享文本，新浪微博附带应用名和链接
            if (platformName.equals(SinaWeibo.NAME)) {
                oks.setText(summary + " - " + appName + " " + url);
            } else {
                oks.setText(summary);
            }
            // imageUrl是图片的网络路径
            oks.setImageUrl(imageUrl);

            //分享路径
            oks.setUrl(url);
            //评论内容
            oks.setComment("");
            // 分享的网站名称
            oks.setSite("示例网");
            String siteUrl = "http://www.portal.example/";
            // site是分享此内容的网站地址
            oks.setSiteUrl(siteUrl);// a url linked to the item that user shared
            // An empty platform name leaves the platform unset, so OnekeyShare offers its own
            // platform choice.
            if (!platformName.equals("")) {
                oks.setPlatform(platformName);
            }

            // Each outcome only shows a toast; onComplete changes no counters.
            oks.setCallback(new PlatformActionListener() {
                @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // 分享一次不再增加置顶帖的次数
                    LogUtil.debug_v("分享", "WebActivity:" + "不增加顶贴次数");
                    Toast.makeText(WebActivity.this, R.string.share_ok, Toast.LENGTH_SHORT).show();
                }

                @Override public void onError(Platform platform, int i, Throwable throwable) {
                    Toast.makeText(WebActivity.this, R.string.share_error, Toast.LENGTH_SHORT).show();
                }

                @Override public void onCancel(Platform platform, int i) {
                    Toast.makeText(WebActivity.this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                }
            });
            oks.show(this);
        } catch (Exception e) {
            Toast.makeText(WebActivity.this, R.string.share_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
