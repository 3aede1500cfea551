/*
 * Shows keyword search results in a pull-to-refresh list that loads more pages on demand, and
 * opens the right screen when a result is tapped. A caller sets the keyword and tracking info, and
 * may call searchFirst so the first search runs once the view exists. Each doSearch asks for page
 * mPageId with 20 items, and mCallbackNewsList either replaces or appends to mNewsList, depending
 * on is_refresh. Taps are debounced, logged as click records, then routed by jumpToDiffActivity.
 * When the fragment is hidden, every item received so far is turned into impression records.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsList2Adapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsList;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class NewsResultFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {
    @BindView(R.id.newsListView)
    XListView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    // 无网络时展示
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;

    /**
     * Wraps mNewsList itself, so the callback changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private NewsList2Adapter mAdapter;
    private List<NewsItem> mNewsList;
    /**
     * Every non-empty page from the callback is appended here, whether it came from a refresh or a
     * load-more; constructCommonData reads it.
     */
    private List<NewsItem> mTrackingDataList = new ArrayList<>();
    /**
     * True makes the next response replace the list; false makes it append.
     */
    private boolean is_refresh = true;
    /**
     * mPageId is the 1-based page to request; mPageNum is the page count from the last good
     * response, and stays 0 before one, so loadMore does nothing until then.
     */
    private int mPageId = 1;
    private int mPageNum = 0;
    private String mKeyword;
    /**
     * Set by searchFirst when the search must wait for the view; initView uses it and clears it.
     */
    private boolean mNeedSearch = false;
    private String mPosition = "";
    private String pageType = "";
    /**
     * Time of the last accepted item click, used for the one-second debounce.
     */
    private long  lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the bound list, progress and error views, so it must run after the layout
        // is set.
        setContentView(R.layout.fragment_news_list);
        initView();
        return mRootView;
    }

    public void setTrackintInfo(String mPosition, String pageType) {
        this.mPosition = mPosition;
        this.pageType = pageType;
    }

    /**
     * Resets to page 1 in refresh mode but does not search by itself; the caller must call
     * doSearch afterwards.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
        mPageId = 1;
        is_refresh = true;

        // These are null before onCreateView; in that case initView passes the keyword to the
        // adapter later.
        if (this.mAdapter != null && mListView != null && mNewsList != null) {
            this.mAdapter.setSearchKeyword(keyword);
            mListView.stopLoadMoreEnd();
            this.mNewsList.clear();
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public void searchFirst() {
        mNeedSearch = true;
    }

    private void initView() {
        mNewsList = new ArrayList<>();
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        mListView.setPullLoadEnable(this);
        mListView.setPullRefreshEnable(this);
        mListView.NotRefreshAtBegin();
        mAdapter = new NewsList2Adapter(getActivity(), mNewsList);
        mAdapter.setSearchKeyword(mKeyword);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                long currentClickTime = System.currentTimeMillis();
                // Example: clicks at 5000 ms and 5600 ms are 600 apart, so the second is dropped;
                // lastClickTime stays 5000, so a click at 6100 ms is accepted.
                if(currentClickTime - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = currentClickTime;

                Adapter adapter = parent.getAdapter();
                // The item is read through the parent's adapter, and the same position is recorded
                // in the click data.
                NewsItem item = (NewsItem) adapter.getItem(position);
                // The click record is saved before navigation starts.
                saveTrackingData(constructClickData(item, position), null);
                jumpToDiffActivity(item);
            }
        });

        // Runs the search that searchFirst deferred; clearing the flag keeps a later view creation
        // from repeating it.
        if (mNeedSearch) {
            doSearch();
            mNeedSearch = false;
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    private void refresh() {
        is_refresh = true;
        mPageId = 1;
        doSearch();
    }

    private void loadMore() {
        is_refresh = false;
        // Example: with mPageNum 3, page 2 moves to 3 and is fetched; on page 3 nothing is
        // requested.
        if (mPageId < mPageNum) {
            mPageId++;
            doSearch();
        }
    }

    /**
     * Public so the error view can retry; a retry asks again for the current keyword and page.
     */
    public void doSearch() {
        displayProgressBar();
        RequestManager.getInstance().newsSearchListRequest(mCallbackNewsList, mKeyword, 20, mPageId);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private RequestCallback<NewsList> mCallbackNewsList = new RequestCallback<NewsList>() {
        @Override
        public void onResponse(Call<NewsList> call, Response<NewsList> response) {
            super.onResponse(call, response);
            // A response that arrives after the activity is gone or finishing changes no views.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            hideProgressBar();
            mNetworkErrorView.setVisibility(View.GONE);

            // Only a body with status 0 counts as success; a null body or any other status takes
            // the failure path.
            if (response.body() != null && response.body().getStatus() == 0) {
                mEmptyDataView.setVisibility(View.GONE);
                ArrayList<NewsItem> list = response.body().getNewslist();
                mPageNum = response.body().getPage_num();

                // Example: page_num 3 with mPageId 3 disables load-more; with mPageId 1 it stays
                // enabled.
                if (mPageNum <= mPageId)
                    mListView.disablePullLoad();
                else
                    mListView.setPullLoadEnable(NewsResultFragment.this);

                if (list != null && !list.isEmpty()) { // 判断是否为空
                    DataUtil.updateNewsList(list);
                    mTrackingDataList.addAll(list);
                    if (is_refresh) {
                        mNewsList.clear();
                        mNewsList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh(DateTimeUtil.getDate());
                    } else {
                        mNewsList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopLoadMore();
                    }
                } else {
                    // An empty first page shows the empty view; an empty later page only stops the
                    // load-more footer.
                    if (is_refresh) {
                        mEmptyDataView.setVisibility(View.VISIBLE);
                        mListView.stopRefresh(DateTimeUtil.getDate());
                    }
                    mListView.stopLoadMore();
                }
            } else {
                refreshFailedList(false);
            }
        }

        @Override
        public void onFailure(Call<NewsList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            hideProgressBar();
            refreshFailedList(true);
        }
    };

    /**
     * Undoes the page increment from loadMore so that a retry asks for the same page. Example:
     * loadMore moved 2 to 3, the request fails, and mPageId is back to 2. The error view appears
     * only when nothing is listed, so results already shown stay visible.
     */
    private void refreshFailedList(boolean is_request_failed) {
        if (!is_refresh && mPageId > 1) {
            mPageId--;
        }
        mListView.stopRefresh(DateTimeUtil.getDate());
        mListView.stopLoadMore();
        if (mNewsList == null || mNewsList.isEmpty()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转详情界面
     */
    public void jumpToDiffActivity(NewsItem item) {
        if (item == null) {
            return;
        }
        // With an outlink, the first match wins: url opens a web view, then aid, tid, cid and
        // topic_id are checked in that order.
        NewsListOutlink outlink = item.getOutlink();
        Intent intent = new Intent();
        if (outlink != null && !outlink.equals("")) {
            String url = outlink.getUrl();
            int aid = outlink.getAid();
            String tid = outlink.getTid();
            String cid = outlink.getCid();
            int topic_id = outlink.getTopic_id();
            if (url != null && !url.equals("")) {
                intent.setClass(getContext(), WebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", item.getTitle());
            } else if (aid != 0) {
                intent.setClass(getContext(), NewsDetailActivity.class);
                intent.putExtra("newsTitle", item.getTitle());
                intent.putExtra("newsDate", item.getDate());
                intent.putExtra("aid", aid);
                intent.putExtra("mPosition", String.valueOf(mPosition));
                intent.putExtra("pageType", pageType);
            } else if (!tid.equals("0")) {
                intent.setClass(getContext(), CategoryContentActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("mPosition", String.valueOf(mPosition));
                intent.putExtra("pageType", pageType);
            } else if (!cid.equals("0")) {
                // The cid value is passed under the key "tid".
                intent.putExtra("tid", cid);
                intent.setClass(getContext(), TopicDetailActivity.class);
                intent.putExtra("mPosition", String.valueOf(mPosition));
                intent.putExtra("pageType", pageType);
            } else if (topic_id != 0) {
                intent.setClass(getContext(), TopicListActivity.class);
                intent.putExtra("name", item.getTopic_name());
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("mPosition", String.valueOf(mPosition));
                intent.putExtra("pageType", pageType);
            }
        } else if (item.getIsCommonVideo() == 1 && item.getVideoType() == 1 && item.getVideoUrl() != null) {
            // 视频
            intent.putExtra("newsTitle", item.getTitle());
            intent.putExtra("newsDate", item.getDate());
            intent.putExtra("newsContent", item.getDescription());
            intent.putExtra("aid", item.getAid());
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", pageType);

            intent.putExtra("url", item.getVideoUrl());
            intent.putExtra("videoPic", item.getVideoPic());

            intent.setClass(getContext(), YoutubeDetailActivity.class);
        } else if (item.getIsNews() != 0) { // 是否有资讯内容
            intent.setClass(getContext(), NewsDetailActivity.class);
            intent.putExtra("newsTitle", item.getTitle());
            intent.putExtra("newsDate", item.getDate());
            intent.putExtra("newsContent", item.getDescription());
            intent.putExtra("aid", item.getAid());
            intent.putExtra("mPosition", String.valueOf(mPosition));
            intent.putExtra("pageType", pageType);
        } else {
            intent.setClass(getContext(), TopicListActivity.class);
            intent.putExtra("topic_id", item.getTopic_id());
            intent.putExtra("name", item.getTopic_name());
        }
        // If an outlink matches no branch, the intent has no target class and nothing is opened.
        if (intent.getComponent() == null) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            saveTrackingData(constructCommonData(), null);
        }
        super.onVisibilityChanged(isVisibleToUser);
    }

    /**
     * Builds one impression record (pvUvType 1) per tracked item; an empty list gives an empty
     * result.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDatas = new ArrayList<>();
        if (mTrackingDataList == null || mTrackingDataList.size() <= 0) {
            return commonDatas;
        }

        for (int i = 0; i < mTrackingDataList.size(); i++) {
            CommonData commonData = new CommonData();
            commonData.pvUvType = 1;

            commonData.form = "S";
            commonData.attr = "b";
            commonData.classify = "1";
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            if (pageType != null) {
                commonData.pageType = pageType;
            }
            if (mPosition != null) {
                commonData.pageTypeId = mPosition;
            }
            commonData.dataPoint = "3";

            // The position is 1-based: the third tracked item gets "3".
            commonData.divisionPoint = String.valueOf(i + 1);
            // Items with a topic id are logged with that id as the business id; all others use the
            // article id.
            if (mTrackingDataList.get(i).getTopic_id() != 0) {
                commonData.bizId = mTrackingDataList.get(i).getTopic_id();
                commonData.bizIdType = 4;
            } else {
                commonData.bizId = mTrackingDataList.get(i).getAid();
                commonData.bizIdType = 2;
                commonData.bizAdType = 0;
            }
            commonData.bizIdType = 2;
            commonData.bizPlateId = mTrackingDataList.get(i).getCid();
            commonData.bizKeyword = mKeyword;

            commonDatas.add(commonData);
        }

        return commonDatas;
    }

    /**
     * Builds a single click record (pvUvType 2) with the same fixed fields as the impression
     * records.
     */
    private List<CommonData> constructClickData(NewsItem item, int index) {
        List<CommonData> commonDatas = new ArrayList<>();

        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;

        commonData.form = "S";
        commonData.attr = "b";
        commonData.classify = "1";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        if (pageType != null) {
            commonData.pageType = pageType;
        }
        if (mPosition != null) {
            commonData.pageTypeId = mPosition;
        }
        commonData.dataPoint = "3";

        // Unlike constructCommonData, the list position is used as is, without adding 1.
        commonData.divisionPoint = String.valueOf(index);
        if (item.getTopic_id() != 0) {
            commonData.bizId = item.getTopic_id();
            commonData.bizIdType = 4;
        } else {
            commonData.bizId = item.getAid();
            commonData.bizIdType = 2;
            commonData.bizAdType = 0;
        }
        commonData.bizPlateId = item.getCid();
        commonData.bizKeyword = mKeyword;

        commonDatas.add(commonData);

        return commonDatas;
    }
}
