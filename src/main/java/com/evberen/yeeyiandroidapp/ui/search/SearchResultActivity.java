/*
 * Shows search results for the keywords passed in the launching intent, split into category tabs
 * that are fetched from the server. onCreate reads the intent extras and builds the pager and tab
 * strip with empty adapters, then requests the categories. The callback fills mTitleDataList and
 * builds one fragment per category in the same order, then notifies both adapters. Submitting the
 * edit box stores the new keywords, records them in history and asks each fragment to reInit.
 * showShareLy holds a ShareBean and bizId and reveals a share menu; picking a target passes them
 * to OneKeyShareManager and clears them.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.SearchCateBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.search.SearchTitleTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultActivity extends BaseActivity{

    @BindView(R.id.magic_title)
    MagicIndicator mMagicTitle;
    @BindView(R.id.view_page)
    ViewPager mViewPager;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.edittext_search)
    ClearEditText mEditText;
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    /**
     * Read from the "topic" extra; it picks the tab that opens first and decides whether an empty
     * search may fall back to the global news keyword.
     */
    private boolean isTopic;
    private String mKeywords;

    /**
     * Compared with each category's getType() to choose the fragment class; any other type ends
     * the activity.
     */
    private final String CAT_TYPE_ALL = "all";
    private final String CAT_TYPE_NEWS = "news";
    private final String CAT_TYPE_TOPIC = "topic";
    private final String CAT_TYPE_FRIENDS = "user";

    /**
     * mTitleDataList stays null until categories arrive, and both adapters report a count of 0
     * while it is null; mFragmentList is built position for position from it.
     */
    private List<SearchCateBean.CatList> mTitleDataList;
    private List<SearchResultFragment> mFragmentList;

    ViewPagerAdapter mAdapter;

    CommonNavigatorAdapter mTitleAdapter;


    /**
     * Pager positions recorded by initFragmentList for particular category type and typeId pairs;
     * each stays 0 if no matching category is seen.
     */
    public static int PAGE_NEWS_POSITION = 0;
    public static int PAGE_VIDEO_POSITION = 0;
    public static int PAGE_HOT_COMMENT_POSITION = 0;
    public static int PAGE_TOPIC_POSITION = 0;
    public static int PAGE_TAG_POSITION = 0;

    /**
     * Set by showShareLy and reset by clearShareData after a share or a cancel.
     */
    protected ShareBean mShareBean;
    protected int mBizId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // Order matters: the keywords must be read before initView shows them, and initView must
        // create mAdapter and mTitleAdapter before initUrl's callback notifies them.
        initData();
        initView();
        initUrl();
    }

    private void initData() {

        isTopic = getIntent().getBooleanExtra("topic", false);
        mKeywords = getIntent().getStringExtra("keyWords");
    }

    /**
     * Walks the categories in order, with index counting accepted pages; for example [all, news 1,
     * news 2, topic 1] sets PAGE_NEWS_POSITION 1, PAGE_VIDEO_POSITION 2 and PAGE_TOPIC_POSITION 3.
     */
    private void initFragmentList(){


        mFragmentList = new ArrayList<>();

        int index = 0;
        for(SearchCateBean.CatList cat : mTitleDataList){
            if(cat.getType().equals(CAT_TYPE_ALL)){
                mFragmentList.add(SearchResultAllFragment.newInstance(cat, mKeywords));
            }else if(cat.getType().equals(CAT_TYPE_NEWS)){
                if(cat.getTypeId() == 1){
                    PAGE_NEWS_POSITION = index;
                }else if(cat.getTypeId() == 2){
                    PAGE_VIDEO_POSITION = index;
                }else if(cat.getTypeId() == 5){
                    PAGE_HOT_COMMENT_POSITION = index;
                }
                mFragmentList.add(SearchResultNewsFragment.newInstance(cat, mKeywords, cat.getTypeId()));
            }else if(cat.getType().equals(CAT_TYPE_TOPIC)){
                if(cat.getTypeId() == 1){
                    PAGE_TOPIC_POSITION = index;
                }else if(cat.getTypeId() == 3){
                    PAGE_TAG_POSITION = index;
                }
                mFragmentList.add(SearchResultTopicFragment.newInstance(cat, mKeywords, cat.getTypeId()));
            }else if(cat.getType().equals(CAT_TYPE_FRIENDS)){
                mFragmentList.add(SearchResultFriendsFragment.newInstance(cat, mKeywords, cat.getTypeId()));
            }else{
                //error list type
                finish();
                return;
            }
            // Advances only after a fragment is added, so index equals that fragment's position in
            // mFragmentList.
            index++;
        }
        mTitleAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // A limit equal to the category count keeps every page's fragment attached instead of
        // destroying pages that are scrolled away.
        mViewPager.setOffscreenPageLimit(mTitleDataList.size());

        // In topic mode the pager opens on PAGE_TOPIC_POSITION, which is 0 when no topic category
        // with typeId 1 exists.
        if(isTopic){
            pageSelected(PAGE_TOPIC_POSITION);
        }else{
            pageSelected(0);
        }
    }

    /**
     * Copies into a fresh list; null or empty input leaves it empty, so no fragments are built and
     * both adapters count 0.
     */
    private void initTitleData(List<SearchCateBean.CatList> datas){
        mTitleDataList = new ArrayList<>();
        if(datas != null && datas.size() > 0){
            mTitleDataList.addAll(datas);
        }
        //初始化Fragment
        initFragmentList();
    }

    private void initView(){

        mEditText.setText(mKeywords);
        mEditText.setOnEditorActionListener(mOnEditorActionListener);

        // Only outside topic mode is the global news keyword shown as the hint; doSearch uses the
        // same keyword when the box is empty.
        if(!isTopic){
            if(GlobalInfo.getInstance().getNewsKeyword() != null
                    && !TextUtils.isEmpty(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword())){
                mEditText.setHint(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword());
            }
        }

        // With this behavior only the visible fragment reaches RESUMED; the other pages stop at
        // STARTED.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Reads mTitleDataList when asked, so the notifyDataSetChanged in initFragmentList
        // rebuilds the tabs from the loaded list.
        mTitleAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The same color is used in both states; a selected tab stands out only through
                // the 17 versus 15 text size and the indicator line.
                SearchTitleTextView simpleTitleView = new SearchTitleTextView(context);
                simpleTitleView.setNormalColor(Color.parseColor("#333333"));
                simpleTitleView.setSelectedColor(Color.parseColor("#333333"));
                simpleTitleView.setText(mTitleDataList.get(index).getCatName());
                simpleTitleView.setSelectedTextSize(17);
                simpleTitleView.setNormalTextSize(15);
                simpleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simpleTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the line a fixed 21dp width instead of the width of the
                // title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.evberen_blue));
                indicator.setLineWidth(SystemUtils.dip2px(21.0F));
                indicator.setLineHeight(SystemUtils.dip2px(3.0F));
                return indicator;
            }
        };
        commonNavigator.setAdapter(mTitleAdapter);
        mMagicTitle.setNavigator(commonNavigator);
        // Keeps the tab strip in step with pager scrolling and selection, which is why
        // pageSelected only needs to move the pager.
        ViewPagerHelper.bind(mMagicTitle, mViewPager);
    }

    public void pageSelected(int index){
        mViewPager.setCurrentItem(index);
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Accepts the IME search action or a hardware Enter. Enter produces a down and an up
            // event, so the search runs only on ACTION_DOWN, or on a null event from the IME, and
            // true consumes both.
            if(actionId == EditorInfo.IME_ACTION_SEARCH || (event!= null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return true;
            }else {
                return false;
            }
        }
    };

    private void doSearch(){
        // A blank or whitespace-only box is refused in topic mode; otherwise it is filled with the
        // global news keyword and the search goes on, or refused when no such keyword exists.
        if(mEditText.getText().toString().trim().isEmpty()){
            if(isTopic){
                showToast("请输入搜索内容");
                return;
            }else{
                if(GlobalInfo.getInstance().getNewsKeyword() != null
                        && !TextUtils.isEmpty(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword())){
                    mEditText.setText(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword());
                }else{
                    showToast("请输入搜索内容");
                    return;
                }
            }
        }

        // Stores the untrimmed text; trimming was used only for the empty test, so " abc " is kept
        // as typed.
        mKeywords = mEditText.getText().toString();
        hideKeyboard();
        SharedUtils.addNewHistoryItem(mContext, mKeywords);
        // Returns to the topic tab or the first tab before the fragments reload.
        if(isTopic){
            pageSelected(PAGE_TOPIC_POSITION);
        }else{
            pageSelected(0);
        }
        fragmentReInit();
    }

    /**
     * mFragmentList is null until categories load; a search submitted before then is picked up by
     * the fragments when they are built with mKeywords.
     */
    private void fragmentReInit(){
        if(mFragmentList == null){
            return;
        }
        for(SearchResultFragment f : mFragmentList){
            f.reInit(mKeywords);
        }
    }

    /**
     * Called before the category request and again when it completes or fails.
     */
    protected void showProgress(){

    }

    protected void hideProgress(){

    }

    private void hideKeyboard(){
        // Uses the edit box's window token to close the soft keyboard, with no flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void initUrl(){
        showProgress();
        // The call is asynchronous; the result arrives in mSearchCateCallBack.
        RequestManager.getInstance().getSearchCate(mSearchCateCallBack);
    }

    private RequestCallback<SearchCateBean> mSearchCateCallBack = new RequestCallback<SearchCateBean>(){
        @Override
        public void onResponse(Call<SearchCateBean> call, Response<SearchCateBean> response) {
            super.onResponse(call, response);
            // A response that arrives after the activity has begun finishing is ignored.
            if (SearchResultActivity.this.isFinishing()) {
                return;
            }
            hideProgress();
            // Any status other than 0, or a missing body, closes the activity.
            if(response == null || response.body() == null || response.body().getStatus() != 0){
                finish();
                return;
            }

            // getCatList may be null; initTitleData turns that into an empty list.
            initTitleData(response.body().getCatList());
        }

        @Override
        public void onFailure(Call<SearchCateBean> call, Throwable t) {
            super.onFailure(call, t);
            if (SearchResultActivity.this.isFinishing()) {
                return;
            }
            hideProgress();
            // A network failure closes the activity, since no tabs can be built.
            finish();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the progress bar is visible, every touch is swallowed; returning true stops it
        // reaching any child view.
        if(mProgressBar != null && mProgressBar.isShown()){
            //跳过点击事件
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The bean and id stay stored until a share target or a cancel clears them; ll_function is
     * hidden while the menu shows.
     */
    public void showShareLy(ShareBean bean, int bizId){
        mShareBean = bean;
        mBizId = bizId;
        ll_function.setVisibility(View.GONE);
        mMenuParentLayout.setVisibility(View.VISIBLE);
    }

    private void hideMenuLayout(){
        mMenuParentLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.v_blank2, R.id.tv_menu_cancel, R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_WechatFavorite, R.id.llyt_share_QQ, R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email, R.id.llyt_share_CopyPaste})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_blank2:
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                clearShareData();
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
            default:
                break;
        }
    }

    private void clearShareData(){
        mShareBean = null;
        mBizId = 0;
    }

    /**
     * Does nothing when no bean is stored, and clears the bean afterwards so each one is shared at
     * most once.
     */
    private void share(String type){
        if(mShareBean != null){
            OneKeyShareManager.showShare(mContext, type, mShareBean, 2, mBizId);
        }
        clearShareData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share menu; only a later back leaves the activity.
        if(mMenuParentLayout.isShown()){
            hideMenuLayout();
            return;
        }else{
            super.onBackPressed();
        }
    }

    /**
     * getItem reads mFragmentList and getCount reads mTitleDataList; FragmentPagerAdapter calls
     * getItem only when the FragmentManager holds no fragment for that position yet.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mTitleDataList == null ? 0 : mTitleDataList.size();
        }
    }

}
