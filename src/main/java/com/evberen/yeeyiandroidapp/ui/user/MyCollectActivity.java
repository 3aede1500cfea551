/*
 * Holds the collection lists in a tabbed pager whose adapter loads each page on demand. The
 * indicator listener starts loading a page when it is selected and not yet loaded. Every activity
 * result is passed on to the adapter.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.MyCollectTabAdapter;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

/**
 * 我的收藏：新闻、亿部落、分类信息、任务、直播各一页
 */
public class MyCollectActivity extends BaseActivity {
    public String TAG = MyCollectActivity.class.getSimpleName();

    private ViewPager pager;
    private MyCollectTabAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_my_collect_list);
        findViewById();
    }

    protected void findViewById() {
        adapter = new MyCollectTabAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps all pages alive once created, so a page loaded once is not torn down when the user
        // moves away.
        pager.setOffscreenPageLimit(adapter.getCount() - 1);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // 每页第一次选中时才加载数据
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected does not fire for the page shown first, so this path never loads
                // that page; later pages load on their first selection and are skipped afterwards.
                if (!adapter.isLoadData(position)) {
                    adapter.initData(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super and for every request code, so the adapter sees results whatever
        // started them.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ReturnPreviousPage(View view) {
        super.onBackPressed();
    }
}
