/*
 * Reads and appends to a string list stored as a Gson-serialized JSON array under a key in a named
 * SharedPreferences file. addList builds on loadList and rewrites the whole list each time.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 话题搜索历史：以JSON字符串列表保存在SharedPreferences中，最早的在前
 */
public class TopicSearchUtils {

    public static ArrayList<String> loadList(Context context, String prefName, String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String json = pref.getString(key, "");
        ArrayList<String> list = null;
        // An absent key reads as "", which skips parsing. A stored JSON null makes Gson return
        // null. Both cases end as a new empty list.
        if (!json.isEmpty()) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * 追加一条记录；已有相同记录时先移除，使它成为最新的一条
     */
    public static void addList(Context context, String prefName, String key, String value) {
        ArrayList<String> list = loadList(context, prefName, key);
        // remove drops the first equal entry, so ["a","b"] plus "a" becomes ["b","a"] with no
        // duplicate.
        list.remove(value);
        list.add(value);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        pref.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
