/*
 * Hosts a WebView that either loads the URL passed in the launching Intent or, for scanned
 * content, shows that text HTML-escaped inside a generated page. onCreate reads the Intent extras
 * into fields, wires up the share menu, and checks location permissions; updateDisplay configures
 * and loads the page only after that check passes or its result comes back. The WebViewClient
 * decides which links stay in the view and which leave as VIEW intents, and it records each new
 * page's host so the JavaScript bridge fills in user details only while that host matches the
 * starting URL's host. Sharing copies a ShareBean into fields that ShareSDK's OnekeyShare reads,
 * and full-screen video sits in a black overlay on the window's decor view.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.interfaces.ShareListener;
import com.evberen.yeeyiandroidapp.network.model.LiveCardBean;
import com.evberen.yeeyiandroidapp.network.model.LiveShareBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.base.BaseSimpleCompatActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.MyClipboardManager;
import com.evberen.yeeyiandroidapp.utils.PopAdsManager;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for one web page plus native share, login, poster and full-screen video hooks reachable
 * from page scripts; when opened from a splash ad, closing it leads on to the main activity.
 */
@SuppressLint("AddJavascriptInterface")
public class WebviewActivity extends BaseSimpleCompatActivity implements OnClickListener, ShareListener {
	/**
	 * Request code that onRequestPermissionsResult matches to recognise the result of
	 * checkPermission's request.
	 */
	private final static int LOCATION_REQUEST = 34;
	/**
	 * Shared match-parent params, so both the full-screen holder and the video view inside it fill
	 * their parent.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
			.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Requested together; onRequestPermissionsResult reads the grant results at index 0 and 1 in
	 * this same order.
	 */
	private static final String[] LOCATION_PERMS = new String[]{
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	@BindView(R.id.back)
	IconTextView back;
	@BindView(R.id.contentHeader1)
	LinearLayout contentHeader1;
	public String TAG = WebviewActivity.class.getSimpleName();
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.network_error_bg)
	View networkView;
	@BindView(R.id.tv_top_share)
	View shareBtn;
	@BindView(R.id.title_view)
	TextView titleView;
	@BindView(R.id.ll_function)
	LinearLayout ll_function;
	/**
	 * Share sheet container; showBottomActionSheet toggles it and each share item or cancel hides
	 * it again.
	 */
	@BindView(R.id.llyt_menu_layout)
	View mMenuParentLayout;
	/**
	 * Comes from the "share" extra, or is built in initData for a scanned URL; each intercepted
	 * link updates its URL and each received page title updates its title, and while it is null
	 * the share button is never made visible.
	 */
	private ShareBean mShareBean;
	/**
	 * The starting URL, or the raw scanned text when isScan holds; set to an empty string if
	 * reading the extras throws.
	 */
	private String mUrl;
	/**
	 * Filled by initUrlData and read by showShare; they hold whatever share data was set last,
	 * whether from mShareBean or from a page script.
	 */
	private String titleUrl, imageUrl, summary;
	/**
	 * From the "splashAds" extra; controls the analytics calls in onResume/onPause, the hand-off
	 * to the main activity on exit, and whether app-scheme links do anything.
	 */
	private Boolean fromSplashAdsActivity = false;
	private Boolean hideCloseBtn = false;
	/**
	 * True when the "url" extra holds scanned content; initData clears it when that content
	 * matches isUrl, so only non-URL scans are rendered as text.
	 */
	private boolean isScan = false;
	public String title;
	/**
	 * Share link; initUrlData replaces it with the site's home link when the bean's URL is null or
	 * has no "://".
	 */
	private String url;
	private Context mContext;
	/**
	 * The "title" extra, shown in place of the page title while isScan holds.
	 */
	private String mTitle = "";
	boolean isStart = false;
	/**
	 * Monitor that getLoginToast waits on until onActivityResult sees the login request come back;
	 * it is null when no wait is pending.
	 */
	public Object loginLock;
	/**
	 * customView, customViewCallback and fullscreenContainer are set together in showCustomView
	 * and cleared together in hideCustomView; a non-null customView means full-screen video is
	 * showing.
	 */
	private View customView;
	private CustomViewCallback customViewCallback;
	private FrameLayout fullscreenContainer;
	/**
	 * Records that startMob logged a page start, so stopMob ends it only once.
	 */
	private boolean mStartMob = false;
	/**
	 * Host of the page most recently started; onPageStarted writes it on the UI thread and the
	 * JavaScript bridge reads it on its own thread, so it is volatile.
	 */
	private volatile String mPageHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views are bound before listeners are set, extras are read before
		// initView decides button visibility, and checkPermission may load the page right away.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_common);
		findViewById();
		initData();
		initView();
		checkPermission();
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		});
	}

	private void initData() {
		mContext = this;
		try {
			mShareBean = (ShareBean) getIntent().getSerializableExtra("share");
			mUrl = getIntent().getExtras().getString("url");
			hideCloseBtn = getIntent().getBooleanExtra("hide_close", false);
			isScan = getIntent().getBooleanExtra("isScan", false);
			mTitle = getIntent().getStringExtra("title");
			Log.d(TAG, "web_url=" + mUrl);
		} catch (Exception e) {
			this.mUrl = "";
		}
		// Read in its own try so a missing Bundle here does not disturb the extras above.
		try {
			fromSplashAdsActivity = getIntent().getExtras().getBoolean("splashAds");
		} catch (Exception e) {
			fromSplashAdsActivity = false;
		}
		// A scan that is a URL is treated as an ordinary page: it gets a default share bean with a
		// fixed thumbnail if none was passed, and isScan is cleared so updateDisplay calls
		// loadUrl.
		if (isScan && isUrl(mUrl)) {
			if (mShareBean == null) {
				mShareBean = new ShareBean();
				mShareBean.setUrl(mUrl);
				mShareBean.setThumbnail("https://www.app-site.example/addon/index/images/logo_share.png");
			}
			isScan = false;
		}

	}
	private boolean isUrl(String url) {
		Pattern pattern = Pattern.compile("^([hH][tT]{2}[pP]:/*|[hH][tT]{2}[pP][sS]:/*)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+(\\?{0,1}(([A-Za-z0-9-~]+\\={0,1})([A-Za-z0-9-~]*)\\&{0,1})*)$");
		Matcher matcher = pattern.matcher(url);
		return matcher.matches();
	}
	private boolean isTrustedPage() {
		String host = mUrl == null ? null : Uri.parse(mUrl).getHost();
		return host != null && host.equalsIgnoreCase(mPageHost);
	}
	protected void findViewById() {
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only for splash-ad launches: ends any page record that stopMob finds started and reports
		// a pause to MobclickAgent; onPause makes the matching calls in the other direction.
		if (fromSplashAdsActivity) {
			stopMob();
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any page video player so it does not go on playing while the screen is hidden.
		JCVideoPlayerStandard.releaseAllVideos();
		if (fromSplashAdsActivity) {
			MobclickAgent.onResume(this);
			startMob();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Failures while releasing players are ignored so that the storage clearing below
			// still runs.
			JCVideoPlayer.releaseAllVideos();
		} catch (Exception e) {
		}
		// Clears Web Storage data for all origins, so page storage does not outlive this screen.
		WebStorage.getInstance().deleteAllData();
	}

	private void hideMenuLayout() {
		mMenuParentLayout.setVisibility(View.GONE);
	}

	/**
	 * Sets the flag so that exactly one stopMob call ends this page record.
	 */
	public void startMob() {
		MobclickAgent.onPageStart("开屏广告");
		Log.d("lhu", "splash===>startMob" + "开屏广告");
		mStartMob = true;
	}

	public void stopMob() {
		if (mStartMob) {
			MobclickAgent.onPageEnd("开屏广告");
			Log.d("lhu", "splash===>stopMob" + "开屏广告");
			mStartMob = false;
		}
	}

	protected void initView() {
		// Every share item goes through onClick, which passes a platform name to showShare and
		// then closes the sheet.
		findViewById(R.id.llyt_share_WechatMoments).setOnClickListener(this);
		findViewById(R.id.llyt_share_QQ).setOnClickListener(this);
		findViewById(R.id.llyt_share_QQZone).setOnClickListener(this);
		findViewById(R.id.llyt_share_Wechat).setOnClickListener(this);
		findViewById(R.id.llyt_share_SinaWeibo).setOnClickListener(this);
		findViewById(R.id.llyt_share_Email).setOnClickListener(this);
		findViewById(R.id.llyt_share_CopyPaste).setOnClickListener(this);
		findViewById(R.id.llyt_share_WechatFavorite).setOnClickListener(this);
		// The network-error overlay doubles as a retry button: tapping it hides the overlay and
		// runs updateDisplay again, which reconfigures the view and reloads mUrl.
		networkView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				networkView.setVisibility(View.GONE);
				updateDisplay();
			}
		});
		// The share button appears only for a share bean with a title; INVISIBLE keeps its space
		// in the header.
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

	}

	/**
	 * When both location permissions are already granted the page loads now; otherwise loading
	 * waits for onRequestPermissionsResult.
	 */
	private void checkPermission() {
		if (SystemUtils.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
				&&
				SystemUtils.checkPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
			updateDisplay();
		} else {
			ActivityCompat.requestPermissions(this,
					LOCATION_PERMS,
					LOCATION_REQUEST);
		}
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
			case LOCATION_REQUEST:
				// Both branches load the page, and a denial only adds a toast. For example,
				// results [GRANTED, DENIED] take the else branch: the page loads and the toast is
				// shown.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
						(grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
					updateDisplay();
				} else {
					updateDisplay();
					Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
				}
				return;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_share:
				startShareActivity();
				break;
			case R.id.tv_close:
				exitWebActivity();
				break;
			case R.id.tv_menu_cancel:
				hideMenuLayout();
				break;
			case R.id.back:
				backClick();
				break;
			case R.id.llyt_share_WechatMoments:
				showShare("WechatMoments");
				hideMenuLayout();
				break;
			case R.id.llyt_share_QQ:
				showShare("QQ");
				hideMenuLayout();
				break;
			case R.id.llyt_share_QQZone:
				showShare(QZone.NAME);
				hideMenuLayout();
				break;
			case R.id.llyt_share_Wechat:
				showShare("Wechat");
				hideMenuLayout();
				break;
			case R.id.llyt_share_SinaWeibo:
				showShare("SinaWeibo");
				hideMenuLayout();
				break;
			case R.id.llyt_share_Email:
				showShare("Email");
				hideMenuLayout();
				break;
			case R.id.llyt_share_CopyPaste:
				showShare("Copy");
				hideMenuLayout();
				break;
			case R.id.llyt_share_WechatFavorite:
				showShare("WechatFavorite");
				hideMenuLayout();
				break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void updateDisplay() {
		// Offline, nothing is configured or loaded: the retry overlay shows and the title clears.
		if (!SystemUtils.isNetworkConnected(this)) {
			networkView.setVisibility(View.VISIBLE);
			titleView.setText("");
			return;
		}
		if (isScan) {
			// 扫描内容作为文本显示，先做HTML转义
			String stringBuffer = String.format("<html><head><meta name='viewport' content='width=device-width, user-scalable=no," +
					"initial-scale=1'></head><body>"
					+
					"<div class=\\\"initDiv\\\">"
					+
					"<p style=\\\"font-size:20px\\\">%s</p " +
					">"
					+
					"</div></body></html>", mUrl == null ? null : TextUtils.htmlEncode(mUrl));
			webView.loadDataWithBaseURL("http://www.app-site.example/", stringBuffer, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(mUrl);
		}
		// 在WebView中启用javascript（注意安全漏洞）
		webView.getSettings().setJavaScriptEnabled(true);
		//告诉JavaScript自动打开窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Exposes JavaScriptInterface as window.android to every page this view loads; getUserInfo
		// checks the page host before filling in personal data.
		webView.addJavascriptInterface(new JavaScriptInterface(), "android");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		//设置自适应屏幕，两者合用
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //将图片调整到适合webView的大小
		webView.getSettings().setSupportZoom(true);  //可以缩放
		webView.getSettings().setBuiltInZoomControls(true);  //显示放大缩小 controler
		webView.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
		webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		// Stores the geolocation permission database in the app-private "database" directory.
		String appCachePath = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setGeolocationDatabasePath(appCachePath);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		//播放音频，多媒体需要用户手动？设置为false为可自动播放
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		// 设置UserAgent
		String userAgent = webView.getSettings().getUserAgentString();
		// Appends an app token and version to the default user agent, so pages can see which app
		// build is calling them.
		webView.getSettings().setUserAgentString(userAgent + " EvberenApp/" + SystemUtils.getAppVersion(this));
		//启动缓存
		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(true);
		// setMixedContentMode exists only from API 21 onward.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// 使WebView获取焦点
		webView.requestFocus();
		// loadError and loadFinish are per-page flags, reset at each page start; onPageFinished
		// reads loadError to choose the error overlay.
		webView.setWebViewClient(new WebViewClient() {
			boolean loadError = false;
			boolean loadFinish = false;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url == null)
					return true;
				if (url.contains("mediaKitDownload")) {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} else {
					if (url.startsWith("yeeyiapp://")) {//WebViewActivity跳转内嵌活动页
						jumpApp(url);
					} else if (url.startsWith("http://") || url.startsWith("https://")) {
						//直接下载文件
						if (url.length() > 4 && url.substring(url.length() - 4).toUpperCase().equals(".APK")) {
							Intent i = new Intent();
							i.setAction(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						} else {
							view.loadUrl(url);
						}
					} else {
						try {
							Uri myUri = Uri.parse(url);
							//intent优化
							if (url.toUpperCase().startsWith("INTENT://")) {
								//尝试获取link参数
								String urlToken = myUri.getQueryParameter("link");
								if (!TextUtils.isEmpty(urlToken)) {
									// The WebView steps back one page, if it has one, before the
									// link is handed to another app.
									if (webView.canGoBack()) {
										webView.goBack();
									}
									Uri myFirstUri = Uri.parse(urlToken);
									Intent intentFirst = new Intent(Intent.ACTION_VIEW, myFirstUri);
									intentFirst.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intentFirst);
								}
							} else {
								Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						} catch (Exception e) {
						}
					}
					// The share URL follows every intercepted link except "mediaKitDownload"
					// links, so sharing uses the link last tapped.
					if (mShareBean != null) {
						mShareBean.setUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Records the host for isTrustedPage before any script on the new page can call
				// the bridge.
				mPageHost = url == null ? null : Uri.parse(url).getHost();
				progressBar.setVisibility(View.VISIBLE);
				loadError = false;
				loadFinish = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				// A blank page or a recorded load error shows the retry overlay in place of the
				// content.
				if (url.equals("about:blank") || loadError) {
					networkView.setVisibility(View.VISIBLE);
					titleView.setText("");
				} else {
					networkView.setVisibility(View.GONE);
				}
				loadFinish = true;
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				String message = "SSL Certificate error.";
				// Only these four primary errors get a specific message; any other error keeps the
				// generic one.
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
				builder.setTitle("SSL Certificate Error");
				builder.setMessage(message);
				// The user decides: "continue" calls proceed and loads the page despite the error,
				// and "cancel" calls cancel and stops the load.
				builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ignore SSL certificate errors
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
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				Log.d("lhu", "onReceivedError");
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public View getVideoLoadingProgressView() {
				FrameLayout frameLayout = new FrameLayout(WebviewActivity.this);
				frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
						.LayoutParams.MATCH_PARENT));
				return frameLayout;
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				LogUtil.e("-------------- onShowCustomView -----------------");
				showCustomView(view, callback);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//改变屏幕方向
			}

			@Override
			public void onHideCustomView() {
				LogUtil.e("-------------- onHideCustomView -----------------");
				hideCustomView();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//改变屏幕方向
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Empty titles are skipped, so the header keeps the previous title.
				if (title == null || title.isEmpty()) {
					return;
				}
				if (isScan) {
					titleView.setText(mTitle);
				} else {
					titleView.setText(title);
				}
				// The share title follows the page title, and the share button is shown even if
				// initView hid it because the bean had no title then.
				if (mShareBean != null) {
					mShareBean.setTitle(title);
					if (!shareBtn.isShown()) {
						shareBtn.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// The dialog cannot be dismissed, so the user must choose; retain=false means the
				// choice is not remembered, and the origin is asked again next time.
				new AlertDialog.Builder(mContext)
						.setMessage(origin + " wants to use your location.")
						.setCancelable(false)
						.setPositiveButton("allow", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton("deny", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Wakes the bridge thread blocked in getLoginToast once the login screen returns, whatever
		// the result code; nulling loginLock stops later results from notifying a stale monitor.
		if (requestCode == CommonUtils.LOGIN_ACTION_CODE && loginLock != null) {
			synchronized (loginLock) {
				loginLock.notify();
				loginLock = null;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, and again in onKeyUp, so it runs backClick instead of
		// going through onBackPressed.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backClick();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// The video player gets the back press first, for example to leave its own full-screen
		// mode, and in that case the page history is left untouched.
		if (JCVideoPlayerStandard.backPress()) {
			JCVideoPlayer.backPress();
			return;
		}
		backClick();
	}

	private void exitWebActivity() {
		// For a splash-ad launch, the main activity starts before this screen finishes.
		if (fromSplashAdsActivity) {
			startActivity(new Intent(this, NewMainActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		finish();
	}

	private void backClick() {
		// Page history is used up before the screen closes.
		if (webView.canGoBack()) {
			// 返回上一页面
			webView.goBack();
		} else {
			exitWebActivity();
		}
	}

	private void startShareActivity() {
		// Requires a non-null mShareBean; the share button is shown only when one exists.
		initUrlData(mShareBean);
		showBottomActionSheet();
	}

	private void jumpApp(String url) {
		// Acts only for splash-ad launches: it puts the URL in GlobalInfo, starts the main
		// activity and finishes. For other launches, app-scheme links have no effect because
		// shouldOverrideUrlLoading has already returned true.
		if (fromSplashAdsActivity) {
			if (url != null && !url.isEmpty() && url.startsWith("yeeyiapp://")) {
				GlobalInfo.getInstance().setWapActionUrl(url);
				startActivity(new Intent(this, NewMainActivity.class));
				overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_in);
				finish();
			}
		}
	}

	public void showBottomActionSheet() {
		// Each call hides ll_function and toggles the share sheet; isShown is also false when an
		// ancestor view is hidden.
		ll_function.setVisibility(View.GONE);
		if (mMenuParentLayout.isShown()) {
			mMenuParentLayout.setVisibility(View.GONE);
		} else {
			mMenuParentLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initUrlData(ShareBean shareBean) {
		url = shareBean.getUrl();
		//shareBean.getUrl()可能为null
		if (url == null || !url.contains("://")){//http://或https://
			url = "https://m.app-site.example/";
		}
		try {
			title = shareBean.getTitle();
			titleUrl = url;
			imageUrl = shareBean.getThumbnail();
			summary = shareBean.getSummary();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showShare(String platform) {
		try {
			// An empty summary is replaced by the default string before any platform uses it.
			if (TextUtils.isEmpty(summary)) {
				summary = getString(R.string.share_default_summary);
			}
			if (platform.equals(Email.NAME)) {
				summary += "\n" + url;
			}
			if ("Copy".equals(platform)) {
				//复制程序，直接复制到剪切板
				boolean copied = MyClipboardManager.copyToClipboard(this.getApplicationContext(), summary + " " + url);
				if (copied) {
					Toast.makeText(this, R.string.share_link_copy_ok, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.share_link_copy_fail, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (!SystemUtils.isNetworkConnected(this)) {
				Toast.makeText(this, R.string.network_error2, Toast.LENGTH_SHORT).show();
				return;
			}
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			String appname = getString(R.string.app_name);
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(title + " - " + appname);
			// titleUrl QQ和QQ空间跳转链接
			oks.setTitleUrl(titleUrl);
			// text是分享文本，所有平台都需要这个字段
			if (platform.equals(SinaWeibo.NAME)) {
				oks.setText(summary + " - " + appname + " " + url);
			} else {
				oks.setText(summary);
			}
			oks.setImageUrl(imageUrl);
			// url在微信、Facebook等平台中使用
			oks.setUrl(url);
			// comment是我对这条分享的评论，仅在人人网和QQ空间使用
			oks.setComment("");
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite("示例网");
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl("http://www.app-site.example/");
			// An empty name leaves the platform unset; every caller in onClick passes a non-empty
			// name.
			if (!platform.equals("")) {
				oks.setPlatform(platform);
			}

			// Each outcome of the share only shows a toast.
			oks.setCallback(new PlatformActionListener() {
				public void onError(Platform plat, int action, Throwable t) {
					Toast.makeText(WebviewActivity.this, R.string.share_error, Toast.LENGTH_SHORT).show();
				}

				public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
					LogUtil.debug_v("分享", "WebviewActivity:不增加顶贴次数");
					Toast.makeText(WebviewActivity.this, R.string.share_ok, Toast.LENGTH_SHORT).show();
				}

				public void onCancel(Platform plat, int action) {
					Toast.makeText(WebviewActivity.this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
				}
			});
			// 执行图文分享
			oks.show(this);
		} catch (Exception e) {
			Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}


	private void showCustomView(View view, CustomViewCallback callback) {
		LogUtil.e("-------------- showCustomView -----------------");
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			LogUtil.e("-------------- customView != null -----------------");
			callback.onCustomViewHidden();
			return;
		}
		// The overlay is added to the decor view so that it covers the header and the page, and
		// the status bar is hidden with it.
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(this);
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
	}

	private void hideCustomView() {
		LogUtil.e("-------------- hideCustomView -----------------");
		// Does nothing if no custom view is showing; otherwise it removes the overlay and tells
		// the WebView, through the saved callback, that full screen has ended.
		if (customView == null) {
			return;
		}
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
	}

	private void setStatusBarVisibility(boolean visible) {
		// The FLAG_FULLSCREEN mask limits the change to that one flag: false sets it and hides the
		// status bar, true clears it.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Black backing for full-screen video; onTouchEvent returns true, so touches the video does
	 * not use stop here and never reach the WebView underneath.
	 */
	static class FullscreenHolder extends FrameLayout {
		@SuppressWarnings("deprecation")
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}

	/**
	 * The WebView calls these methods on its own background thread, so any work on views is posted
	 * with runOnUiThread.
	 */
	public class JavaScriptInterface {
		@JavascriptInterface
		public boolean getAuthcode() {
			return true;
		}

		//获取版本号
		@JavascriptInterface
		public String getAppVersion() {
			return String.valueOf(ConfigData.getInstance().getAppVersion());
		}

		//返回前一个页面
		@JavascriptInterface
		public void goBack() {
			// History checks and navigation run on the UI thread through runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webView.canGoBack()) {
						webView.goBack();
					}
				}
			});
		}

		//获取用户信息
		@JavascriptInterface
		public String getUserInfo() {
			// Returns Gson JSON keyed by the UserInfo field names. When no user is logged in or
			// the page host does not match, every field stays "", and optional fields left empty
			// also stay "".
			UserInfo userInfo = new UserInfo();
			if (UserUtils.isUserlogin() && isTrustedPage()) {
				userInfo.setAuthcode(UserUtils.getLoginUser().getAuthcode());
				userInfo.setUid(String.valueOf(UserUtils.getLoginUser().getUid()));
				if (!TextUtils.isEmpty(UserUtils.getLoginUser().getBigFace())) {
					userInfo.setBigFace(UserUtils.getLoginUser().getBigFace());
				}
				if (!TextUtils.isEmpty(UserUtils.getLoginUser().getGender())) {
					userInfo.setGender(UserUtils.getLoginUser().getGender());
				}
				if (!TextUtils.isEmpty(UserUtils.getLoginUser().getTel())) {
					userInfo.setUserPhone(UserUtils.getLoginUser().getTel());
				}
			}
			return new Gson().toJson(userInfo, UserInfo.class);
		}

		//直接跳转原生登录
		@JavascriptInterface
		public String getLoginToast() {
			// Blocks the bridge thread: wait releases loginLock until onActivityResult calls
			// notify, and the user info is then read afresh, so a login that did not complete
			// gives empty fields.
			loginLock = new Object();
			synchronized (loginLock) {
				try {
					CommonUtils.showLoginDialog(WebviewActivity.this);
					loginLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return getUserInfo();
		}


		@JavascriptInterface
		public void getLiveShare(String shareinfo) {
			try {
				ShareBean shareBean = new ShareBean();
				LiveShareBean liveShareBean = new Gson().fromJson(shareinfo, LiveShareBean.class);
				if (liveShareBean == null) {
					return;
				}
				shareBean.setUrl(liveShareBean.getUrl());
				shareBean.setSummary(liveShareBean.getSummary());
				shareBean.setTitle(liveShareBean.getTitle());
				shareBean.setLogo(liveShareBean.getLogoImage());
				initUrlData(shareBean);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showBottomActionSheet();
					}
				});
			} catch (Exception e) {

			}
		}

		@JavascriptInterface
		public void getSavePosters(String json) {
			try {
				LiveCardBean liveCardBean = new Gson().fromJson(json, LiveCardBean.class);
				if (liveCardBean == null) {
					return;
				}
				Intent intent = new Intent(WebviewActivity.this, CardShareActivity.class);
				intent.putExtra("thumbnail", liveCardBean.getImage());
				intent.putExtra("title", liveCardBean.getTitle());
				intent.putExtra("cardHeader", liveCardBean.getCardHeader());
				intent.putExtra("cardFooter", "");
				intent.putExtra("cardRegion", "");
				intent.putExtra("url", liveCardBean.getUrl());
				intent.putExtra("source", "live");
				intent.putExtra("type", 0);
				intent.putExtra("bizId", 0);
				startActivity(intent);
			} catch (Exception e) {

			}
		}

		/**
		 * Field names become the JSON keys the page reads, so renaming them changes what pages
		 * receive; the "" defaults make absent values appear as empty strings, because Gson leaves
		 * out nulls.
		 */
		class UserInfo {
			private String authcode = "";
			private String uid = "";

			private String bigFace = "";

			private String gender = "";

			private String userPhone = "";

			public void setAuthcode(String authcode) {
				this.authcode = authcode;
			}

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setBigFace(String bigFace) {
				this.bigFace = bigFace;
			}

			public void setGender(String gender) {
				this.gender = gender;
			}

			public void setUserPhone(String userPhone) {
				this.userPhone = userPhone;
			}
		}
	}

	@Override
	public void finish() {
		// Runs on every exit path, including jumpApp and exitWebActivity, and shows the pop-up ad
		// when PopAdsManager asks for it.
		super.finish();
		if (PopAdsManager.getInstance().isNeedShowPopAds()) {
			PopAdsManager.getInstance().showPopAds();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// A back release while video is full screen hides it and restores portrait; the
				// back release is consumed in both branches.
				if (customView != null) {
					LogUtil.e("-------------- onKeyUp hideCustomView -----------------");
					hideCustomView();
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					// 返回已在onKeyDown中由backClick()处理
				}
				return true;
		}

		return super.onKeyUp(keyCode, event);
	}
}
