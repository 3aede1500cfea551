/*
 * Runs OnDataListener.doInBackground on a cached thread pool and posts onSuccess or onFailure back
 * to the main thread through a Handler. One shared instance keeps the application context for the
 * connectivity check. Every submitted Future is kept so that cancelRequest can cancel them all
 * together.
 */
package com.evberen.yeeyiandroidapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.evberen.yeeyiandroidapp.interfaces.OnDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步请求管理：在后台线程执行 OnDataListener.doInBackground，结果回到主线程的 onSuccess/onFailure。
 * <p>
 * 失败状态：REQUEST_ERROR_CODE(-200) 网络错误，HTTP_NULL_CODE(-400) 网络不可用。
 */
public class AsyncTaskManager {

    public static final int REQUEST_ERROR_CODE = -200;
    public static final int HTTP_NULL_CODE = -400;

    /**
     * Created by the first getInstance call; contexts passed in later calls are ignored.
     */
    private static AsyncTaskManager mInstance;

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Futures, finished ones included, stay here until cancelRequest runs. Access is synchronized
     * on the list because request can be called from any thread.
     */
    private final List<Future<?>> mTasks = new ArrayList<>();

    private AsyncTaskManager(Context context) {
        // Keeps only the application context, so an activity passed in is not held past its
        // lifetime.
        mContext = context.getApplicationContext();
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AsyncTaskManager(context);
        }
        return mInstance;
    }

    public void request(int requestCode, OnDataListener listener) {
        request(null, requestCode, listener);
    }

    /**
     * isDialog 表示调用方希望显示加载框；管理类只持有应用上下文，加载框由调用的界面自己显示。
     */
    public void request(int requestCode, boolean isDialog, OnDataListener listener) {
        request(null, requestCode, listener);
    }

    public void request(final String param, final int requestCode, final OnDataListener listener) {
        if (!isNetworkConnected()) {
            // With no network the failure is reported at once on the calling thread, with a null
            // exception, and no task is queued.
            listener.onFailure(requestCode, HTTP_NULL_CODE, null);
            return;
        }
        // Any Exception from doInBackground, checked ones included, becomes REQUEST_ERROR_CODE
        // with that exception; an Error is not caught here.
        Future<?> task = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = listener.doInBackground(requestCode, param);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(requestCode, result);
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(requestCode, REQUEST_ERROR_CODE, e);
                        }
                    });
                }
            }
        });
        synchronized (mTasks) {
            mTasks.add(task);
        }
    }

    /**
     * 取消所有还没有完成的请求
     */
    public void cancelRequest() {
        synchronized (mTasks) {
            for (Future<?> task : mTasks) {
                // cancel(true) interrupts running tasks. A result already posted to the handler
                // still reaches its listener.
                task.cancel(true);
            }
            mTasks.clear();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when the connectivity service is absent or no network is active.
        return info != null && info.isConnected();
    }
}
