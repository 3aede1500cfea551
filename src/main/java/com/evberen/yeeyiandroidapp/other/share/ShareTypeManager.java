/*
 * Starts an image share through the platform layer and reacts to the SDK's result. shareShow
 * stores the bean in mShareBean and, only for platform 2, hands it to a PlatformShareManager wired
 * to the inner listener. Each listener callback (success, error, cancel) shows a toast and then
 * deletes the bean's image file through clearFile. Success also fires shareDealLogic, whose
 * Retrofit callback stores the returned remaining count in ConfigData. shareShow must run before
 * any callback so mShareBean is set, and after clearData every callback does nothing because
 * context is null.
 */
package com.evberen.yeeyiandroidapp.other.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ShareDealLogicBean;
import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;
import com.evberen.yeeyiandroidapp.other.share.platform.PlatformShareManager;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareTypeManager {

    private final String TAG = "分享";  //日志标识
    /**
     * Host activity; the callbacks act only while it is non-null and not finishing.
     */
    private Activity context = null;
    private MyPlatformActionListener myPlatformActionListener = null;
    /**
     * Last bean passed to shareShow, read later by clearFile and shareDealLogic, so a second share
     * replaces it before the first one's callbacks run.
     */
    private MobShareBean mShareBean = null;

    public ShareTypeManager(Activity context) {
        this.context = context;
        this.myPlatformActionListener = new MyPlatformActionListener();
    }
    /**
     * After this the listener's callbacks skip all work, since each one first checks that context
     * is non-null.
     */
    public void clearData(){
        context = null;
        myPlatformActionListener = null;
        mShareBean = null;
    }

    //分享<直接显示分享平台>
    public void shareShow(MobShareBean mShareBean, Bitmap bitmap) {
        this.mShareBean = mShareBean;
        // Only platform 2 (image) is dispatched; any other value still records the bean but starts
        // no share, so no callback follows.
        if (mShareBean.getPlatform() == 2) {
            shareImage(mShareBean, bitmap);
        }
    }

    //分享图片
    private void shareImage(MobShareBean shareBean, Bitmap bitmap) {
        PlatformShareManager mPlatformShareManager = new PlatformShareManager();
        mPlatformShareManager.setPlatformActionListener(myPlatformActionListener);
        mPlatformShareManager.shareImage(shareBean, bitmap);
    }
    //处理图片（删除文件）
    protected void clearFile() {
        try {
            if (mShareBean != null) {
                // Only image shares with a non-empty path have a file to remove; the result of
                // delete is ignored and any exception is only logged.
                if (mShareBean.getPlatform() == 2 && !TextUtils.isEmpty(mShareBean.getImagePath())) {
                    File file = new File(mShareBean.getImagePath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.debug_w(TAG, e);
        }
    }

    //分享后处理
    protected void shareDealLogic() {
        if (mShareBean != null) {
            // Both ids are sent as strings, e.g. dealLogicType 3 and bizId 120 become "3" and
            // "120"; nothing is sent if no bean was stored.
            RequestManager.getInstance().shareDealLogic(mShareDealLogicCallback,String.valueOf(mShareBean.getDealLogicType()),String.valueOf(mShareBean.getBizId()));
        }
    }

    //分享（监听器）
    class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
            try {
                if (context != null && !context.isFinishing()) {
                    // A toast has to be shown on the main thread, so it is posted through the
                    // activity whatever thread the SDK calls back on.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(MobSDK.getContext(), R.string.share_ok, Toast.LENGTH_SHORT).show();
                            } catch (Throwable e) {
                                LogUtil.debug_e(TAG, " ShareTypeManager  onComplete===> " + e);
                            }
                        }
                    });
                    // The file is deleted and the request is sent on the callback's own thread,
                    // without waiting for the toast.
                    clearFile();
                    //分享成功后调用方法
                    shareDealLogic();
                }
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public void onError(Platform plat, int action, Throwable error) {
            try {
                if (context != null && !context.isFinishing()) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(MobSDK.getContext(), R.string.share_error, Toast.LENGTH_SHORT).show();
                            } catch (Throwable e) {
                                LogUtil.debug_e(TAG, " ShareTypeManager  onError===> " + e);
                            }
                        }
                    });
                    clearFile();
                }
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public void onCancel(Platform plat, int action) {
            try {
                if (context != null && !context.isFinishing()) {
                    // Unlike the other two callbacks, this toast is shown on the thread the SDK
                    // calls back on, not posted through runOnUiThread.
                    Toast.makeText(MobSDK.getContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
                    clearFile();
                }
            } catch (Throwable e) {
                LogUtil.debug_e(TAG, " ShareTypeManager  onCancel===> " + e);
            }
        }
    }

    protected Callback<ShareDealLogicBean> mShareDealLogicCallback = new Callback<ShareDealLogicBean>() {
        @Override
        public void onResponse(Call<ShareDealLogicBean> call, Response<ShareDealLogicBean> response) {
            try {
                ShareDealLogicBean mShareDealLogic = response.body();
                // A null body or null refresh info throws here and is swallowed by the catch
                // below, leaving ConfigData unchanged.
                String times = mShareDealLogic.getRefreshInfo().getTimes();
                if (times != null) {
                    // E.g. times "4" becomes 4 and is saved as the top-post count; a non-numeric
                    // value throws NumberFormatException and is also swallowed.
                    int integer = Integer.valueOf(times);
                    ConfigData.getInstance().setTopPostsNum(integer);
                    LogUtil.debug_v(TAG, mShareDealLogic.getRefreshInfo().getMessage() + "  剩余次数:" + integer);
                } else {
                    LogUtil.debug_v(TAG, mShareDealLogic.getRefreshInfo().getMessage() + "  剩余次数返回空");
                }
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public void onFailure(Call<ShareDealLogicBean> call, Throwable t) {
            // A network failure is only logged, so the stored count stays as it was.
            LogUtil.debug_v(TAG, "ShareDealLogic请求失败");
        }
    };


}
