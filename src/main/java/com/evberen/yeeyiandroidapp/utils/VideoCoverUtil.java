/*
 * Produces a JPEG cover image for the video at the path given to setInputPath, off the main
 * thread, and reports the image path or null to a listener. The single shared instance holds one
 * input path for every caller. setInputPath must therefore come before createThumbFile, and a
 * later call changes the path that a pending task reads. The background step first asks
 * TXVideoInfoReader for a frame at the given time and writes it to the UGCKit cover output path.
 * If no frame comes back, it runs ffmpeg to pull the first frame into that same path.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.utils.VideoPathUtil;
import com.tencent.ugc.TXVideoInfoReader;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoCoverUtil {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static VideoCoverUtil sInstance = new VideoCoverUtil();

    private String mVideoPath;
    private String TAG = "VideoCoverUtil";

    public interface ICoverListener {
        void onCoverPath(String path);
    }


    private VideoCoverUtil() {
    }

    public static VideoCoverUtil getInstance() {
        return sInstance;
    }

    public void setInputPath(String path) {
        mVideoPath = path;
    }

    public void createThumbFile(final ICoverListener listener) {
        // Uses time 0, the start of the video.
        createThumbFile(listener, 0);
    }

    public void createThumbFile(final ICoverListener listener, final int time) {
        new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                // mVideoPath is read when the task runs, not when it is created, and it must be
                // non-null here.
                File videoFile = new File(mVideoPath);
                if (!videoFile.exists()) {
                    return null;
                }
                String thumbPath = VideoPathUtil.getCoverOutputPath();
                if (TextUtils.isEmpty(thumbPath)) {
                    return null;
                }
                Bitmap bitmap = TXVideoInfoReader.getInstance(UGCKit.getAppContext())
                        .getSampleImage(time, mVideoPath);
                if (bitmap != null) {
                    File cover = new File(thumbPath);
                    // An existing cover is deleted first; if createNewFile fails, opening the
                    // FileOutputStream below still creates the file.
                    if (cover.exists()) {
                        cover.delete();
                        try {
                            cover.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream outputStream;
                    try {
                        outputStream = new FileOutputStream(cover);
                        // Quality 100 is the highest JPEG quality setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return cover.getAbsolutePath();
                } else {
                    // no sample image, fall back to extracting the first frame with ffmpeg
                    if (createThumbFile(thumbPath)){
                        LogUtil.debug_d(TAG,"生成成功");
                        return thumbPath;
                    }else {
                        LogUtil.debug_d(TAG,"生成失败");
                        return null;
                    }
                }
            }

            @Override
            protected void onPostExecute(String result) {
                if (listener != null) {
                    listener.onCoverPath(result);
                }
            }
        }.execute();
    }

    private boolean createThumbFile(String thumbPath) {
        String thumbCmd = "ffmpeg -i " + mVideoPath + " -vframes 1 " + thumbPath;
        // Each path is passed as a single ffmpeg argument, so paths may contain spaces.
        String[] strings = new String[]{"ffmpeg", "-i", mVideoPath, "-vframes", "1", thumbPath};
        LogUtil.debug_d(TAG,"开始生成第一帧");

        // Only a zero result from runCommand counts as success.
        int result = RxFFmpegInvoke.getInstance().runCommand(strings, null);

        if (result==0){
            return true;
        }else return false;
    }
}
