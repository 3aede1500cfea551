// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicDownloadProgress):
// downloads one music track into the app's files folder ("bgm").
package com.tencent.qcloud.ugckit.module.effect.bgm;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.utils.DownloadUtil;

import java.io.File;

public class TCMusicDownloadProgress {
    private final String mUrl;

    public interface Downloadlistener {
        void onDownloadFail(String msg);

        void onDownloadProgress(int progress);

        void onDownloadSuccess(String filePath);
    }

    /**
     * The name and position are ignored in this stub. The saved file takes the URL's last path
     * segment instead (see DownloadUtil).
     */
    public TCMusicDownloadProgress(String name, int position, String url) {
        mUrl = url;
    }

    public void start(final Downloadlistener listener) {
        String dir = new File(UGCKit.getAppContext().getFilesDir(), "bgm").getAbsolutePath();
        DownloadUtil.get().download(mUrl, dir, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                listener.onDownloadSuccess(path);
            }

            @Override
            public void onDownloading(int progress) {
                listener.onDownloadProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                listener.onDownloadFail(String.valueOf(e.getMessage()));
            }
        });
    }
}
