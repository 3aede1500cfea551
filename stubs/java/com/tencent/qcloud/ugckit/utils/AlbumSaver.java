// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.AlbumSaver): copies a video into the
// DCIM folder and has the media scanner add it.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlbumSaver {
    private static AlbumSaver sInstance;
    private final Context mContext;
    private String mVideoPath;

    private AlbumSaver(Context context) {
        mContext = context;
    }

    public static synchronized AlbumSaver getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlbumSaver(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Only the video path is kept. Duration and coverPath are ignored in this stub, while the real
     * saver uses them for the album entry.
     */
    public void setOutputProfile(String videoPath, long duration, String coverPath) {
        mVideoPath = videoPath;
    }

    public void saveVideoToDCIM() {
        if (mVideoPath == null) {
            return;
        }
        File source = new File(mVideoPath);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File target = new File(dir, source.getName());
        try {
            dir.mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            MediaScannerConnection.scanFile(mContext, new String[]{target.getAbsolutePath()}, new String[]{"video/mp4"}, null);
        } catch (IOException e) {
            Log.e("AlbumSaver", "save failed: " + e.getMessage());
        }
    }
}
