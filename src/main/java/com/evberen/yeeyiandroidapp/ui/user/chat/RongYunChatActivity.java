/*
 * Opens a one-to-one chat screen whose peer id comes from the "targetId" query parameter of the
 * launch Intent's data URI. On create it checks the IM client's connection state. When already
 * connected it fetches the peer's profile to fill the title. When the network is down, a
 * connection is in progress, the token is rejected or the server is invalid, it reconnects with
 * the saved token, and a successful reconnect then fills the title. A kick by another device
 * leaves things as they are. Separately, it always requests the same user's details and pushes the
 * name and avatar into the IM kit's user cache.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私聊Activity
 */
public class RongYunChatActivity extends BaseActivity {
    /**
     * Peer user id read once in onCreate and passed to both profile requests.
     */
    private String mTargetId;
    private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {
        @Override
        public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
            super.onResponse(call, response);

            // The reply can arrive after the screen has started closing; the cache is then left
            // alone.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            // Only status 0 with a body counts as success; any other reply changes nothing.
            if (response.body() !=null && response.body().getStatus() == 0) {
                UserInfo userInfo = response.body().getUserInfo();
                // The numeric uid becomes a string because the kit's UserInfo is keyed by a string
                // id; the face URL becomes the avatar Uri.
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(String.valueOf(userInfo.getUid()), userInfo.getUsername(), Uri.parse(userInfo.getFace())));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rongyun_chat);
        Uri uri = getIntent().getData();
        mTargetId = uri.getQueryParameter("targetId");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title stays blank until msg() sets it to the peer's username.
        tvTitle.setText("");
        RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE == connectionStatus) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            reconnect();
        } else if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == connectionStatus) {
            msg();
        } else if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING == connectionStatus) {
            // A connection still in progress is dropped first, so the connect in reconnect()
            // starts fresh rather than overlapping it.
            RongIMClient.getInstance().disconnect();
            reconnect();
        } else if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT == connectionStatus) {
            // 被其他设备挤下线时不重连
        } else if (RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT == connectionStatus) {
            Toast.makeText(this, "用户token过期,请重新登录", Toast.LENGTH_SHORT).show();
            reconnect();
        } else if (RongIMClient.ConnectionStatusListener.ConnectionStatus.SERVER_INVALID == connectionStatus) {
            Toast.makeText(this, "服务异常", Toast.LENGTH_SHORT).show();
            reconnect();
        }
        // Sent whatever the connection state, even when kicked offline; it only refreshes the
        // kit's cache, while msg() sets the title.
        RequestManager.getInstance().getUserInfoRequest(callbackUserInfo,mTargetId);
        // The provider answers null for every id, so the kit gets no profiles from here; the true
        // flag asks the kit to cache what providers return.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                return null;
            }
        }, true);


    }

    /**
     * Connects with the token saved in shared preferences. Only onSuccess continues to msg(); a
     * rejected token or any other error is just logged and the title stays blank.
     */
    private void reconnect() {

        Toast.makeText(this, "正在重连", Toast.LENGTH_SHORT).show();
        RongIM.connect(SharedUtils.getRongyuntoken(this), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.d("判断是否连接 连接失败onTokenIncorrect");

            }

            @Override
            public void onSuccess(String userId) {      //连接成功
                LogUtil.d("判断是否连接 连接成功");
                Toast.makeText(RongYunChatActivity.this, "重连成功", Toast.LENGTH_SHORT).show();
                msg();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {     //连接失败
                LogUtil.d("chat判断是否连接 连接失败onError："+errorCode);
            }
        });
    }

    /**
     * Fetches the peer's details with a plain Retrofit Callback and writes the username into the
     * title; a failed request is only logged.
     */
    private void msg() {

        RequestManager.getInstance().getUserInfoRequest(new Callback<UserDetail>() {

            @Override
            public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                // A missing body or missing user info leaves the title blank.
                if (response.body() == null || response.body().getUserInfo() == null) {
                    return;
                }
                LogUtil.d("获取用户的信息成功" + new Gson().toJson(response.body().getUserInfo()));
                UserInfo userInfo = response.body().getUserInfo();


                TextView tvTitle = (TextView) findViewById(R.id.tv_title);
                tvTitle.setText("" + userInfo.getUsername());


            }

            @Override
            public void onFailure(Call<UserDetail> call, Throwable t) {
                LogUtil.d("获取用户的信息失败");
            }
        }, mTargetId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
