/*
 * Shows a paged grid of share targets and, when the user picks one through the ShareListener
 * callback, sends the article described by the Intent extras to that platform with ShareSDK's
 * OnekeyShare, or copies it to the clipboard. onCreate runs initData before initView because
 * showShare reads the fields initData fills. Outcomes reported by the platform listener become
 * tracking records through constructClickCommonData. A successful share also calls shareDealLogic,
 * whose server reply updates the pinned-post count in ConfigData. Tapping the cancel area, or any
 * touch that no view consumes, closes the activity.
 */
package com.evberen.yeeyiandroidapp.ui.news;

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
import com.evberen.yeeyiandroidapp.adapter.QuickShareViewPagerAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.ShareListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ShareDealLogicBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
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

public class NewsQuickShareActivity extends BaseActivity implements ShareListener{
	QuickShareViewPagerAdapter adapter;
	ViewPager viewPager;
	CirclePageIndicator mIndicator;
	RelativeLayout cancelContainer;
	/**
	 * Values matched against trackingType in constructClickCommonData; any other value, including
	 * 0 when the extra is missing, makes it return null instead of a record.
	 */
	public static final int TRACKING_FROM_ZHUANTI = 1;			//专题
	public static final int TRACKING_FROM_CAT_DETAIL = 2;		//分类详情
	public static final int TRACKING_FROM_USER_CENTER = 3;		// 用户中心 分享有礼
	private String title;
	private String titleUrl;
	private String url;
	private String imageUrl;
	private String summary;
	private int trackingType;
	private int mTopicId;
	private boolean special = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_quick_share);
		OneKeyShareManager.initShare(this);
		initData();
		findViewById();
		initView();
	}
	
	private void initData() {
		// If the Intent carries no extras, getExtras() is null and the first read throws; the
		// catch then leaves every field at its default (null strings, 0 ints, isDeal and
		// isStatistics true).
		try {
			title = getIntent().getExtras().getString("title");
			titleUrl = getIntent().getExtras().getString("titleUrl");
			url = getIntent().getExtras().getString("url");
			imageUrl = getIntent().getExtras().getString("imageUrl");
			summary = getIntent().getExtras().getString("summary");
			special = getIntent().getBooleanExtra("special", false);
			trackingType = getIntent().getExtras().getInt("tracking");
			mTopicId = getIntent().getExtras().getInt("topic_id");
			tid = getIntent().getExtras().getInt("tid");
			fid = getIntent().getExtras().getInt("fid");
			typeid = getIntent().getExtras().getInt("typeid");
			isTop = getIntent().getExtras().getInt("isTop", 0);
			isDeal = getIntent().getBooleanExtra("isDeal", true);
			type = getIntent().getIntExtra("type",0);
			bizId = getIntent().getIntExtra("bizId",0);
			isStatistics = getIntent().getBooleanExtra("isStatistics", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		viewPager = (ViewPager)findViewById(R.id.pager);
		// Registers this activity as the ShareListener, so a platform picked in the pager arrives
		// in showShare.
		adapter = new QuickShareViewPagerAdapter(this);
		adapter.setShareListener(this);
		viewPager.setAdapter(adapter);
		mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(viewPager);
	}
	
	/**
	 * 绑定控件
	 */
	private void findViewById() {
		cancelContainer = (RelativeLayout)findViewById(R.id.cancel_container);
		cancelContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An Activity receives touches only when no view consumed them, so a tap outside the share
		// panel dismisses the screen.
		finish();
		return true;
	}
	
	/**
	 * 新闻分享 跟踪的页面和数据
	 */
	private int isTop;
	protected boolean isDeal = true;
	private int tid;
	private int fid;
	private int typeid;
	/**
	 * Builds a one-element list describing a share result for saveTrackingData, with page fields
	 * chosen by trackingType. For example, trackingType 2 with isTop 1 gives dataPoint "T" and
	 * divisionPoint "6", while isTop 0 gives "3" and "4". An unrecognised trackingType returns
	 * null rather than an empty list.
	 */
	private List<CommonData> constructClickCommonData(String bizShare, int status) {
		List<CommonData> tempDatas = new ArrayList<CommonData>();
		CommonData data = new CommonData();
		data.init();
		if (trackingType == TRACKING_FROM_ZHUANTI) {
			data.form = "A";
			data.dataPoint = "T";
			data.divisionPoint = "4";
			data.pvUvType = 2;
			data.pageType = "S";
			data.pageTypeId = String.valueOf(mTopicId);
		} else if (trackingType == TRACKING_FROM_CAT_DETAIL) {
			data.form = "B";
			data.classify = "3";
			if (isTop == 1) {
				data.dataPoint = "T";
				data.divisionPoint="6";
			} else {
				data.dataPoint = "3";
				data.divisionPoint = "4";   //新闻分享
			}
			data.pvUvType = 2;
			data.bizId = tid;
			data.bizIdType = 3;
			data.bizPlateId = fid;
			data.bizPlateTypeId = typeid;
		}else if(trackingType == TRACKING_FROM_USER_CENTER){
			data.form = "U";
			data.classify = "4";
			data.dataPoint = "share";
			data.pvUvType = 2;
		}else {
			return null;
		}
		// The stored city value must be a numeric string, or parseInt throws here inside the
		// listener callback.
		data.city = Integer.parseInt(SharedUtils.getCityValue(this));
		// Callers pass 1 for a completed share and 2 for an error or a cancel.
		data.bizShareStatus = status;
		// 分享渠道
		if (bizShare.equals(Wechat.NAME)) {
			data.bizShareFrom = "wxfriend";
		} else if (bizShare.equals(WechatMoments.NAME)) {
			data.bizShareFrom = "wxfriendcircle";
		} else if (bizShare.equals(WechatFavorite.NAME)) {
			data.bizShareFrom = "wxcollect";
		} else if (bizShare.equals(SinaWeibo.NAME)) {
			data.bizShareFrom = "xlwb";
		} else if (bizShare.equals(Email.NAME)) {
			data.bizShareFrom = "email";
		} else if (bizShare.equals("Copy")) {
			data.bizShareFrom = "copy";
		} else if (bizShare.equals(QQ.NAME)) {
			data.bizShareFrom = "qq";
		} else if (bizShare.equals(QZone.NAME)) {
			data.bizShareFrom = "qqspace";
		}
		tempDatas.add(data);
		return tempDatas;
	}
	
	private boolean isStatistics = true;
	private int type;
	private int bizId;
	@Override
	@SuppressWarnings("deprecation")
	public void showShare(String platform) {
		// 分享完成后会回调的监听器
        PlatformActionListener listener = new PlatformActionListener() {
                // On success: notify the server first, then record tracking, then close the screen
                // and show the confirmation.
                @Override
                public void onComplete(Platform platform, int action,
                                HashMap<String, Object> res) {
                	// 调用接口
                	shareDealLogic();
                	// 分享成功跟踪数据
                	if (isStatistics) {
                		saveTrackingData(constructClickCommonData(platform.getName(), 1), null);
                	}
                	finish();
                	showToast(R.string.share_ok);
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                	// 分享失败跟踪统计
                	if (isStatistics) {
                		// Errors and cancels both record status 2, so tracking cannot tell them
                		// apart; the screen stays open for another attempt.
                		saveTrackingData(constructClickCommonData(platform.getName(), 2), null);
    				}
					showToast(R.string.share_error);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                	// 取消分享跟踪统计
                	if (isStatistics) {
                		saveTrackingData(constructClickCommonData(platform.getName(), 2), null);
                	}
					showToast(R.string.share_cancel);
                }
        };

		try {
			// An empty or null summary falls back to a default text, so the share text and the
			// clipboard text always have a body.
			if (TextUtils.isEmpty(summary)) {
				summary = mContext.getString(R.string.share_default_summary);
			}
			if (platform.equals(Email.NAME)) {
				// Email gets the link appended to the body text on a new line.
				summary += "\n" + url;
			}
			// Copy is handled locally: for example, summary "Hi" and url "u" put "Hi u" on the
			// clipboard. It returns before the listener is created, so there is no server call, no
			// tracking and no finish.
			if ("Copy".equals(platform)) {
				if (MyClipboardManager.copyToClipboard(getApplicationContext(), summary + " " + url)) {
					showToast(R.string.share_link_copy_ok);
				} else {
					showToast(R.string.share_link_copy_fail);
				}
				return;
			}
			// The network check comes after the Copy branch so copying still works offline.
			if(!SystemUtils.isNetworkConnected(mContext)) {
				showToast(R.string.network_error2);
				return;
			}
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			String appName = getString(R.string.app_name);
			// title标题，在印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
			oks.setTitle(title + " - " + appName);
			// titleUrl是标题的网络链接，QQ和QQ空间等使用
			oks.setTitleUrl(titleUrl);
			// text是分享文本，所有平台都需要这个字段
			if (platform.equals(SinaWeibo.NAME)) {
				// Weibo receives the app name and the link inside the text; other platforms get
				// only the summary.
				oks.setText(summary + " - " + appName + " " + url);
			} else {
				oks.setText(summary);
			}
			oks.setImageUrl(imageUrl);
			// url仅在微信（包括好友和朋友圈）中使用
			oks.setUrl(url);
			// comment是我对这条分享的评论，仅在人人网和QQ空间使用
			oks.setComment("");
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite("示例网");
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl("http://www.share-site.example/");
			// An empty platform name skips setPlatform and leaves the choice of platform to
			// OnekeyShare. A null name never gets this far, because the equals call above throws
			// and the catch shows the error toast.
			if (!platform.equals("")) {
				oks.setPlatform(platform);
			}
			// 启动分享
			oks.setCallback(listener);
			oks.show(this);
		} catch (Exception e) {
			showToast(R.string.share_error);
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享成功后处理置顶次数
	 */
	protected void shareDealLogic() {
		// Sends type and bizId as strings; both are 0 when the extras were absent.
		RequestManager.getInstance().shareDealLogic(mShareDealLogicCallback, String.valueOf(type), String.valueOf(bizId));
	}
	
	/**
	 * Reads the remaining count from the reply and stores it in ConfigData. For example, times "3"
	 * stores 3. A null body or refresh info, or a non-numeric count, throws and is swallowed by
	 * the empty catch, and network failures are ignored, so a failed call leaves the stored count
	 * unchanged.
	 */
	protected Callback<ShareDealLogicBean> mShareDealLogicCallback = new Callback<ShareDealLogicBean>() {

		@Override
		public void onResponse(Call<ShareDealLogicBean> call,
				Response<ShareDealLogicBean> response) {
			try {
				ShareDealLogicBean bean = response.body();
				String timesString = bean.getRefreshInfo().getTimes();
				if (timesString != null) {
					int times = Integer.valueOf(timesString);
					ConfigData.getInstance().setTopPostsNum(times);
					LogUtil.debug_v("分享", "NewsQuickShareActivity:" + bean.getRefreshInfo().getMessage() + "  剩余次数:" + times);
				}else{
					LogUtil.debug_v("分享", "NewsQuickShareActivity:" + bean.getRefreshInfo().getMessage() + "  剩余次数返回空");
				}
				
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(Call<ShareDealLogicBean> call, Throwable t) {

		}
	};
}
