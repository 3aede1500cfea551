/*
 * Runs the news screen: a pager of channel pages with a tab strip, a search box, a city label and
 * a channel-edit button. The channel list is built first by initNewsCatsList from preferences,
 * merging the user's saved order with the last stored server list, or a bundled config on first
 * run. updateTabs then hands that list to the tab adapter and indicator. A background request only
 * refreshes the stored server list, so its channels are used on a later launch. City picks and
 * channel edits return through onActivityResult and are written to preferences, and onResume
 * re-reads the city and handles a pending link that selects a channel by cid.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.NewsTabAdapter;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.fragment.news.WebFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewNewsCategoryResult;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryResult;
import com.evberen.yeeyiandroidapp.network.model.NewsKeyword;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseExitAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新闻界面
 *
 */
public class NewsListActivity extends BaseExitAppCompatActivity {

    /**
     * Channels in display order; an index here is the pager position used by switchChannel,
     * onPageSelected and doWapAction, and the list is refilled in place rather than replaced.
     */
    private ArrayList<NewsCategoryBean> newsCategoryList; // 频道列表

    public String TAG = NewsListActivity.class.getSimpleName();

    /**
     * Pager position of the selected tab, updated by onPageSelected and handed to the channel
     * editor.
     */
    private int mCurrentChannel = 0;

    private NewsTabAdapter mAdapter;

    private ArrayList<CityBean> mCityList;
    private CategoryConfig mCategoryConfig;
    /**
     * City menu ids in preferences are this base plus an index into mCityList, e.g. 10000 + 3 =
     * 10003.
     */
    private int INITIAL_MENU_ID = 10000;//设置id初始值
    /**
     * Index into mCityList, recomputed from the stored menu id by updateCityText.
     */
    private int mCityMenuIndex = 0;
    /**
     * Value (not display name) of the chosen city, also written to preferences with setCityValue.
     */
    private String mCurrentCity;

