/*
 * Takes one photo with the system camera into a file in the app's Pictures directory and returns
 * its path to the caller. onCreate picks the file and launches the camera, or restores the path
 * after the activity is recreated. onSaveInstanceState keeps the path across recreation.
 * onActivityResult returns the path with take_photo=true, or RESULT_CANCELED, and always finishes.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * 私信里的拍照：用相机拍一张照片，存在应用的图片目录里，
 * 把路径（"path"）和 take_photo=true 返回给 TakePhotoPlugin；取消则不返回结果
 */
public class TakePhotoActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the saved path is reused and the camera is not launched again; the
        // pending camera result still arrives in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("photo_path") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photo_path"));
            return;
        }
        // The millisecond timestamp gives each photo a new file name.
        mPhotoFile = new File(getExternalFilesDir("Pictures"), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to this file rather than returning it in the
        // result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            // Saved so the path survives if the activity is destroyed while the camera is open.
            outState.putString("photo_path", mPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs the camera's OK and an existing file; anything else, including cancelling,
        // returns RESULT_CANCELED.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhotoFile.exists()) {
            Intent result = new Intent();
            result.putExtra("path", mPhotoFile.getAbsolutePath());
            result.putExtra("take_photo", true);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
