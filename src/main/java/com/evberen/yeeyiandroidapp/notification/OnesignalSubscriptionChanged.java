/*
 * Keeps the server in step with the device's OneSignal subscription. A lazily created shared
 * instance needs a context from initData and registration through addSubscriptionObserver; when a
 * change reports a subscribed state with a non-empty user id and a context is set, the id is
 * stored locally and uploaded with the saved city. For a logged-in user a state request also
 * refreshes the local push switch and the business-collaboration value. Permission changes are
 * only logged, and both network results land in callback fields owned by the instance.
 */
package com.evberen.yeeyiandroidapp.notification;

import android.content.Context;

import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.UpdateState;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Response;

/*
 * Onesignal订阅改变事件
 * */
public class OnesignalSubscriptionChanged implements OSSubscriptionObserver, OSPermissionObserver {

    private final String TAG = "OnesignalTAG";
    private Context mContext = null;
    private static OnesignalSubscriptionChanged mInstance;

    /**
     * Created on first call and reused after, so the same object is registered and later removed
     * by identity.
     */
    public static OnesignalSubscriptionChanged getInstance() {

        if (mInstance == null) {
            mInstance = new OnesignalSubscriptionChanged();
        }

        return mInstance;
    }

    /**
     * Until this is called mContext stays null and subscription changes neither store nor upload
     * anything.
     */
    public void initData(Context context) {
        mContext = context;
    }

    public void addSubscriptionObserver() {

        // Removing first keeps repeated calls from registering the observer twice; a failed
        // removal is logged and registration still goes ahead.
        try {
            OneSignal.removeSubscriptionObserver(OnesignalSubscriptionChanged.this);
            OneSignal.removePermissionObserver(OnesignalSubscriptionChanged.this);
        } catch (Exception e) {

            LogUtil.e(TAG, "Onesignal:" + e.toString());
        }

        OneSignal.addSubscriptionObserver(OnesignalSubscriptionChanged.this);
        OneSignal.addPermissionObserver(OnesignalSubscriptionChanged.this);
    }

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {

        boolean canReceiveNotifications = stateChanges.getTo().isSubscribed();
        String newUserId = stateChanges.getTo().getUserId();
        String newPushToken = stateChanges.getTo().getPushToken();

        String lastUserId = stateChanges.getFrom().getUserId();
        String lastPushToken = stateChanges.getFrom().getPushToken();

        LogUtil.debug_i(TAG, "是否可以接收Onesignal推送:" + canReceiveNotifications);

        if (canReceiveNotifications) {
            try {
                LogUtil.debug_i(TAG, "用户ID:" + newUserId);
                LogUtil.debug_i(TAG, "token:" + newPushToken);

                // If any condition fails the change is only logged.
                if (newUserId != null && (!newUserId.isEmpty()) && mContext != null) {
                    SharedUtils.setClientId(mContext, newUserId); //注册ID存入本地
                    SharedUtils.setOnesignalState(mContext, true); //标记为已获取Onesignal推送账号

                    if(UserUtils.isUserlogin()){
                        int uid = UserUtils.getLoginUser().getUid();
                        // The reply is handled by mCallbackUpdateState, which updates the push
                        // switch read by the received-push handler.
                        RequestManager.getInstance().updateStateRequest(mCallbackUpdateState, SystemUtils.getCurrentLocation(), SystemUtils.geolocation, uid); //请求接口 获取推送开关状态 并记录
                    }

                    LogUtil.debug_v(TAG, "上传");
                    // A stored city value that is not an integer makes parseInt throw into the
                    // catch below, skipping the upload after the id was already saved and the
                    // state request already sent.
                    RequestManager.getInstance().uploadGetuiAndCityInfo(mCallbackUploadGetuiAndCity, newUserId, Integer.parseInt(SharedUtils.getCityValue(mContext))); //上传推送ID和城市
                }
            } catch (Exception e) {
                LogUtil.debug_e(TAG, "Onesignal" + e.toString());
            }
        }
    }

    private RequestCallback<UpdateState> mCallbackUpdateState = new RequestCallback<UpdateState>(){
        @Override
        public void onResponse(Call<UpdateState> call, Response<UpdateState> response) {

            // Status 0 is treated as success; an empty body or any other status leaves the push
            // switch and business value as they were.
            if (response.body() == null || response.body().getStatus() != 0) {
                return;
            }

            UpdateState result = response.body();

            if (result != null) {
                int pushStatus = result.getPushStatus();
                // Only 1 turns pushes on; any other value turns them off.
                if (pushStatus == 1) {
                    SystemUtils.setPushStatus(true);
                } else {
                    SystemUtils.setPushStatus(false);
                }
            }

            GlobalInfo.getInstance().setBusinessCollaboration(response.body().getBusinessCollaborate());
        }

        // A failed request changes nothing, so the previous push switch stays in effect.
        @Override
        public void onFailure(Call<UpdateState> call, Throwable t) {

        }
    };

    private RequestCallback<BasicResult> mCallbackUploadGetuiAndCity = new RequestCallback<BasicResult>(){
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            // The body is not inspected, so any response that reaches onResponse is logged as a
            // success.
            LogUtil.debug_i(TAG, "上传成功");
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            LogUtil.debug_i(TAG, "上传失败");
        }
    };

    @Override
    public void onOSPermissionChanged(OSPermissionStateChanges stateChanges) {
        // Permission changes are logged only; no state is stored or sent.
        LogUtil.debug_i(TAG, "stateChanges:" + stateChanges.getTo().areNotificationsEnabled());
    }
}
