package com.evberen.yeeyiandroidapp.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.SplashAds;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity {
    /**
     * Set by init before the ad request is sent; every routing branch in the callback and in
     * setAds reads it to pick guide or home.
     */
    boolean isFirst = false;
    /**
     * Message codes for mHandler; setAds runs off the main thread, so it routes by posting these
     * rather than starting activities itself.
     */
    private static final int GO_HOME = 100;//进入主页
    private static final int GO_GUIDE = 200;//进入导航页
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST = 51;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * index and lastIndex are only used by goHomeWithNoPermisson; lastIndex keeps its previous
     * value, 0 at first, when no ad matches the previously shown image.
     */
    private int index = 0;
    private int duration;
    private int lastIndex;

    private boolean hasWapAction = false;

    private RequestCallback<SplashAds> mCallbackSplashAds = new RequestCallback<SplashAds>() {
        @Override
        public void onResponse(Call<SplashAds> call, retrofit2.Response<SplashAds> response) {
            // A missing body or an empty ad list is handled like a failed request: cached ad info
            // is cleared and the user is routed at once.
            if (
                response.body() != null &&
                response.body().getSplash() != null &&
                !response.body().getSplash().isEmpty())
            {
                final SplashAds splashAds = response.body();
                // Without both storage permissions no images are downloaded; cached ad info is
                // cleared and the ad URL goes straight to SplashAdsActivity.
                if (!checkStoragePermission()) {
                    SharedUtils.setSplashAdsInfo(mContext, "");
                    SharedUtils.setNextAdsInfo(mContext, "");
                    if (!isFirst) {
                        goHomeWithNoPermisson(splashAds);
                    } else {
                        goGuide();
                    }
                } else {
                    // setAds blocks on network image downloads, so it runs on a new thread and
                    // finishes by messaging mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setAds(splashAds);
                        }
                    }).start();
                }
            } else {
                SharedUtils.setSplashAdsInfo(mContext, "");
                SharedUtils.setNextAdsInfo(mContext, "");
                if (!isFirst) {
                    goHome();
                } else {
                    goGuide();
                }
            }
        }

        @Override
        public void onFailure(Call<SplashAds> call, Throwable e) {
            SharedUtils.setSplashAdsInfo(mContext, "");
            SharedUtils.setNextAdsInfo(mContext, "");
            if (!isFirst) {
                goHome();
            } else {
                goGuide();
            }
        }
    };

    /**
     * A Handler built without a Looper binds to the constructing thread, here the main thread
     * during activity creation, so goHome and goGuide run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
        }
    };

    private String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //手动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        SharedUtils.removeAvatarSignature(mContext);
        SharedUtils.setAppBackgroundTimestamp(mContext, System.currentTimeMillis());
        //获得屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // True for screens taller than 16:9; for example 1080x2340 gives 17280 < 21060, so true.
        boolean isNarrow = dm.widthPixels * 16 < dm.heightPixels * 9;
        Log.d("appdbg", getIntent().toString());
        // 通过 yeeyiapp:// 链接启动时记录跳转地址
        Intent intent = getIntent();
        Uri intentData = intent.getData();
        // The link is kept globally so the screen that handles it can read it after this activity
        // finishes.
        if (intentData != null && intentData.toString().startsWith("yeeyiapp://")) {
            GlobalInfo.getInstance().setWapActionUrl(intentData.toString());
            hasWapAction = true;
        }

        // Must run before updateAds, because the asynchronous callback reads isFirst.
        init();

        SystemUtils.updateWifiSetting(BaseApplication.getInstance());
        updateAds(isNarrow);
    }

    private void init() {
        //用于判断当前版本是否为第一次启动
        SharedPreferences prefs = getSharedPreferences(
                "first_pref", MODE_PRIVATE);
        String version = SystemUtils.getAppVersion(this);
        // The key includes the app version and defaults to true, so each new version counts as a
        // first launch until the flag is stored as false; this class only reads it.
        isFirst = prefs.getBoolean(version + "_isFirst", true);
        ConfigData.getInstance().setFirst(isFirst);
    }

    /**
     * Picks one ad to show without local files; with several ads it drops the one shown last time
     * and chooses randomly among the rest, e.g. with 3 ads and the previous image at position 1,
     * lastIndex is 1, it is removed and index is drawn from 0 to 1.
     */
    private void goHomeWithNoPermisson(SplashAds splashAds) {
        finish();
        Intent intent = new Intent(mContext, SplashAdsActivity.class);
        Random random = new Random();
        if (splashAds.getSplash().size() > 1) {
            ArrayList<SplashAdsBean> mList = splashAds.getSplash();
            for (int i = 0; i < splashAds.getSplash().size(); i++) {
                if (SharedUtils.getPreAdsImageUrl(mContext).equals(splashAds.getSplash().get(i).getPic())) {
                    lastIndex = i;
                }
            }
            mList.remove(lastIndex);
            index = random.nextInt(mList.size());
            imgUrl = splashAds.getSplash().get(index).getPic();
            duration = splashAds.getSplash().get(index).getDuration();
            intent.putExtra("mAdsInfo", splashAds.getSplash().get(index));
            SharedUtils.setPreAdsImageUrl(mContext, imgUrl);
        } else if (splashAds.getSplash().size() == 1) {
            imgUrl = splashAds.getSplash().get(0).getPic();
            duration = splashAds.getSplash().get(0).getDuration();
            intent.putExtra("mAdsInfo", splashAds.getSplash().get(0));
            SharedUtils.setPreAdsImageUrl(mContext, imgUrl);
        } else {
            // The callback only calls this with a non-empty list, so it never takes this branch.
            return;
        }
        // SplashAdsActivity receives the image URL and display duration directly, since no
        // downloaded file is used on this path.
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("duration", duration);
        Log.e("cccccccccccccccccc", "imgUrl : " + imgUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void goGuide() {
        finish();
        startActivity(new Intent(getApplicationContext(), GuideActivity.class));
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * Reads the next-ad JSON written by setAds; an empty string or a missing file sends the user
     * straight to NewMainActivity.
     */
    private void goHome() {
        finish();
        //跳转至 MainActivity
        String nextAds =  SharedUtils.getNextAdsInfo(mContext);
        SplashAdsBean entity = null;
        if (!nextAds.isEmpty()) {
            entity = new Gson().fromJson(nextAds, SplashAdsBean.class);
        }
        if (
            entity != null &&
            !TextUtils.isEmpty(entity.getDownload_path()) &&
            new File(entity.getDownload_path()).exists()
        ) {
            // 带有跳转链接且非首次启动时跳过启动广告，直接进入主页
            if (hasWapAction && !AppManager.getInstance().isFirstStart()) {
                startActivity(new Intent(mContext, NewMainActivity.class));
            } else {
                startActivity(new Intent(mContext, SplashAdsActivity.class));
            }
        } else {
            startActivity(new Intent(mContext, NewMainActivity.class));
        }
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * Asynchronous; the result arrives in mCallbackSplashAds, which does all routing. Page 0 and
     * the saved city value are sent.
     */
    private void updateAds(boolean isNarrow) {
        //请求启动广告
        RequestManager
                .getInstance()
                .splashAdsRequest(
                        //回调接口
                        mCallbackSplashAds,
                        0,
                        SharedUtils.getCityValue(mContext));
    }

    /**
     * Reconciles the server list with the previously stored list, downloads images not yet on
     * disk, then always saves the list and routes in finally. result collects ads that have a
     * local file, and its first entry becomes the next ad shown.
     */
    private void setAds(SplashAds entity) {
        ArrayList<SplashAdsBean> result = new ArrayList<>();
        ArrayList<SplashAdsBean> remoteAdsList = entity.getSplash();
        Gson gson = new Gson();
        try {
            String oldJson = SharedUtils.getSplashAdsInfo(getApplicationContext());
            if (!oldJson.isEmpty()) {
                SplashAds oldEntity = gson.fromJson(oldJson, SplashAds.class);
                // 本地有旧数据，将旧数据中存在的图片放入新数据中，只下载新数据中没有的图片。
                ArrayList<SplashAdsBean> oldAdsList = oldEntity.getSplash();
                List<SplashAdsBean> savedAdsList = new ArrayList<>();
                // An old ad is reused when its image URL matches ignoring case and its file still
                // exists; its path is copied onto the remote entry so it is not downloaded again.
                for (int i = 0; i < remoteAdsList.size(); i++) {
                    for (int j = 0; j < oldAdsList.size(); j++) {
                        if (
                            oldAdsList.get(j).getPic()
                            .equalsIgnoreCase(remoteAdsList.get(i).getPic()) &&
                            !TextUtils.isEmpty(oldAdsList.get(j).getDownload_path()) &&
                            new File(oldAdsList.get(j).getDownload_path()).exists()
                        ) {
                            result.add(oldAdsList.get(j));
                            remoteAdsList.get(i).setDownload_path(oldAdsList.get(j).getDownload_path());
                            savedAdsList.add(oldAdsList.get(j));
                            break;
                        }
                    }
                }
                // 删除新数据中不再使用的旧图片
                for (int i = 0; i < oldAdsList.size(); i++) {
                    if (
                        !savedAdsList.contains(oldAdsList.get(i)) &&
                        !TextUtils.isEmpty(oldAdsList.get(i).getDownload_path()) &&
                        new File(oldAdsList.get(i).getDownload_path()).exists()) {
                        new File(oldAdsList.get(i).getDownload_path()).delete();
                    }
                }
            }
            Log.d("appdbg", "before get splash ads");
            // 下载新数据中本地还没有的图片
            for (int i = 0; i < remoteAdsList.size(); i++) {
                // Downloads only entries that still lack an existing local file after the reuse
                // pass.
                if (
                    TextUtils.isEmpty(remoteAdsList.get(i).getDownload_path()) ||
                    !new File(remoteAdsList.get(i).getDownload_path()).exists()
                ) {
                    String url = remoteAdsList.get(i).getPic();
                    // Keeps the URL's extension, e.g. ".../b.png" at i=2 gives "_2.png"; a URL
                    // without a dot falls back to "_2.jpg".
                    int index = url.lastIndexOf(".");
                    String naAppt = "_" + i + ".jpg";
                    if (index > 0) {
                        naAppt = "_" + i + url.substring(index);
                    }
                    // The timestamp prefix keeps names of separate downloads apart in the cache
                    // folder.
                    String fileName = Constants.CACHE_ADS_PATH + System.currentTimeMillis() + naAppt;

                    // get() blocks until Glide has the file, which is why this method must not run
                    // on the main thread; the file is then copied into the ads folder.
                    File imgFile = Glide.with(mContext)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    String filePath = imgFile.getAbsolutePath();

                    File downAdsFile = new File(fileName);
                    FileUtil.copyFile(new File(filePath), downAdsFile);
                    remoteAdsList.get(i).setDownload_path(fileName);

                    // A freshly downloaded first remote ad is put at the front so it becomes the
                    // next ad shown.
                    if (i == 0) {
                        result.add(0, remoteAdsList.get(i));
                    } else {
                        result.add(remoteAdsList.get(i));
                    }
                }
            }
            Log.d("appdbg", "after get splash ads");
        } catch (Exception e) {
            Log.d("appdbg", "exception=" + e.toString());
            e.printStackTrace();
        } finally {
            // The whole remote list, with any download paths set above, is saved so the next
            // launch can reuse those files.
            SharedUtils.setSplashAdsInfo(getApplicationContext(), gson.toJson(entity));
            // When result is empty the previously stored next-ad info is left unchanged.
            if (result.size() > 0) {
                String adsPath = result.get(0).getDownload_path();
                Log.d("appdbg", "save ads=" + adsPath);
                if (!TextUtils.isEmpty(adsPath) && new File(adsPath).exists()) {
                    String localInfo = gson.toJson(result.get(0), SplashAdsBean.class);
                    SharedUtils.setNextAdsInfo(getApplicationContext(), localInfo);
                } else {
                    SharedUtils.setNextAdsInfo(getApplicationContext(), "");
                }
            }

            // Posted to the main-thread Handler because this code runs on the worker thread.
            if (!isFirst) {
                mHandler.sendEmptyMessage(GO_HOME);
            } else {
                mHandler.sendEmptyMessage(GO_GUIDE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the splash screen with back closes the whole app through AppManager.
        AppManager.getInstance().AppExit(getApplicationContext());
    }

    /**
     * Both read and write storage must be granted; either one missing returns false.
     */
    private boolean checkStoragePermission() {
        if (
            SystemUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
            SystemUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            return true;
        }
        return false;
    }

    private void checkPermission() {
        if (
            !SystemUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
            !SystemUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // The answer arrives in onRequestPermissionsResult under STORAGE_REQUEST.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST:
                // Indices 0 and 1 follow the order of PERMISSIONS_STORAGE: read, then write.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
