/*
 * Application subclass that runs once per process before any screen and wires up app-wide services
 * in a fixed order. It first publishes itself as a static singleton. It then creates config,
 * restores the saved user, prepares networking, registers lifecycle tracking and icon fonts, and
 * sets OneSignal push handlers and RongIM listeners. The two static flags hold per-run autoplay
 * choices that detail screens read and write. The RongIM listeners turn each incoming chat message
 * into two broadcasts and copy the connection state into ConfigData.
 */
package com.evberen.yeeyiandroidapp;

import android.app.Application;

import com.onesignal.OneSignal;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.notification.OnesignalOpenedHandler;
import com.evberen.yeeyiandroidapp.notification.OnesignalSubscriptionChanged;
import com.evberen.yeeyiandroidapp.ui.user.chat.BroadcastManager;
import com.evberen.yeeyiandroidapp.ui.user.chat.SampleExtensionModule;
import com.evberen.yeeyiandroidapp.utils.EvberenActivityLifeCallbacks;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 应用入口：保存全局实例，并在第一个界面启动前完成网络、配置、生命周期统计、推送和即时通讯的初始化。
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate and never cleared, so it stays null until the Application's onCreate
     * has run.
     */
    private static BaseApplication mInstance;

    /**
     * 非 WiFi 网络下新闻视频是否自动播放；用户在详情页确认一次后，本次运行内不再提示
     */
    public static boolean isAutoPlay = false;
    /**
     * 非 WiFi 网络下帖子视频是否自动播放，规则同 isAutoPlay
     */
    public static boolean isAutoVideoPlay = false;

    /**
     * Returns the instance stored by onCreate; Android creates one Application per process, so
     * this value is process-wide.
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 必须最先赋值：ConfigData、UserUtils、SharedUtils 等在首次使用时都会读取这个实例
        mInstance = this;
        // Touches the ConfigData singleton so it is created here, right after mInstance is set,
        // instead of lazily at first use.
        ConfigData.getInstance();
        // 恢复上次登录的用户（登录时由 UserUtils 存入 SharedPreferences）
        UserUtils.restoreUserInfo();
        // 所有请求之前初始化 Retrofit 服务和公共参数
        RequestManager.getInstance().init(this);
        // 前后台切换与停留时间统计
        registerActivityLifecycleCallbacks(new EvberenActivityLifeCallbacks());
        // 字体图标：IconTextView 把 {fa-…} 画成 FontAwesome 图标
        Iconify.with(new FontAwesomeModule());

        // 推送：点击通知的跳转和订阅状态的上传
        OneSignal.setNotificationOpenedHandler(new OnesignalOpenedHandler(this));
        OnesignalSubscriptionChanged.getInstance().initData(this);
        // 融云即时通讯（登录后在 SharedUtils.initRongyuntoken 中连接）：收到聊天消息时广播给
        // 首页和个人中心，刷新站内信角标；会话页的相册、拍照插件
        RongExtensionManager.getInstance().registerExtensionModule(new SampleExtensionModule());
        // Each received message produces two broadcasts: one that carries the message for the open
        // session, and one with no payload for the conversation list.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                BroadcastManager.getInstance(BaseApplication.this).sendBroadcast("update_current_session", message);
                BroadcastManager.getInstance(BaseApplication.this).sendBroadcast("update_conversations");
                // Returning false does not mark the message as consumed by this listener; the
                // listener only adds the two broadcasts.
                return false;
            }
        });
        // 融云连接状态：在线时私信推送交给融云处理（见 NotificationServiceExtension）
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                // Any status other than CONNECTED is stored as offline, so every state change
                // overwrites the flag.
                ConfigData.getInstance().setRongYunOnline(status == ConnectionStatus.CONNECTED);
            }
        });
    }
}
