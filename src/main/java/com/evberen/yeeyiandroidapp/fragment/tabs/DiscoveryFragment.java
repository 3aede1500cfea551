/*
 * Hosts the topic screen with two child fragments, a discovery news list and a friends list, which
 * the tab layout swaps inside one body container. The arguments may carry a topic bean: its fid
 * picks the starting tab, and its fid and type id are passed to both children. Tab switches and
 * visibility changes go on to the discovery child, and the title sizes change to mark the current
 * tab. A publish popup leads to publishing screens that need a login, and search clicks and
 * blocked publish attempts are logged as tracking data built from the current tab, fid and type
 * id.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.TabEntity;
import com.evberen.yeeyiandroidapp.entity.topic.NewsTopicBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicDisNewsFragment;
import com.evberen.yeeyiandroidapp.fragment.topic.TopicFriendsFragment;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishVideoActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DensityUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.ShortVideoPublishUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab positions; they must match the order in which initView adds fragments, with discovery
     * first.
     */
    private static final int TOPIC_DISCOVER = 0;
    private static final int TOPIC_FRIEND = 1;
    private final String TAG = "DiscoveryFragment";
    @BindView(R.id.push_ly)
    LinearLayout mPushLy;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tabs)
    CommonTabLayout tabsLayout;
    @BindView(R.id.fl_body)
    FrameLayout fl_body;
    /**
     * Index of the selected tab. Visibility forwarding, title sizing and tracking all read it, so
     * every tab change must update it.
     */
    private int mIndex = TOPIC_DISCOVER;
    private SmartPopupWindow popupWindow;
    private Context mContext;
    private View mPopupContentView;

    /**
     * Plate id and type id from a topic bean, or 0 when none is given. They are copied into the
     * children's arguments and into every tracking record.
     */
    private int mCurrentFid = 0;
    private int mCurrentTypeId = 0;

    private TopicDisNewsFragment mDiscoverFragment;
    private TopicFriendsFragment mDiscoverFragment1;//同城交友

    private String[] mTitles;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Child fragments in tab order, handed to the tab layout, which shows them in the fl_body
     * container.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_discovery_layout);
        setBarColor(getResources().getColor(R.color.evberen_blue));
        mContext = getActivity();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            NewsTopicBean newsTopicBean = (NewsTopicBean) bundle.getSerializable("topicBean");
            if (newsTopicBean != null) {
                // A bean with fid 277, the same fid used when publishing a friends post, opens on
                // the friends tab; any other fid opens on discovery.
                mIndex = newsTopicBean.getFid() == 277 ? TOPIC_FRIEND : TOPIC_DISCOVER;
                mCurrentFid = newsTopicBean.getFid();
                mCurrentTypeId = newsTopicBean.getType_id();
            }
        }
        // Runs after the arguments are read, because initView copies mCurrentFid and
        // mCurrentTypeId into the child fragments and selects the tab in mIndex.
        findViewById();
        initView();
        return mRootView;
    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // Only the discovery child is told about visibility, and only while its tab is selected,
        // so it does not act as visible while behind the friends tab.
        if (mIndex == TOPIC_DISCOVER && mDiscoverFragment != null) {
            mDiscoverFragment.onFragmentVisibility(visibility);
        }
    }

    /**
     * Switches tabs for a topic bean that arrives after creation; a null bundle, or one without a
     * bean, does nothing. The same bundle is then filled with fid and type_id and passed to the
     * discovery child, so initView must already have created that child.
     */
    public void setCurrentTab(Bundle instance) {
        if (instance != null) {
            NewsTopicBean newsTopicBean = (NewsTopicBean) instance.getSerializable("topicBean");
            if (newsTopicBean == null)
                return;
            mIndex = newsTopicBean.getFid() == 277 ? TOPIC_FRIEND : TOPIC_DISCOVER;
            mCurrentFid = newsTopicBean.getFid();
            tabsLayout.setCurrentTab(mIndex);
            instance.putInt("fid", mCurrentFid);
            instance.putInt("type_id", mCurrentTypeId);
            mDiscoverFragment.setCurrentTab(instance);
        }
    }


    public void findViewById() {
    }

    /**
     * Builds the children, the tab entries and the listeners. Run it once per view creation, since
     * each call appends to mFragments and mTabEntities.
     */
    public void initView() {

        this.mTitles = getResources().getStringArray(R.array.dis_tab);
        mDiscoverFragment = new TopicDisNewsFragment();
        mDiscoverFragment1 = new TopicFriendsFragment();

        // One shared Bundle is given to both children, so both start with the same fid and
        // type_id.
        Bundle bundle = new Bundle();
        bundle.putInt("fid", mCurrentFid);
        bundle.putInt("type_id", mCurrentTypeId);
        mDiscoverFragment.setArguments(bundle);
        mDiscoverFragment1.setArguments(bundle);

        mFragments.add(mDiscoverFragment);
        mFragments.add(mDiscoverFragment1);

        // One tab entry per string in the dis_tab resource; the tab layout pairs these with
        // mFragments by position.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tabsLayout.setTabData(mTabEntities, getActivity(), R.id.fl_body, mFragments);
        tabsLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabsLayout.setCurrentTab(position);
                mIndex = position;
                boolean visibility;
                // Position 0 counts as visible for the discovery child and any other position as
                // hidden; for example, picking tab 1 sends false to that child.
                if (mIndex == TOPIC_DISCOVER) {
                    visibility = true;
                } else {
                    visibility = false;
                }

                if (mDiscoverFragment != null) {
                    mDiscoverFragment.onFragmentVisibility(visibility);
                }
                updateTabsTitleTv();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Applies the tab chosen from the arguments, then calls updateTabsTitleTv directly so the
        // title sizes match the starting tab.
        tabsLayout.setCurrentTab(mIndex);
        updateTabsTitleTv();

        iv_search.setOnClickListener(this);
        mPushLy.setOnClickListener(this);
    }

    /**
     * Marks the selected tab by text size, 18 for the current title and 15 for the other. Only
     * titles 0 and 1 are touched, so two tabs are assumed; for example, mIndex 1 gives discovery
     * 15 and friends 18.
     */
    private void updateTabsTitleTv() {
        if (mIndex == 0) {
            tabsLayout.getTitleView(0).setTextSize(18);
            tabsLayout.getTitleView(1).setTextSize(15);
        } else {
            tabsLayout.getTitleView(0).setTextSize(15);
            tabsLayout.getTitleView(1).setTextSize(18);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Logged before leaving for search, with page name T and division point 1.
                saveTrackingData(constructClickCommonData("T", "1"), null);
                doSearch();
                break;
            case R.id.push_ly:
                showPopup(mPushLy);
                break;
        }
    }

    private void doSearch() {
        Intent intent = new Intent();
        intent.setClass(mContext, SearchActivity.class);
        intent.putExtra("topic", true);
        startActivity(intent);
    }

    //弹出发布的popup
    private void showPopup(View anchorView) {
        // Any popup already showing is closed first, so two windows never stack on the anchor.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

        // The content view and its four option listeners are created once and reused; later calls
        // only wrap that view in a new popup window.
        if (mPopupContentView == null) {
            mPopupContentView = this.getLayoutInflater().inflate(R.layout.popup_publish_layout, null);
            //发布图片
            LinearLayout publishImage = (LinearLayout) mPopupContentView.findViewById(R.id.publish_image);
            //发布视频
            LinearLayout publishVideo = (LinearLayout) mPopupContentView.findViewById(R.id.publish_video);
            //不吐不快
            LinearLayout publishTucao = (LinearLayout) mPopupContentView.findViewById(R.id.publish_tucao);
            //同城交友
            LinearLayout publishFriends = (LinearLayout) mPopupContentView.findViewById(R.id.publish_friends);

            publishImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发布图片
                    dismissPopupWindow();
                    doPublishImage();
                }
            });

            publishVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发布视频
                    dismissPopupWindow();
                    // While a short video is still uploading, a new video post is blocked and the
                    // user gets a toast instead of the publish screen.
                    if (ShortVideoPublishUtils.getInstance().isShortVideoPublish()){
                        showToast("您有小视频正在上传中，请上传完成后再进行发布");
                    }else {
                        doPublishVideo();
                    }

                }
            });

            publishTucao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不吐不快
                    dismissPopupWindow();
                    startBaoliaoActivity();
                }
            });

            publishFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //同城交友
                    dismissPopupWindow();
                    startFriendPublishActivity();
                }
            });

        }
        popupWindow = null;
        // Touching outside the popup dismisses it.
        popupWindow = SmartPopupWindow.Builder.build(getActivity(), mPopupContentView)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        mPushLy.getY();
        // The horizontal offset is one sixth of 140 dp in pixels plus half the push layout's
        // width; for example, if 140 dp converts to 420 px and the layout is 100 px wide, xoff =
        // 70 + 50 = 120.
        int xoff = DensityUtil.dip2px(getContext(), 140) / 6 + mPushLy.getWidth() / 2;
        popupWindow.showAtAnchorView(anchorView, 2, 1, xoff, 0);
    }

    //发布贴子
    protected void doPublishImage() {
        // Logged-in users go to the publish screen for fid 92. Everyone else gets a tracking
        // record with division point 3 and the login dialog. The cast of mContext to Activity for
        // the transition holds because mContext comes from getActivity().
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, FastPublishActivity.class);
            intent.putExtra("fid", 92);
            intent.putExtra("title", "同城生活");
            intent.putExtra("mustPic", 0);
            intent.putExtra("datePoint", "T");
            intent.putExtra("divisionPoint", "3");
            startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);

        } else {
            saveTrackingData(constructClickCommonData("T", "3"), null);
            CommonUtils.showLoginDialog(getActivity());
        }
    }

    //报料
    protected void startBaoliaoActivity() {
        // Uses the same login check as doPublishImage but for fid 646 and the report date point,
        // with no division point extra and no custom transition.
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, FastPublishActivity.class);
            intent.putExtra("fid", 646);
            intent.putExtra("title", "不吐不快");
            intent.putExtra("mustPic", 0);
            intent.putExtra("datePoint", "report");
            startActivity(intent);
        } else {
            saveTrackingData(constructClickCommonData("T", "3"), null);
            CommonUtils.showLoginDialog(getActivity());
        }
    }

    //发布同城交友帖子
    protected void startFriendPublishActivity() {
        // Publishes to fid 277, the fid that also selects the friends tab on entry, with the same
        // login check and fallback tracking as the other publish methods.
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, FastPublishActivity.class);
            intent.putExtra("fid", 277);
            intent.putExtra("title", "同城交友");
            intent.putExtra("mustPic", 0);
            intent.putExtra("datePoint", "pal");
            startActivity(intent);
        } else {
            saveTrackingData(constructClickCommonData("T", "3"), null);
            CommonUtils.showLoginDialog(getActivity());
        }
    }



    /**
     * Matches doPublishImage extra for extra but opens the video publish screen; the popup runs
     * the upload-in-progress check before calling this.
     */
    protected void doPublishVideo() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, FastPublishVideoActivity.class);
            intent.putExtra("fid", 92);
            intent.putExtra("title", "同城生活");
            intent.putExtra("mustPic", 0);
            intent.putExtra("datePoint", "T");
            intent.putExtra("divisionPoint", "3");
            startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_no);

        } else {
            saveTrackingData(constructClickCommonData("T", "3"), null);
            CommonUtils.showLoginDialog(getActivity());
        }
    }

    /**
     * Every popup option calls this before its action, so the menu closes even when the login
     * dialog appears instead.
     */
    protected void dismissPopupWindow() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session analytics come in pairs: resume here, pause in onPause, both with the host
        // activity as context.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    /**
     * 点击事件数据
     *
     * @param divisionPoint
     */
    private List<CommonData> constructClickCommonData(String pageName, String divisionPoint) {
        // Builds a one-element list for saveTrackingData. The record is classified 2 with page
        // type T and carries the saved city, the current fid and the type id.
        List<CommonData> datas = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("A", pageName, 2);
        commonData.classify = "2";
        // The saved city value must be numeric text, or Integer.parseInt throws
        // NumberFormatException.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.pageType = "T";
        if (mIndex == 0) {
            // The channel is stored 1-based, and only while the discovery tab is current; for
            // example, channel 0 becomes "1". On the friends tab, pageTypeId keeps whatever
            // getCommonData set.
            commonData.pageTypeId = String.valueOf(mDiscoverFragment.getmCurrentChannel() + 1);
        }
        // Division point 3, which every login-check fallback uses, also marks the record with post
        // status 2.
        if (divisionPoint.equals("3")) {
            commonData.bizPostStatus = 2;
        }
        commonData.bizPlateId = mCurrentFid;
        commonData.bizPlateTypeId = mCurrentTypeId;
        commonData.divisionPoint = divisionPoint;
        datas.add(commonData);
        return datas;
    }

}
