/*
 * Keeps a WebSocket connection open to a push server from a background thread, shows a
 * notification for each pushed message and acknowledges it. onCreate stamps the instance with a
 * time-based id and starts run(), which stores that id in preferences, connects if push is
 * enabled, then loops every 3 seconds sending a "1" heartbeat and, once 300 seconds have passed
 * since the last probe, a "2" probe whose missing reply within 10 seconds triggers reconnect().
 * The client, the connected flag and the probe state are static, shared between the loop thread
 * and the socket callbacks. When the stored id stops matching its own, the loop closes the socket
 * and stops the service.
 */
package com.evberen.yeeyiandroidapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.entity.push.PushMsgBean;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.utils.Encrypt;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.URLUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenNotificationManager;

import java.net.URI;
import java.util.Date;

import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class PushService extends Service implements Runnable {
    public static final String TAG = PushService.class.getSimpleName();
    /**
     * doConnect appends the authcode and then "&dev=" with an MD5 of the device id to complete the
     * query.
     */
    private static final String WS_SERVER_URL = "wss://ws.push.example:8088/ws?id=";
    /**
     * Milliseconds: 3 s loop sleep, 300 s between probes, and 10 s allowed for the "2" reply.
     */
    private static final long SLEEP_INTERVAL = 3000;
    private static final long SERVER_ONLINE_CHECK_INTERVAL = 300000;
    private static final long SERVER_ONLINE_CHECK_TIMEOUT = 10000;

    public static final int PUSH_MSG_TYPE_NEWS_CONTENT = 1;
    public static final int PUSH_MSG_TYPE_CATEGORY_CONTENT = 2;
    public static final int PUSH_MSG_TYPE_TOPIC_LIST = 3;
    public static final int PUSH_MSG_TYPE_TOPIC_CONTENT = 4;
    public static final int PUSH_MSG_TYPE_MY_MESSAGE = 5;
    public static final int PUSH_MSG_TYPE_ZHAN_NEI_XIN = 6;

    private Thread mThread;
    /**
     * Static so the static reconnect() and close() can reach it; a single connection is shared by
     * every service instance.
     */
    private static WebSocketClient client;

    /**
     * Written by onOpen and onClose on the socket's callbacks and read by the loop thread to gate
     * sends and reconnects.
     */
    private static boolean IS_CONNECTED = false;
    public static boolean IS_RUNNING = false; // 确保同一时间内只有一个线程运行

    /**
     * Compared with the value in preferences to tell whether this instance is still the most
     * recently created one.
     */
    private String service_id = "";

    private static boolean last2Confirmed = true; // 上一次发出服务器在线检测命令，服务器是否返回2
    private static Date lastSend2Time = new Date(); // 上一次发出2的时间

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        service_id = "" + System.currentTimeMillis();
        Log.i(TAG, ">>>> onCreate service_id=" + this.service_id);

        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and starts a fresh thread.
        return START_STICKY;
    }

    /**
     * Restores stored login info first; with no logged-in user the id falls back to "guest",
     * giving a URL ending "?id=guest&dev=<md5>". Any exception is only printed, leaving
     * IS_CONNECTED false so the loop's reconnect path retries later.
     */
    private static void doConnect() {
        try {
            String authcode = "guest";
            // 取用户信息
            if (!UserUtils.isUserlogin()) {
                UserUtils.restoreUserInfo();
            }

            // 已登录，取authcode
            if (UserUtils.isUserlogin()) {
                LoginUser loginUser = UserUtils.getLoginUser();
                // Slashes in the authcode are rewritten before it is placed in the query string.
                authcode = UserUtils.replaceSlashForAuthcode(loginUser.getAuthcode());
            }

            String str = WS_SERVER_URL + authcode + "&dev=" + new Encrypt().getMD5ofStr(URLUtil.genDevid());

            client = new WebSocketClient(new URI(str), new Draft_17()) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.d(TAG, "已经连接到服务器【" + this.getURI().getHost() + "】");
                    IS_CONNECTED = true;
                }

                @Override
                public void onMessage(String message) {
                    Log.d(TAG, "获取到服务器信息【" + message + "】");

                    try {
                        if (message != null) {
                            // A probe reply marks it confirmed and restarts the 300 s interval
                            // from now.
                            if ("2".equals(message)) { // 服务器响应在线中
                                last2Confirmed = true;
                                PushService.lastSend2Time = new Date();
                                Log.d(TAG, "已获取2回复!");
                            } else {
                                // Anything else is parsed as JSON; a parse failure falls into the
                                // catch below and the message is dropped without an
                                // acknowledgement.
                                Gson gson = new Gson();
                                PushMsgBean pushMsg = gson.fromJson(message, new TypeToken<PushMsgBean>() {
                                }.getType());

                                EvberenNotificationManager.getInstance().showPushNotification(pushMsg);
                                // The acknowledgement "w|<id>" (e.g. "w|42" for id 42) is sent
                                // only for a non-null bean and only if the notification call did
                                // not throw.
                                if (pushMsg != null) {
                                    send("w|" + pushMsg.getI());
                                    Log.d(TAG, "已回复收到数据 w" + "|" + pushMsg.getI());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 忽略无法解析的消息
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.d(TAG, "断开服务器连接【" + this.getURI().getHost() + "，状态码： " + code + "，断开原因：" + reason + "】");
                    // Clearing the flag stops heartbeats and probes; the loop then reconnects once
                    // the probe interval is reached.
                    IS_CONNECTED = false;
                }

                @Override
                public void onError(Exception ex) {
                    Log.d(TAG, "连接发生了异常【异常原因：" + ex + "】");
                }
            };

            // 客户端不会自己为wss建立TLS，交给它一个TLS socket
            client.setSocket(SSLSocketFactory.getDefault().createSocket());
            client.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reconnect() {
        Log.d(TAG, "PushService 开始重新连接WS服务器!");
        // The old socket is closed before doConnect replaces the static client, so it stops
        // delivering callbacks.
        close();
        doConnect();
    }

    private static void close() {
        if (client != null) {
            try {
                // Close failures are swallowed so reconnect() still goes on to open a new
                // connection.
                client.close();
            } catch (Exception e) {
            }
        }
    }

    private void sendHeartMsg() {
        if (client != null && IS_CONNECTED) {
            // Heartbeat to keep the connection alive; silently skipped while not connected.
            client.send("1");
        }
    }

    private void sendServerOnlineCheckMsg() {
        if (client != null && IS_CONNECTED) {
            client.send("2");
            // Marks the probe unconfirmed and starts the 10 s timeout clock that the loop checks.
            last2Confirmed = false;
            PushService.lastSend2Time = new Date();
            Log.d(TAG, "已发送2!");
        }
    }

    @Override
    public void run() {
        // 仅在没有其他线程运行时开始
        if (!isRunning()) {
            Log.d(TAG, "PushService 开始新线程!");

            // 开始本线程
            SharedUtils.putStringInPreferences(this, "PushService", "service_id", service_id);
            // The id is written to preferences before the flag is set, so any earlier loop sees
            // the new id on its next pass.
            setIsRunning(true);

            try {
                // The initial connection is made only when push is enabled; otherwise the loop
                // just sleeps until it is turned on.
                if (!PushService.IS_CONNECTED) {
                    // 连接已关闭，需要重新连接
                    if (SystemUtils.getPushState()) {
                        // 仅在PUSH开启时，连接服务器
                        doConnect();
                    }
                }

                // 线程循环
                while (true) {
                    try {
                        if (SystemUtils.getPushState()) { // PUSH关闭时只休眠，等待再次开启
                            // 循环前检查自己的id是否已被更新，以便在service重复启动的时候退出被启动的service，
                            // 如果已更新，应由其他线程执行代码
                            String current_service_id = SharedUtils.getStringFromPreferences("PushService", "service_id", "false");
                            // "false" is the default when no id is stored, and is treated as
                            // belonging to this instance.
                            if ("false".equals(current_service_id)
                                    || current_service_id.equals(this.service_id)) {
                                // 服务已开启，则发送心跳给服务器，维持连接
                                if (SystemUtils.isNetworkConnected(this)) {
                                    sendHeartMsg();

                                    // 检测服务器在线状况脚本1：发出2
                                    long now = new Date().getTime();
                                    // Example: a probe is sent at t=0 and no "2" arrives; at the
                                    // tick near t=12 s the 10 s timeout has passed, so the service
                                    // reconnects and resets the state so the next probe waits a
                                    // further 300 s.
                                    if (PushService.last2Confirmed == false) { // 上一次发出服务器在线检测命令，服务器未返回2
                                        if ((now - PushService.lastSend2Time.getTime()) > SERVER_ONLINE_CHECK_TIMEOUT) { // 已经超过timeout时长
                                            reconnect();
                                            PushService.last2Confirmed = true;
                                            PushService.lastSend2Time = new Date();
                                        }
                                    } else { // 服务在线，未发出2
                                        // Example: the last probe was confirmed at t=0; the first
                                        // tick after t=300 s either sends a new probe or, if the
                                        // socket is down, reconnects.
                                        if ((now - PushService.lastSend2Time.getTime()) > SERVER_ONLINE_CHECK_INTERVAL) { // 服务器在线状态，上一次发出服务器在线检测已经超过300s
                                            if (!PushService.IS_CONNECTED) {
                                                reconnect();
                                            } else {
                                                sendServerOnlineCheckMsg();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // 关闭已开启的服务，跳出循环，结束线程
                                PushService.close();
                                // Leaves the loop; the finally below still sleeps once before the
                                // outer finally runs.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 程序循环休眠
                        try {
                            // Sleeping in finally makes every pass wait 3 s, including passes that
                            // threw or found push turned off.
                            Thread.sleep(SLEEP_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reached when the loop breaks on a changed id; clears the running flag so a later
                // thread may start, then stops this service.
                Log.d(TAG, "PushService 线程退出!");

                // 线程退出，清除运行标志
                setIsRunning(false);

                // 停止service
                PushService.this.stopSelf();
            }
        } else {
            // Another thread already holds the running flag, so this thread ends without touching
            // the connection.
            Log.d(TAG, "PushService 正在运行，线程结束!");
        }
    }

    /**
     * Both accessors lock on the class; the check and the later set in run() are separate calls.
     */
    synchronized public static boolean isRunning() {
        return IS_RUNNING;
    }

    synchronized public static void setIsRunning(boolean is_running) {
        IS_RUNNING = is_running;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "PushService 被Destroy");
        super.onDestroy();
    }
}
