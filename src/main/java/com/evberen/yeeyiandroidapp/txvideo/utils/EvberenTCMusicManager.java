/*
 * Fetches a background-music list through the app's request layer, marks entries already on disk,
 * and downloads single tracks, passing progress, failure and success to one registered listener.
 * Local paths live in the default shared preferences, keyed by track name. A download success
 * writes that key, and the next list load reads it back. The isLoading flag drops repeat list
 * requests while one is in flight. getInstance returns one shared instance, which a holder class
 * creates lazily.
 */
package com.evberen.yeeyiandroidapp.txvideo.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicDownloadProgress;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoMusicListBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class EvberenTCMusicManager {
    private static final String TAG = "TCBgmManager";
    private SharedPreferences mPrefs;
    private LoadMusicListener mLoadMusicListener;
    /**
     * Set when a list request starts and cleared on both the response and failure paths;
     * loadMusicList returns early while it is true.
     */
    private boolean isLoading;

    /**
     * Download callbacks identify a track by the position passed to downloadMusicInfo, not by
     * name.
     */
    public interface LoadMusicListener {
        //加载在线Bgm列表回调
        void onBgmList(ArrayList<TCMusicInfo> musicInfoList);

        void onDownloadProgress(int index, int percent);

        void onDownloadFail(int index, String msg);

        void onBgmDownloadSuccess(int index, String filePath);
    }

    /**
     * The holder class is initialized only when getInstance first reads its field, so the shared
     * instance is built once, on first use.
     */
    private static class TCMusicMgrHolder {
        private static EvberenTCMusicManager instance = new EvberenTCMusicManager();
    }

    public static EvberenTCMusicManager getInstance() {
        return EvberenTCMusicManager.TCMusicMgrHolder.instance;
    }

    public EvberenTCMusicManager() {
        // This preferences store is the one getLocalPath reads and download success writes, so
        // both sides see the same name-to-path entries.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(UGCKit.getAppContext());
    }

    public void loadMusicList() {
        if (isLoading) {
            TXCLog.e(TAG, "loadMusicList, is loading");
            return;
        }
        isLoading = true;
        RequestManager.getInstance().shortVideoMusicList(new RequestCallback<ShortVideoMusicListBean>() {
            @Override
            public void onResponse(Call<ShortVideoMusicListBean> call, Response<ShortVideoMusicListBean> response) {
                super.onResponse(call, response);
                ShortVideoMusicListBean bean = response.body();
                // A missing body or list is reported to the listener as null, so a listener must
                // handle a null list.
                if (bean == null || bean.getList() == null) {
                    isLoading = false;
                    if (mLoadMusicListener != null) {
                        mLoadMusicListener.onBgmList(null);
                    }
                } else {
                    // Local paths are filled in before the listener sees the list, so tracks
                    // already downloaded arrive with their status set.
                    getLocalPath(bean.getList());
                    if (mLoadMusicListener != null) {
                        mLoadMusicListener.onBgmList(bean.getList());
                    }
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(Call<ShortVideoMusicListBean> call, Throwable t) {
                super.onFailure(call, t);
                // On failure only the flag is cleared; the listener gets no onBgmList call.
                isLoading = false;
            }
        });
    }

    /**
     * A name with no stored path yields "" and leaves the entry's status as it was. Any stored
     * path sets status to 3; for example, a track saved earlier under its name gets that file path
     * and status 3. An empty or null list is left untouched.
     */
    private void getLocalPath(ArrayList<TCMusicInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (TCMusicInfo info : list) {
            info.localPath = mPrefs.getString(info.name, "");
        }
        for (TCMusicInfo info : list) {
            if (!info.localPath.equals("")) {
                info.status = 3;
            }
        }
    }


    /**
     * Each call starts a separate download. The position is captured and echoed in every callback
     * so the caller can map it back to its list row.
     */
    public void downloadMusicInfo(final String bgmName, final int position, String bgmURL) {
        final TCMusicDownloadProgress tCMusicDownloadProgress = new TCMusicDownloadProgress(bgmName, position, bgmURL);
        tCMusicDownloadProgress.start(new TCMusicDownloadProgress.Downloadlistener() {
            @Override
            public void onDownloadFail(String msg) {
                LoadMusicListener listener;
                // The listener is copied under the instance lock and called outside it, so
                // setOnLoadMusicListener can swap it without blocking on a callback.
                synchronized (EvberenTCMusicManager.this) {
                    listener = mLoadMusicListener;
                }
                if (listener != null) {
                    listener.onDownloadFail(position, msg);
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                TXCLog.i(TAG, "downloadMusicInfo, progress = " + progress);
                LoadMusicListener listener;
                synchronized (EvberenTCMusicManager.this) {
                    listener = mLoadMusicListener;
                }
                if (listener != null) {
                    listener.onDownloadProgress(position, progress);
                }
            }


            @Override
            public void onDownloadSuccess(String filePath) {
                TXCLog.i(TAG, "onDownloadSuccess, filePath = " + filePath);
                LoadMusicListener listener;
                synchronized (EvberenTCMusicManager.this) {
                    listener = mLoadMusicListener;
                }
                if (listener != null) {
                    listener.onBgmDownloadSuccess(position, filePath);
                }
                // The path is stored after the listener is notified, under the same name that
                // getLocalPath looks up on the next list load.
                synchronized (EvberenTCMusicManager.this) {
                    mPrefs.edit().putString(bgmName, filePath).apply();
                }
            }
        });
    }

    /**
     * Passing null stops further callbacks from list loads and downloads.
     */
    public void setOnLoadMusicListener(LoadMusicListener listener) {
        synchronized (this) {
            mLoadMusicListener = listener;
        }
    }
}
