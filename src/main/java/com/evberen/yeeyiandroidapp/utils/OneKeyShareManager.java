/*
 * Shares a ShareBean through the ShareSDK one-key share UI, or copies its title and link to the
 * clipboard when the platform is "Copy". After a share completes, two fire-and-forget requests go
 * through RequestManager. shareDealLogic reports the share, and its callback stores the returned
 * remaining top-post count in ConfigData. recordBehaviorTimes logs the behavior, but only when a
 * tid was given. The shorter showShare overloads feed into the seven-argument one, defaulting
 * silent to true and tid to an empty string, which skips the behavior record.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;

import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.ShareDealLogicBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneKeyShareManager {

    // 分享后更新剩余置顶次数
    protected static Callback<ShareDealLogicBean> mShareDealLogicCallback = new Callback<ShareDealLogicBean>() {
        @Override
        public void onResponse(Call<ShareDealLogicBean> call, Response<ShareDealLogicBean> response) {
            try {
                ShareDealLogicBean shareDealLogicBean = response.body();
                // A null body or refreshInfo, or a times value that is not an integer, throws into
                // the empty catch and leaves the stored count unchanged.
                String ment = shareDealLogicBean.getRefreshInfo().getMessage();
                String times = shareDealLogicBean.getRefreshInfo().getTimes();
                if (times!=null)
                {
                	// For example, times "3" stores 3 as the remaining top-post count.
                	int shareNum=Integer.valueOf(times);
                	ConfigData.getInstance().setTopPostsNum(shareNum);
                	LogUtil.debug_v("分享", "OneKeyShareManager:"+ment+"  剩余次数:"+shareNum);
                }else
                {
                	LogUtil.debug_v("分享", "OneKeyShareManager:"+ment+"  剩余次数返回空");
                }
                
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(Call<ShareDealLogicBean> call, Throwable t) {
        }
    };

    public static void initShare(Context context) {
        try {
            // 20000 ms, or 20 seconds each; any failure while setting them is ignored.
            ShareSDK.setConnTimeout(20000);
            ShareSDK.setReadTimeout(20000);
        } catch (Exception ex) {
        }
    }

    public static void showShare(Context context, String platform,  ShareBean shareBean, int type, int bizId) {
        showShare(context, platform, shareBean, true, type, bizId);
    }

    public static void showShare(Context context, String platform, ShareBean shareBean,
                                 boolean silent, int type, int bizId) {
        showShare(context, platform, shareBean, silent, "", type, bizId);
    }

    public static void showShare(final Context context, String platform, final ShareBean shareBean, boolean silent,
    		final String tid, final int type, final int bizId) {
    	// The checks run in this order: null bean, default texts, the Copy shortcut, then
    	// connectivity. Copying therefore works offline, and only real shares need the network.
    	if(shareBean == null){
            Toast.makeText(context, R.string.share_no_data, Toast.LENGTH_SHORT).show();
            return;
        }
        String sharedContent = shareBean.getSummary();
        String sharedTitle = shareBean.getTitle();
        if (TextUtils.isEmpty(sharedContent)) {
            sharedContent = context.getString(R.string.share_default_summary);
        }
        // platform must not be null. An empty string is allowed and only skips setPlatform below.
        if (platform.equals(Email.NAME)) {
            sharedContent += "\n" + shareBean.getUrl();
        }
        if (TextUtils.isEmpty(sharedTitle)) {
            sharedTitle = context.getString(R.string.share_default_summary);
        }
        if("Copy".equals(platform)){
        	boolean isSuc = MyClipboardManager.copyToClipboard(BaseApplication.getInstance(), sharedTitle +" "+shareBean.getUrl());
        	if(isSuc){
        		Toast.makeText(context, R.string.share_link_copy_ok, Toast.LENGTH_SHORT).show();
        	}else{
        		Toast.makeText(context, R.string.share_link_copy_fail, Toast.LENGTH_SHORT).show();
        	}
        	return;
        }
        if (!SystemUtils.isNetworkConnected(context)) {
        	Toast.makeText(context, R.string.network_error2, Toast.LENGTH_SHORT).show();
        	return;
        }
        try {
	        OnekeyShare oks = new OnekeyShare();
	        oks.disableSSOWhenAuthorize();
	        String appname = context.getString(R.string.app_name);
	        // This uses the raw getTitle rather than the defaulted sharedTitle, so the default
	        // title applies only to clipboard copies.
	        oks.setTitle(shareBean.getTitle()+" - "+appname);
	        oks.setTitleUrl(shareBean.getUrl());
	        String contentN = "";
	        // Weibo text carries the summary, app name and link together; other platforms get just
	        // the summary, with Email already having the link appended above.
	        if (platform.equals(SinaWeibo.NAME)) {
	            contentN =  sharedContent+" - "+appname+" "+ shareBean.getUrl();
	        } else {
	            contentN = sharedContent;
	        }
	        oks.setText(contentN);
	        oks.setImageUrl(shareBean.getSharedThumbnail());
	        oks.setUrl(shareBean.getUrl());
	        oks.setComment("");
	        oks.setSite("示例网");
	        oks.setSiteUrl("http://www.share-site.example/");
	        if (!platform.equals("")) {
	            oks.setPlatform(platform);
	        }
	        
	        oks.setCallback(new PlatformActionListener() {
	            @Override
	            public void onCancel(Platform platform1, int action) {
	                Toast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
	            }
	
	            @Override
	            public void onComplete(Platform platform1, int action, HashMap<String, Object> data) {
	                // shareDealLogic runs after every completed share. recordBehaviorTimes runs
	                // only when tid is non-empty, and tid must be non-null because isEmpty is
	                // called on it.
	                shareDealLogic(type, bizId);
	        		if(!tid.isEmpty()){
	        			recordBehaviorTimes(tid);
	        		}
	                Toast.makeText(context, R.string.share_ok, Toast.LENGTH_SHORT).show();
	            }
	
	            @Override
	            public void onError(Platform platform1, int action, Throwable throwable) {
	            	
	                Toast.makeText(context, R.string.share_error, Toast.LENGTH_SHORT).show();
	            }
	        });
	
	        // 启动分享GUI
	        oks.show(context);
        } catch (Exception e) {
            // Setup failures show the same share-error toast that onError uses.
            Toast.makeText(context, R.string.share_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    protected static void shareDealLogic(int type, int bizId) {
        // type and bizId are sent as strings; mShareDealLogicCallback handles the reply.
        RequestManager.getInstance().shareDealLogic(mShareDealLogicCallback, String.valueOf(type), String.valueOf(bizId));
    }

    private static RequestCallback<BasicResult> callbackrecordBehaviorTimes = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            try {
                BasicResult basicResult = response.body();
                // The reply is only logged. A null body falls into the empty catch.
                String ment = basicResult.getMessage()!=null ? basicResult.getMessage() : "没有返回Message";
                LogUtil.debug_v("联系用户", ment);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
        }
    };

    protected static void recordBehaviorTimes(String uid) {
        // Sends the tid as the uid argument together with a constant second argument; the reply is
        // only logged.
        RequestManager.getInstance().recordBehaviorTimes(callbackrecordBehaviorTimes, uid, "5");
    }
}
