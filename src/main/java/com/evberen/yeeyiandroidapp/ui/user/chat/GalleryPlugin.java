/*
 * Adds an album entry to the IM input extension. A tap checks storage read permission, remembers
 * the conversation and opens a multi-image picker. The picker's result is turned into one image
 * message per chosen file. onClick must run before onActivityResult, because the send uses the
 * targetId stored there, and request code 22 links the picker launch to its result.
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
import com.evberen.yeeyiandroidapp.utils.LogUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class GalleryPlugin implements IPluginModule {
    String targetId;
    Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.plugin_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "相册";
    }

    @Override
    public void onClick(Fragment fragment, final RongExtension extension) {
        // Continues only when the check returns true; otherwise the tap does nothing further here.
        if (PermissionCheckUtil.requestPermissions(fragment, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {

            // Kept in fields because the result arrives in a later callback on this same plugin
            // instance.
            conversationType = extension.getConversationType();
            targetId = extension.getTargetId();

            Intent intent = new Intent(fragment.getActivity(), MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", 9);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            // Passing this plugin routes the picker's result back to its onActivityResult.
            extension.startActivityForPluginResult(intent, 22, this);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Other request codes and canceled results are ignored.
            case 22:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    LogUtil.d("获取到的路径" + Arrays.asList(pathList));
                    for (int i = 0; i < pathList.size(); i++) {
                        Uri sourceUri = Uri.fromFile(new File(pathList.get(i)));
                        // The same file serves as both the source and the thumbnail Uri.
                        Uri thumBoy = Uri.fromFile(new File(pathList.get(i)));
                        ImageMessage imgMsg = ImageMessage.obtain(sourceUri, thumBoy);
                        // Every picture goes to a private conversation with the stored targetId,
                        // whatever conversation type was saved in onClick.
                        RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, targetId, imgMsg, "", "", null);
                    }
                }
                break;
        }
    }
}
