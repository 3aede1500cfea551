/*
 * Shows browsing history in a tabbed pager. The adapter owns the pages and the indicator relays
 * page changes. Each page selection, each resume and each confirmed clear calls adapter.updateList
 * to reload the page concerned. The clear button asks for confirmation first, then empties the
 * cache for the page showing.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.BrowserHistoryTabAdapter;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;

/**
 * 浏览历史：新闻、亿部落、分类信息、任务各一页，记录存在本地缓存里
 */
public class BrowserHistoryActivity extends BaseActivity {
    public String TAG = BrowserHistoryActivity.class.getSimpleName();

    private ViewPager pager;
    private BrowserHistoryTabAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_browser_history);
        // The no-argument findViewById does not clash with the framework's findViewById(int),
        // which it calls inside; it must run before onResume uses adapter and pager.
        findViewById();
    }

    protected void findViewById() {
        adapter = new BrowserHistoryTabAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // With n pages the limit is n - 1, for example 4 pages give 3, so every page stays alive
        // and updateList can reach any of them.
        pager.setOffscreenPageLimit(adapter.getCount() - 1);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Set on the indicator rather than the pager, because TabPageIndicator registers itself as
        // the pager's listener and forwards page events to this one.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.updateList(position);
            }
        });

        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClean();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页返回时，刚看过的内容已记入历史
        adapter.updateList(pager.getCurrentItem());
    }

    private void confirmClean() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.clean_history_warning)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the current item when OK is tapped, so it clears whichever page is
                        // showing at that moment.
                        cleanHistory(pager.getCurrentItem());
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    /**
     * 清空当前页的浏览历史
     */
    private void cleanHistory(int position) {
        // Each position maps to one cache in adapter order; any other position clears nothing but
        // still refreshes the list below.
        switch (position) {
            case 0:
                CacheUtils.cleanNewsHistory();
                break;
            case 1:
                CacheUtils.cleanTopicHistory();
                break;
            case 2:
                CacheUtils.cleanCategoryHistory();
                break;
            case 3:
                CacheUtils.cleanMandateHistory();
                break;
        }
        // Reloads the same page so the emptied history shows at once.
        adapter.updateList(position);
    }

    @Override
    public void ReturnPreviousPage(View view) {
        // Goes through the standard back handling.
        super.onBackPressed();
    }
}
