/*
 * Keeps the app's small persistent settings in Android SharedPreferences, with one static
 * getter/setter pair per key. Almost every keyed method opens the same private file,
 * SHAREDPREFERENCES_FILE. The app UUID lives in its own file, APP_CONFIG, and the generic string
 * helpers take the file name from the caller. Five keyword search histories are stored as Gson
 * JSON arrays of strings, each capped at eight entries with the newest last. Each history has its
 * own add, load, remove and clear methods, all writing through a private save method. The stored
 * RongIM token is also used here to open the IM connection and set the current user's info.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.BaseApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SharedUtils {
    /**
     * Shared by nearly all keyed methods below. Within one process, asking for the same name
     * returns the same SharedPreferences instance, so a value written by one setter is seen at
     * once by every getter on that key.
     */
    private static final String SHAREDPREFERENCES_FILE = "evberen_shared_pref.xml";

    /**
     * The caller chooses the file. Editor.commit() writes synchronously on the calling thread
     * before returning, and its boolean result is dropped here. Passing a null value acts like
     * removing the key, so a later read returns the caller's default.
     */
    public static void putStringInPreferences(Context ctx, String filePathName, String key,
                                              String value) {
        SharedPreferences pref = ctx.getSharedPreferences(filePathName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Lets code with no Context of its own read a string, using the application context from
     * BaseApplication. It needs the application instance to exist before it is called.
     */
    public static String getStringFromPreferences(String filePathName, String key,
                                                  String defaultValue) {
        return getStringFromPreferences(BaseApplication.getInstance().getApplicationContext(),
                filePathName,
                key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is absent. If the key holds a non-string value, getString
     * throws ClassCastException.
     */
    public static String getStringFromPreferences(Context ctx, String filePathName, String key,
                                                  String defaultValue) {
        SharedPreferences pref = ctx.getSharedPreferences(filePathName, Context.MODE_PRIVATE);

        return pref.getString(key, defaultValue);
    }

    /**
     * Removing a key that is not there leaves the file's contents as they were, though commit
     * still runs.
     */
    public static void removePreferences(Context ctx, String filename, String key) {
        SharedPreferences pref = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(key).commit();
    }

    /**
     * Read and written only by the token methods near the end of the class, setRongyuntoken,
     * getRongyuntoken and initRongyuntoken.
     */
    private static final String RONG_YUN_TOKEN = "rongyuntoken";

    public static void initRongyunUserInfoProvider(Context ctx, String token) {
    }

    /**
     * 版块分类名关键字搜索历史记录
     */
    private static final String CATEGORY_SEARCH_HISTORY = "category_search_history";

    /**
     * 添加版块分类关键字搜索历史记录
     */
    public static void addCategoryHistoryItem(Context ctx, String item) {
        // The load method returns null when nothing has been saved yet, so an empty list is
        // started here.
        List<String> strings = loadCategoryHistoryList(ctx);
        if (strings == null) {
            strings = new ArrayList<>();
        }
        // Removing an existing copy before appending keeps entries unique and moves a repeated
        // search to the newest position. For example, [a, b, c] plus "a" becomes [b, c, a], with
        // the size unchanged.
        if (strings.contains(item)) {
            strings.remove(item);
        }

        strings.add(item);

        // The int literal makes this call remove(int index), not remove(Object), so the oldest
        // entry at index 0 is dropped. For example, eight items [a..h] plus "i" gives nine, and
        // removing index 0 leaves [b..i]. The cap check runs after the append, so the list never
        // exceeds eight.
        if (strings.size() > 8) {
            strings.remove(0);
        }
        saveCategoryHistoryList(ctx, strings);
    }

    /**
     * The whole list is rewritten each time as one JSON array string, for example ["a","b"], under
     * CATEGORY_SEARCH_HISTORY.
     */
    private static void saveCategoryHistoryList(Context ctx, List<String> newses) {
        Gson gson = new Gson();

        String string = gson.toJson(newses);
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CATEGORY_SEARCH_HISTORY, string);
        edit.commit();
    }

    public static ArrayList<String> loadCategoryHistoryList(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // The "" default marks a key that has never been written. Gson output for a list is never
        // empty, because even an empty list serializes as "[]".
        String string = pref.getString(CATEGORY_SEARCH_HISTORY, "");
        // Callers must handle both results. Null means never saved or cleared, while an empty
        // ArrayList means the last item was removed, since "[]" is stored then.
        if (!string.isEmpty()) {
            Gson gson = new Gson();

            // The anonymous TypeToken subclass carries the generic type, so Gson builds an
            // ArrayList<String> rather than a raw list. A stored string that is not valid JSON
            // makes fromJson throw JsonSyntaxException.
            return gson.fromJson(string,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        } else {
            return null;
        }
    }

    /**
     * The parameter is the history entry to delete, despite its name. A save happens only when the
     * entry is present, so an absent entry or an empty history writes nothing.
     */
    public static void removeCategoryHistoryItem(Context ctx, String filename) {
        List<String> strings = loadCategoryHistoryList(ctx);
        if (strings != null && !strings.isEmpty()) {
            if (strings.contains(filename)) {
                strings.remove(filename);
                saveCategoryHistoryList(ctx, strings);
            }
        }
    }

    /**
     * Deletes the key instead of saving an empty list, so loadCategoryHistoryList returns null
     * afterwards.
     */
    public static void removeAllCategoryHistory(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(CATEGORY_SEARCH_HISTORY);
        edit.commit();
    }

    /**
     * 版块内关键字搜索历史记录
     */
    private static final String CATEGORY_SPEC_SEARCH_HISTORY = "category_spec_search_history";

    /**
     * 添加版块内关键字搜索历史记录
     */
    public static void addCatSpecHistoryItem(Context ctx, String fid, String item) {
        // Keeps one separate history per fid, under its own key. Otherwise it follows the same
        // rules as the category history: duplicates move to the end, and at most eight entries are
        // kept, oldest at index 0.
        List<String> strings = loadCatSpecHistoryList(ctx, fid);
        if (strings == null) {
            strings = new ArrayList<>();
        }
        if (strings.contains(item)) {
            strings.remove(item);
        }

        strings.add(item);

        if (strings.size() > 8) {
            strings.remove(0);
        }
        saveCatSpecHistoryList(ctx, fid, strings);
    }

    private static void saveCatSpecHistoryList(Context ctx, String fid, List<String> newses) {
        Gson gson = new Gson();

        String string = gson.toJson(newses);
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // The key is the prefix joined directly to fid. For example, fid "12" gives
        // "category_spec_search_history12". A null fid becomes the text "null" through string
        // concatenation.
        edit.putString(CATEGORY_SPEC_SEARCH_HISTORY + fid, string);
        edit.commit();
    }

    public static ArrayList<String> loadCatSpecHistoryList(Context ctx, String fid) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Must build the key exactly as the save method does, or reads and writes for one fid
        // would miss each other.
        String string = pref.getString(CATEGORY_SPEC_SEARCH_HISTORY + fid, "");
        if (!string.isEmpty()) {
            Gson gson = new Gson();
            return gson.fromJson(string,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        } else {
            return null;
        }
    }

    /**
     * Affects only the history of the given fid, and writes only when the entry is actually
     * present.
     */
    public static void removeCatSpecHistoryItem(Context ctx, String fid, String filename) {
        List<String> strings = loadCatSpecHistoryList(ctx, fid);
        if (strings != null && !strings.isEmpty()) {
            if (strings.contains(filename)) {
                strings.remove(filename);
                saveCatSpecHistoryList(ctx, fid, strings);
            }
        }
    }

    /**
     * Clears one fid's history only. Histories under other fids remain, because each is its own
     * key.
     */
    public static void removeAllCatSpecHistory(Context ctx, String fid) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(CATEGORY_SPEC_SEARCH_HISTORY + fid);
        edit.commit();
    }

    /**
     * 用户关键字搜索历史记录
     */
    private static final String USER_SEARCH_HISTORY = "user_search_history";

    /**
     * 添加用户关键字搜索历史记录
     */
    public static void addUserHistoryItem(Context ctx, String item) {
        // The same add rules as the category history, applied to USER_SEARCH_HISTORY. For example,
        // [x] plus "x" removes and re-adds x, leaving [x], with no eviction because the size is 1.
        List<String> strings = loadUserHistoryList(ctx);
        if (strings == null) {
            strings = new ArrayList<>();
        }
        if (strings.contains(item)) {
            strings.remove(item);
        }

        strings.add(item);

        if (strings.size() > 8) {
            strings.remove(0);
        }
        saveUserHistoryList(ctx, strings);
    }

    /**
     * Overwrites the whole user history JSON array under USER_SEARCH_HISTORY.
     */
    private static void saveUserHistoryList(Context ctx, List<String> newses) {
        Gson gson = new Gson();

        String string = gson.toJson(newses);
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(USER_SEARCH_HISTORY, string);
        edit.commit();
    }

    public static ArrayList<String> loadUserHistoryList(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        String string = pref.getString(USER_SEARCH_HISTORY, "");
        // Returns null when nothing is stored, and an empty list after the last entry was removed
        // one by one.
        if (!string.isEmpty()) {
            Gson gson = new Gson();

            return gson.fromJson(string,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        } else {
            return null;
        }
    }

    /**
     * No write occurs when the entry is missing.
     */
    public static void removeUserHistoryItem(Context ctx, String filename) {
        List<String> strings = loadUserHistoryList(ctx);
        if (strings != null && !strings.isEmpty()) {
            if (strings.contains(filename)) {
                strings.remove(filename);
                saveUserHistoryList(ctx, strings);
            }
        }
    }

    /**
     * Deletes the key, so the next load returns null.
     */
    public static void removeAllUserHistory(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(USER_SEARCH_HISTORY);
        edit.commit();
    }

    /**
     * 话题关键字搜索历史记录
     */
    private static final String TOPIC_SEARCH_HISTORY = "topic_search_history";

    /**
     * 添加话题关键字搜索历史记录
     */
    public static void addTopicHistoryItem(Context ctx, String item) {
        // Topic history, with the same dedupe, append and eight-entry cap as the other histories,
        // under TOPIC_SEARCH_HISTORY.
        List<String> strings = loadTopicHistoryList(ctx);
        if (strings == null) {
            strings = new ArrayList<>();
        }
        if (strings.contains(item)) {
            strings.remove(item);
        }

        strings.add(item);

        if (strings.size() > 8) {
            strings.remove(0);
        }
        saveTopicHistoryList(ctx, strings);
    }

    /**
     * Serializes the full topic list into one JSON string, replacing the previous one.
     */
    private static void saveTopicHistoryList(Context ctx, List<String> newses) {
        Gson gson = new Gson();

        String string = gson.toJson(newses);
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(TOPIC_SEARCH_HISTORY, string);
        edit.commit();
    }

    public static ArrayList<String> loadTopicHistoryList(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        String string = pref.getString(TOPIC_SEARCH_HISTORY, "");
        // An empty stored string means no history, and null is returned.
        if (!string.isEmpty()) {
            Gson gson = new Gson();

            return gson.fromJson(string,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        } else {
            return null;
        }
    }

    /**
     * Saves only when the entry was found and removed.
     */
    public static void removeTopicHistoryItem(Context ctx, String filename) {
        List<String> strings = loadTopicHistoryList(ctx);
        if (strings != null && !strings.isEmpty()) {
            if (strings.contains(filename)) {
                strings.remove(filename);
                saveTopicHistoryList(ctx, strings);
            }
        }
    }

    /**
     * Drops the topic history key entirely.
     */
    public static void removeAllTopicHistory(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(TOPIC_SEARCH_HISTORY);
        edit.commit();
    }


    /**********
     * 新闻关键字搜索历史记录
     *****************/
    private static final String NEWS_SEARCH_HISTORY = "news_search_history";

    /**
     * The news history methods are named loadHistoryList and saveHistoryList, but they read and
     * write only NEWS_SEARCH_HISTORY. Entries stay unique, the newest goes last, and the list is
     * capped at eight.
     */
    public static void addNewHistoryItem(Context ctx, String thread) {
        List<String> strings = loadHistoryList(ctx);
        if (strings == null) {
            strings = new ArrayList<>();
        }
        if (strings.contains(thread)) {
            strings.remove(thread);
        }

        strings.add(thread);

        if (strings.size() > 8) {
            strings.remove(0);
        }
        saveHistoryList(ctx, strings);
    }

    /**
     * Replaces the stored news history with the JSON form of the given list.
     */
    private static void saveHistoryList(Context ctx, List<String> newses) {
        Gson gson = new Gson();

        String string = gson.toJson(newses);
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(NEWS_SEARCH_HISTORY, string);
        edit.commit();
    }

    /**
     * Returns null for a never-written or cleared key. Invalid stored JSON makes Gson throw.
     */
    public static ArrayList<String> loadHistoryList(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        String string = pref.getString(NEWS_SEARCH_HISTORY, "");
        if (!string.isEmpty()) {
            Gson gson = new Gson();

            return gson.fromJson(string,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        } else {
            return null;
        }
    }

    /**
     * A missing entry causes no write.
     */
    public static void removeNewsHistoryItem(Context ctx, String filename) {
        List<String> strings = loadHistoryList(ctx);
        if (strings != null && !strings.isEmpty()) {
            if (strings.contains(filename)) {
                strings.remove(filename);
                saveHistoryList(ctx, strings);
            }
        }
    }

    /**
     * After this, loadHistoryList returns null until a new item is added.
     */
    public static void removeAllNewsHistory(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(NEWS_SEARCH_HISTORY);
        edit.commit();
    }

    private static final String PUSH_SERVICE_NEWS = "push_service_news";

    /**
     * 获取目标状态
     */
    public static int getPushServiceNews(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Returns 1 when the state has never been set. Any int the setter stored is returned
        // unchanged.
        return pref.getInt(PUSH_SERVICE_NEWS, 1);
    }

    /**
     * 设置目标状态
     */
    public static void setPushServiceNews(Context ctx, int state) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Stores the int as given, with no range check.
        edit.putInt(PUSH_SERVICE_NEWS, state);
        edit.commit();
    }

    private static final String PUSH_SERVICE_MY_MSG = "push_service_my_msg";

    /**
     * 获取目标状态
     */
    public static int getPushServiceMyMsg(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Defaults to 1 like the other push state getters, so a fresh install reads 1 for all
        // three.
        return pref.getInt(PUSH_SERVICE_MY_MSG, 1);
    }

    /**
     * 设置目标状态
     */
    public static void setPushServiceMyMsg(Context ctx, int state) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(PUSH_SERVICE_MY_MSG, state);
        edit.commit();
    }

    private static final String PUSH_SERVICE_ZHANNEI_MSG = "push_service_zhannei_msg";

    /**
     * 获取目标状态
     */
    public static int getPushServiceZhanneiMsg(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Uses the key PUSH_SERVICE_ZHANNEI_MSG and defaults to 1 when unset.
        return pref.getInt(PUSH_SERVICE_ZHANNEI_MSG, 1);
    }

    /**
     * 设置目标状态
     */
    public static void setPushServiceZhanneiMsg(Context ctx, int state) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(PUSH_SERVICE_ZHANNEI_MSG, state);
        edit.commit();
    }

    private static final String CITY_VALUE = "city_value";

    public static void setCityValue(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CITY_VALUE, value);
        edit.commit();
    }

    public static String getCityValue(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Returns "3" when no city value has been stored.
        return pref.getString(CITY_VALUE, "3");
    }

    private static final String WEATHER_CITY = "weather_city";

    public static String getWeatherCity(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Empty string when unset, so callers can test for "" to see that no weather city was
        // chosen.
        return pref.getString(WEATHER_CITY, "");
    }

    public static void setWeatherCity(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(WEATHER_CITY, value);
        edit.commit();
    }

    private static final String DOWNLOAD_WARNING_DATE = "download_warning_date";

    public static String getDownloadWarningDate(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Stored as a plain string, and any format is kept as written. Returns "" if never set.
        return pref.getString(DOWNLOAD_WARNING_DATE, "");
    }

    public static void setDownloadWarningDate(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(DOWNLOAD_WARNING_DATE, value);
        edit.commit();
    }

    private static final String FIRST_APP_GUIDE = "first_app_guide_1";

    public static String getFirstGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // The stored key ends in "_1". Changing that key string would leave old values
        // unreachable, and the getter would read "" again.
        return pref.getString(FIRST_APP_GUIDE, "");
    }

    public static void setFirstGuide(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(FIRST_APP_GUIDE, value);
        edit.commit();
    }

    private static final String SHORT_VIDEO = "short_video";

    //获取那个是否第一次启动短视频
    public static String getShortVideo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Returns "" until setShortVideo stores something, which lets a caller tell a first launch
        // apart.
        return pref.getString(SHORT_VIDEO, "");
    }

    public static void setShortVideo(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(SHORT_VIDEO, value);
        edit.commit();
    }

    private static final String SPLASH_ADS_INFO = "splash_ads_info";

    public static String getSplashAdsInfo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Holds whatever string the setter was given, and "" if none.
        return pref.getString(SPLASH_ADS_INFO, "");
    }

    public static void setSplashAdsInfo(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(SPLASH_ADS_INFO, value);
        edit.commit();
    }

    private static final String HOUSER_RENT_WARNING_DATE = "house_rent_warning_date";

    public static String getHouseRentWarningDate(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Kept under the key string "house_rent_warning_date", even though the constant is named
        // HOUSER_RENT_WARNING_DATE.
        return pref.getString(HOUSER_RENT_WARNING_DATE, "");
    }

    public static void setHouseRentWarningDate(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(HOUSER_RENT_WARNING_DATE, value);
        edit.commit();
    }

    private static final String FIRST_ADS_DATE = "first_ads_date";

    public static String getFirstAdsDate(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Empty string when never written.
        return pref.getString(FIRST_ADS_DATE, "");
    }

    public static void setFirstAdsDate(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(FIRST_ADS_DATE, value);
        edit.commit();
    }

    private static final String READ_ADS_INFO = "read_ads_info";

    public static String getReadAdsInfo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Returns the stored string as is, or "" when unset.
        return pref.getString(READ_ADS_INFO, "");
    }

    public static void setReadAdsInfo(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(READ_ADS_INFO, value);
        edit.commit();
    }

    private static final String NEXT_ADS_INFO = "next_ads_info";

    public static String getNextAdsInfo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Returns "" until setNextAdsInfo is called.
        return pref.getString(NEXT_ADS_INFO, "");
    }

    public static void setNextAdsInfo(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(NEXT_ADS_INFO, value);
        edit.commit();
    }

    private static final String AVATAR_SIGNATURE = "avatar_signature";

    public static String getAvatarSignature(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Returns "" after removeAvatarSignature or before any set.
        return pref.getString(AVATAR_SIGNATURE, "");
    }

    public static void setAvatarSignature(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(AVATAR_SIGNATURE, value);
        edit.commit();
    }

    /**
     * Deletes the key instead of writing an empty value. The getter returns "" either way.
     */
    public static void removeAvatarSignature(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(AVATAR_SIGNATURE);
        edit.commit();
    }

    /**
     * initRongyuntoken connects only after a non-empty token has been stored here.
     */
    public static void setRongyuntoken(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(RONG_YUN_TOKEN, value);
        edit.commit();
    }

    public static String getRongyuntoken(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        return pref.getString(RONG_YUN_TOKEN, "");
    }


    /**
     * Returns null without connecting when the stored token is null or empty, since
     * TextUtils.isEmpty covers both. Otherwise it starts a RongIM connection and returns the
     * token.
     */
    public static String initRongyuntoken(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        String value = pref.getString(RONG_YUN_TOKEN, "");
        Log.e("SharedUtils", "——setRongyuntoken—-");
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            // connect is asynchronous, and the callbacks run later. An incorrect token or an error
            // is only logged, and nothing retries here.
            RongIM.connect(value, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.d("--Token 已经过期-请求token");
                }
                @Override
                public void onSuccess(String userId) {
                    LogUtil.d("连接融云成功" + userId);
                    // The current user info is set only when the logged-in user has a non-empty
                    // face value. The uid is turned into a String by appending "", and the face
                    // string becomes the portrait Uri.
                    if (!TextUtils.isEmpty(UserUtils.getLoginUser().getFace()))
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserUtils.getLoginUser().getUid() + "",
                                UserUtils.getLoginUser().getUsername(), Uri.parse(UserUtils.getLoginUser().getFace())));
                    // Runs on every successful connect, whether or not user info was set just
                    // above.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.d("连接融云失败" + errorCode);
                }
            });
            // Returned straight after starting the connection, so it does not show that the
            // connection succeeded.
            return value;
        }
    }

    private static final String CLIENT_ID = "push_service_client_id";

    public static String getClientId(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns "" when no client id has been stored.
        return pref.getString(CLIENT_ID, "");
    }

    public static void setClientId(Context ctx, String state) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CLIENT_ID, state);
        edit.commit();
    }

    private static final String PUSH_ONESIGNAL_STATE = "push_onesignal_state";

    /**
     * Stored as a boolean. Reading this key with getString would throw ClassCastException.
     */
    public static void setOnesignalState(Context ctx, boolean state) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(PUSH_ONESIGNAL_STATE, state);
        edit.commit();
    }

    public static boolean getOnesignalState(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // False when never set.
        return pref.getBoolean(PUSH_ONESIGNAL_STATE, false);
    }

    //app启动时候是否弹出过登录提示
    private static final String LOGIN_TIP_TIME = "login_tip_time";

    /**
     * The time is kept as a plain string in whatever format the caller passes.
     */
    public static void setLoginTipTime(Context ctx, String time) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(LOGIN_TIP_TIME, time);
        edit.commit();
    }

    public static String getLoginTipTime(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns "" before the first setLoginTipTime.
        return pref.getString(LOGIN_TIP_TIME, "");
    }

    //话题上次获取评论时间
    private static final String TOPIC_REPLY_TIME = "topic_reply_time";

    public static void setTopicReplyTime(Context ctx, String time) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Overwrites any earlier topic reply time.
        edit.putString(TOPIC_REPLY_TIME, time);
        edit.commit();
    }

    public static String getTopicReplyTime(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Empty when unset.
        return pref.getString(TOPIC_REPLY_TIME, "");
    }

    //帖子上次获取评论时间
    private static final String THREAD_REPLY_TIME = "thread_reply_time";

    public static void setThreadReplyTime(Context ctx, String time) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Replaces the previous thread reply time.
        edit.putString(THREAD_REPLY_TIME, time);
        edit.commit();
    }

    public static String getThreadReplyTime(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns "" if no thread reply time was saved.
        return pref.getString(THREAD_REPLY_TIME, "");
    }

    private static final String APP_BACKGROUND_TIMESTAMP = "app_background_timestamp";

    public static void setAppBackgroundTimestamp(Context ctx, long time) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Stored with putLong, so it must be read back with getLong.
        edit.putLong(APP_BACKGROUND_TIMESTAMP, time);
        edit.commit();
    }

    public static long getAppBackgroundTimestamp(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // 0L when never stored, which a caller can test for to detect a first run.
        return pref.getLong(APP_BACKGROUND_TIMESTAMP, 0L);
    }

    private static final String NEWS_CAT_FROM_API = "news_cat_from_api";

    public static String getNewsCatFromApi(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns "" until setNewsCatFromApi stores a value.
        return pref.getString(NEWS_CAT_FROM_API, "");
    }

    public static void setNewsCatFromApi(Context ctx, String id) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Stores the given string unchanged.
        edit.putString(NEWS_CAT_FROM_API, id);
        edit.commit();
    }

    private static final String NEWS_CAT_SAVED = "news_cat_saved";

    //保存的新闻类别
    public static String getNewsCatSaved(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Separate key from NEWS_CAT_FROM_API, so the two values are independent.
        return pref.getString(NEWS_CAT_SAVED, "");
    }

    public static void setNewsCatSaved(Context ctx, String id) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(NEWS_CAT_SAVED, id);
        edit.commit();
    }

    //话题页面的话题分类id
    private static final String NEWS_TOPIC_SAVED = "news_topic_saved";

    //保存话题页面分类选择
    public static void setTopicNewsCatSaved(Context ctx, String id) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(NEWS_TOPIC_SAVED, id);
        edit.commit();
    }

    //朋友页面的话题分类id
    private static final String NEWS_FRIEND_SAVED = "news_friend_saved";

    //保存朋友页面分类选择
    public static void setFriendsNewsCatSaved(Context ctx, String fid) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(NEWS_FRIEND_SAVED, fid);
        edit.commit();
    }

    //获取话题页面分类选择
    public static String getTopicNewsCatSaved(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns "" when no topic page category was saved.
        return pref.getString(NEWS_TOPIC_SAVED, "");
    }

    //获取朋友页面分类选择
    public static String getFriendNewsCatSaved(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns "" when no friends page category was saved.
        return pref.getString(NEWS_FRIEND_SAVED, "");
    }

    private static final String PRE_ADS_URL = "pre_ads_url";

    public static String getPreAdsImageUrl(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns "" when no URL has been stored.
        return pref.getString(PRE_ADS_URL, "");
    }

    public static void setPreAdsImageUrl(Context ctx, String url) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Stores the URL string exactly as given.
        edit.putString(PRE_ADS_URL, url);
        edit.commit();
    }

    private static final String APP_CONFIG = "evberen_app_config";
    /**
     * Lives in the separate APP_CONFIG file, so clearing SHAREDPREFERENCES_FILE does not reset the
     * UUID.
     */
    private static final String APP_CONFIG_UUID = "app_config_uuid";

    /**
     * 获取应用的uuid,没有时生成一个并保存
     */
    public static String getAppUUID(Context mCtx) {
        SharedPreferences pref = mCtx.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        String uuid = pref.getString(APP_CONFIG_UUID, "");
        // The first call finds "", then generates and saves a new id. Later calls return that
        // saved value unchanged.
        if (uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            // UUID.toString() gives 36 characters with four hyphens. Removing them leaves 32 hex
            // characters.
            uuid = uuid.replaceAll("-", "");
            // Saving before returning keeps later calls on the same id. Without it, every call
            // would produce a new UUID.
            setAppUUID(mCtx, uuid);
        }
        return uuid;
    }

    /**
     * Overwrites the stored id. Storing "" here makes the next getAppUUID generate and save a
     * fresh one.
     */
    public static void setAppUUID(Context ctx, String uuid) {
        SharedPreferences pref = ctx.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(APP_CONFIG_UUID, uuid);
        edit.commit();
    }

    private static final String SNS_LOGIN_TYPE = "sns_login_type";

    public static String getSnsLoginType(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        // Returns "" when no login type has been recorded.
        return pref.getString(SNS_LOGIN_TYPE, "");
    }

    public static void setSnsLoginType(Context ctx, String value) {
        SharedPreferences pref = ctx.getSharedPreferences(SHAREDPREFERENCES_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Stored as given, with no check on the value.
        edit.putString(SNS_LOGIN_TYPE, value);
        edit.commit();
    }
}
