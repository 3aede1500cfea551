/*
 * Drives the category home tab. It builds the city, search and publish controls, fetches one forum
 * list from the network and spreads its sections over a hot grid, a grouped list and an ad
 * carousel. Taps become tracking records and screen launches. onCreateView sets things up in a
 * fixed order, then updateForumConfig sends the request; its callback stores the result in
 * categorySectionBean and calls setData, which rebuilds both lists and their adapters. The chosen
 * city is kept as a menu id in preferences and as a city value in SharedUtils; a change seen on
 * resume triggers a new fetch, and hiding the tab pauses the carousel and sends impression and
 * stay-time records.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.CategoryCarouselAdapter;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryGrid3Adapter;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryIndex3Adapter;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryGroupBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryImageBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryItemBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryListBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategorySectionBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryKeyword;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryPublishCat3Activity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateListActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.search.category.NewSearchCategoryActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.widget.EvberenCircleIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shared state is the last response plus the lists derived from it. Every tracking builder reads
 * the city value from SharedUtils and parses it as an int.
 */
public class CategoryIndexFragment extends BaseFragment implements View.OnClickListener {
    
    @BindView(R.id.lv_category_index)
    protected ListViewForScrollView mListView;
    
    @BindView(R.id.gv_category_hot)
    protected  GridViewForScrollView mHotGridView;
    
    @BindView(R.id.tv_publish)
    protected TextView mPublishView;     //发布信息按钮
    
    //顶部
    @BindView(R.id.city_ly)
    LinearLayout mCityLy;   //城市布局
    
    @BindView(R.id.tv_city)
    TextView mCityTv;       //城市名
    
    @BindView(R.id.push_ly)
    LinearLayout mPushLy;
    
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView; //没有数据时，显示的图片
    
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView; //网络错误，显示的图片
    
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    
    @BindView(R.id.banner_ly)
    View mBannerLy;     //轮播图区域

    @BindView(R.id.banner)
    Banner mBannerView;

    @BindView(R.id.edittext_search)
    ClearEditText mEditText;

    private Context mContext;
    /**
     * Groups shown in the grouped list; setData replaces the whole list on each successful
     * response.
     */
    private ArrayList<CategoryGroupBean> mDataList;     //列表数据
    /**
     * Items for the hot grid, taken from section_1 of the response.
     */
    private ArrayList<CategoryItemBean> mHotList;   //热点推荐数据
    private ArrayList<CityBean> mCityList;  //城市列表
    /**
     * Offset added to the city index before it is stored in preferences; updateCityText subtracts
     * it again, so index 3 is stored as "10003".
     */
    private int INITIAL_MENU_ID = 10000;
    /**
     * Index into mCityList. Each updateCityText call overwrites it from preferences, so the stored
     * menu id is what decides the city.
     */
    private int mCityMenuIndex = 0; //选中的城市Index
    private CategoryIndex3Adapter mAdapter; //列表布局
    private CategoryGrid3Adapter mHotAdapter;    //九宫格布局
    /**
     * Name recorded by updateCityText(true). It stays empty until the first resume, which only
     * records it without refetching.
     */
    protected String mLastCity = "";
    /**
     * Last successful forum list. constructCommonData reads it for impressions, so the previous
     * data is reported until a new response replaces it.
     */
    private CategorySectionBean categorySectionBean; //按板块区域分组
    /**
     * City value sent to list screens; it is set again by initPopupMenu, updateCityText and the
     * picker result.
     */
    private String mCurrentCity;    //当前城市
    /**
     * Loaded once from DataUtil; initTopBar needs its city input list.
     */
    private CategoryConfig mCategoryConfig;
    
    // 是否开启轮播
    boolean isRunCarousel = false;
    /**
     * True while the fragment is hidden. startBanner checks it, so a refresh that arrives in the
     * background shows the banner area but leaves the carousel stopped until the tab is shown
     * again.
     */
    boolean isBackgroundUpdate = false;

