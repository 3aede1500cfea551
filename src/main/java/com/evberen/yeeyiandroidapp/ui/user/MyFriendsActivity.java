/*
 * A logged-out user is sent to login with request code 2336, and onActivityResult then either
 * builds the screen or finishes. Once built, a three-page ViewPager and a NestRadioGroup mirror
 * each other. Checking a radio button sets the pager item, and selecting a page checks the
 * matching button and calls the adapter's initData. The clickable tab containers call tabOnClick,
 * which checks a button and so moves the pager.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.MyFriendsTabAdapter;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.NestRadioGroup;

/**
 * 我的关注：关注的用户、标签、专栏三页，与三个单选标签同步
 */
public class MyFriendsActivity extends BaseActivity {
    public String TAG = MyFriendsActivity.class.getSimpleName();
    private TextView mTitleTv;
    private MyFriendsTabAdapter mAdapter;
    private ViewPager pager;
    private NestRadioGroup mRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserUtils.isUserlogin()) {
            // 标签页的专栏页要用登录用户的 uid，未登录先去登录
            LoginActivity.startActivityForActivity(this, 2336);
            // Returns before setContentView, so nothing is built until onActivityResult does it;
            // any code added below must not assume a logged-in user.
            return;
        }
        setContentView(R.layout.activity_user_my_friends);
        findViewById();
        initView();
    }

    @Override
    protected int getBarColor() {
        // Supplies white as this screen's bar colour to the base class.
        return getResources().getColor(R.color.white);
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute needs; unknown ids
     * do nothing.
     */
    public void tabOnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_news:
                mRadioGroup.check(R.id.msg_tab_news);
                break;
            case R.id.rl_tab_topic:
                mRadioGroup.check(R.id.msg_tab_topic);
                break;
            case R.id.rl_tab_column:
                mRadioGroup.check(R.id.msg_tab_column);
                break;
            default:
                break;
        }
    }

    protected void findViewById() {
        mTitleTv = (TextView) findViewById(R.id.titleTv);
        mAdapter = new MyFriendsTabAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // With three pages, a limit of 3 keeps every page alive once created.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(mAdapter);
        // The listener reads mRadioGroup, which is assigned a few lines below; no page change
        // happens in between.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Called on every selection, revisits included, but not for page 0 at start,
                // because ViewPager does not report the first page.
                mAdapter.initData(index);
                // Example: tapping rl_tab_topic checks msg_tab_topic, which sets item 1, which
                // lands here and checks msg_tab_topic again; setCurrentItem(1) on the page already
                // showing does not fire onPageSelected, so the cycle stops.
                if (index == 0) {
                    mRadioGroup.check(R.id.msg_tab_news);
                } else if (index == 1) {
                    mRadioGroup.check(R.id.msg_tab_topic);
                } else if (index == 2) {
                    mRadioGroup.check(R.id.msg_tab_column);
                }
            }
        });
        mRadioGroup = (NestRadioGroup) findViewById(R.id.msg_radio_button_group);
        mRadioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int index) {
                switch (index) {
                    case R.id.msg_tab_news:
                        pager.setCurrentItem(0);
                        break;
                    case R.id.msg_tab_topic:
                        pager.setCurrentItem(1);
                        break;
                    case R.id.msg_tab_column:
                        pager.setCurrentItem(2);
                        break;
                }
            }
        });
        // type 1 从“粉丝”入口进来，打开第二页
        if (getIntent().getIntExtra("type", 0) == 1) {
            // Sets both the button and the page so they agree from the start.
            mRadioGroup.check(R.id.msg_tab_topic);
            pager.setCurrentItem(1);
        }
    }

    protected void initView() {
        mTitleTv.setText("我的关注");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2336 is the code used in onCreate; on success the screen is built here for the first
        // time, repeating the steps onCreate skipped.
        if (requestCode == 2336) {
            if (UserUtils.isUserlogin()) {
                setContentView(R.layout.activity_user_my_friends);
                findViewById();
                initView();
            } else {
                // The screen is never built for a logged-out user, so it closes instead.
                finish();
            }
        }
    }

    @Override
    public void ReturnPreviousPage(View v) {
        super.onBackPressed();
    }
}
