/*
 * Renames the extras sent by the list pages to the names the parent search screen uses, then runs
 * the parent's setup.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.os.Bundle;

/**
 * 板块内搜索（分类列表和任务列表的搜索栏）：与 CatSpecSearchActivity 是同一个页面，这里把
 * 列表页传来的板块 id 和关键字换成它读取的 fid 和 defaultSearch。
 */
public class CategorySearchActivity extends CatSpecSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // These are written to the intent before super.onCreate, so they are already on it when
        // the parent's onCreate runs. A missing "id" or "keyword" is stored as a null extra.
        intent.putExtra("fid", intent.getStringExtra("id"));
        intent.putExtra("defaultSearch", intent.getStringExtra("keyword"));
        intent.putExtra("plateName", "thread");
        super.onCreate(savedInstanceState);
    }
}
