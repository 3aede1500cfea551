/*
 * Shows the logged-in user's messages as a tabbed pager with one page per message category.
 * onCreate reads the optional page to open, then either builds the pager at once or starts login
 * first. After login, onActivityResult builds the pager only if a user is now logged in, and
 * otherwise closes the screen. A page loads its data the first time it is selected. The shared
 * clean-count listener re-syncs every unread badge from the server whenever a page reports its
 * messages as read.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.MyMessageTabAdapter;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

/**
 * 我的消息：新闻、亿部落、分类信息、任务、@我、系统消息各一页
 */
public class MyMessageActivity extends BaseActivity {
    public String TAG = MyMessageActivity.class.getSimpleName();

    /**
     * 某一类消息看过后（下拉刷新时）通知，type 为清空未读数时的类型
     */
    public interface OnCleanCountListener {
        void updateCountView(int type);
    }

    /**
     * Request code that matches the login screen's result in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 2337;

    private ViewPager pager;
    private MyMessageTabAdapter adapter;
    /**
     * 推送打开时要显示的页，-1 不切换
     */
    private int jumpToPage = -1;

    private OnCleanCountListener mCleanCountListener = new OnCleanCountListener() {
        @Override
        public void updateCountView(int type) {
            // 未读数以服务器为准，重新取一次刷新各处角标
            GlobalInfo.getInstance().syncAllCountView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the login check so the requested page is kept while the user goes through
        // login.
        jumpToPage = getIntent().getIntExtra("jumpToPage", -1);
        if (UserUtils.isUserlogin()) {
            initView();
        } else {
            LoginActivity.startActivityForActivity(this, REQUEST_LOGIN);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_user_my_message);
        adapter = new MyMessageTabAdapter(getSupportFragmentManager(), mCleanCountListener);
        pager = (ViewPager) findViewById(R.id.pager);
        // With N pages a limit of N-1 keeps every page alive, so swiping never destroys a page and
        // its loaded data.
        pager.setOffscreenPageLimit(adapter.getCount() - 1);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // 每页第一次选中时才加载
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // isLoadData stops a page that already loaded from loading again when the user
                // returns to it.
                if (!adapter.isLoadData(position)) {
                    adapter.initData(position);
                }
            }
        });
        // Page 0 is already showing, so only 1 to getCount()-1 jump; with six pages, 3 jumps and 6
        // or -1 is ignored.
        if (jumpToPage > 0 && jumpToPage < adapter.getCount()) {
            // 等第一次布局建好各页后再切换
            pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(jumpToPage);
                }
            }, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled here: the pager is built if login succeeded, and the
        // screen closes if the user backed out.
        if (requestCode == REQUEST_LOGIN) {
            if (UserUtils.isUserlogin()) {
                initView();
            } else {
                finish();
            }
        }
    }

    @Override
    public void ReturnPreviousPage(View view) {
        super.onBackPressed();
    }
}
