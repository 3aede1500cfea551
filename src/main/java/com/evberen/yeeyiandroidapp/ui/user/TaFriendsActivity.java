/*
 * Hosts a three-page ViewPager of TaFriendsTabAdapter fragments for the user given by the "uid"
 * extra and keeps it in step with a NestRadioGroup tab bar. Selecting a page calls the adapter's
 * initData and checks the matching radio button. Checking a button moves the pager, and tabOnClick
 * maps clicks on the tab layouts to checks. A "type" extra of 1 opens the second page. When no
 * user is logged in, initView starts LoginActivity, and onActivityResult closes this screen if the
 * login still has not happened.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.TaFriendsTabAdapter;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.NestRadioGroup;

public class TaFriendsActivity extends BaseActivity {
    public String TAG = TaFriendsActivity.class.getSimpleName();
    private RadioButton msg_tab_topic, msg_tab_news;
    private TextView mNewsCountView, mTopicCountView, mTitleTv;
    /**
     * Set to -1 just before finishing after a failed login; the success branch of onActivityResult
     * requires it to be non-negative.
     */
    private int myJumpToPage = 0;
    private TaFriendsTabAdapter mAdapter;
    private ViewPager pager;
    private NestRadioGroup mRadioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_my_friends);
        findViewById();
        initView();
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    public void tabOnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_topic:// 切换到话题

                mRadioGroup.check(R.id.msg_tab_topic);
                break;
            case R.id.rl_tab_news:// 切换到新闻
                mRadioGroup.check(R.id.msg_tab_news);
                break;
            case R.id.rl_tab_column:
                mRadioGroup.check(R.id.msg_tab_column);
                break;

            default:

                break;
        }
    }

    protected void findViewById() {

        // Assumes the intent carries extras; a missing "uid" key gives 0.
        int uid = getIntent().getExtras().getInt("uid");
        msg_tab_news = (RadioButton) findViewById(R.id.msg_tab_news);
        msg_tab_topic = (RadioButton) findViewById(R.id.msg_tab_topic);
        mTitleTv = (TextView) findViewById(R.id.titleTv);

        mAdapter = new TaFriendsTabAdapter(getSupportFragmentManager(), uid);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive, which covers all three
        // tabs, so switching tabs does not rebuild fragments.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(mAdapter);
        // mRadioGroup is assigned further down, but this listener only reads it when a page is
        // selected, which happens after setup finishes.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                mAdapter.initData(index);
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
        // Maps each radio id to its page index, the reverse of the mapping in onPageSelected.
        mRadioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int index) {
                switch (index) {
                    case R.id.msg_tab_news: {
                        pager.setCurrentItem(0);
                    }
                    break;
                    case R.id.msg_tab_topic: {
                        pager.setCurrentItem(1);
                    }
                    break;
                    case R.id.msg_tab_column: {
                        pager.setCurrentItem(2);
                    }
                    break;
                }
            }
        });
        mNewsCountView = (TextView) findViewById(R.id.tv_news_unread_count);
        mTopicCountView = (TextView) findViewById(R.id.tv_topic_unread_count);
        int type = getIntent().getIntExtra("type", 0);
        // Type 1 opens the second tab; the group and the pager are both set here.
        if (type == 1) {
            mRadioGroup.check(R.id.msg_tab_topic);
            pager.setCurrentItem(1);
        }
    }

    protected void initView() {
        mTitleTv.setText("TA的关注");
        if (!UserUtils.isUserlogin()) {
            // The same request code is matched in onActivityResult.
            LoginActivity.startActivityForActivity(this, 2336);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch is empty, so a successful login leaves the screen as it is; the
        // activity closes only when the login request returns and there is still no logged-in
        // user.
        if (resultCode == RESULT_OK && requestCode == 2336 && myJumpToPage >= 0
                && UserUtils.isUserlogin()) {
        } else if (requestCode == 2336 && !UserUtils.isUserlogin()) {
            myJumpToPage = -1;
            finish();
        }
    }

    @Override
    public void ReturnPreviousPage(View v) {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
