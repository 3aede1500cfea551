/*
 * Decides for each incoming OneSignal push whether it is shown and how it looks. Every reason to
 * drop a push is raised as an exception, so one catch completes the event with null and nothing is
 * displayed. A push is dropped when the local push switch is off, when its extra data carries no
 * click action, or when it is a private message while isRongYunOnline reports true. Otherwise a
 * mutable copy gets the app icon, title, body and, when the raw payload yields it, the sent time,
 * and is completed for display.
 */
package com.evberen.yeeyiandroidapp.notification;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import org.json.JSONObject;

/*
 *
 * Onesignal推送消息在这里处理
 *
 * */

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {

    private final String TAG = "OnesignalTAG";
   @Override
    public void remoteNotificationReceived(final Context context, OSNotificationReceivedEvent osNotificationReceivedEvent) {
        try {
            boolean pushStatus = SystemUtils.getPushStatus(); //获取推送开关状态
            if (!pushStatus) {
                // Throwing here jumps to the catch, which completes the event with null so the
                // push is suppressed.
                throw new Exception("推送开关已关闭 放弃此条推送");
            }

            OSNotification notification = osNotificationReceivedEvent.getNotification(); //获取通知信息
            final JSONObject data = notification.getAdditionalData(); //通知拓展data数据

            Gson gson = new Gson();
            // If there is no additional data, String.valueOf gives "null", Gson returns null, and
            // the getter call below throws into the catch, dropping the push.
            NotificationData the_notification_data = gson.fromJson(String.valueOf(data), NotificationData.class); //解析通知拓展data数据

            String title = notification.getTitle(); //通知标题
            String body = notification.getBody(); //通知内容
            String click_action = the_notification_data.getClickAction(); //通知点击标识
            String id = the_notification_data.getId(); //通知参数

            // Zero marks an unknown send time; the extender only applies values above zero.
            long sendtime = 0; //通知发送时间
            try{
                // A payload that cannot be parsed leaves sendtime at 0 and the push is still
                // shown, just without a custom time.
                NotificationrawPayloadData notificationrawPayloadData = gson.fromJson(notification.getRawPayload(), NotificationrawPayloadData.class);
                sendtime = notificationrawPayloadData.getSentTime();
            }catch (Exception e){

            }

            Log.i(TAG, notification.toString());

            // getClickAction returns "" for an absent field, so this one check covers both missing
            // and empty actions.
            if (click_action.isEmpty()) {
                throw new Exception("通知解析错误");
            }

            Log.i(TAG,"融云在线状态:" + ConfigData.getInstance().isRongYunOnline());

            //融云在线状态, 如果接收到私信推送, 交由融云那里处理
            if (click_action.equals("private_message") && ConfigData.getInstance().isRongYunOnline()) {
                throw new Exception("融云在线状态收到私信 由融云处理");
            }

            OSMutableNotification mit = notification.mutableCopy(); //修改通知

            // The anonymous extender can only capture effectively final locals, and sendtime is
            // reassigned inside the try above, hence this copy.
            final long sendtimeCopy = sendtime;
            mit.setExtender(   //修改通知外观
                    new NotificationCompat.Extender() {
                        @Override
                        public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                            // Title and body come from the notification itself, not from the extra
                            // data, and replace whatever the builder already holds.
                            builder.setSmallIcon(context.getApplicationInfo().icon)
                                    .setContentTitle(title)
                                    .setContentText(body);


                            if(sendtimeCopy > 0){
                                builder.setWhen(sendtimeCopy); //设置时间
                            }

                            return builder;
                        }
                    });

            // Hashing the OneSignal id gives the same Android id for a repeated push with that id,
            // so it replaces the shown one instead of stacking; different ids can still share a
            // hash.
            mit.setAndroidNotificationId(notification.getNotificationId().hashCode()); //用通知ID的哈希值作为Android通知ID
            LogUtil.debug_i(TAG, "通知ID:" + notification.getNotificationId().hashCode());

            osNotificationReceivedEvent.complete(mit); //完成处理 显示修改后的通知

        } catch (Exception e) {

            LogUtil.debug_e(TAG, "错误信息:" + e.getMessage());

            // Completing with null tells OneSignal not to display this notification.
            osNotificationReceivedEvent.complete(null);
        }
    }
}
