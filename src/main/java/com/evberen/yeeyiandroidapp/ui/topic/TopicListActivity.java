/*
 * Shows one topic's post list under a collapsing header, with an optional row of type tabs that
 * each hold their own list fragment. onCreate reads the topic and fid ids from the intent, binds
 * views and starts the first fragment loading, while the header stays hidden. Each fragment
 * reports results back through onGetTopicList, which stores the posting rule, share data, type
 * list and topic info in fields. The tab pager is built the first time a non-empty type list
 * arrives. The follow, share and publish actions then read those stored fields.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.topic.TypeArrayItem;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicListFragment2;
import com.evberen.yeeyiandroidapp.interfaces.TopicListListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.PostRule;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.TopicInfo;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicList;
import com.evberen.yeeyiandroidapp.ui.base.BaseAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListActivity extends BaseAppCompatActivity implements TopicListListener{

    public String TAG = "TopicListActivity";//打印日志TAG
    private Toolbar mToolbarView;
    private ImageView backBtn,shareBtn;
    private TextView headTV,topicHeadName,topicHeadCommentCount,mAddFollowView;
    private View mErrorTopView,topicInfoContainer;
    private ProgressBar progressBar;
    private LinearLayout mNetworkErrorView;

    private ImageView topicHeadWallpager;
    private FloatingActionButton fab;
    private PostRule postRule;
    private ArrayList<TypeArrayItem> mTypeList;
    /**
     * Cache of list fragments keyed by pager position. Key 0 is filled in initView with the first
     * fragment, so that instance is reused as page 0 even after tabs appear.
     */
    private SparseArray<TopicListFragment2> mFragmentList;

    /**
     * Fragment that receives onGetTopicList results; it is switched whenever a tab is selected.
     */
    private TopicListFragment2 mCurrentFragment;

    private ViewPager mViewPager;
    private TabPageIndicator mIndicator;

    private TopicInfo mTopicInfo;
    private TopicListFragmentAdapter mFragmentAdapter;

    /**
     * Each id stays 0 when the intent carries no value for it, and a value of 0 changes the follow
     * and publish branches below.
     */
    private int topic_id = 0,
            mFid = 0,
            type_id = 0;
    private String title = "",name;
    private ShareBean shareBean;

    /**
     * Set from the topic's isFavorite value and flipped after each successful follow or unfollow
     * request.
     */
    private boolean mIsFollow = false;

    private View mIndicatorLayout;

    /**
     * Position of the selected tab; responses for any other type are dropped in onGetTopicList.
     */
    private int mCurrentIndex = 0;

    /**
     * Shared by both follow and unfollow requests, since each success just inverts mIsFollow.
     */
    private RequestCallback<BasicResult> callbackChangeFollow = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext,response.body());
            // Stops before touching views once the activity is finishing, because the response can
            // arrive after the screen closes.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            hideProgressBar();
            // Only a status of 0 flips the state; any other status just hides the progress bar and
            // leaves the button text unchanged.
            if (response.body() != null && response.body().getStatus() == 0) {
                mIsFollow = !mIsFollow;
                updateFollowIcon();
                setResult(RESULT_OK);
                // These static flags are read elsewhere so that other lists reload on their next
                // display.
                Constants.NEED_REFRESH_TOPIC_FOLLOW = true;//通知关注列表刷新
                Constants.NEED_REFRESH_TOPIC_DISCOVER = true;//通知发现刷新
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
            hideProgressBar();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list2);
        // initData must run first because initView branches on topic_id and mFid, and findViewById
        // must run before initView because initView uses every bound view.
        initData();
        findViewById();
        initView();
    }

    @Override
    protected int getBarColor() {
        return (getResources().getColor(R.color.evberen_blue));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void findViewById() {
        topicInfoContainer             = findViewById(R.id.topic_info_container);
        mToolbarView                   = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar, which initToolbar later reads through
        // getSupportActionBar.
        setSupportActionBar(mToolbarView);
        progressBar                    = findViewById(R.id.progressBar);
        topicHeadName                  = findViewById(R.id.topic_head_name);
        topicHeadCommentCount          = findViewById(R.id.topic_head_comment_count);
        topicHeadWallpager             = findViewById(R.id.topic_head_wallpager);
        fab                            = findViewById(R.id.fab);
        // The back, title and share views live inside the toolbar layout, so they are looked up on
        // it.
        backBtn                        = mToolbarView.findViewById(R.id.back);
        headTV                         = mToolbarView.findViewById(R.id.headTV);
        shareBtn                       = mToolbarView.findViewById(R.id.share);
        mAddFollowView                 = findViewById(R.id.tv_add_follow);
        mNetworkErrorView              = findViewById(R.id.network_error_bg);
        mErrorTopView                  = findViewById(R.id.topic_list_back);

        mViewPager                     = findViewById(R.id.vp_topic_list);
        mIndicator                     = findViewById(R.id.topic_indicator);
        mIndicatorLayout               = findViewById(R.id.llyt_indicator);
    }

    @Override
    protected void initView() {
        setTitle("");
        topicHeadWallpager.setImageResource(R.drawable.topic_list_head);
        initToolbar();
        // The follow button appears only for a nonzero fid with topic_id 0, and it is hidden when
        // fid equals 234. For example, topic_id 0 with fid 12 shows it, while topic_id 5 hides it
        // whatever the fid.
        if (topic_id != 0 || mFid == 0 || mFid == 234) {
            mAddFollowView.setVisibility(View.GONE);
        } else {
            mAddFollowView.setVisibility(View.VISIBLE);
            mAddFollowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFollowClick();
                }
            });
        }
        //网络异常时点击屏幕刷新
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the error screen hides both error views, shows the spinner and reloads
                // the visible list.
                displayProgressBar();
                mErrorTopView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.GONE);
                refreshList();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);
        mErrorTopView.setVisibility(View.GONE);
        // No pager adapter is attached yet, so the first fragment is created by hand and loads
        // data on its own. Its callback decides later whether tabs are needed.
        mFragmentList = new SparseArray<>();
        mCurrentFragment = new TopicListFragment2();
        mCurrentFragment.initTopicInfo(topic_id,mFid,type_id,this);
        mFragmentAdapter = new TopicListFragmentAdapter(getSupportFragmentManager());
        // Storing the fragment at position 0 lets the adapter return this same instance for the
        // first page.
        mFragmentList.put(0,mCurrentFragment);

        displayProgressBar();
        if(mCurrentFragment != null){
            mCurrentFragment.refreshList();
        }
    }

    private void initData(){
        try{
            // Bundle.getInt returns 0 for a missing key. If the intent has no extras at all, the
            // exception is caught and the ids keep their 0 defaults.
            topic_id = getIntent().getExtras().getInt("topic_id");
            mFid = getIntent().getExtras().getInt("fid");
            name = getIntent().getStringExtra("name");
            Log.d("tlog", "onCreate topic_id=" + topic_id + ";fid=" + mFid);
        }catch(Exception e){

        }

    }
    private void initToolbar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // fid不为0时才显示讨论数和发帖按钮
        if (mFid != 0) {
            // The comment count and publish button belong only to fid-based topics.
            topicHeadCommentCount.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPublish();
                }
            });
        } else {
            topicHeadCommentCount.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
        }

        mToolbarView.requestLayout();
        mToolbarView.setVisibility(View.VISIBLE);
        // Alpha 0 makes the toolbar background fully transparent over the header image.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));
        headTV.setTextColor(getResources().getColor(R.color.white));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });

        AppBarLayout layout = findViewById(R.id.appbar_layout);
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //reset alpha
                if (i == 0) {
                    // At offset 0 the header is fully expanded, so the toolbar title is invisible.
                    headTV.setAlpha(0);
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    headTV.setAlpha(1);
                } else {
                    // The offset is negative while collapsing. With a scroll range of 300 and an
                    // offset of -150, the alpha is 150/300 = 0.5, and at -300 or beyond the title
                    // is fully opaque.
                    float alpha = Math.abs((float) i) / appBarLayout.getTotalScrollRange();
                    headTV.setAlpha(alpha);
                }
            }
        });


    }

    /**
     * 跳转到发帖页
     */
    private void onPublish() {
        // postRule arrives only with a topic list response, so a tap before the first load does
        // nothing.
        boolean canPublish = true;
        if (postRule == null) {
            Log.d(TAG, "postRule=null");
            return;
        }
        // A guest is sent to log in. A logged-in user is then also checked for phone binding when
        // the rule asks for it, and each failed check opens its own screen and stops the publish.
        if (postRule.getAllowGuest() != 1) {// 不允许游客
            if (!UserUtils.isUserlogin()) {// 当前游客
                canPublish = false;
                showToast(R.string.login_publish_or_modify);
                LoginActivity.startActivityForContext(mContext,-1);
            } else {// 当前已登陆
                canPublish = true;
            }
            if (canPublish) {// 已登录时才判断是否需要绑定手机
                if (postRule.getIsPhone() == 1) {
                    if (!UserUtils.isTelBinded()) {
                        canPublish = false;
                        showToast(R.string.block_need_bind_modify);
                        BindPhoneActivity.startActivity(TopicListActivity.this, -1,true);
                    } else {
                        canPublish = true;
                    }
                }
            }
        }
        // For example, allowGuest 0 with a logged-in user, isPhone 1 and a bound phone reaches
        // this point with canPublish true.
        if (canPublish) {
            Intent in = new Intent();
            in.putExtra("topic_id", topic_id);
            in.putExtra("fid", mFid);
            in.putExtra("mustPic", postRule.getMustPic());
            in.putExtra("title", title);
            in.setClass(this, TopicPublishActivity.class);
            startActivity(in);
        }
    }
    /**
     * 点击分享
     */
    private void onShare() {
        /*
            有分享内容时跳转到分享页，并传递数据；
            否则提示没有分享内容；
         */
        if (shareBean != null) {
            // shareBean is stored from the last topic list response. Its URL fills both the
            // titleUrl and url extras.
            Intent intent = new Intent(this, NewsQuickShareActivity.class);
            intent.putExtra("title", shareBean.getTitle());
            intent.putExtra("titleUrl", shareBean.getUrl());
            intent.putExtra("summary", shareBean.getSummary());
            intent.putExtra("url", shareBean.getUrl());
            intent.putExtra("imageUrl", shareBean.getSharedThumbnail());
            intent.putExtra("special", true);
            intent.putExtra("tracking", 1);
            intent.putExtra("topic_id", topic_id);
            intent.putExtra("type", 9);
            intent.putExtra("bizId",topic_id);
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }

    @Override
    public void ReturnPreviousPage(View view) {
        super.onBackPressed();
    }

    public void startLoginActivity() {
        LoginActivity.startActivityForActivity(this,-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before refreshing, so one request to refresh triggers exactly
        // one reload.
        if (Constants.TOPIC_LIST_NEED_REFRESH) {
            Constants.TOPIC_LIST_NEED_REFRESH = false;
            refreshList();
        }
        MobclickAgent.onResume(mContext);
    }

    /**
     * 刷新帖子列表
     */
    private void refreshList() {

        // isShown serves as the "tabs are built" test. Before tabs exist, the first fragment is
        // reloaded; after that, the cached fragment at the selected position is reloaded.
        if(!mIndicatorLayout.isShown()){
            if (mCurrentFragment != null) {
                mCurrentFragment.refreshList();
            }
        }else{
            if(mFragmentList.get(mCurrentIndex)!= null){
                mFragmentList.get(mCurrentIndex).refreshList();
            }
        }
    }

    /**
     * 显示等待条
     */
    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏等待条
     */
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 关注按钮点击
     */
    private void onFollowClick() {
        // title starts as an empty string and is replaced by the topic name in updateTopicInfo.
        if (title != null) {
            if (mIsFollow) {
                displayProgressBar();
                RequestManager.getInstance().topicFollowDelRequest(callbackChangeFollow, mFid);
            } else {
                // Unfollowing sends its request without a login check, but following requires a
                // logged-in user and otherwise opens the login screen.
                if (UserUtils.isUserlogin()) {
                    displayProgressBar();
                    RequestManager.getInstance().topicFollowAddRequest(callbackChangeFollow, mFid, title);
                } else {
                    showToast(R.string.login_first);
                    startLoginActivity();
                }
            }
        }
    }

    /**
     * 更新关注按钮的文字
     */
    private void updateFollowIcon() {
        if (mIsFollow) {
            mAddFollowView.setText(R.string.followed);
        } else {
            mAddFollowView.setText(R.string.follow2);
        }
    }

    /**
     * Guards the one-time attach of the adapter in the single-page case of onGetTopicList.
     */
    boolean setAdapter = false;

    /**
     * 初始化标签
     */
    private void initIndicator(){

        // Runs at most once. After the first success the indicator layout is visible, so later
        // responses return here, as do empty type lists and a finishing activity.
        if(mTypeList == null ||
                mTypeList.isEmpty() ||
                mIndicatorLayout.isShown() ||
                mContext == null ||
                this.isFinishing()){
            return;
        }

        mIndicatorLayout.setVisibility(View.VISIBLE);
        // A fresh adapter replaces the one made in initView; its getCount now follows
        // mTypeList.size().
        mFragmentAdapter = new TopicListFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);

        mViewPager.setCurrentItem(0);

        // With four types the limit is 3, so every tab's fragment is kept alive alongside the
        // SparseArray cache.
        mViewPager.setOffscreenPageLimit(mTypeList.size()-1);

        mIndicator.setViewPager(mViewPager);
        final ViewGroup viewGroup = (ViewGroup) mIndicator.getChildAt(0);
        // Posted so the indicator has created its tab views. Each tab is then sized to its text
        // instead of sharing the width by weight.
        mIndicator.post(new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < viewGroup.getChildCount(); i++){
                    TextView child = (TextView) viewGroup.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.weight = 0;
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    child.setLayoutParams(layoutParams);
                }
            }
        });
        mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                // A tab that has not loaded yet shows the spinner and starts its first load. A tab
                // that has already loaded just becomes the target of later callbacks.
                if(mFragmentList.get(position) != null){

                    boolean isLoadData = mFragmentList.get(position).isLoadData();
                    if(!isLoadData){
                        displayProgressBar();
                        mFragmentList.get(position).refreshList();
                    }
                    mCurrentFragment = mFragmentList.get(position);

                }
            }
        });
    }

    @Override
    public void onGetTopicList(int loadType,int type,TopicList data) {

        // Starts with an empty list so that a null response still passes a non-null list to the
        // fragment.
        ArrayList<TopicItem> topics = new ArrayList<>();
        if (data != null) {
            postRule = data.getPostRule();
            shareBean = data.getShare();
            mTypeList = data.getTypeAry();
            mTopicInfo = data.getTopicInfo();
            topics = data.getListAry();
        }

        //如果返回的是不是当前页的数据，就抛弃
        if(mFragmentList.get(mCurrentIndex) != null && type != mFragmentList.get(mCurrentIndex).getTypeId()){
            // A result for a type other than the selected tab's is dropped before any list or
            // header update.
            return;
        }
        boolean showTypeList = true;
        // Called on every response, but it only acts the first time a non-empty type list is
        // present.
        initIndicator();
        showTypeList = !(mTypeList == null || mTypeList.isEmpty());

        // Load type 1 only checks for missing topic info and ends the loading state. Types 3 and 4
        // update the header and list, and differ in the flag passed to refreshListUI.
        switch (loadType){
            case 1:
                if (mTopicInfo == null) {//没有话题信息时显示错误页
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                    mErrorTopView.setVisibility(View.VISIBLE);
                }
                if (mCurrentFragment != null) {
                    mCurrentFragment.onLoadingEnd();
                }
                break;
            case 3:
                // data is dereferenced here without a null check, unlike the guarded read at the
                // top of the method.
                ArrayList<TopicItem> moreList = data.getListAry();
                updateTopicInfo(mTopicInfo);
                // 如果没有子标题类型列表
                if (mCurrentFragment != null) {
                    // With no type tabs, the initView adapter is attached once, so the pager shows
                    // mCurrentFragment as its only page.
                    if(!setAdapter && (data.getTypeAry() == null || data.getTypeAry().isEmpty())){
                        mViewPager.setAdapter(mFragmentAdapter);
                        setAdapter = true;
                    }
                    mCurrentFragment.refreshListHeader(showTypeList);
                    mCurrentFragment.refreshListUI(topics, true);
                    mCurrentFragment.onLoadingEnd();
                    // A batch shorter than 20 items, for example 12, calls onLoadingMoreEnd on the
                    // fragment, while 20 or more leaves loading more open.
                    if (moreList != null && moreList.size() < 20) {
                        mCurrentFragment.onLoadingMoreEnd();
                    }
                }
                break;
            case 4:
                ArrayList<TopicItem> clickList = data.getListAry();
                updateTopicInfo(mTopicInfo);
                if (mCurrentFragment != null) {
                    mCurrentFragment.refreshListHeader(showTypeList);
                    // Same header and end-of-list handling as load type 3, but without the
                    // one-time adapter attach.
                    mCurrentFragment.refreshListUI(topics, false);
                    mCurrentFragment.onLoadingEnd();
                    if (clickList != null && clickList.size() < 20) {
                        mCurrentFragment.onLoadingMoreEnd();
                    }
                }
                break;
        }

        hideProgressBar();
    }

    /**
     * 更新话题信息
     */
    private void updateTopicInfo(TopicInfo topicInfo){

        if(topicInfo != null){
            String headName;
            // fid 0 wraps the name as 【name】 and any other fid as #name#. The toolbar title and
            // the follow request always use the bare name.
            if (mFid == 0) {
                headName = "【" + topicInfo.getTopic_name() + "】";
            } else {
                headName = "#" + topicInfo.getTopic_name() + "#";
            }
            if(topicInfo.getTop_pic()!=null){
                ImageUtils.setImageViewWithUrl(mContext, topicInfo.getTop_pic(),topicHeadWallpager, R.drawable.topic_list_head);
            }else{
                topicHeadWallpager.setImageResource(R.drawable.topic_list_head);
            }
            topicHeadName.setText(headName);
            headTV.setText(topicInfo.getTopic_name());
            title = topicInfo.getTopic_name();
            topicHeadCommentCount.setText(topicInfo.getCounts() + getString(R.string.discuss1));
            topicInfoContainer.setVisibility(View.VISIBLE);

            // Any nonzero isFavorite value counts as followed.
            mIsFollow = (topicInfo.getIsFavorite() != 0);
            updateFollowIcon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls stopMob on each cached fragment before the analytics pause call.
        if(mFragmentAdapter != null){
            mFragmentAdapter.stopMob();
        }
        MobclickAgent.onPause(mContext);
    }

    /**
     * Builds pages from mTypeList, or a single page when it is null or empty, and shares its
     * fragment cache with the activity.
     */
    private class TopicListFragmentAdapter extends FragmentPagerAdapter{

        public TopicListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            TopicListFragment2 fragment = null;

            // Without types, only position 0 returns the first fragment, and any other position
            // gets an empty Fragment.
            if(mTypeList == null || mTypeList.isEmpty()){
                if(position == 0){
                    fragment = mCurrentFragment;
                    mFragmentList.put(position,mCurrentFragment);
                    fragment.setCityAndName(name,null);
                }else{
                    return new Fragment();
                }
            }else{
                // Each type's fragment is created lazily with that type's id and is then cached,
                // so the activity's callbacks and refreshList reach the same instance the pager
                // shows.
                if(mFragmentList.get(position) == null){
                    fragment = new TopicListFragment2();
                    fragment.initTopicInfo(topic_id,mFid,mTypeList.get(position).getTypeid(),TopicListActivity.this);
                    mFragmentList.put(position,fragment);
                }else{
                    fragment = mFragmentList.get(position);
                }
                // The topic name comes from the intent, and the second name is the tab's type
                // name, or null when the list holds a null entry.
                String name2 = mTypeList.get(position) == null ? null : mTypeList.get(position).getName();
                fragment.setCityAndName(name,name2);
            }


            return fragment;
        }

        @Override
        public int getCount() {
            // Always at least 1, so the pager shows the first fragment even before any type list
            // arrives.
            if(mTypeList == null ||
                    mTypeList.isEmpty()){
                return 1;
            }else{
                return mTypeList.size();
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty string is returned for a missing type list or an out-of-range position.
            if(mTypeList == null || mTypeList.isEmpty() || (position >= mTypeList.size())){
                return "";
            }else{
                return mTypeList.get(position).getName();
            }
        }

        /**
         * Looks up fragments by keys 0 up to size minus 1, which matches the cache while pages are
         * stored under consecutive positions.
         */
        public void stopMob(){
            for(int i=0;i<mFragmentList.size();i++){
                TopicListFragment2 fragment = mFragmentList.get(i);
                if(fragment != null){
                    fragment.stopMob();
                }
            }
        }
    }




}
