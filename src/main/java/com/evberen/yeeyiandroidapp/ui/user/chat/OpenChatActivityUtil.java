/*
 * Gates opening a private chat, or a given activity, behind a login check, an optional update
 * prompt and a server check. Every checked path funnels into the four-argument checkUpdateTip. If
 * the config holds an active update tip with a message, it shows a dialog and opens nothing;
 * otherwise it calls checkAbnormalUser and, on status 0, starts the chat or the given class. The
 * static isRun flag is set before the request and cleared in both callbacks, so calls made while a
 * request is pending return without effect.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.liteav.demo.beauty.utils.BeautyUtils;
import com.varunjohn1990.iosdialogs4android.IOSDialog;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import io.rong.imkit.RongIM;

import retrofit2.Call;
import retrofit2.Response;

public class OpenChatActivityUtil {

    /**
     * True only while a checkAbnormalUser request is outstanding; the update dialog path never
     * sets it.
     */
    private static boolean isRun = false;

    /**
     * 打开会话界面
     *
     * @param context
     * @param targetUserId 目标聊天ID
     */
    public static void openChatActivity(Context context, String targetUserId) {
        openChatActivity(context, targetUserId, true);
    }

    /**
     * 打开会话界面
     *
     * @param context
     * @param targetUserId 目标聊天ID
     */
    public static void openChatActivity(Context context, String targetUserId, boolean isCheckUpdateTip) {
        // When not logged in, only a toast is shown: no chat opens and no server call is made.
        if (!UserUtils.isUserlogin()) {
            Toast.makeText(context, context.getResources().getString(R.string.string_please_login), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isCheckUpdateTip) {
            checkUpdateTip(context, targetUserId, "");
        } else {
            // With the check off, the chat opens at once with an empty title, skipping both the
            // update tip and the server check.
            RongIM.getInstance().startPrivateChat(context, targetUserId, "");
        }

    }

    /**
     * 打开会话界面
     *
     * @param context
     * @param targetUserId 目标聊天ID
     * @param title
     */
    public static void openChatActivity(Context context, String targetUserId, String title) {
        // This overload has no login check and always goes through the update tip and the server
        // check; a null title becomes an empty one.
        checkUpdateTip(context, targetUserId, title == null ? "" : title);
    }


    public static void checkUpdateTip(Context context, Class startActivity) {
        // The null id and title are never used on this path, because a non-null class makes the
        // success branch launch that class instead of a chat.
        checkUpdateTip(context, null, null, startActivity);
    }

    public static void checkUpdateTip(Context context, String targetUserId, String title) {
        checkUpdateTip(context, targetUserId, title, null);
    }


    public synchronized static void checkUpdateTip(final Context context, final String targetUserId, final String title, final Class startActivity) {
        // A repeat call while a request is pending is dropped without notice, so a double tap
        // starts only one server check.
        if (isRun) {
            return;
        }
        // The dialog needs all three: a tip bean, status 1 and a non-empty message. Either button
        // dismisses it, and the positive one also opens the store.
        if (ConfigData.getInstance().getYongyunUpdateTipBean() != null && ConfigData.getInstance().getYongyunUpdateTipBean().getStatus() == 1 && !TextUtils.isEmpty(ConfigData.getInstance().getYongyunUpdateTipBean().getMessage())) {
            new IOSDialog.Builder(context)
                    .message(ConfigData.getInstance().getYongyunUpdateTipBean().getMessage())
                    .positiveButtonText("去更新")
                    .negativeButtonText("取消")
                    .positiveClickListener(new IOSDialog.Listener() {
                        @Override
                        public void onClick(IOSDialog dialog) {
                            dialog.dismiss();
                            gotoGooglePlay(context);
                        }
                    })
                    .negativeClickListener(new IOSDialog.Listener() {
                        @Override
                        public void onClick(IOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } else {
            isRun = true;
            RequestManager.getInstance().checkAbnormalUser(new RequestCallback<BasicResult>() {
                @Override
                public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                    super.onResponse(call, response);
                    isRun = false;
                    // Only status 0 opens anything; any other status, an empty body or a null
                    // response leaves the user where they are.
                    if (response != null && response.body() != null && response.body().getStatus() == 0) {//可以聊天
                        try {
                            // The reply arrives asynchronously, so the context may no longer
                            // belong to a live activity; a missing or finishing activity ends the
                            // callback quietly.
                            if (context == null) {
                                return;
                            }
                            Activity activity = SystemUtils.getActivityFromContext(context);
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (startActivity == null) {
                                RongIM.getInstance().startPrivateChat(context, targetUserId, title);
                            } else {
                                Intent intent = new Intent(context, startActivity);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public void onFailure(Call<BasicResult> call, Throwable t) {
                    isRun = false;
                }
            });
        }

    }

    private static void gotoGooglePlay(Context context) {
        // Both the store-app link and the web link carry the package name returned by BeautyUtils.
        String packageName = BeautyUtils.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {      //打开应用商店失败 可能是没有手机没有安装应用市场
            // 调用系统浏览器进入商店
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
