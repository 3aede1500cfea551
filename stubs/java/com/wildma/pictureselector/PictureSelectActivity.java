// Stand-in for PictureSelector (com.wildma.pictureselector): a window-less activity that lets the
// user pick an image with the system picker (ACTION_GET_CONTENT), copies it to the app's cache,
// optionally crops it to the asked ratio (centred) and size, and returns it as a PictureBean under
// "picture_result". Needs a manifest entry.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {

    static final String ENABLE_CROP = "enable_crop";
    static final String CROP_WIDTH = "crop_width";
    static final String CROP_HEIGHT = "crop_height";
    static final String RATIO_WIDTH = "ratio_width";
    static final String RATIO_HEIGHT = "ratio_height";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        String path = null;
        if (resultCode == RESULT_OK && uri != null) {
            try {
                path = savePicture(uri);
            } catch (Exception e) {
                path = null;
            }
        }
        if (path != null) {
            Intent result = new Intent();
            result.putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(path));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String savePicture(Uri uri) throws Exception {
        File out = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = getIntent();
        if (!intent.getBooleanExtra(ENABLE_CROP, false)) {
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
            return out.getPath();
        }
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            return null;
        }
        // 按宽高比居中裁剪，再按需缩放
        int ratioW = Math.max(1, intent.getIntExtra(RATIO_WIDTH, 1));
        int ratioH = Math.max(1, intent.getIntExtra(RATIO_HEIGHT, 1));
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = w * ratioH / ratioW;
        if (cropH > h) {
            cropH = h;
            cropW = h * ratioW / ratioH;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        int outW = intent.getIntExtra(CROP_WIDTH, 0);
        int outH = intent.getIntExtra(CROP_HEIGHT, 0);
        if (outW > 0 && outH > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out.getPath();
    }
}
