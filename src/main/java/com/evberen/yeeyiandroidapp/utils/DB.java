/*
 * Caches news lists per channel id in one SQLite table: one row per item holding its Gson JSON,
 * plus a position column that keeps list order. insertNewList appends after the rows already
 * stored for a channel, queryNewsList reads them back in position order, and deleteNewList clears
 * a channel, so replacing a list means delete then insert. An upgrade drops and recreates the
 * table, discarding every cached list.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evberen.yeeyiandroidapp.entity.NewsItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表的本地缓存：每个频道（cid）最近一次的列表，按原来的顺序存，每条存成 JSON。
 * 打开频道时先显示缓存，刷新成功后整表替换。
 */
public class DB extends SQLiteOpenHelper {

    private static final String DB_NAME = "evberen_news.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NEWS = "news_list";

    /**
     * One Gson instance serves both directions: writing in insertNewList and reading in
     * queryNewsList.
     */
    private final Gson gson = new Gson();

    public DB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER NOT NULL, position INTEGER NOT NULL, json TEXT NOT NULL)");
        // The cid index serves the per-channel query, count and delete.
        db.execSQL("CREATE INDEX idx_news_cid ON " + TABLE_NEWS + " (cid)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached rows are not migrated; raising DB_VERSION empties the cache.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        onCreate(db);
    }

    /**
     * 频道 cid 缓存的新闻，按存入的顺序；没有时返回空列表
     */
    public List<NewsItem> queryNewsList(int cid) {
        List<NewsItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_NEWS, new String[]{"json"}, "cid = ?",
                new String[]{String.valueOf(cid)}, null, null, "position ASC");
        try {
            while (cursor.moveToNext()) {
                // Rows whose JSON parses to null are skipped. Malformed JSON throws a Gson
                // exception out of this method after the cursor is closed.
                NewsItem item = gson.fromJson(cursor.getString(0), NewsItem.class);
                if (item != null) {
                    list.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 追加频道 cid 的新闻，位置接在已有的后面
     */
    public void insertNewList(List<NewsItem> list, int cid) {
        if (list == null || list.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The count and all inserts run in one transaction, so a failure leaves none of the new
        // rows and the batch is committed once.
        db.beginTransaction();
        try {
            // Positions continue from the current row count. With 20 rows stored for a channel,
            // ten new items get positions 20 to 29. This relies on rows being added only here and
            // removed only through deleteNewList.
            int start = 0;
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_NEWS + " WHERE cid = ?", new String[]{String.valueOf(cid)});
            try {
                if (cursor.moveToFirst()) {
                    start = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("cid", cid);
                values.put("position", start + i);
                values.put("json", gson.toJson(list.get(i)));
                db.insert(TABLE_NEWS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删掉频道 cid 的全部缓存
     */
    public void deleteNewList(int cid) {
        // Deleting a channel with no rows does nothing.
        getWritableDatabase().delete(TABLE_NEWS, "cid = ?", new String[]{String.valueOf(cid)});
    }
}
