/*
 * Shows a row of forum tabs over a swipeable pager and keeps that tab list in step with the server
 * and with the user's saved order. Creating the view reads the forum id to open and asks the
 * server for the forum list. On answer it merges that list with the JSON list stored in shared
 * preferences, builds the pager adapter, selects a tab and saves the merged list. The channel edit
 * screen can return a new order, which replaces the list and is saved again. The selected tab
 * position, kept by the page listener, feeds the search screen and the editor.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicNewsTabAdapter2;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.topic.ForumTopicBean;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.news.WebFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsKeywordListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.news.TopicDisNewChannelEditActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicSearchActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendDiscoverFragment extends BaseFragment {

    public String TAG = FriendDiscoverFragment.class.getSimpleName();
    /**
     * Position of the selected tab, starting at 0; set by the page listener and read by the search
     * button and the channel editor.
     */
    private int mCurrentChannel = 0;
    /**
     * Forum id from the "fid" argument; after each load the tab whose fid matches it is selected,
     * and it stays 0 when no argument is given.
     */
    private int mCurrentFid = 0;

    private TopicNewsTabAdapter2 mAdapter;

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

    /**
     * Forums in tab order; the adapter is built over this list, and it is saved to shared
     * preferences as JSON after each load or edit.
     */
    protected ArrayList<TopicForumListSec> mDataList = new ArrayList<>();

    private CategoryConfig mCategoryConfig;

    /**
     * Tab to select after a load; it keeps its last value when no forum matches mCurrentFid.
     */
    private int mIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_topic_news_list);

        // Arguments are read before the request starts, so mCurrentFid is set by the time the
        // answer comes.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentFid = bundle.getInt("fid", 0);
        }
        initTopBar();
        findViewById();
        initView();
        return mRootView;
    }

    protected void findViewById() {

        // Tapping the error view hides it and repeats the whole load.
        mNetworkErrorView.setOnClickListener(view -> {
            mNetworkErrorView.setVisibility(View.GONE);
            initTopicNewsList();
        });

        mNetworkErrorView.setVisibility(View.GONE);

        initTopicNewsList();
        // Runs while the request is still pending, so the first adapter is built over the list as
        // it is now, usually empty; the answer later builds a new one.
        updateTabs();

        mChannelEditBtn.setOnClickListener(view -> startChannelEditActivity());
        tv_serch.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), TopicSearchActivity.class);
            intent.putExtra("pageType", "T");
            // The search screen gets a 1-based tab position as text, so the second tab is sent as
            // "2".
            intent.putExtra("mPosition", String.valueOf(mCurrentChannel + 1));
            startActivity(intent);

        });

    }

    public int getmCurrentChannel() {
        return mCurrentChannel;
    }

    private NewsKeywordListener mKeywordListener = new NewsKeywordListener() {
        @Override
        public void setNewsKeyword(String title) {
            if (TextUtils.isEmpty(title)) {
                return;
            }
        }
    };

    private ItemClickListener mVideoClickListener = new ItemClickListener() {
        @Override
        public void onClickItem(Object obj) {
            // Only a clicked item with a URL and fid 9999 moves the tabs, to the page the adapter
            // reports for that fid.
            if (obj instanceof CatClassifySec1) {
                CatClassifySec1 catClassify = (CatClassifySec1) obj;
                if (!TextUtils.isEmpty(catClassify.getUrl())) {

                    //视频
                    if (catClassify.getFid() == 9999) {
                        int index = mAdapter.getPageIndex(9999);
                        mPageIndicator.setCurrentItem(index);
                    }
                }
            }
        }
    };


    private void initTopicNewsList() {

        // The spinner stays until either callback runs, and both hide it.
        displayProgressBar();
        RequestManager.getInstance().forumFriendsRequest(new Callback<ForumTopicBean>() {
            @Override
            public void onResponse(Call<ForumTopicBean> call, Response<ForumTopicBean> response) {

                // The screen was left before the answer: its views are gone, so nothing is filled.
                if (getView() == null) {
                    return;
                }
                hideProgressBar();
                if (response.isSuccessful()) {
                    // A successful HTTP answer with a status other than 0 is shown as a network
                    // error, the same as a failed call.
                    if (response.body().getStatus() == 0) {
                        mNetworkErrorView.setVisibility(View.GONE);
                        mChannelEditBtn.setVisibility(View.VISIBLE);

                        Gson gson = new Gson();
                        String friendNewsCatSaved = SharedUtils.getFriendNewsCatSaved(mActivity);
                        List<ForumTopicBean.ListBean> pages = response.body().getList();

                        ArrayList<TopicForumListSec> newList = new ArrayList<TopicForumListSec>();
                        ArrayList<TopicForumListSec> trueList = new ArrayList<TopicForumListSec>();

                        // Server entries are copied, in server order, into the list type that the
                        // adapter and the saved JSON use.
                        for (ForumTopicBean.ListBean test : pages) {
                            TopicForumListSec listSed = new TopicForumListSec();
                            listSed.setFid(test.getFid());
                            listSed.setType_id(test.getType_id());
                            listSed.setForum_name(test.getForum_name());
                            newList.add(listSed);
                        }
                        // With nothing saved, the server order is used as is.
                        if (TextUtils.isEmpty(friendNewsCatSaved)) {
                            if (mDataList != null) {
                                mDataList.clear();
                            }
                            mDataList.addAll(newList);
                        } else {

                            // With a saved list, the saved order wins. Example: server A,B,C and
                            // saved B,A,D give trueList A,B; D is then dropped and C is inserted
                            // at its server index 2, so the tabs read B,A,C.
                            mDataList = gson.fromJson(friendNewsCatSaved,
                                    new TypeToken<ArrayList<TopicForumListSec>>() {
                                    }.getType());

                            // Keep the forums that are both saved and returned by the server
                            for (int i = 0; i < newList.size(); i++) {

                                for (int j = 0; j < mDataList.size(); j++) {
                                    // A forum counts as the same only when fid and forum_name both
                                    // match; trueList holds the server's instances in server
                                    // order.
                                    if (newList.get(i).getFid() == mDataList.get(j).getFid() && newList.get(i).getForum_name().equals(mDataList.get(j).getForum_name())) {
                                        trueList.add(newList.get(i));

                                    }
                                }
                            }

                            // Drop saved forums the server no longer returns
                            if (trueList.size() < mDataList.size()) {
                                ArrayList<TopicForumListSec> json2 = new ArrayList<>();

                                // json2 starts as the saved entries and loses each one that
                                // matches trueList, leaving only saved forums the server lacks.
                                json2.addAll(mDataList);

                                for (int i = 0; i < trueList.size(); i++) {

                                    // Walking backwards lets remove(j) delete every match without
                                    // skipping the element after it.
                                    for (int j = json2.size() - 1; j >= 0; j--) {

                                        if (json2.get(j).getFid() == trueList.get(i).getFid() && json2.get(j).getForum_name().equals(trueList.get(i).getForum_name())) {
                                            json2.remove(j);
                                        }
                                    }
                                }

                                for (int i = 0; i < json2.size(); i++) {
                                    // json2 holds the same objects as mDataList, so these removals
                                    // find them.
                                    mDataList.remove(json2.get(i));
                                }


                            }

                            // Insert new forums from the server at their server position
                            if (trueList.size() < newList.size()) {
                                ArrayList<TopicForumListSec> newjson2 = new ArrayList<>();

                                newjson2.addAll(newList);
                                for (int i = 0; i < trueList.size(); i++) {
                                    for (int j = newjson2.size() - 1; j >= 0; j--) {
                                        if (newjson2.get(j).getFid() == trueList.get(i).getFid() && newjson2.get(j).getForum_name().equals(trueList.get(i).getForum_name())) {
                                            newjson2.remove(j);
                                        }

                                    }
                                }
                                for (int i = 0; i < newjson2.size(); i++) {
                                    // newjson2 holds newList's own objects, so indexOf returns the
                                    // server position; an index past the end of mDataList is
                                    // skipped because add would throw.
                                    int ss = newList.indexOf(newjson2.get(i));
                                    if (ss <= mDataList.size()) {
                                        mDataList.add(ss, newjson2.get(i));
                                    }
                                }
                            }
                        }
                        mAdapter = new TopicNewsTabAdapter2(getChildFragmentManager(), mDataList, mKeywordListener, mVideoClickListener);
                        mViewPager.setAdapter(mAdapter);
                        // A limit of one less than the tab count keeps every tab's page alive once
                        // it has been created.
                        mViewPager.setOffscreenPageLimit(mDataList.size() - 1);

                        updatePageIndicator();

                        // If several tabs share the fid, the last one is selected.
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (mDataList.get(i).getFid() == mCurrentFid) {
                                mIndex = i;
                            }
                        }

                        mPageIndicator.setCurrentItem(mIndex);
                        // A pending link to a forum is acted on now that its tab exists.
                        doWapAction();

                        // The merged list is saved so the next load starts from this order.
                        String tem = gson.toJson(mDataList);
                        SharedUtils.setFriendsNewsCatSaved(getContext(), tem);

                    } else {
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ForumTopicBean> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                hideProgressBar();
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }


        });

    }

    protected void initView() {
    }

    private void initTopBar() {
        if (mCategoryConfig == null) {
            // The category config is loaded once and reused on later calls.
            mCategoryConfig = DataUtil.getCategoryConfig(getContext());
        }
    }

    // 频道编辑
    private void startChannelEditActivity() {


        Intent intent = new Intent(getContext(), TopicDisNewChannelEditActivity.class);
        intent.putExtra("current_channel", mCurrentChannel);
        ArrayList<TopicForumListSec> channelList = new ArrayList<>();
        channelList.addAll(mDataList);

        intent.putExtra("channel_list", channelList);
        // 2320 is matched in onActivityResult to take the edited list back; the editor is sent a
        // copy of the list.
        startActivityForResult(intent, 2320);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code is accepted as long as data comes back.
        if (requestCode == 2320 && data != null) {
            int currentChannel = data.getIntExtra("current_channel", 0);
            ArrayList<TopicForumListSec> channelList = (ArrayList<TopicForumListSec>) data.getSerializableExtra("channel_list");
            // Without a list, the editor only picked a tab, so the order stays and the pager just
            // moves.
            if (channelList == null) {
                switchChannel(currentChannel);
                return;
            }
            if (mDataList == null) {
                return;
            }

            // The list is refilled in place, then the tabs are rebuilt before the pager and
            // indicator are moved, so the chosen position exists.
            mDataList.clear();
            mDataList.addAll(channelList);
            updateTabs();
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(currentChannel);//当前显示条目
            mPageIndicator.setCurrentItem(currentChannel);
            mAdapter.initData(currentChannel);

            Gson gson = new Gson();
            String item = gson.toJson(mDataList);
            // The edited order is saved so the next load merges against it.
            SharedUtils.setFriendsNewsCatSaved(getContext(), item);
        }
    }

    private void updateTabs() {
        // The adapter is created only on the first call; later calls hand it the current list so
        // it rebuilds its pages.
        if (mAdapter == null) {
            mAdapter = new TopicNewsTabAdapter2(getChildFragmentManager(), mDataList, mKeywordListener, mVideoClickListener);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(mDataList.size() - 1);
        } else {
            mAdapter.resetFragments(mDataList);
        }

        updatePageIndicator();
    }


    private void updatePageIndicator() {
        // Each call rebinds the indicator and replaces its page listener.
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A tab's data is loaded when it is selected, and its position is kept for search
                // and editing.
                mAdapter.initData(position);
                mCurrentChannel = position;
            }
        });

        final ViewGroup tabs = (ViewGroup) mPageIndicator.getChildAt(0);
        // Posted so it runs after notifyDataSetChanged below has laid out the tabs; each tab then
        // takes the width of its text instead of sharing the row.
        mPageIndicator.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    TextView tab = (TextView) tabs.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.weight = 0;
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    tab.setLayoutParams(params);
                }
            }
        });
        mPageIndicator.notifyDataSetChanged();
    }

    private void doWapAction() {
        final String url = GlobalInfo.getInstance().getWapActionUrl();
        if (url != null && !url.isEmpty()) {
            // Posted to run after the current callback, once the tabs and pager are set.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // If the screen is gone, the link is dropped so it is not retried.
                    if (getContext() == null || getActivity().isFinishing()) {
                        GlobalInfo.getInstance().setWapActionUrl("");
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    String act = uri.getQueryParameter("act");
                    String id = uri.getQueryParameter("id");
                    // Only act=getNewsList is handled: the tab whose fid matches id is opened,
                    // then the link is cleared; links with other act values stay set.
                    if (act != null && act.equals("getNewsList")) {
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

                }
            });
        }

    }

    private void switchChannel(final int pos) {
        // The page is changed first and its data is loaded in a post, so initData runs after the
        // pager has handled the move; a missing adapter or page skips it.
        mViewPager.setCurrentItem(pos);
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null || mAdapter.getItem(pos) == null) {
                    return;
                }
                mAdapter.initData(pos);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps back inside a web page on the current tab; only when that page has no
        // history, or the tab is not a WebFragment, does the activity handle it.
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


}
