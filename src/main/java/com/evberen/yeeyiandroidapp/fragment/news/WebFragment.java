/*
 * Shows one news channel as a web page. setInfo stores cid, name and url; onCreateView builds a
 * WebView with JavaScript and DOM storage on; initList loads the url the first time the tab is
 * visible. mLoadData records that a load was asked for, so a request made before the view exists
 * is replayed once it is built. Visibility hints start and stop a MobclickAgent page timer
 * labelled with the channel name.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;

/**
 * 以网页形式显示的新闻频道（cid 9999、3333 … 8888）：频道的 url 在网页中打开，
 * 页面在频道第一次可见时加载，返回键先在网页历史中后退。
 */
public class WebFragment extends BaseFragment {

    private int mCid;
    private String mName;
    private String mUrl;
    private boolean mLoadData = false;
    private boolean mStartMob = false;

    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Call before the page loads: loadUrl reads mUrl at that point, and a null or empty url makes
     * it a no-op.
     */
    public void setInfo(int cid, String name, String url) {
        mCid = cid;
        mName = name;
        mUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_web);
        mWebView = (WebView) mRootView.findViewById(R.id.webView);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A new client on each view creation; it only toggles the progress bar, showing it from
        // each page start until that page finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // 页面在可见前已被要求加载（initList 早于 onCreateView）时，视图建好后补上
        if (mLoadData) {
            loadUrl();
        }
        return mRootView;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Loads only on the first visible event; since mLoadData then stays true, later visibility
        // changes leave the current page and history alone.
        if (visible && !isLoadData()) {
            initList();
        }
        super.onVisibilityChanged(visible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The analytics timer follows the pager's visibility hint rather than onVisibilityChanged,
        // so a tab swiped out of view ends its page timer.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startMob();
        } else {
            stopMob();
        }
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    public int getCid() {
        return mCid;
    }

    public void initList() {
        // The flag is set before loading, so if mWebView is still null the request is remembered
        // and onCreateView replays it.
        mLoadData = true;
        loadUrl();
    }

    private void loadUrl() {
        if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public void startMob() {
        String label = "新闻-" + mName;
        MobclickAgent.onPageStart(label);
        Log.d("MobTrack", "news===>startMob" + label);
        mStartMob = true;
    }

    /**
     * Guarded by mStartMob so onPageEnd is sent only after a matching onPageStart; for example, a
     * false hint before any true hint sends nothing.
     */
    public void stopMob() {
        if (mStartMob) {
            String label = "新闻-" + mName;
            MobclickAgent.onPageEnd(label);
            Log.d("MobTrack", "news===>stopMob" + label);
            mStartMob = false;
        }
    }
}