    // Image loader
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.base_load_default_img)
            .showImageForEmptyUri(R.drawable.base_load_default_img)
            .showImageOnFail(R.drawable.base_load_default_img).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.NONE).build();

    /**
     * Whole seconds, set on show and on hide; constructTimeData sends both as the stay period.
     */
    public long bizEnterTimeStamp = 0L;
    public long bizLeaveTimeStamp = 0L;

    /**
     * The order matters: the top bar needs the config from initData, and the banner is set up
     * before the request whose callback fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.activity_category_index3);
        setBarColor(getResources().getColor(R.color.evberen_blue));
        mContext = getActivity();
        GlobalInfo.getInstance().setCategoryKeyword(new CategoryKeyword("0", ""));
        findViewById(); //顶部搜索bar处理
        // initData must run before initTopBar, which reads the city list from mCategoryConfig.
        initData();     //初始化数据
        initTopBar();   //初始化顶部菜单
        initBanner();   //初始化轮播图
        // Starts the asynchronous request. The view is returned with the progress bar shown and is
        // filled in later by mCallbackCategory.
        updateForumConfig();    //更新数据
        return mRootView;
    }
   
    //顶部搜索bar
    public void findViewById() {
        // Only a click on the search field is handled. It records a top-bar click with code "T"
        // and point "1", then opens the separate search screen through doSearch.
        mEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveTrackingData(constructClickCommonData("T", "1"), null);
                doSearch(view);
            }
        });
    }
    
    //初始化列表布局
    public void initView() {
        // setData calls this on every successful response, so both adapters are created anew
        // around the freshly built mDataList and mHotList rather than updated.
        mAdapter = new CategoryIndex3Adapter(mContext, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mAdapter.setNewClickItemListener(new CategoryIndex3Adapter.NewClickItemListener() {
            public void onItemClick(CategoryItemBean bean, int position) {
                // The item's getPosition() plus one becomes the division code and the row position
                // plus one becomes the point; for example getPosition() 2 in row 0 gives code "3",
                // point "1".
                saveTrackingData(constructClickCommonData(bean, String.valueOf(bean.getPosition() + 1), String.valueOf(position + 1)), null);
                startCategoryListActivity(bean);
            }
        });
        
        mHotAdapter = new CategoryGrid3Adapter(mContext, mHotList);
        mHotGridView.setAdapter(mHotAdapter);
        mHotGridView.setFocusable(false);
        mHotAdapter.setClickItemListener(new CategoryGrid3Adapter.ClickItemListener() {
            public void onClickItem(CategoryItemBean bean) {
                // Grid clicks use division code "1", the same code the section_1 impressions use.
                saveTrackingData(constructClickCommonData(bean, "1"), null);
                if (bean.getType() != 0) {
                    //广告
                    gotoAdsView(bean);
                } else {
                    //跳转到帖子列表页面
                    startCategoryListActivity(bean);
                }
            }
        });
    }
    
    //显示进度圈
    private void displayProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
    
    //隐藏进度圈
    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
    
    private void initData() {
        // Tapping the error view hides it and repeats the request.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mNetworkErrorView.setVisibility(View.GONE);
                updateForumConfig(); // 重新请求数据
            }
        });
        // The config is read only while mCategoryConfig is still null, so it is loaded at most
        // once per fragment instance.
        if (mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(mContext);
        }
    }

    private void initTopBar() {
        mCityList = new ArrayList<>();
        // Copies each configured city into a CityBean in config order. That order defines the
        // indexes stored in preferences and passed to the city picker.
        for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
            CityItem item = mCategoryConfig.getCityInput().get(i);
            CityBean bean = new CityBean();
            bean.setValue(item.getValue());
            bean.setName(item.getName());   //城市
            mCityList.add(bean);
        }
        // initPopupMenu needs mCityList filled; when the list is empty it returns without wiring
        // the city and publish-area listeners.
        initPopupMenu();  //初始化菜单
        mPublishView.setOnClickListener(this);  //发布信息
    }

    private void initBanner() {
        EvberenCircleIndicator indicator = new EvberenCircleIndicator(getContext());
        // The banner starts with no data and a 7000 ms loop; addBanner later supplies the images
        // and the real loop time. Registering this fragment as lifecycle observer ties the banner
        // to the fragment's lifecycle.
        mBannerView.setAdapter(new CategoryCarouselAdapter(null))
                .setLoopTime(7000L)
                .addBannerLifecycleObserver(this)
                .setIndicator(indicator);
        mBannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Items are CategoryImageBean because addBanner hands the banner the section_100
                // list. The click is tracked, reported to GlobalInfo by ad id as a string, then
                // routed.
                CategoryImageBean bean = (CategoryImageBean)data;
                saveTrackingData(constructClickCommonData(bean, position), null);
                GlobalInfo.getInstance().clickAds(String.valueOf(bean.getAdId()));
                gotoAdsView(bean);
            }
        });
    }

    /**
     * 数据处理
     * @param bean
     */
    private void setData(CategorySectionBean bean) {

        // A null or empty section_1 leaves the hot grid empty.
        mHotList = new ArrayList<>();
        if (bean.getSection_1() != null && !bean.getSection_1().isEmpty()) {
            mHotList.addAll(bean.getSection_1());
        }

        // Sections 2 to 8 become list groups in this fixed order, each with a fixed title. Null or
        // empty sections are skipped, so later groups move up; with section_3 empty, section_4
        // becomes the second group.
        mDataList = new ArrayList<>();
        if (bean.getSection_2() != null && !bean.getSection_2().isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle("家庭服务");
            group.setList(bean.getSection_2());
            mDataList.add(group);
        }
        if (bean.getSection_3() != null && !bean.getSection_3().isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle("汽车服务");
            group.setList(bean.getSection_3());
            mDataList.add(group);
        }
        if (bean.getSection_4() != null && !bean.getSection_4().isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle("餐饮美食");
            group.setList(bean.getSection_4());
            mDataList.add(group);
        }
        if (bean.getSection_5() != null && !bean.getSection_5().isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle("商务服务");
            group.setList(bean.getSection_5());
            mDataList.add(group);
        }
        if (bean.getSection_6() != null && !bean.getSection_6().isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle("旅游酒店");
            group.setList(bean.getSection_6());
            mDataList.add(group);
        }
        if (bean.getSection_7() != null && !bean.getSection_7().isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle("教育");
            group.setList(bean.getSection_7());
            mDataList.add(group);
        }
        if (bean.getSection_8() != null && !bean.getSection_8().isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle("其他服务");
            group.setList(bean.getSection_8());
            mDataList.add(group);
        }

        // Carousel time in seconds, 7 when the field is missing or not a number. For example "5"
        // gives 5 and "x" keeps 7; addBanner turns it into milliseconds.
        int time = 7;
        try {
            time = Integer.parseInt(bean.getBanner_carousel_time());
        } catch (Exception e) {}
        // 广告数据处理
        addBanner(bean.getSection_100(), time);
        // initView comes last because it wraps the lists built above.
        initView(); // 加载列表控件
    }
    
    /**
     * A non-positive timer falls back to 7 seconds, so 0 becomes 7000 ms and 5 becomes 5000 ms.
     * With no images the banner area is hidden and the carousel is marked as not running.
     */
    protected void addBanner(List<CategoryImageBean> list, int timer) {
        if (list != null && !list.isEmpty()) {
            if (timer <= 0) {
                timer = 7;
            }
            int time = timer * 1000;
            mBannerView.setDatas(list);
            mBannerView.setLoopTime(time);
            startBanner();
        } else {
            stopBanner();
        }
    }
    
    /**
     * Unlike stopBanner, this also destroys the banner view.
     */
    protected void removeBanner() {
        isRunCarousel = false;
        mBannerView.destroy();
        mBannerLy.setVisibility(View.GONE);
    }
    
    protected void stopBanner() {
        isRunCarousel = false;
        mBannerView.stop();
        mBannerLy.setVisibility(View.GONE);
    }
    
    /**
     * Always shows the area and marks the carousel running, so onVisibilityChanged can restart it
     * on show even when it stays stopped now.
     */
    protected void startBanner() {
        isRunCarousel = true;
        mBannerLy.setVisibility(View.VISIBLE);
        if (!isBackgroundUpdate) {
            mBannerView.start();    //开始轮播
        } else {
            mBannerView.stop();     //停止轮播
        }
    }
    
    //网络数据请求
    private void updateForumConfig() {
        // Every fetch shows the progress bar; the callback hides it on success and on failure.
        displayProgressBar();
        RequestManager.getInstance().getForumList(mCallbackCategory);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true lets a city changed in the picker trigger a refetch here when its name
        // differs from mLastCity.
        updateCityText(true); //获取当前城市
    }

    public void onClick(View view) {
        int id = view.getId();
        // Only the publish button is registered with this listener.
        switch (id) {
            case R.id.tv_publish:
                doPublish();
                break;
        }
    }
    
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The enter time set here and the leave time set on hide form the stay period.
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;
            // The carousel is restarted only when the last data had images.
            if (isRunCarousel) {
                mBannerView.start();
            }
            isBackgroundUpdate = false;
        } else {
            // On hide the carousel stops, then impressions for everything last loaded are sent
            // together with the stay time.
            if (isRunCarousel) {
                mBannerView.stop();
            }
            isBackgroundUpdate = true;
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
            saveTrackingData(constructCommonData(), constructTimeData());
        }
        super.onVisibilityChanged(visible);
    }
    
    /**
     * Builds one impression record per slot: two fixed top-bar entries with code "T" and points 1
     * and 2, then one per item. Codes are "1" for section_1, "2" for section_100 and "3" to "9"
     * for sections 2 to 8, and each point is the item's 1-based index. Before any response only
     * the two fixed entries are returned; one grid item and three banners give 2 + 1 + 3 = 6
     * records.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData trackingData1 = TrackingDataUtils.getCommonData("A", "T", 1);
        trackingData1.classify = "3";
        trackingData1.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        trackingData1.divisionPoint = "1";
        trackingData1.pageType = "CO";
        trackingData1.pageTypeId = "0";
        commonDataList.add(trackingData1);
        
        CommonData trackingData2 = TrackingDataUtils.getCommonData("A", "T", 1);
        trackingData2.classify = "3";
        trackingData2.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        trackingData2.pageType = "CO";
        trackingData2.pageTypeId = "0";
        trackingData2.divisionPoint = "2";
        commonDataList.add(trackingData2);
        
        if (null != categorySectionBean) {
            // 1
            if (categorySectionBean.getSection_1() != null) {
                List<CategoryItemBean> section_1 = categorySectionBean.getSection_1();
                for (int i = 0;i < section_1.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "1", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    // Grid items with a non-zero ad id are reported as ads with ad type 8; the
                    // others by forum id and type id.
                    if (section_1.get(i).getAdId() != 0) {
                        trackingData.bizId = section_1.get(i).getAdId();
                        trackingData.bizIdType = 1;
                        trackingData.bizAdType = 8;
                    } else {
                        trackingData.bizPlateId = section_1.get(i).getFid();
                        trackingData.bizPlateTypeId = section_1.get(i).getTypeid();
                    }
                    commonDataList.add(trackingData);
                }
            }
            // 2
            if (categorySectionBean.getSection_100() != null && !categorySectionBean.getSection_100().isEmpty()) {
                List<CategoryImageBean> section_100 = categorySectionBean.getSection_100();
                for (int i = 0;i < section_100.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "2", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizId = section_100.get(i).getAdId();
                    trackingData.bizIdType = 1;
                    trackingData.bizAdType = 9;

                    commonDataList.add(trackingData);
                }
            }
            // 3
            if (categorySectionBean.getSection_2() != null) {
                List<CategoryItemBean> section_2 = categorySectionBean.getSection_2();
                for (int i = 0;i < section_2.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "3", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizPlateId = section_2.get(i).getFid();
                    trackingData.bizPlateTypeId = section_2.get(i).getTypeid();
                    commonDataList.add(trackingData);
                }            }
            // 4
            if (categorySectionBean.getSection_3() != null) {
                List<CategoryItemBean> section_3 = categorySectionBean.getSection_3();
                for (int i = 0;i < section_3.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "4", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizPlateId = section_3.get(i).getFid();
                    trackingData.bizPlateTypeId = section_3.get(i).getTypeid();
                    commonDataList.add(trackingData);
                }
            }
            // 5
            if (categorySectionBean.getSection_4() != null) {
                List<CategoryItemBean> section_4 = categorySectionBean.getSection_4();
                for (int i = 0;i < section_4.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "5", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizPlateId = section_4.get(i).getFid();
                    trackingData.bizPlateTypeId = section_4.get(i).getTypeid();
                    commonDataList.add(trackingData);
                }

            }
            // 6
            if (categorySectionBean.getSection_5() != null) {
                List<CategoryItemBean> section_5 = categorySectionBean.getSection_5();
                for (int i = 0;i < section_5.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "6", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizPlateId = section_5.get(i).getFid();
                    trackingData.bizPlateTypeId = section_5.get(i).getTypeid();
                    commonDataList.add(trackingData);
                }
            }
            // 7
            if (categorySectionBean.getSection_6() != null) {
                List<CategoryItemBean> section_6 = categorySectionBean.getSection_6();
                for (int i = 0;i < section_6.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "7", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizPlateId = section_6.get(i).getFid();
                    trackingData.bizPlateTypeId = section_6.get(i).getTypeid();
                    commonDataList.add(trackingData);
                }

            }
            // 8
            if (categorySectionBean.getSection_7() != null) {
                List<CategoryItemBean> section_7 = categorySectionBean.getSection_7();
                for (int i = 0;i < section_7.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "8", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizPlateId = section_7.get(i).getFid();
                    trackingData.bizPlateTypeId = section_7.get(i).getTypeid();
                    commonDataList.add(trackingData);
                }           
            }
            // 9
            if (categorySectionBean.getSection_8() != null) {
                List<CategoryItemBean> section_8 = categorySectionBean.getSection_8();
                for (int i = 0;i < section_8.size();i++) {
                    CommonData trackingData = TrackingDataUtils.getCommonData("A", "9", 1);
                    trackingData.classify = "3";
                    trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
                    trackingData.pageType = "CO";
                    trackingData.pageTypeId = "0";
                    trackingData.divisionPoint = String.valueOf(i + 1);
                    trackingData.bizPlateId = section_8.get(i).getFid();
                    trackingData.bizPlateTypeId = section_8.get(i).getTypeid();
                    commonDataList.add(trackingData);
                }
            }
        }
        return commonDataList;
    }
    
    /**
     * Uses the stored enter and leave seconds; it is called right after bizLeaveTimeStamp is set
     * on hide.
     */
    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        timeData.stayType = 2;
        timeData.pageType = "threadIndex";
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * Grid click record. The point is the item's getPosition() plus one, and a non-zero getType()
     * marks it as an ad with ad type 8; otherwise forum and type ids are sent.
     */
    private List<CommonData> constructClickCommonData (CategoryItemBean bean, String divisionCode) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData trackingData = TrackingDataUtils.getCommonData("A", divisionCode, 2);
        trackingData.pageType = "CO";
        trackingData.pageTypeId = "0";
        trackingData.classify = "3";
        trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        trackingData.divisionPoint = String.valueOf(bean.getPosition() + 1);
        if (bean.getType() != 0) {
            trackingData.bizId = bean.getAdId();
            trackingData.bizIdType = 1;
            trackingData.bizAdType = 8;
        } else {
            trackingData.bizPlateId = bean.getFid();
            trackingData.bizPlateTypeId = bean.getTypeid();
        }
        commonDataList.add(trackingData);
        return commonDataList;
    }

    /**
     * Same as the two-argument form except the caller supplies the point; the list click passes
     * the row position plus one.
     */
    private List<CommonData> constructClickCommonData (CategoryItemBean bean, String divisionCode, String divisionPoint) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData trackingData = TrackingDataUtils.getCommonData("A", divisionCode, 2);
        trackingData.pageType = "CO";
        trackingData.pageTypeId = "0";
        trackingData.classify = "3";
        trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        trackingData.divisionPoint = divisionPoint;
        if (bean.getType() != 0) {
            trackingData.bizId = bean.getAdId();
            trackingData.bizIdType = 1;
            trackingData.bizAdType = 8;
        } else {
            trackingData.bizPlateId = bean.getFid();
            trackingData.bizPlateTypeId = bean.getTypeid();
        }
        commonDataList.add(trackingData);
        return commonDataList;
    }

    /**
     * Banner click record with code "2" and ad type 9, as in the impressions. The banner position
     * is made 1-based, so position 0 gives point "1".
     */
    private List<CommonData> constructClickCommonData (CategoryImageBean bean, int position) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData trackingData = TrackingDataUtils.getCommonData("A", "2", 2);
        trackingData.pageType = "CO";
        trackingData.pageTypeId = "0";
        trackingData.classify = "3";
        trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        trackingData.divisionPoint = String.valueOf(position + 1);
        trackingData.bizId = bean.getAdId();
        trackingData.bizIdType = 1;
        trackingData.bizAdType = 9;

        commonDataList.add(trackingData);
        return commonDataList;
    }

    /**
     * Bare click record used for the top bar with code "T": point "1" for search and "2" for the
     * city picker.
     */
    private List<CommonData> constructClickCommonData(String divisionCode, String divisionPoint) {
        List<CommonData> commonDataList = new ArrayList<>();
        CommonData trackingData = TrackingDataUtils.getCommonData("A", divisionCode, 2);
        trackingData.pageType = "CO";
        trackingData.pageTypeId = "0";
        trackingData.classify = "3";
        trackingData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        trackingData.divisionPoint = divisionPoint;
        commonDataList.add(trackingData);
        return commonDataList;
    }
    
    // 网络请求回调
    private RequestCallback<CategoryListBean> mCallbackCategory = new RequestCallback<CategoryListBean>() {
        
        // Data is used only when HTTP succeeds, the body has status 0 and a non-null forum list. A
        // missing body, another status or a null list shows the empty view, while a non-successful
        // HTTP response only hides the progress bar.
        @Override
        public void onResponse(Call<CategoryListBean> call,
                Response<CategoryListBean> response) {
            hideProgressBar();
            if (response.isSuccessful() == true) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    // Stored before setData so the impression builder sees the same data the
                    // screen shows.
                    categorySectionBean = response.body().getForumList();
                    if (categorySectionBean != null) {
                        mEmptyDataView.setVisibility(View.GONE);
                        mNetworkErrorView.setVisibility(View.GONE);
                        //设置数据到控件上
                        setData(categorySectionBean);
                    } else {
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mEmptyDataView.setVisibility(View.VISIBLE);
                }
            }
        }
        
        @Override
        public void onFailure(Call<CategoryListBean> call, Throwable t) {
            // Shows the error view, whose click handler from initData hides it and retries.
            super.onFailure(call, t);
            hideProgressBar();
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = (Activity) mContext;
        // Request code 148 is the one initPopupMenu uses for the city picker.
        switch (requestCode) {
        case 148:
            if (resultCode == activity.RESULT_OK) {
                CityBean bean = (CityBean) data.getSerializableExtra("city");
                mCurrentCity = bean.getValue(); //城市编码
                // A missing index defaults to 3. The picked index is stored as INITIAL_MENU_ID
                // plus index after the old entry is removed, so index 2 becomes "10002".
                mCityMenuIndex = data.getIntExtra("currentIndex", 3);   //城市
                int menuID = INITIAL_MENU_ID + mCityMenuIndex;
                SharedUtils.removePreferences(mContext, "categoryCityMenuId",
                        "lastCategoryCityMenuId");
                SharedUtils.putStringInPreferences(mContext,
                        "categoryCityMenuId", "lastCategoryCityMenuId",
                        String.valueOf(menuID));
                SharedUtils.setCityValue(mContext, mCurrentCity);   //保存城市编码
                // Reads the stored id back without refetching. The refetch comes from
                // updateCityText(true) in the following onResume, since the name now differs from
                // mLastCity.
                updateCityText(false);  //更新城市名
            }
            break;
        default:
            break;
        }
    }

    /**
     * Runs once from initTopBar. It applies the stored index, then writes that city's value
     * through SharedUtils, which every tracking record later parses.
     */
    private void initPopupMenu() {
        if (mCityList == null || mCityList.isEmpty()) {
            return;
        }
        updateCityText(false);
        mCurrentCity = mCityList.get(mCityMenuIndex).getValue();
        SharedUtils.setCityValue(mContext, mCurrentCity);
        mCityLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTrackingData(constructClickCommonData("T", "2"), null);
                // The picker gets the full list and the current index and answers through
                // onActivityResult with code 148.
                Intent intent = new Intent(mContext, CitySelectActivity.class);
                intent.putExtra("cityList", mCityList);
                intent.putExtra("currentIndex", mCityMenuIndex);
                startActivityForResult(intent, 148);
            }
        });
        
        mPushLy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The publish area opens the same publish screen as doPublish, but with a
                // "datePoint" extra instead of "id".
                Intent mIntent = new Intent(mContext, CategoryPublishCat3Activity.class);
                mIntent.putExtra("datePoint", "postads");
                startActivity(mIntent);
            }
        });
    }
    
    private void updateCityText(boolean isShow) {
        if (mCityList == null || mCityList.isEmpty()) {
            return;
        }
        // The index comes from the stored menu id minus the offset. Nothing stored gives "10003",
        // so index 3; "10005" gives index 5.
        mCityMenuIndex = Integer.parseInt(SharedUtils.getStringFromPreferences(
                mContext, "categoryCityMenuId", "lastCategoryCityMenuId",
                "10003")) - INITIAL_MENU_ID;
        String cityName = mCityList.get(mCityMenuIndex).getName();
        // The name is cut only when its first space is not the first character, so "AB CD" shows
        // "AB".
        if (cityName.indexOf(" ") > 0) {
            cityName = cityName.substring(0, cityName.indexOf(" "));    //城市过滤掉后面的修饰
        }
        mCityTv.setText(cityName);  //设置城市名
        GlobalInfo.getInstance().setCityName(cityName); //保持城市名变量
        mCurrentCity = mCityList.get(mCityMenuIndex).getValue();    //城市编码
        // With isShow true, the first call just records the name. Later calls refetch when the
        // name changed, whether or not the fragment is visible; the two branches differ only in
        // the log text.
        if (isShow) {
            if (mLastCity.isEmpty()) {
                mLastCity = cityName;
            } else {
                if (!mLastCity.equals(cityName)) { //切换城市
                    if (!isVisible()) {
                        LogUtil.debug_v("切换城市刷新", "分类信息界面后台刷新城市");
                    } else {
                        LogUtil.debug_v("切换城市刷新", "分类信息界面前台刷新城市");
                    }
                    updateForumConfig();    //切换城市重新获取数据
                }
                mLastCity = cityName;
            }
        }
    }

    /**
     * Returns the trimmed name shown in the top bar, so list screens receive the same text the
     * user sees.
     */
    private String getCityName() {
        String cityName = mCityTv.getText().toString(); //城市名
        String hint = getString(R.string.category_info);    //提示
        return cityName;
    }

    //跳转到发表页面
    private void doPublish() {
        Intent intent = new Intent();
        intent.setClass(mContext, CategoryPublishCat3Activity.class);
        intent.putExtra("id", 1);
        startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_no);
    }

    /**
     * 跳转到分类列表页面
     * @param bean  参数
     */
    private void startCategoryListActivity(CategoryItemBean bean) {
        // Forum id and type id are sent as strings, along with the current city value and the
        // shown city name.
        Intent intent = new Intent(mContext, CategoryListActivity.class);
        intent.putExtra("id", String.valueOf(bean.getFid()));   //分类ID
        intent.putExtra("name", bean.getForumname());   //分类名
        intent.putExtra("typeid", String.valueOf(bean.getTypeid()));   //分类类型ID
        intent.putExtra("cityValue", mCurrentCity); //城市编码
        intent.putExtra("cityName", getCityName()); //城市名
        startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_no);
    }

    public void doSearch(View v) {
        startActivity(new Intent(getActivity(), NewSearchCategoryActivity.class));
    }
    
    /**
     * Routes an item's url. A null or empty url does nothing; a url with the custom scheme prefix
     * is dispatched on its "act" query parameter, and a missing or unknown act does nothing. Any
     * other url opens in the web view with an empty title and the item's share flag.
     */
    private void gotoAdsView(CategoryItemBean bean) {
        String url = "";
        if (bean != null && bean.getUrl() != null) {
            url = bean.getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(url);   //string to uri
            String act = uri.getQueryParameter("act");
            if (act == null || act.isEmpty()) {
                return;
            }
            String id = uri.getQueryParameter("id");
            if (act.equals("getNewsContent")) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // News targets get the id parameter parsed into an Integer as "aid"; the other
                // targets get the raw string as "tid".
                intent.putExtra("aid", Integer.valueOf(id));
                mContext.startActivity(intent);
            } else if (act.equals("getTopicContent")) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("tid", id);
                mContext.startActivity(intent);
            } else if (act.equals("getCategoryContent")) {
                Intent intent = new Intent(mContext, CategoryContentActivity.class);
                intent.putExtra("tid", id);
                mContext.startActivity(intent);
            } else if (act.equals("getTaskCent")) {
                Intent intent = new Intent(mContext, MandateContentActivity.class);
                intent.putExtra("tid", id);
                mContext.startActivity(intent);
            } else if (act.equals("getCategoryList")) {
                // The list target takes id, typeid and forumname from the url plus the current
                // city. An id of 99999 selects the mandate list instead of the category list.
                String typeId = uri.getQueryParameter("typeid");    //分类类型ID
                String forumName = uri.getQueryParameter("forumname");  //分类



                Intent intent = new Intent();
                if (id.equals(String.valueOf(99999))) {   //判断是否是任务
                    LogUtil.debug_v("任务列表");
                    intent.setClass(mContext, MandateListActivity.class);
                } else {
                    LogUtil.debug_v("分类信息");
                    intent.setClass(mContext, CategoryListActivity.class);
                }
                //页面
                intent.putExtra("id", id);  //ID
                intent.putExtra("name", forumName);  //分类名
                intent.putExtra("typeid", typeId);  //分类类型ID
                intent.putExtra("cityValue", mCurrentCity); //城市值
                intent.putExtra("cityName", getCityName()); //城市
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
            }
        } else {
            Intent intent = new Intent(mContext, WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            intent.putExtra("share", bean.getShare());  //显示分享
            mContext.startActivity(intent);
        }

    }

    /**
     * Banner variant of the routing above. It handles the same four content acts but has no
     * getCategoryList branch, so such a link does nothing from the carousel.
     */
    private void gotoAdsView(CategoryImageBean bean) {
        String url = "";
        if (bean != null && bean.getUrl() != null) {
            url = bean.getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(url);   //string to uri
            String act = uri.getQueryParameter("act");
            if (act == null || act.isEmpty()) {
                return;
            }
            String id = uri.getQueryParameter("id");
            if (act.equals("getNewsContent")) { //资讯
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("aid", Integer.valueOf(id));
                mContext.startActivity(intent);
            } else if (act.equals("getTopicContent")) { //主题(话题)
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("tid", id);
                mContext.startActivity(intent);
            } else if (act.equals("getCategoryContent")) {  //分类
                Intent intent = new Intent(mContext, CategoryContentActivity.class);
                intent.putExtra("tid", id);
                mContext.startActivity(intent);
            } else if (act.equals("getTaskCent")) { //任务
                Intent intent = new Intent(mContext, MandateContentActivity.class);
                intent.putExtra("tid", id);
                mContext.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mContext, WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            intent.putExtra("share", bean.getShare());
            mContext.startActivity(intent);
        }

    }

}
