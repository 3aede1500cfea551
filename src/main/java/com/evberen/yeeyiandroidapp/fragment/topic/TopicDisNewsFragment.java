/*
 * Shows forum channels as swipeable tabs. On view creation it requests the forum list from the
 * server and merges it with the channel list saved in shared preferences. It then builds a tab
 * adapter over mDataList and binds the indicator to the pager. mDataList is the state shared by
 * the adapter, the channel editor, search, link handling and back navigation, and after each merge
 * or edit it is written back to preferences as JSON. The channel editor reports back through
 * onActivityResult under request code 2320. While the fragment is visible it also shows a
 * short-video upload banner and registers itself as the upload progress listener.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicNewsTabAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.topic.ForumTopicBean;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.news.WebFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.interfaces.ShortVideoPublishListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.news.TopicDisNewChannelEditActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicSearchActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.ShortVideoPublishUtils;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicDisNewsFragment extends BaseFragment implements ShortVideoPublishListener {
    private final String TAG = "TopicDisNewsFragment";
    @BindView(R.id.indicator)
    TabPageIndicator mPageIndicator;
    @BindView(R.id.pager)
    ViewPagerSlide mViewPager;
    @BindView(R.id.iv_channel_edit)
    ImageView mChannelEditBtn;
    @BindView(R.id.tv_serch)
    TextView tv_serch;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.progressBar)
    protected ProgressBar mProgressBar;

    @BindView(R.id.short_video_uploading_rl)
    RelativeLayout mShortVideoPublishRl;
    @BindView(R.id.publish_progress)
    TextView mShortVideoPublishProgressTv;
    @BindView(R.id.short_video_progress_ly)
    LinearLayout mShortVideoPublishProgressLy;
    @BindView(R.id.short_video_progress_view)
    View mShortVideoPublishProgressView;
    @BindView(R.id.short_video_iv)
    ImageView mShortVideoPublishIv;

    private TopicNewsTabAdapter mAdapter;
    /**
     * Set by the page change listener in updatePageIndicator. It is also handed to the channel
     * editor and, as a 1-based string, to search.
     */
    private int mCurrentChannel = 0;//当前选取的频道
    /**
     * Comes from the "fid" argument or from setCurrentTab; 0 matches the default tab that
     * addDefaultTap creates.
     */
    private int mCurrentFid = 0;              //当前显示的论坛id
    /**
     * Keeps its previous value when no channel matches mCurrentFid, so the tab selected before is
     * selected again.
     */
    private int mIndex = 0;                   //当前显示项对应的索引
    /**
     * Becomes true only at the end of onCreateView, so onFragmentVisibility leaves the bound views
     * alone until they exist.
     */
    private boolean initFragment = false;
    private CategoryConfig mCategoryConfig;
    private NewsKeywordListener mKeywordListener = new NewsKeywordListener() {
        @Override
        public void setNewsKeyword(String keyword) {
            if (!TextUtils.isEmpty(keyword)) {
            }
        }
    };
   /**
    * Only an item that has a non-empty URL and fid 9999 moves the indicator, to the tab the
    * adapter maps to that fid; any other click is ignored here.
    */
   private ItemClickListener mVideoClickListener = new ItemClickListener() {
        @Override
        public void onClickItem(Object object) {
            if (object instanceof CatClassifySec1) {
                CatClassifySec1 sec = (CatClassifySec1) object;
                if (!TextUtils.isEmpty(sec.getUrl())) {
                    if (sec.getFid()== 9999){
                        mPageIndicator.setCurrentItem(mAdapter.getPageIndex(9999));
                    }
                }
            }
        }
    };

    /**
     * Tab i shows mDataList.get(i). The adapter is built on this very list object, so the edit
     * result is applied by changing its contents in place.
     */
    protected ArrayList<TopicForumListSec> mDataList = new ArrayList<>();    //频道列表

    public TopicDisNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView fills mRootView, which is returned below. The arguments are read before
        // findViewById starts the request, because the response selects its tab by mCurrentFid.
        setContentView(R.layout.fragment_topic_news_list);
        Bundle args = getArguments();
        if (args != null) {
            mCurrentFid = args.getInt("fid", 0);
        }
        initTopBar();
        findViewById();
        initView();
        initFragment = true;
        return mRootView;
    }

    /**
     * The last matching channel wins. For example, with fids [0, 12, 35] and a bundle fid of 35,
     * mIndex becomes 2 and the indicator moves to the third tab.
     */
    public void setCurrentTab(Bundle bundle) {//根据指定的参数调整定位到相应的频道
        if (bundle != null) {
            mCurrentFid = bundle.getInt("fid", 0);
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getFid() == mCurrentFid) {
                    mIndex = i;
                }
            }
            mPageIndicator.setCurrentItem(mIndex);
        }
    }

    public int getmCurrentChannel() {
        return mCurrentChannel;
    }

    /**
     * Wires the click listeners and starts the first channel request. updateTabs then attaches an
     * adapter over the current mDataList, which may still be empty, so the pager and indicator are
     * bound before the response arrives.
     */
    protected void findViewById() {
        // Tapping the error view hides it and sends the request again.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                initTopicNewsList();
            }
        });
      mNetworkErrorView.setVisibility(View.GONE);
        //请求接口
        initTopicNewsList();
        updateTabs();
        mChannelEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startChannelEditActivity();
            }
        });
        tv_serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TopicSearchActivity.class);
                intent.putExtra("pageType", "T");
                // Search gets the tab position counted from 1, so the first tab is sent as "1".
                intent.putExtra("mPosition", String.valueOf(mCurrentChannel + 1));
                startActivity(intent);
            }
        });
    }
    /**
     * Shows the progress bar while the request runs. A successful response with status 0 rebuilds
     * the tabs from the merged list. A non-success response, a non-zero status or a network
     * failure shows the error view instead.
     */
    private void initTopicNewsList(){
        displayProgressBar();
        RequestManager.getInstance().forumTopicRequest(new Callback<ForumTopicBean>() {
            @Override
            public void onResponse(Call<ForumTopicBean> call, Response<ForumTopicBean> response) {
                // The screen was left before the answer: its views are gone, so nothing is filled.
                if (getView() == null) {
                    return;
                }
                hideProgressBar();
                if (response.isSuccessful()){
                    if (response.body().getStatus()==0){
                        mNetworkErrorView.setVisibility(View.GONE);
                        mChannelEditBtn.setVisibility(View.VISIBLE);
                        Log.e("forumTopicRequest",new Gson().toJson(response.body()));
                        Gson gson = new Gson();
                        String json = SharedUtils.getTopicNewsCatSaved(mActivity);
                        ArrayList<TopicForumListSec> tempDatas = new ArrayList<>();  //临时存放论坛接口请求回来的导航数据列表
                        ArrayList<TopicForumListSec> puseDatas = new ArrayList<>();  //存放临时存放论坛接口请求对比结果
                        // The default tab goes first, so server forums start at index 1, and it is
                        // merged like any other channel.
                        addDefaultTap(tempDatas);
                        for(ForumTopicBean.ListBean list : response.body().getList()){
                            TopicForumListSec topicForumListSec= new TopicForumListSec();
                            topicForumListSec.setFid(list.getFid());
                            topicForumListSec.setForum_name(list.getForum_name());
                            tempDatas.add(topicForumListSec);
                        }
                        // With no saved list, the server order is used as it comes.
                        if (TextUtils.isEmpty(json)) { //第一次进来
                            Log.i("aaa","if....................");
                            if (mDataList!=null){
                                mDataList.clear();
                            }
                            mDataList.addAll(tempDatas);//用论坛接口的数据作展示
                        } else { //不是第一次，有筛选结果缓存
                            Log.i("aaa","else....................");
                            // The saved JSON replaces mDataList with a newly parsed list that
                            // keeps the order the user chose.
                            mDataList = gson.fromJson(json, new TypeToken<ArrayList<TopicForumListSec>>() {}.getType());
                            // puseDatas collects, in server order, the server channels that also
                            // appear in the saved list, matched on both fid and name.
                            for (int i=0;i<tempDatas.size();i++){
                                for (int j=0;j<mDataList.size();j++){
                                    if (tempDatas.get(i).getFid()==mDataList.get(j).getFid() &&tempDatas.get(i).getForum_name().equals(mDataList.get(j).getForum_name()) ){
                                        puseDatas.add(tempDatas.get(i));
                                    }
                                }
                            }
                            //删除本地筛选列表多余的频道
                            if (puseDatas.size()<mDataList.size()) {
                                // Fewer matches than saved entries means some saved channels are
                                // no longer offered. puseDatas1 starts as a copy of the saved list
                                // and loses every matched entry, which leaves only the stale ones
                                // to remove. For example, saved [推荐, A, B] and server [推荐, A, C]
                                // give matches [推荐, A] and stale [B].
                                ArrayList<TopicForumListSec> puseDatas1 = new ArrayList<>();
                                puseDatas1.addAll(mDataList);
                                for (int i=0;i<puseDatas.size();i++){
                                    // Walking backwards keeps remove(j) from skipping the element
                                    // that shifts into slot j.
                                    for (int j=puseDatas1.size()-1;j>=0;j--){
                                        if (puseDatas1.get(j).getFid()==puseDatas.get(i).getFid() &&puseDatas1.get(j).getForum_name().equals(puseDatas.get(i).getForum_name())){
                                            puseDatas1.remove(j);
                                        }
                                    }
                                }
                                for (int i=0;i<puseDatas1.size();i++) {
                                    // The stale entries are the same objects as those in
                                    // mDataList, so remove finds them.
                                    mDataList.remove(puseDatas1.get(i));
                                }
                            }

                            //添加接口新增的频道
                            if (puseDatas.size()<tempDatas.size()) {
                                // Server channels that match nothing saved are new. Each one is
                                // inserted at its index in the server list. Continuing the
                                // example, mDataList [推荐, A] gets C at server index 2, which gives
                                // [推荐, A, C].
                                ArrayList<TopicForumListSec> puseDatas2 = new ArrayList<>();
                                puseDatas2.addAll(tempDatas);
                                for (int i=0;i<puseDatas.size();i++){
                                    for (int j=puseDatas2.size()-1;j>=0;j--){
                                        if (puseDatas2.get(j).getFid()==puseDatas.get(i).getFid() &&puseDatas2.get(j).getForum_name().equals(puseDatas.get(i).getForum_name())){
                                            puseDatas2.remove(j);
                                        }
                                    }
                                }
                                for (int i=0;i<puseDatas2.size();i++) {
                                    int index = tempDatas.indexOf(puseDatas2.get(i)); //获取要添加的位置索引值
                                    // A new channel at the end of the server list goes at the
                                    // end of the current list.
                                    if(index<=mDataList.size()){
                                        // An index greater than the current size skips the insert.
                                        // For example, server index 4 against three entries adds
                                        // nothing.
                                        mDataList.add(index, puseDatas2.get(i));
                                    }
                                }
                            }

                        }
                        // The adapter is rebuilt on the merged list. An offscreen limit of size−1
                        // keeps every tab page alive once it has been created.
                        mAdapter = new TopicNewsTabAdapter(getChildFragmentManager(), mDataList, mKeywordListener,mVideoClickListener);
                        mViewPager.setAdapter(mAdapter);
                        mViewPager.setOffscreenPageLimit(mDataList.size() - 1);
                        updatePageIndicator();
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (mDataList.get(i).getFid() == mCurrentFid) {
                                mIndex = i;
                            }
                        }
                        mPageIndicator.setCurrentItem(mIndex);
                        // A pending link to a forum is acted on now that its tab exists.
                        doWapAction();
                        // The merged list is saved, so later responses take the cached branch.
                        String value = gson.toJson(mDataList);
                        SharedUtils.setTopicNewsCatSaved(getContext(), value);
                    }else{
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                    }
                }else{
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<ForumTopicBean> call, Throwable t) {

                // Same guard as in onResponse: without a view there is no progress bar or error
                // view to touch.
                if (getView() == null) {
                    return;
                }
                hideProgressBar();
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Adds the fixed "推荐" tab with fid 0 at the head of the given list.
     */
    private void addDefaultTap(ArrayList<TopicForumListSec> subList){
        TopicForumListSec topicForumListSec = new TopicForumListSec();
        topicForumListSec.setFid(0);
        topicForumListSec.setForum_name("推荐");
        subList.add(0,topicForumListSec);
    }

    protected void initView() {
    }

    private void initTopBar() {
        // The category config is loaded only once per instance.
        if (mCategoryConfig == null)
            mCategoryConfig = DataUtil.getCategoryConfig(getContext());
    }

    private void startChannelEditActivity() {
        // The editor gets a copy, so mDataList stays untouched until a result is applied. Request
        // code 2320 is the one onActivityResult checks.
        Intent intent = new Intent(getContext(), TopicDisNewChannelEditActivity.class);
        intent.putExtra("current_channel", mCurrentChannel);
        ArrayList<TopicForumListSec> editList = new ArrayList<TopicForumListSec>();
        editList.addAll(mDataList);
        intent.putExtra("channel_list", editList);
        startActivityForResult(intent, 2320);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2320 && data != null) {
            int switchToChannel = data.getIntExtra("current_channel", 0);//当前选中的
            ArrayList<TopicForumListSec> list = (ArrayList<TopicForumListSec>) data.getSerializableExtra("channel_list");//筛选后的频道列表
            if (list != null) {
                if (mDataList == null) {
                    return;
                }
                mDataList.clear();
                mDataList.addAll(list);
                updateTabs();
                mAdapter.notifyDataSetChanged();

                // The pager and the indicator are both moved to the chosen tab, and initData is
                // called directly for that position.
                mViewPager.setCurrentItem(switchToChannel);
                mPageIndicator.setCurrentItem(switchToChannel);
                mAdapter.initData(switchToChannel);

                //保存当前筛选过的结果
                Gson gson = new Gson();
                String value = gson.toJson(mDataList);
                SharedUtils.setTopicNewsCatSaved(getContext(), value);
            } else {
                switchChannel(switchToChannel);
            }
        }
    }

    /**
     * The first call creates the adapter and later calls reuse it through resetFragments. With an
     * empty list the offscreen limit passed is −1, which ViewPager replaces with its default of 1.
     */
    private void updateTabs() {
        if (mAdapter == null) {
            mAdapter = new TopicNewsTabAdapter(getChildFragmentManager(), mDataList, mKeywordListener,mVideoClickListener);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(mDataList.size() - 1);
        } else {
            mAdapter.resetFragments(mDataList);
        }
        updatePageIndicator();
    }

    private void updatePageIndicator() {
        // Rebinding on every update lets the indicator rebuild its tabs. The listener records the
        // selected position and asks the adapter to load that page's data.
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                mAdapter.initData(position);
                mCurrentChannel = position;
            }
        });
        // The tab strip is read now, but it is resized in a posted task that runs after the
        // indicator has laid out its tab views. Clearing the weight and using WRAP_CONTENT makes
        // each tab as wide as its text instead of taking an equal share.
        final ViewGroup childView = (ViewGroup) mPageIndicator.getChildAt(0);
        mPageIndicator.post(new Runnable() {
            @Override
            public void run() {
                int childCount = childView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView textView = (TextView) childView.getChildAt(i);
                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.weight = 0;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;//设置为自身宽度
                    textView.setLayoutParams(params);
                }
            }
        });
        mPageIndicator.notifyDataSetChanged();
    }

    //doWapAction: 判断是否从官网跳转到app, 如果是, 则显示对应栏目
    private void doWapAction() {
        // Acts only on a URL whose act is getNewsList and whose id equals a tab's fid. For
        // example, "?act=getNewsList&id=35" with fids [0, 12, 35] switches to tab 2, after which
        // the URL is cleared.
        final String url = GlobalInfo.getInstance().getWapActionUrl();
        if (url == null || url.isEmpty())
            return;

        // Posting defers the switch until the tabs just built have been processed by the current
        // thread's looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // If the fragment is detached or its activity is finishing, the pending URL is
                // dropped.
                if (getContext() == null || getActivity().isFinishing()) {
                    GlobalInfo.getInstance().setWapActionUrl("");
                    return;
                }
                Uri uri = Uri.parse(url);
                String act = uri.getQueryParameter("act");
                String id = uri.getQueryParameter("id");
                if (act == null || !act.equals("getNewsList")) {
                    return;
                }
                if (!act.isEmpty() && !TextUtils.isEmpty(id)) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (id.equals(String.valueOf(mDataList.get(i).getFid()))) {
                            switchChannel(i);
                            break;
                        }
                    }
                }
                GlobalInfo.getInstance().setWapActionUrl("");
            }
        });
    }

    /**
     * Moves the pager, then posts initData so it runs after the pager has handled the change. The
     * adapter and the page's fragment are checked first.
     */
    private void switchChannel(final int pos) {
        mViewPager.setCurrentItem(pos);
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    Fragment fragment = mAdapter.getItem(pos);
                    if (fragment != null) {
                        mAdapter.initData(pos);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the current tab is a WebFragment with history, back navigates within it. Otherwise
        // back is passed to the activity.
        if (mViewPager != null && mAdapter != null) {
            int pos = mViewPager.getCurrentItem();
            Fragment fragment = mAdapter.getItem(pos);
            if (fragment != null && fragment instanceof WebFragment) {
                WebFragment webFragment = (WebFragment) fragment;
                if (webFragment.canGoBack()) {
                    webFragment.goBack();
                    return;
                }
            }
        }
        getActivity().onBackPressed();
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPublishProgress(final float num) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mShortVideoPublishProgressTv.setText(((int) num) + "%");
                    // The bar width is the container width times num/100. For example, 400 px at
                    // 25.0 gives 100 px and the label "25%".
                    mShortVideoPublishProgressView.getLayoutParams().width = (int) (mShortVideoPublishProgressLy.getWidth() * (num / 100f));
                    mShortVideoPublishProgressView.invalidate();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onPublishComplete(int type) {
        // Hides the banner and resets the bar to zero width for the next upload.
        mShortVideoPublishRl.setVisibility(View.GONE);
        mShortVideoPublishProgressView.getLayoutParams().width = 0;
        mShortVideoPublishProgressView.invalidate();
    }

    /**
     * Registers as the upload listener only while visible and clears the registration when hidden.
     * When visible during an upload, it shows the banner with the video's cover image.
     */
    public void onFragmentVisibility(boolean isVisible) {
        LogUtil.debug_i(TAG, "显示状态:" + isVisible);
        if (initFragment) {
            if (isVisible) {
                if (ShortVideoPublishUtils.getInstance().isShortVideoPublish()) {
                    mShortVideoPublishRl.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(ShortVideoPublishUtils.getInstance().getShortVideoInfo().getCoverPath()).into(mShortVideoPublishIv);
                } else {
                    mShortVideoPublishRl.setVisibility(View.GONE);
                }
                ShortVideoPublishUtils.getInstance().setShortVideoPublishListener(this);
            } else {
                mShortVideoPublishRl.setVisibility(View.GONE);
                ShortVideoPublishUtils.getInstance().setShortVideoPublishListener(null);
            }
        }
    }
}
