/*
 * Shows an action sheet of moderation buttons for a comment or post, then turns the tapped button
 * into the matching screen launch. showActionSheet records the button titles it displayed and the
 * target user ID in static fields, and actOnOtherButtonClick reads them back. So a click must be
 * handled after its sheet was shown and before any later showActionSheet call overwrites them.
 * This state is shared across the whole process, not kept per sheet.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.DeleteFormActitivy;
import com.evberen.yeeyiandroidapp.ui.other.DenyFormActivity;
import com.evberen.yeeyiandroidapp.ui.other.JubaoActivity;
import com.evberen.yeeyiandroidapp.view.ActionSheet;

public class CommentUtil {

    private static final String TAG = CommentUtil.class.getSimpleName();

    /**
     * Holds the titles in the same order as the shown sheet, so a click index maps straight to its
     * title. It is null until the first showActionSheet call, and indexing it before then throws
     * NullPointerException.
     */
    private static String[] otherButtonTitles;

    /**
     * 用户ID
     */
    private static int uid;

    /**
     * A type of 1 offers "举报", "删除" and "禁言"; any other type offers only "举报". The uid is kept for
     * a later "禁言" click.
     */
    public static void showActionSheet(final Context context,
                                       FragmentManager fragmentManager,
                                       ActionSheet.ActionSheetListener listener,
                                       int type,
                                       final int uid) {
        // Stored before the sheet appears because the listener's click handling reads it through
        // actOnOtherButtonClick.
        CommentUtil.uid = uid;
        if (type == 1) {
            ActionSheet.createBuilder(context,
                    fragmentManager)
                    .setCancelButtonTitle(R.string.btn_cancel)
                    .setOtherButtonTitles("举报", "删除", "禁言")
                    .setCancelableOnTouchOutside(true).setListener(listener).show();
            otherButtonTitles = new String[]{"举报", "删除", "禁言"};
        } else {
            ActionSheet.createBuilder(context,
                    fragmentManager)
                    .setCancelButtonTitle(R.string.btn_cancel)
                    .setOtherButtonTitles("举报")
                    .setCancelableOnTouchOutside(true).setListener(listener).show();
            otherButtonTitles = new String[]{"举报"};
        }
    }

    /**
     * Example: after a type 1 sheet, index 1 gives "删除" and opens DeleteFormActitivy. A postType
     * of 1 sends tid and pid, and any other postType sends pid under the key "id". The uid comes
     * from the last showActionSheet call, not from a parameter. A title with no matching case does
     * nothing.
     */
    public static void actOnOtherButtonClick(final Context context, ActionSheet actionSheet, int index,
                                             int postType, String tid, int pid) {
        switch (otherButtonTitles[index]) {
            case "举报": {
                Intent intent;
                // 回帖举报
                if (postType == 1) {
                    intent = new Intent(context, ComplainActivity.class);
                    intent.putExtra("tid", tid);
                    intent.putExtra("pid", pid);
                    intent.putExtra("type", 2);
                } else {
                    intent = new Intent(context, JubaoActivity.class);
                    intent.putExtra("id", pid);
                    intent.putExtra("reportNews", true);
                }
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; without it
                // Android throws. The second flag keeps the screen out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                break;
            }
            case "删除": {
                Intent intent = new Intent();
                // The same pid goes under a different key depending on postType, matching the
                // split in the "举报" case.
                if (postType == 1) {
                    intent.putExtra("pid", pid);
                } else {
                    intent.putExtra("id", pid);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, DeleteFormActitivy.class);
                context.startActivity(intent);
                break;
            }
            case "禁言": {
                Intent intent = new Intent();
                intent.putExtra("uid", uid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, DenyFormActivity.class);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * True only for 1 or 3; for example, 2 gives false.
     */
    public static boolean isAllowComment(int commentType) {
        return commentType == 1
                || commentType == 3;
    }
}