    @BindView(R.id.edittext_search)
    ClearEditText mEditText;
    @BindView(R.id.indicator)
    TabPageIndicator mPageIndicator;
    @BindView(R.id.pager)
    ViewPagerSlide mViewPager;
    @BindView(R.id.tv_city)
    protected TextView mCityTextView;
    @BindView(R.id.iv_channel_edit)
    ImageView mChannelEditBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_list);

        // The global keyword is reset before the tabs are built, so pages start from this value
        // rather than one left by an earlier screen.
        GlobalInfo.getInstance().setNewsKeyword(new NewsKeyword("0" ,""));
        // Binding must come before the calls below, which all touch the bound views.
        ButterKnife.bind(this);
        // City setup, then channel list and tabs, then the network request; the request's result
        // is only stored, so it cannot disturb the tabs built here.
        initTopBar();
        findViewById();
        initView();


    }

    @Override
    protected void findViewById() {

        // The channel list must exist before updateTabs, which creates the adapter from it.
        initNewsCatsList();
        updateTabs();

        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doSearch(v);
            }
        });

        mChannelEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChannelEditActivity();
            }
        });
    }

    /**
     * 如果存储过当前的栏目那么拿缓存的，如果缓存又更新后的，默认那么取默认的配置的
     */
    private void initNewsCatsList() {

        Gson gson = new Gson();

        String newsListSaved = SharedUtils.getNewsCatSaved(mContext);
        // A saved order exists: it is reconciled with the stored server list, so channels no
        // longer served are dropped and new ones inserted while the user's order is kept.
        if (!TextUtils.isEmpty(newsListSaved)) {

            String newsCatFromApi = SharedUtils.getNewsCatFromApi(mContext);

            ArrayList<NewsCategoryBean> newNewsList = gson.fromJson(newsCatFromApi, new TypeToken<ArrayList<NewsCategoryBean>>() {
            }.getType());
            ArrayList<NewsCategoryBean> commonList = new ArrayList<>();
            newsCategoryList = gson.fromJson(newsListSaved, new TypeToken<ArrayList<NewsCategoryBean>>() {
            }.getType());// 从缓存中获取栏目列表

            // Channels match only when both cid and catname are equal, so a renamed channel counts
            // as one removed and one added; commonList holds the server entries found in the saved
            // list.
            for (int i = 0; i < newNewsList.size(); i++) {
                for (int j = 0; j < newsCategoryList.size(); j++) {
                    if (newNewsList.get(i).getCid() == newsCategoryList.get(j).getCid() && newNewsList.get(i).
                            getCatname().equals(newsCategoryList.get(j).getCatname())) {
                        commonList.add(newNewsList.get(i));
                    }
                }
            }

            //更新Url
            for (int i = 0; i < newsCategoryList.size(); i++) {
                // Only the first saved channel with cid 9999 is updated, taking the url of the
                // first server channel with that cid; the outer break ends the scan even when no
                // server match exists.
                if (newsCategoryList.get(i).getCid() == 9999) {
                    for (int j = 0; j < newNewsList.size(); j++) {
                        if (newNewsList.get(j).getCid() == 9999) {
                            newsCategoryList.get(i).setUrl(newNewsList.get(j).getUrl());
                            break;
                        }
                    }
                    break;
                }
            }



            //如果缓存中有新配置里没有的栏目，那么从缓存列表中清除
            if (commonList.size() < newsCategoryList.size()) {
                ArrayList<NewsCategoryBean> extraList = new ArrayList<>();
                // extraList starts as a copy of the saved list and loses each matched entry,
                // leaving only those to drop.
                extraList.addAll(newsCategoryList);

                for (int i = 0; i < commonList.size(); i++) {
                    // Walking backwards keeps the remaining indices valid while entries are
                    // removed.
                    for (int j = extraList.size() - 1; j >= 0; j--) {
                        if (extraList.get(j).getCid() == commonList.get(i).getCid() && extraList.get(j).
                                getCatname().equals(commonList.get(i).getCatname())) {
                            extraList.remove(j);
                        }
                    }
                }

                for (int k = 0; k < extraList.size(); k++) {
                    // The entries are the same objects held in newsCategoryList, so remove(Object)
                    // finds them whether or not NewsCategoryBean overrides equals.
                    newsCategoryList.remove(extraList.get(k));
                }
            }

            //如果新配置中有缓存里没有的栏目，那么插入到缓存列表中
            if (commonList.size() < newNewsList.size()) {
                ArrayList<NewsCategoryBean> lessList = new ArrayList<>();
                lessList.addAll(newNewsList);

                for (int i = 0; i < commonList.size(); i++) {
                    for (int j = lessList.size() - 1; j >= 0; j--) {
                        if (lessList.get(j).getCid() == commonList.get(i).getCid() && lessList.get(j).
                                getCatname().equals(commonList.get(i).getCatname())) {
                            lessList.remove(j);
                        }
                    }
                }

                for (int k = 0; k < lessList.size(); k++) {
                    // Each new channel goes to its API position. For example, API index 2 is
                    // inserted before the third saved channel. An index at or past the current
                    // saved size is appended at the end.
                    int index = newNewsList.indexOf(lessList.get(k));
                    if (index < newsCategoryList.size()) {
                        newsCategoryList.add(index, lessList.get(k));
                    } else {
                        newsCategoryList.add(lessList.get(k));
                    }
                }
            }
        } else {

            // No saved order: the stored server list is used, or else the bundled config, whose
            // categories are then stored as the server list so later launches have one to merge
            // against.
            String newsCatFromApi = SharedUtils.getNewsCatFromApi(mContext);
            if (TextUtils.isEmpty(newsCatFromApi)) {
                NewsCategoryResult categoryResult = gson.fromJson(EvberenConfigUtil.getNewCatConfigString(mContext), new TypeToken<NewsCategoryResult>() {
                }.getType());
                newsCategoryList = categoryResult.getCategory();
                newsCatFromApi = gson.toJson(newsCategoryList);
                SharedUtils.setNewsCatFromApi(mContext,newsCatFromApi );
            } else {
                newsCategoryList = gson.fromJson(newsCatFromApi, new TypeToken<ArrayList<NewsCategoryBean>>() {
                }.getType());
            }
        }
    }

    @Override
    protected void initView() {

        // The request runs on its own thread; its callback only writes preferences, so the tabs
        // already shown keep their channels.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().newsTabListRequest(mCallbackNewsTabList);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // 148 is the request code used when opening CitySelectActivity.
            if (requestCode == 148) {

                CityBean bean = (CityBean) data.getSerializableExtra("city");
                mCurrentCity = bean.getValue();
                // Falls back to index 3 if the picker returns no index.
                mCityMenuIndex = data.getIntExtra("currentIndex", 3);

                // Stored as base plus index, e.g. index 2 gives 10002, which updateCityText turns
                // back into 2.
                int menuId = INITIAL_MENU_ID + mCityMenuIndex;
                SharedUtils.removePreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId");
                // updateCityText below reads this id, so it must be stored first.
                SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(menuId));
                SharedUtils.setCityValue(mContext, mCurrentCity);

                updateCityText();
            }else if (requestCode == 2313 && data != null){
                int currentChannel = data.getIntExtra("current_channel", 0);
                ArrayList<NewsCategoryBean> list = (ArrayList<NewsCategoryBean>) (data.getSerializableExtra("channel_list"));
                // A returned list replaces the channels and is saved as the user's order; without
                // one, only the chosen channel is shown.
                if (list != null){
                    newsCategoryList.clear();
                    newsCategoryList.addAll(list);
                    updateTabs();
                    // The adapter and indicator are refreshed before selecting the page so
                    // currentChannel indexes the new list.
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(currentChannel);
                    mPageIndicator.setCurrentItem(currentChannel);
                    // initData is called directly for currentChannel, as onPageSelected does after
                    // a swipe.
                    mAdapter.initData(currentChannel);
                    Gson gson = new Gson();
                    String newsListSaved = gson.toJson(newsCategoryList);
                    SharedUtils.setNewsCatSaved(mContext, newsListSaved);
                }else {
                    switchChannel(currentChannel);
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initTopBar() {

        // The config is loaded once per activity instance and reused.
        if (mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(this);
        }

        mCityList = new ArrayList<>();
        // Each config city is copied into a CityBean with its value and name; this list is what
        // the picker receives.
        for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
            CityItem item = mCategoryConfig.getCityInput().get(i);
            CityBean bean = new CityBean();
            bean.setValue(item.getValue());
            bean.setName(item.getName());
            mCityList.add(bean);
        }

        initPopupMenu();
    }

    private void initPopupMenu() {

        // With no cities the label keeps its layout text and gets no click handler.
        if (mCityList == null || mCityList.isEmpty()) {
            return;
        }

        // Must run first: it sets mCityMenuIndex from preferences, which the next line reads.
        updateCityText();

        mCurrentCity = mCityList.get(mCityMenuIndex).getValue();
        SharedUtils.setCityValue(mContext, mCurrentCity);
        mCityTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, CitySelectActivity.class);
                intent.putExtra("cityList", mCityList);
                intent.putExtra("currentIndex", mCityMenuIndex);

                startActivityForResult(intent, 148);
            }
        });
    }

    private void updateCityText() {
        // With no stored id the default 10003 gives index 3; a stored value that is not a number,
        // or an index outside mCityList, makes parseInt or get throw.
        String categoryMenuIdStr = SharedUtils.getStringFromPreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId", "10003");
        mCityMenuIndex = Integer.parseInt(categoryMenuIdStr) - INITIAL_MENU_ID;
        String name = mCityList.get(mCityMenuIndex).getName();
        // Only text before the first space is shown, e.g. "North Town" shows "North"; a name
        // starting with a space (indexOf 0) or with none is shown whole.
        if (name.indexOf(" ") > 0) {
            mCityTextView.setText(name.substring(0, name.indexOf(" ")));
            GlobalInfo.getInstance().setCityName(name.substring(0, name.indexOf(" ")));
        } else {
            mCityTextView.setText(name);
            GlobalInfo.getInstance().setCityName(name);
        }
    }

    public void showPopup(View v) {
        createPopUpMenu(v);
    }

    /**
     * 打开爆料页面
     */
    private void createPopUpMenu(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, BaoliaoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    private void startChannelEditActivity(){
        Intent intent = new Intent(mContext, ChannelEditActivity.class);
        intent.putExtra("current_channel", mCurrentChannel);
        // The Intent gets a new ArrayList holding the current channels; the edited result returns
        // under request code 2313.
        ArrayList<NewsCategoryBean> list = new ArrayList<>();
        list.addAll(newsCategoryList);
        intent.putExtra("channel_list", list);
        startActivityForResult(intent, 2313);
    }

    /**
     * 去搜索
     */
    public void doSearch(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, SearchActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }

    /// 更新tab
    private void updateTabs() {

        // The adapter and offscreen limit are set once; later calls swap the channel list into the
        // existing adapter.
        if (mAdapter == null) {

            mAdapter = new NewsTabAdapter(getSupportFragmentManager(), newsCategoryList, mKeywordListener, mVideoClickListener);
            mViewPager.setAdapter(mAdapter);
            // Keeps every channel page alive: with 8 channels the limit is 7 pages on each side of
            // the current one.
            mViewPager.setOffscreenPageLimit(newsCategoryList.size() - 1);

        } else {

            mAdapter.resetFragments(newsCategoryList);
        }

        // The indicator is rebuilt after each adapter change so its tabs match the channels.
        updatePageIndicator();
    }

    private NewsKeywordListener mKeywordListener = new NewsKeywordListener() {

        @Override
        public void setNewsKeyword(String keyword) {

            // An empty keyword leaves the current hint in place.
            if (!TextUtils.isEmpty(keyword) ) {

                mEditText.setHint(keyword);
            }
        }
    };

    private ItemClickListener mVideoClickListener = new ItemClickListener() {

        @Override
        public void onClickItem(Object obj) {

            if (obj instanceof CatClassifySec1) {

                CatClassifySec1 bean = (CatClassifySec1) obj;

                // Only items with a url and fid 9999 act, moving the tab strip to the page the
                // adapter reports for 9999.
                if (!TextUtils.isEmpty(bean.getUrl()) && bean.getFid() == 9999) {

                    mPageIndicator.setCurrentItem(mAdapter.getPageIndex(9999));
                }
            }
        }
    };

    /// 设置指示器
    private void updatePageIndicator() {

        mPageIndicator.setViewPager(mViewPager);

        // The listener is re-set on every refresh; each selection calls initData and records the
        // position.
        mPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                mAdapter.initData(position);
                mCurrentChannel = position;
            }
        });

        // Child 0 of the indicator is the row holding the tab views.
        ViewGroup tabGroup = (ViewGroup) mPageIndicator.getChildAt(0);
        /// 每个Tab按内容宽度显示
        mPageIndicator.post(new Runnable() {
            @Override
            public void run() {
                // 去掉所有Tab的权重，宽度改为包裹内容
                for (int i = 0; i < tabGroup.getChildCount(); i++) {

                    // The casts require each tab to be a TextView laid out in a LinearLayout.
                    TextView v = (TextView) tabGroup.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v
                            .getLayoutParams();
                    params.weight = 0;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.setLayoutParams(params);
                }
            }
        });

        // This call rebuilds the tabs right away, so the runnable posted above runs later and
        // resizes the new tabs.
        mPageIndicator.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stopMob is only called when the adapter exists and has pages.
        if (mAdapter != null && mAdapter.getCount() > 0) {

            mAdapter.stopMob();
        }

        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(mContext);
        // Re-reads the stored city id on every resume and refreshes the label and global city
        // name.
        updateCityText();
        doWapAction();
    }

    /**
     * 处理wap版Action
     */
    private void doWapAction() {

        // A pending link is kept globally until a screen consumes it.
        final String url = GlobalInfo.getInstance().getWapActionUrl();

        if (url == null || url.isEmpty()) {
            return;
        }

        // Posted to this thread's looper so the link is handled after onResume returns.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {

                // If the screen is closing, the link is discarded instead of being left for later.
                if (mContext == null || isFinishing()) {

                    GlobalInfo.getInstance().setWapActionUrl("");
                    return;
                }

                Uri uri = Uri.parse(url);

                String act = uri.getQueryParameter("act");
                String id = uri.getQueryParameter("id");

                // Only act=getNewsList is consumed here, e.g. "?act=getNewsList&id=12" selects the
                // first channel whose cid is 12; other acts leave the url set.
                if (act != null && act.equals("getNewsList")) {
                    if (!act.isEmpty() && !TextUtils.isEmpty(id)) {
                        for (int i = 0; i < newsCategoryList.size(); i++) {
                            if (id.equals(String.valueOf(newsCategoryList.get(i).getCid()))) {
                                switchChannel(i);
                                break;
                            }
                        }
                    }

                    GlobalInfo.getInstance().setWapActionUrl(""); // must remember to delete it
                }
            }
        });
    }

    private void switchChannel(final int pos) {

        // When pos is already current the pager reports no page change, so the posted initData
        // below still loads the page.
        mViewPager.setCurrentItem(pos);

        mViewPager.post(new Runnable() {
            @Override
            public void run() {

               // initData runs only if the adapter has a fragment for pos.
               if (mAdapter != null && mAdapter.getItem(pos) != null) {

                    mAdapter.initData(pos);
                }
            }
        });
    }

    private RequestCallback<NewNewsCategoryResult> mCallbackNewsTabList = new RequestCallback<NewNewsCategoryResult>() {

        @Override
        public void onResponse(Call<NewNewsCategoryResult> call, Response<NewNewsCategoryResult> response) {

            // The response can arrive after the screen has closed; nothing is stored then.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            // Only a body with status 0 is stored; initNewsCatsList reads it on a later launch.
            if (response.body() != null && response.body().getStatus() == 0) {

                Gson gson = new Gson();

                String tempString = gson.toJson(response.body().getCategory());
                SharedUtils.setNewsCatFromApi(mContext, tempString);
            }
        }

        // Failures are ignored, leaving the previously stored list or the bundled config in use.
        @Override
        public void onFailure(Call<NewNewsCategoryResult> call, Throwable t) {
        }
    };

    /**
     * 拦截返回键, 如果当前tab中是一个web页面并且可以返回它的上一页, 则让那个页面后退
     * 否则, 调用默认行为
     */
    @Override
    public void onBackPressed() {

        if (mViewPager != null && mAdapter != null) {

            int current = mViewPager.getCurrentItem();
            Fragment fragment = mAdapter.getItem(current);

            if (fragment != null && fragment instanceof WebFragment) {

                WebFragment web = (WebFragment) fragment;

                // Back is consumed only when the current web page has history; otherwise the
                // default behaviour runs.
                if (web.canGoBack()) {

                    web.goBack();

                    return;
                }
            }
        }

        super.onBackPressed();
    }
}
