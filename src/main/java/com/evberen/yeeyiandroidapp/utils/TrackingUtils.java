/*
 * Buffers tracking events on the device and uploads them in batches. Common events and time events
 * are kept as two JSON arrays under separate keys in one private SharedPreferences file, and each
 * add reads the whole list, appends to it and writes it back. checkAndUpload sends once the two
 * lists together hold at least 100 entries, and uploadTest sends whenever any entry exists. Both
 * wrap the lists in one TrackingData object, serialize it with Gson and then delete both keys. The
 * instance methods are reached through a lazily created singleton.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.entity.tracking.TrackingBean;
import com.evberen.yeeyiandroidapp.entity.tracking.TrackingData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TrackingUtils {

    private static TrackingData mTrackingData;
    private static TrackingBean mTrackingBean;
    private static CommonData mCommonData;
    private static TimeData mTimeData;
    /**
     * This is created on the first getInstance call, and that method is synchronized so concurrent
     * first calls get a single instance.
     */
    private static TrackingUtils mInstance;
    private Context mContext;
    private static final String SHAREDPREFERENCES_TRACKING_FILE = "evberen_tracking_data.xml";
    private static final String COMMON_BP = "common_bp";
    private static final String TIME_BP = "time_bp";

    /**
     * These are string codes for share channels; nothing in this class reads them.
     */
    public static String SHARE_TYPE_WECHAT_FRIEND = "wxfriend";
    public static String SHARE_TYPE_WECHAT_MOMENTS = "wxfriendcircle";
    public static String SHARE_TYPE_WECHAT_COLLECT = "wxcollect";
    public static String SHARE_TYPE_QQ = "qq";
    public static String SHARE_TYPE_QQ_SPACE = "qqspace";
    public static String SHARE_TYPE_EMAIL = "email";
    public static String SHARE_TYPE_MESSAGE = "message";
    public static String SHARE_TYPE_WEIBO = "xlwb";
    public static String SHARE_TYPE_COPY = "copy";

    private TrackingUtils() {
    }

    public static synchronized TrackingUtils getInstance() {
        if (mInstance == null) {
            mInstance = new TrackingUtils();
        }
        return mInstance;
    }

    public void checkAndUpload(Context context) {
        mContext = context;
        // The threshold counts both lists together: 60 common entries plus 40 time entries reach
        // 100 and trigger an upload.
        if (TrackingUtils.getTrackingCount(mContext) >= 100) {
            // mInstance is this same object, because the private constructor is reached only
            // through getInstance.
            mInstance.uploadTrackingData(context);
        }
    }

    public void uploadTest(Context context) {
        if (getTrackingCount(context) > 0) {
            mInstance.uploadTrackingData(context);
        }
    }

    private void uploadTrackingData(final Context context) {
        // The JSON is read from storage before the keys are removed. Removal follows at once
        // without waiting for the request, and the callback only logs, so a failed upload does not
        // put the entries back.
        RequestManager.getInstance().uploadTrackingData(mCallbackTracking, getTrackingString(context));
        TrackingUtils.removeAllCommonData(context);
        TrackingUtils.removeAllTimeData(context);
    }

    /**
     * Either list field stays null when its key holds nothing.
     */
    public static TrackingData getTrackingData(Context context) {
        TrackingData trackingData = new TrackingData();
        trackingData.commonBp = loadCommonList(context);
        trackingData.timeBp = loadTimeList(context);
        return trackingData;
    }

    public static String getTrackingString(Context context) {
        TrackingData trackingData = new TrackingData();
        trackingData.commonBp = loadCommonList(context);
        trackingData.timeBp = loadTimeList(context);
        // Gson skips null fields by default, so a list with nothing stored is left out of the
        // JSON.
        return new Gson().toJson(trackingData);
    }

    /**
     * A null list means nothing is stored, and it counts as zero.
     */
    public static int getTrackingCount(Context context) {
        int count = 0;
        List<CommonData> commonDataList = loadCommonList(context);
        List<TimeData> timeDataList = loadTimeList(context);
        if (commonDataList != null) {
            count += commonDataList.size();
        }
        if (timeDataList != null) {
            count += timeDataList.size();
        }
        return count;
    }

    private static void saveCommonList(Context context, List<CommonData> list) {
        String commonDatas = new Gson().toJson(list);
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_TRACKING_FILE,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(COMMON_BP, commonDatas);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * This returns null rather than an empty list when the key is absent or holds an empty string,
     * so callers must check for null.
     */
    private static ArrayList<CommonData> loadCommonList(Context context) {
        ArrayList<CommonData> commonDatas = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_TRACKING_FILE, Context.MODE_PRIVATE);
        String content = sharedPreferences.getString(COMMON_BP, "");
        if (!content.isEmpty()) {
            commonDatas = new Gson().fromJson(content, new TypeToken<ArrayList<CommonData>>(){}.getType());
        }
        return commonDatas;
    }

    /**
     * Keeps only entries whose pvUvType is 2. It returns null when nothing is stored, and an empty
     * list when entries are stored but none match.
     */
    private static ArrayList<CommonData> loadClickCommonList(Context context) {
        ArrayList<CommonData> commonDatas = null;
        ArrayList<CommonData> allCommonDatas = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_TRACKING_FILE, Context.MODE_PRIVATE);
        String content = sharedPreferences.getString(COMMON_BP, "");
        if (!content.isEmpty()) {
            allCommonDatas = new Gson().fromJson(content, new TypeToken<ArrayList<CommonData>>(){}.getType());
            commonDatas = new ArrayList<>();
            for (int i=0; i<allCommonDatas.size(); i++) {
                if (allCommonDatas.get(i).pvUvType == 2) {
                    commonDatas.add(allCommonDatas.get(i));
                }
            }
        }
        return commonDatas;
    }

    public void addCommonItem(Context context, CommonData commonData) {
        // Each add deserializes and rewrites the entire stored list, so its cost grows with the
        // buffer size until an upload clears it.
        List<CommonData> commonDatas = loadCommonList(context);
        if (commonDatas == null) {
            commonDatas = new ArrayList<>();
        }
        commonDatas.add(commonData);
        saveCommonList(context, commonDatas);
    }

    public void addCommonItems(Context context, List<CommonData> commonDatas) {
        List<CommonData> commonList = loadCommonList(context);
        if (commonList == null) {
            commonList = new ArrayList<>();
        }
        // Stored entries keep their order, and the new ones follow in the order given.
        commonList.addAll(commonDatas);
        saveCommonList(context, commonList);
    }

    public static void removeAllCommonData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_TRACKING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // After the key is removed, later loads return null and this list counts as zero.
        editor.remove(COMMON_BP);
        editor.commit();
    }

    private static void saveTimeList(Context context, List<TimeData> list) {
        String timeDatas = new Gson().toJson(list);
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_TRACKING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIME_BP, timeDatas);
        editor.commit();
    }

    private static ArrayList<TimeData> loadTimeList(Context context) {
        ArrayList<TimeData> timeDatas = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_TRACKING_FILE, Context.MODE_PRIVATE);
        String content = sharedPreferences.getString(TIME_BP, "");
        if (!content.isEmpty()) {
            timeDatas = new Gson().fromJson(content, new TypeToken<ArrayList<TimeData>>(){}.getType());
        }
        return timeDatas;
    }

    /**
     * This mirrors addCommonItem for the time list, stored under its own key.
     */
    public void addTimeItem(Context context, TimeData timeData) {
        List<TimeData> timeDatas = loadTimeList(context);
        if (timeDatas == null) {
            timeDatas = new ArrayList<>();
        }
        timeDatas.add(timeData);
        saveTimeList(context, timeDatas);
    }

    public static void removeAllTimeData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_TRACKING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(TIME_BP);
        editor.commit();
    }

    /**
     * Both outcomes only log, so an upload's result never changes the stored data.
     */
    private RequestCallback<BasicResult> mCallbackTracking = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            Log.e("aaa", "========================= uploadTrackingData onResponse =========================");
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            Log.e("aaa", "========================= uploadTrackingData onFailure =========================");
        }
    };
}
