/*
 * Adds a camera button to the chat extension bar. A click records the conversation's type and
 * target id, checks storage-read permission and, when it is granted, opens TakePhotoActivity with
 * request code 23. When that screen comes back with RESULT_OK, a "path" extra and take_photo true,
 * a thumbnail is made from the file, and both are wrapped in an image message sent as a private
 * message to the stored target. The fields carry the target from the click to the result, so a
 * result is only useful after onClick has run.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;

public class TakePhotoPlugin implements IPluginModule {
    /**
     * Overwritten on every click and read when the camera result comes back.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {

        return ContextCompat.getDrawable(context, R.drawable.plugin_takephoto);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        conversationType=extension.getConversationType();
        targetId=extension.getTargetId();
        String[] permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
        // When this returns false the camera screen is not opened on this click.
        if (PermissionCheckUtil.requestPermissions(currentFragment, permissions)) {
            conversationType=extension.getConversationType();
            targetId=extension.getTargetId();
            // 23 is the request code that onActivityResult checks for.
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), TakePhotoActivity.class),23,this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK counts; a cancel or any other request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode==23) {

            String sourcePath=data.getStringExtra("path");

            // A result without the take_photo extra is treated as a photo.
            boolean photo=data.getBooleanExtra("take_photo",true);

            if (photo) {
                // A thumbnail is made from the same file so the message carries both a small and a
                // full-size image.
                // A picture that cannot be decoded gives no thumbnail and is not sent.
                File thumbFile = ImageUtils.genThumbImgFile(sourcePath);
                if (thumbFile == null) {
                    return;
                }
                Uri thumb = Uri.fromFile(thumbFile);
                Uri original = Uri.fromFile(new File(sourcePath));
                ImageMessage imgMessage = ImageMessage.obtain(thumb, original);
                // No callback is passed, so send progress and failures are not observed here.
                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, targetId, imgMessage, "", "", null);
            }


        }

    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }




}
