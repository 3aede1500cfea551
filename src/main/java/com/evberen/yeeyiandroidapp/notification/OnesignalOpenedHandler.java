/*
 * Turns a tapped OneSignal push into an activity launch. The extra data is parsed into
 * NotificationData; a short-video flag of "1" opens ShortVideoActivity with a one-item placeholder
 * list and the id as "tid", while any other value opens NewMainActivity with the click action as
 * the intent action plus id and title extras. The message-type actions also refresh the unread
 * counts before launching. The context given to the constructor serves both as the intent's
 * package context and as the launcher.
 */
package com.evberen.yeeyiandroidapp.notification;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnesignalOpenedHandler implements OneSignal.OSNotificationOpenedHandler {


    /**
     * Set once in the constructor; because it may not be an activity, the launch below adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = null;

    public OnesignalOpenedHandler(Context context){
        mContext = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        OSNotification notification = result.getNotification();

        JSONObject data = notification.getAdditionalData();

        Gson gson = new Gson();
        // Here title and body are read from the extra data fields, not from the notification's own
        // title and body, and are empty when absent.
        NotificationData the_notification_data = gson.fromJson(String.valueOf(data), NotificationData.class); //解析通知拓展data数据

        String title = the_notification_data.getTitle();
        String body = the_notification_data.getBody();
        String click_action = the_notification_data.getClickAction();
        String id = the_notification_data.getId();
        String is_shortvideo =the_notification_data.getIsShortVideo();

        Intent intent = new Intent();

        // The getter defaults to "0", so only an explicit "1" takes the video path; the click
        // action is then ignored for routing but still checked for the count refresh below.
        if(is_shortvideo.equals("1")){

            //短视频
            intent.setClass(mContext,ShortVideoActivity.class);

            List<ShortVideoInfo> list = new ArrayList<>();
            ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
            // The list carries a single entry with an empty video id and position 0 selects it;
            // the post id travels separately under "tid".
            shortVideoInfo.setVideoId("");
            list.add(shortVideoInfo);
            intent.putExtra("txlive_info_list", (Serializable) list);
            intent.putExtra("txlive_info_position", 0);
            intent.putExtra("tid", id);

        }else{
            intent.setClass(mContext, NewMainActivity.class);

            // The getter never yields null, so the switch cannot fail on null; an empty or unknown
            // action matches no case and NewMainActivity opens with no action or extras.
            switch (click_action){

                case "news":
                    //文章
                    intent.setAction(click_action);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    break;
                case "category":
                    //版块  id 为版块ID
                    intent.setAction(click_action);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    break;
                case "topic":
                    //帖子
                    intent.setAction(click_action);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    break;
                case "my_message":
                    //站内消息
                    intent.setAction(click_action);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    break;
                case "private_message":
                    //私信
                    intent.setAction(click_action);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    break;
                case "zhannei_message":
                    //站内消息
                    intent.setAction(click_action);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    break;
                case "zhuanlan":
                    //专栏 id 专栏ID
                    intent.setAction(click_action);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    break;

                case "live_streaming":
                    // 直播间跳转
                    intent.setAction(click_action);
                    // Live streaming sends a fixed id of "1" and passes live_url, which may be
                    // null since its getter has no default.
                    intent.putExtra("id", "1");
                    intent.putExtra("live_url", the_notification_data.getLive_url());
                    intent.putExtra("title", title);
                    break;

                // Treated like an unknown action: no action or extras are added.
                case "zhuanti":
                    break;
            }

        }


        //请求数据刷新通知红点
        if (click_action != null && (click_action.equals("my_message") || click_action.equals("zhannei_message"))) {
            // Runs only for "my_message" and "zhannei_message", on either launch path.
            GlobalInfo.getInstance().syncAllCountView();
        }

        /*
            Intent.FLAG_ACTIVITY_NEW_TASK
            使用一个新的Task来启动这个Activity
         */
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent always resolves to one of the two activity classes, since setClass is called
        // on both branches.
        mContext.startActivity(intent);
    }
}
