/*
 * Wraps one WebView that fills this LinearLayout and sets it up once, at construction: every
 * constructor calls initView, which stores the context and builds the WebView with its clients,
 * settings, a JavaScript bridge and a download handler. Page titles flow out through the optional
 * SetTitleInterface listener. loadUrl, reloadUrl, goBack and canGoBack forward to the inner
 * WebView. The stored context is used for dialogs, for the download intent and for the bridge's
 * close call, which casts it to Activity. Callers can swap either client later through
 * setWebViewClient or setWebChromeClient, and the swapped-in client replaces the behaviour
 * installed here.
 */
package com.evberen.yeeyiandroidapp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class MyCustomWebView extends LinearLayout {
    /**
     * Kept from construction. It builds the SSL and geolocation dialogs and starts the download
     * intent, and close() casts it to Activity.
     */
    Context context;
    WebView mWebView;
    SetTitleInterface mSetTitleInterface;
    /**
     * Holds the last non-empty URL passed to loadUrl.
     */
    private String mCurUrl;

    public MyCustomWebView(Context context) {
        super(context);
        initView(context);
    }

    public MyCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The listener may be set or changed at any time, because onReceivedTitle checks it for null
     * only when a title arrives.
     */
    public void setTitleListener(SetTitleInterface listener){
        mSetTitleInterface = listener;
    }

    public void initView(Context context){
        this.context = context;
        initWebView();
    }

    /**
     * Null or empty input is ignored, so neither the current page nor mCurUrl changes.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mCurUrl = url;
        mWebView.requestFocus();
        mWebView.loadUrl(url);
    }

    /**
     * 重新加载当前页
     */
    public void reloadUrl() {
        mWebView.reload();
    }

    public WebView getWebView(){return mWebView;}

    /**
     * Builds the inner WebView, installs both clients, applies the settings and only then adds the
     * WebView as a full-size child, so it is fully set up before it is attached.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(){
        mWebView = new WebView(context);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link in this same WebView and returns true, so navigation
                // stays inside the view and is not handed to another app.
                mWebView.loadUrl(url);
                return true;
            }

           @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error ) {
                String message = "SSL Certificate error.";
                // The generic text is replaced only for the four primary errors listed below, and
                // any other code keeps it. For example, SSL_EXPIRED produces "The certificate has
                // expired. Do you want to continue anyway?".
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }

                message += " Do you want to continue anyway?";

                // The SSL handler waits for the user's choice: "continue" calls proceed() and
                // loads the page, while "cancel" calls cancel() and stops the load.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton( "continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        WebChromeClient chrome = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Reads view.getTitle() rather than the title argument. Null is mapped to "", and
                // any other value, including an empty string, is passed on unchanged.
                String curTitle = view.getTitle();
                if (mSetTitleInterface != null) {
                    if (!TextUtils.isEmpty(curTitle)) {
                        mSetTitleInterface.setTitle(curTitle);
                    } else {
                        if (curTitle != null) {
                            mSetTitleInterface.setTitle(curTitle);
                        } else {
                            mSetTitleInterface.setTitle("");
                        }
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // When a page script logs an uncaught ReferenceError naming nativeGoBackQuitFunc,
                // meaning that name was undefined, the view steps back one history entry. The
                // message still goes to the default handler afterwards.
                if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message()) && consoleMessage.message()
                        .contains("Uncaught ReferenceError") && consoleMessage.message()
                        .contains("nativeGoBackQuitFunc")) {
                    mWebView.goBack();
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // 地理位置授权
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("位置信息");
                builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                        .setCancelable(true).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument, retain = true, asks WebView to remember the choice
                        // for this origin, so the prompt is not repeated for it. Denial is
                        // remembered the same way.
                        callback.invoke(origin, true, true);
                    }
                }).setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, true);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        };

        mWebView.setWebChromeClient(chrome);

        // settings and getSettings() return the same settings object, so both forms below change
        // the same configuration.
        WebSettings settings = mWebView.getSettings();
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        settings.getUserAgentString();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setMediaPlaybackRequiresUserGesture exists only from API 17, so it is guarded; it
            // lets media autoplay without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存模式
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if ( Build.VERSION.SDK_INT > 19 ) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 允许加载图片
        settings.setBlockNetworkImage(false);

        // One app-private directory named "database" is created if it is missing. It serves as the
        // path for the app cache, the web database and the geolocation database alike.
        String databaseStorePath = context.getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(databaseStorePath);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databaseStorePath);
        settings.setDomStorageEnabled(true);

        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(databaseStorePath);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Exposes the bridge to page scripts as the global object JSInterface; a page calling
        // JSInterface.close() finishes the host activity.
        JavaScriptInterface jsi = new JavaScriptInterface(context);
        mWebView.addJavascriptInterface(jsi, "JSInterface");

        mWebView.setDownloadListener(new MyDownloadListener());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mWebView, layoutParams);
    }

    /**
     * Replaces the client installed in initWebView, which removes the in-view link handling and
     * the SSL confirmation dialog.
     */
    public void setWebViewClient(WebViewClient webViewClient){
        mWebView.setWebViewClient(webViewClient);
    }

    /**
     * 文件下载
     */
    class MyDownloadListener implements DownloadListener {

        /**
         * Ignores the user agent, content disposition, MIME type and length. It hands only the URL
         * to whatever activity handles ACTION_VIEW, so the download happens outside this view.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Replaces the chrome client built in initWebView, which removes the title forwarding, the
     * console-message back step and the geolocation dialog.
     */
    public void setWebChromeClient(WebChromeClient webChromeClient){
        mWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * onReceivedTitle calls setTitle with a non-null string.
     */
    public interface SetTitleInterface {
        void setTitle(String title);
        void setTitleLeft(boolean hasGoBack);
    }

    public void goBack() {
        mWebView.goBack();
    }

    /**
     * Returns exactly what the inner WebView reports about its own back history.
     */
    public boolean canGoBack() {
        if (mWebView.canGoBack()) {
            return true;
        }
        return false;
    }

    public class JavaScriptInterface{
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void close(){
            // Uses the outer view's context, not mContext, and requires that context to be an
            // Activity, otherwise the cast throws.
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
