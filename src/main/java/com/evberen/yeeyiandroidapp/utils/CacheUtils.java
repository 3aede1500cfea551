/*
 * Stores app data as JSON files under Constants.CACHE_PATH, using Gson to convert it and
 * commons-io to read and write it; two more lists of liked ids live in SharedPreferences. Readers
 * return an empty list, or null for the user info, when a file is missing or cannot be parsed, and
 * they print exceptions instead of throwing them. History savers read the current list, remove any
 * entry with the same id, append the new item, keep only the newest 100 and write the whole list
 * back. Like savers do the same with string keys, capped at 300 and stored once each.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.ColumnCidListBean;
import com.evberen.yeeyiandroidapp.network.model.HotCommentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存 工具类
 */
public class CacheUtils {

    static {
        // Runs once when the class is loaded, so the cache directory exists before any path is
        // used; any failure here is ignored silently.
        try {
            File fPath = new File(Constants.CACHE_PATH);
            if (!fPath.exists()) {
                fPath.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each history keeps at most this many of its newest entries.
     */
    private final static int MAX_HISTORY_COUNT = 100;
    /**
     * Each like file keeps at most this many of its newest keys.
     */
    private final static int MAX_LIKE_COUNT = 300;
    private static final String NEWS_HISTORY_CACHE = Constants.CACHE_PATH + "news_history.json";
    private static final String TOPIC_HISTORY_CACHE = Constants.CACHE_PATH + "topic_history.json";
    private static final String CATEGORY_HISTORY_CACHE = Constants.CACHE_PATH + "category_history.json";
    private static final String MANDATE_HISTORY_CACHE = Constants.CACHE_PATH + "mandate_history.json";
    /**
     * %1$d is filled with an id, so 12 gives news_list_12.json; news, column and hot-comment lists
     * all use this pattern, and only the id decides which file is used.
     */
    private static final String NEWS_LIST_CACHE = Constants.CACHE_PATH + "news_list_%1$d.json";
    private static final String USER_INFO_CACHE = Constants.CACHE_PATH + "user_info.json";
    private static final String NEWS_LIKE_CACHE = Constants.CACHE_PATH + "news_like.json";
    private static final String NEWS_REPLY_LIKE_CACHE = Constants.CACHE_PATH + "news_reply_like.json";
    private static final String TOPIC_LIKE_CACHE = Constants.CACHE_PATH + "topic_like.json";
    private static final String TOPIC_REPLY_LIKE_CACHE = Constants.CACHE_PATH + "topic_reply_like.json";

    /**
     * 资讯列表 缓存
     */
    public static void saveNewsListToCache(List<NewsItem> news, int fid) {
        String filePath = String.format(NEWS_LIST_CACHE, fid);
        saveListToFile(filePath, news);
    }

    public static void saveColumnCidListToCache(List<ColumnCidListBean.ColumnListBean> columnList, int cid) {
        String filePath = String.format(NEWS_LIST_CACHE, cid);
        saveListToFile(filePath, columnList);
    }

    public static void saveHotCommentListToCache(List<HotCommentBean.CommentList> hotComment, int fid) {
        String filePath = String.format(NEWS_LIST_CACHE, fid);
        saveListToFile(filePath, hotComment);
    }

    public static List<NewsItem> getNewsListFromCache(int fid) {
        String filePath = String.format(NEWS_LIST_CACHE, fid);
        return getNewsListFromFile(filePath);
    }

    public static List<ColumnCidListBean.ColumnListBean> getColumnCidListFromCache(int cid) {
        String filePath = String.format(NEWS_LIST_CACHE, cid);
        return getColumnCidListFromFile(filePath);
    }

    public static List<HotCommentBean.CommentList> getHotCommentListFromCache(int cid) {
        String filePath = String.format(NEWS_LIST_CACHE, cid);
        return getHotCommentListFromFile(filePath);
    }

    /**
     * 资讯历史 缓存
     */
    public static void saveNewsToHistory(NewsItem item) {
        // A missing or unreadable history comes back as an empty list, so the steps below need no
        // null check.
        List<NewsItem> history = getNewsListFromFile(NEWS_HISTORY_CACHE);
        // Removing the older copy first moves a re-viewed item to the end instead of storing it
        // twice.
        deleteNewsItemInHistory(history, item);
        history.add(item);
        // Example: with 100 stored and one added the size is 101, so subList(1, 101) keeps the
        // newest 100 and drops the oldest entry at index 0.
        if (history.size() > MAX_HISTORY_COUNT) {
            //剔除第一个
            history = history.subList(history.size() - MAX_HISTORY_COUNT, history.size());
        }
        // The whole list is serialized and written over the file on every save.
        saveListToFile(NEWS_HISTORY_CACHE, history);
    }

    public static List<NewsItem> getHistoryNewsList() {
        return getNewsListFromFile(NEWS_HISTORY_CACHE);
    }

    /**
     * 话题历史 缓存
     */
    public static void saveTopicToHistory(TopicItem item) {
        // Same remove, append and trim steps as the news history, but items are matched by tid.
        List<TopicItem> history = getHistoryTopicList();
        deleteTopicItemInHistory(history, item);
        history.add(item);
        if (history.size() > MAX_HISTORY_COUNT) {
            //剔除第一个
            history = history.subList(history.size() - MAX_HISTORY_COUNT, history.size());
        }
        saveListToFile(TOPIC_HISTORY_CACHE, history);
    }

    public static List<TopicItem> getHistoryTopicList() {
        // Stays null when the file is missing or when reading or parsing throws; the last line
        // turns null into an empty list.
        List<TopicItem> topics = null;
        Gson gson = new Gson();
        File file = new File(TOPIC_HISTORY_CACHE);
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                TypeToken<List<TopicItem>> typeToken = new TypeToken<List<TopicItem>>() {
                };
                // Gson returns null for an empty file, and the final check also turns that into an
                // empty list.
                topics = gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return (topics == null) ? new ArrayList<TopicItem>() : topics;
    }

    /**
     * 版块历史 缓存
     */
    public static void saveCategoryToHistory(CategoryItem item) {
        // Category and mandate histories both hold CategoryItem but use separate files, so each
        // has its own limit of 100.
        List<CategoryItem> history = getHistoryCategoryList();
        deleteCategoryItemInHistory(history, item);
        history.add(item);
        if (history.size() > MAX_HISTORY_COUNT) {
            //剔除第一个
            history = history.subList(history.size() - MAX_HISTORY_COUNT, history.size());
        }
        saveListToFile(CATEGORY_HISTORY_CACHE, history);
    }

    public static void saveMandateToHistory(CategoryItem item) {
        List<CategoryItem> history = getHistoryMandateList();
        deleteMandateItemInHistory(history, item);
        history.add(item);
        if (history.size() > MAX_HISTORY_COUNT) {
            //剔除第一个
            history = history.subList(history.size() - MAX_HISTORY_COUNT, history.size());
        }
        saveListToFile(MANDATE_HISTORY_CACHE, history);
    }

    /**
     * Same reading rules as getHistoryTopicList, applied to the mandate history file.
     */
    public static List<CategoryItem> getHistoryMandateList() {
        List<CategoryItem> categorys = null;
        Gson gson = new Gson();
        File file = new File(MANDATE_HISTORY_CACHE);
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                TypeToken<List<CategoryItem>> typeToken = new TypeToken<List<CategoryItem>>() {
                };
                categorys = gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return (categorys == null) ? new ArrayList<CategoryItem>() : categorys;
    }

    public static List<CategoryItem> getHistoryCategoryList() {
        List<CategoryItem> categorys = null;
        Gson gson = new Gson();
        File file = new File(CATEGORY_HISTORY_CACHE);
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                TypeToken<List<CategoryItem>> typeToken = new TypeToken<List<CategoryItem>>() {
                };
                categorys = gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return (categorys == null) ? new ArrayList<CategoryItem>() : categorys;
    }

    /**
     * Removes at most the first entry whose aid matches item; a null or empty list is left as it
     * is.
     */
    public static void deleteNewsItemInHistory(List<NewsItem> data, NewsItem item) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            // aid is compared with ==, while the other three delete helpers compare tid with
            // equals.
            if (data.get(i).getAid() == item.getAid()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            data.remove(index);
        }
    }

    public static void deleteTopicItemInHistory(List<TopicItem> data, TopicItem item) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            // Matching uses equals, so two separate objects with equal tid values count as the
            // same topic.
            if (data.get(i).getTid().equals(item.getTid())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            data.remove(index);
        }
    }

    public static void deleteCategoryItemInHistory(List<CategoryItem> data, CategoryItem item) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTid().equals(item.getTid())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            data.remove(index);
        }
    }

    public static void deleteMandateItemInHistory(List<CategoryItem> data, CategoryItem item) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTid().equals(item.getTid())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            data.remove(index);
        }
    }

    /**
     * 清除 历史记录缓存
     */
    public static void cleanNewsHistory() {
        // Deleting the file is enough, because readers treat a missing file as an empty history.
        File file = new File(NEWS_HISTORY_CACHE);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void cleanTopicHistory() {
        File file = new File(TOPIC_HISTORY_CACHE);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void cleanCategoryHistory() {
        File file = new File(CATEGORY_HISTORY_CACHE);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void cleanMandateHistory() {
        File file = new File(MANDATE_HISTORY_CACHE);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 用户信息 保存/读取 缓存
     */
    public static void saveUserInfoToCache(UserInfo userInfo) {
        // Passing false to writeStringToFile replaces any earlier copy instead of appending to it.
        String json = new Gson().toJson(userInfo);
        File file = new File(USER_INFO_CACHE);
        try {
            FileUtils.writeStringToFile(file, json, Charset.defaultCharset(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty object, when the file is missing or cannot be read or parsed, so
     * callers must check for null.
     */
    public static UserInfo getUserInfoFromCache() {
        File file = new File(USER_INFO_CACHE);
        if (file.exists()) {
            Gson gson = new Gson();
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                TypeToken<UserInfo> typeToken = new TypeToken<UserInfo>() {
                };
                return gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取列表数据
     */
    private static List<NewsItem> getNewsListFromFile(String filePath) {
        // Shared reader for cached news lists and for the news history; it falls back to an empty
        // list in the same way as the other readers.
        Gson gson = new Gson();
        File file = new File(filePath);
        List<NewsItem> itemList = null;
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds NewsItem objects rather than generic maps.
                TypeToken<List<NewsItem>> typeToken = new TypeToken<List<NewsItem>>() {
                };
                itemList = gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (itemList == null) ? new ArrayList<NewsItem>() : itemList;
    }

    private static List<ColumnCidListBean.ColumnListBean> getColumnCidListFromFile(String filePath) {
        Gson gson = new Gson();
        File file = new File(filePath);
        List<ColumnCidListBean.ColumnListBean> itemList = null;
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                TypeToken<List<ColumnCidListBean.ColumnListBean>> typeToken = new TypeToken<List<ColumnCidListBean.ColumnListBean>>() {
                };
                itemList = gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (itemList == null) ? new ArrayList<ColumnCidListBean.ColumnListBean>() : itemList;
    }

    private static List<HotCommentBean.CommentList> getHotCommentListFromFile(String filePath) {
        Gson gson = new Gson();
        File file = new File(filePath);
        List<HotCommentBean.CommentList> itemList = null;
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                TypeToken<List<HotCommentBean.CommentList>> typeToken = new TypeToken<List<HotCommentBean.CommentList>>() {
                };
                itemList = gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (itemList == null) ? new ArrayList<HotCommentBean.CommentList>() : itemList;
    }

    /**
     * The raw List lets one writer serve every element type; Gson serializes each element from its
     * runtime class.
     */
    private static void saveListToFile(String filePath, List data) {
        String json = new Gson().toJson(data);
        File file = new File(filePath);
        try {
            // false means overwrite, so the file holds only the last list written.
            FileUtils.writeStringToFile(file, json, Charset.defaultCharset(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞/回复的时候，写入缓存
     */

    /**
     * 资讯喜欢
     */
    public static boolean isNewsLiked(String key) {
        // Checks the key against the news like file; see isLiked.
        return isLiked(key, NEWS_LIKE_CACHE);
    }

    public static void saveNewsLike(String key) {
        saveLikeToCache(key, NEWS_LIKE_CACHE);
    }

    /**
     * 资讯回复 喜欢
     */
    public static boolean isNewsReplyLiked(String key) {
        return isLiked(key, NEWS_REPLY_LIKE_CACHE);
    }

    public static void saveNewsReplyLike(String key) {
        saveLikeToCache(key, NEWS_REPLY_LIKE_CACHE);
    }

    /**
     * 话题 喜欢
     */
    public static boolean isTopicLiked(String key) {
        return isLiked(key, TOPIC_LIKE_CACHE);
    }

    public static void saveTopicLike(String key) {
        saveLikeToCache(key, TOPIC_LIKE_CACHE);
    }

    //存储话题的喜欢
    public static void saveTopicLike(Context context, String tid) {
        String likeTids = "";
        List<String> like = new ArrayList();
        Gson gson = new Gson();
        // Unlike the file-based like methods, this pair keeps tids in a private SharedPreferences
        // file, as one JSON array string under the key "likeTids".
        SharedPreferences sp = context.getSharedPreferences("likeTids", Context.MODE_PRIVATE);
        likeTids = sp.getString("likeTids", "");
        if (likeTids != "") {
            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
            };
            like = gson.fromJson(likeTids, typeToken.getType());
        }
        // The tid is appended even when it is already present, and this list has no size cap.
        like.add(tid);
        String json = gson.toJson(like);
        SharedPreferences.Editor editor = sp.edit(); //获取编辑器
        editor.putString("likeTids", json);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    //读取话题的喜欢
    public static boolean getTopicLike(Context context, String tid) {
        String likeTids = "";
        boolean flag = false;
        List<String> like = new ArrayList();
        Gson gson = new Gson();
        SharedPreferences sp = context.getSharedPreferences("likeTids", Context.MODE_PRIVATE);
        likeTids = sp.getString("likeTids", "");
        if (likeTids != "") {
            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
            };
            like = gson.fromJson(likeTids, typeToken.getType());
            // Linear scan that stops at the first stored tid equal to the one asked about.
            for (int i = 0; i < like.size(); i++) {
                if (tid.equals(like.get(i))) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 话题回复 喜欢
     */
    public static boolean isTopicReplyLiked(String key) {
        return isLiked(key, TOPIC_REPLY_LIKE_CACHE);
    }

    public static void saveTopicReplyLike(String key) {
        saveLikeToCache(key, TOPIC_REPLY_LIKE_CACHE);
    }

    //存储话题中评论的喜欢
    public static void saveTopicReplyLike(Context context, String tid) {
        String relikeTids = "";
        List<String> like = new ArrayList();
        Gson gson = new Gson();
        // Same storage scheme as saveTopicLike(Context, String), using "relikeTids" as both the
        // preferences name and the key.
        SharedPreferences sp = context.getSharedPreferences("relikeTids", Context.MODE_PRIVATE);
        relikeTids = sp.getString("relikeTids", "");
        if (relikeTids != "") {
            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
            };
            like = gson.fromJson(relikeTids, typeToken.getType());
        }
        like.add(tid);
        String json = gson.toJson(like);
        SharedPreferences.Editor editor = sp.edit(); //获取编辑器
        editor.putString("relikeTids", json);
        editor.commit();
    }

    //读取话题中评论的喜欢
    public static boolean isTopicReplyLiked(Context context, String tid) {
        String relikeTids = "";
        boolean flag = false;
        List<String> like = new ArrayList();
        Gson gson = new Gson();
        SharedPreferences sp = context.getSharedPreferences("relikeTids", Context.MODE_PRIVATE);
        relikeTids = sp.getString("relikeTids", "");
        if (relikeTids != "") {
            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
            };
            like = gson.fromJson(relikeTids, typeToken.getType());
            for (int i = 0; i < like.size(); i++) {
                if (tid.equals(like.get(i))) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Reads and scans the whole file on every call; a key counts as liked only if an equal string
     * is stored.
     */
    private static boolean isLiked(String key, String filePath) {
        boolean flag = false;
        List<String> likeInList = getLikeFromFile(filePath);
        if (likeInList != null && !likeInList.isEmpty()) {
            for (int i = 0; i < likeInList.size(); i++) {
                if (likeInList.get(i).equals(key)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    private static void saveLikeToCache(String key, String filePath) {
        List<String> likeInList = getLikeFromFile(filePath);
        // Returning on a match keeps each key stored once and leaves the file untouched.
        if (likeInList != null && !likeInList.isEmpty()) {
            for (int i = 0; i < likeInList.size(); i++) {
                if (likeInList.get(i).equals(key)) {
                    return;
                }
            }
        }

        likeInList.add(key);
        // Example: 300 stored plus one new key gives 301, so subList(1, 301) keeps the newest 300.
        if (likeInList.size() > MAX_LIKE_COUNT) {
            // keep only the most recent entries
            likeInList = likeInList.subList(likeInList.size() - MAX_LIKE_COUNT, likeInList.size());
        }
        saveLikeListToFile(filePath, likeInList);
    }

    private static void saveLikeListToFile(String filePath, List<String> data) {
        String json = new Gson().toJson(data);
        File file = new File(filePath);
        try {
            FileUtils.writeStringToFile(file, json, Charset.defaultCharset(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static List<String> getLikeFromFile(String filePath) {
        Gson gson = new Gson();
        // Starts as an empty list, so a missing file yields an empty result; if reading or parsing
        // throws, the value assigned last is returned.
        List<String> likeInList = new ArrayList<>();
        File file = new File(filePath);
        if (file.exists()) {
            try {
                String json = FileUtils.readFileToString(file, Charset.defaultCharset());
                TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
                };
                // For an empty file Gson can return null here; isLiked treats a null list as not
                // liked.
                likeInList = gson.fromJson(json, typeToken.getType());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return likeInList;
    }
}
