/*
 * Shows the combined "all results" tab of a search screen, where one request fills several summary
 * sections and a paged result list. initData nests five ConcatAdapter section containers inside
 * the inherited mAdapter, and the display order follows that insertion order. requestUrl asks for
 * one page of results, and mSearchCallBack fills the containers. A refresh response rebuilds the
 * summary sections and keeps its style and script strings. Every page adds to the search list.
 * Item clicks come back through onItemClick, which either switches the parent SearchResultActivity
 * to another tab or picks a detail activity from the clicked item's fields.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.adapter.search.SearchAdapter;
import com.evberen.yeeyiandroidapp.adapter.search.SearchResultNewsAdapter;
import com.evberen.yeeyiandroidapp.entity.search.SearchBaseBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchFooterBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchHeaderBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchTagBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.HotTagBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
import com.evberen.yeeyiandroidapp.network.model.SearchAllBean;
import com.evberen.yeeyiandroidapp.network.model.SearchCateBean;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultAllFragment extends SearchResultFragment {

    /**
     * Each field is a container for one section. A section is held as child adapters (usually a
     * header, a content adapter and a footer) so that it can be emptied and rebuilt without
     * touching the other sections.
     */
    private ConcatAdapter latestGraphicNewsListAdapter;
    private ConcatAdapter latestVideoNewsListAdapter;
    private ConcatAdapter latestHotNewsCommentListAdapter;
    private ConcatAdapter latestTagListAdapter;
    private ConcatAdapter searchListAdapter;


    /**
     * These are taken from the response only on a refresh. They are copied into the content object
     * handed to NewsDetailActivity, so they stay null until a first refresh response arrives.
     */
    private String mNewsStyle;
    private String mNewsScript;

    /**
     * Puts the category under "bean" and the keyword under "keywords" in the arguments bundle, as
     * the Fragment contract requires for values that must survive recreation.
     */
    public static SearchResultAllFragment newInstance(SearchCateBean.CatList items, String mKeyword) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", items);
        bundle.putString("keywords", mKeyword);
        SearchResultAllFragment fragment = new SearchResultAllFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected void initData() {
        // The base setup has to run first because mAdapter comes from the superclass. The
        // containers are added in a fixed order, so the sections always appear as graphic news,
        // video, hot comments, tags and then the search list.
        super.initData();


        latestGraphicNewsListAdapter = new ConcatAdapter();
        mAdapter.addAdapter(latestGraphicNewsListAdapter);

        latestVideoNewsListAdapter = new ConcatAdapter();
        mAdapter.addAdapter(latestVideoNewsListAdapter);

        latestHotNewsCommentListAdapter = new ConcatAdapter();
        mAdapter.addAdapter(latestHotNewsCommentListAdapter);


        latestTagListAdapter = new ConcatAdapter();
        mAdapter.addAdapter(latestTagListAdapter);

        searchListAdapter = new ConcatAdapter();
        mAdapter.addAdapter(searchListAdapter);

    }

    @Override
    protected void clearData() {
        // Empties every section but keeps the five containers attached to mAdapter, so later
        // responses can refill them in the same order.
        super.clearData();

        // ConcatAdapter.getAdapters returns a copy of the child list, so removing children inside
        // the loop does not disturb the iteration.
        for (RecyclerView.Adapter adapter : latestGraphicNewsListAdapter.getAdapters()) {
            latestGraphicNewsListAdapter.removeAdapter(adapter);
        }


        for (RecyclerView.Adapter adapter : latestVideoNewsListAdapter.getAdapters()) {
            latestVideoNewsListAdapter.removeAdapter(adapter);
        }


        for (RecyclerView.Adapter adapter : latestHotNewsCommentListAdapter.getAdapters()) {
            latestHotNewsCommentListAdapter.removeAdapter(adapter);
        }


        for (RecyclerView.Adapter adapter : latestTagListAdapter.getAdapters()) {
            latestTagListAdapter.removeAdapter(adapter);
        }


        for (RecyclerView.Adapter adapter : searchListAdapter.getAdapters()) {
            searchListAdapter.removeAdapter(adapter);
        }

        // A single full notify is sent after all five sections have been emptied.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void requestUrl() {
        super.requestUrl();

        // Requests the current mPage for the keyword, with 20 as the final argument. The answer
        // arrives asynchronously in mSearchCallBack.
        RequestManager.getInstance().searchAll(mSearchCallBack, mKeywords, mPage, 20);

    }

    /**
     * The same callback serves both refreshes and later pages. The inherited isRefresh flag tells
     * the two apart.
     */
    private RequestCallback<SearchAllBean> mSearchCallBack = new RequestCallback<SearchAllBean>() {

        @Override
        public void onResponse(Call<SearchAllBean> call, Response<SearchAllBean> response) {
            super.onResponse(call, response);

            // The response can arrive after the fragment has detached or its activity is closing.
            // In that case nothing is touched, and requestEnd is not called.
            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            int dataCount = 0;
            // Only a non-null body with status 0 is used. Any other response leaves dataCount at 0
            // but still runs the no-data check and requestEnd below.
            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                SearchAllBean pageBean = response.body();

                // The summary sections and the style and script strings come only from the first
                // page. Later pages leave them unchanged.
                if (isRefresh) {
                    mNewsStyle = pageBean.getStyle();
                    mNewsScript = pageBean.getScript();
                    addLatestGraphicNewsList(pageBean.getLatestGraphicNewsList());
                    addLatestVideoNewsList(pageBean.getLatestVideoNewsList());
                    addLatestHotNewsCommentList(pageBean.getLatestHotNewsCommentList());
                    addLatestTagList(pageBean.getLatestTagList());
                }

                // The count returned here is the number of search items on this page, for example
                // 20 for a full page or 0 when the list is missing.
                dataCount = addSearchList(pageBean.getSearchList(), isRefresh);
            }

            // The empty state is shown only for a refresh that left every section empty. An empty
            // later page keeps the rows already on screen.
            if (isRefresh) {
                if (isNoData()) {
                    showNoData();
                }
            }


            // Passes this page's item count to the inherited request-finishing logic.
            requestEnd(dataCount);
        }

        @Override
        public void onFailure(Call<SearchAllBean> call, Throwable t) {
            super.onFailure(call, t);

            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // The network error background replaces the list only when nothing is shown yet. A
            // failed later page leaves the loaded results visible.
            if (isNoData()) {
                showNetWorkBg();
            }

            // Unlike onResponse, this uses the overload of requestEnd that takes no count.
            requestEnd();
        }
    };

    /**
     * Returns true only when all five containers have no child adapters. A section that has only a
     * header therefore counts as having data.
     */
    private boolean isNoData() {
        if (latestGraphicNewsListAdapter.getAdapters().size() == 0
                && latestVideoNewsListAdapter.getAdapters().size() == 0
                && latestHotNewsCommentListAdapter.getAdapters().size() == 0
                && latestTagListAdapter.getAdapters().size() == 0
                && searchListAdapter.getAdapters().size() == 0) {
            return true;
        }

        return false;

    }


    /**
     * Keeps a single SearchResultNewsAdapter inside searchListAdapter. On a refresh the old one is
     * dropped first. After that, each page's items go into the existing adapter at index 0, so
     * page two is appended after page one instead of forming a second block.
     */
    private int addSearchList(List<SearchNewsBean.SearchNewsItem> list, boolean isRefresh) {

        if (isRefresh) {
            for (RecyclerView.Adapter adapter : searchListAdapter.getAdapters()) {
                searchListAdapter.removeAdapter(adapter);
            }
        }


        int dataCount = 0;
        if (list != null && !list.isEmpty()) {
            dataCount = list.size();

            // DataUtil.updateSearchNewsList runs on each page's items before they reach the
            // adapter, as in the three summary sections.
            DataUtil.updateSearchNewsList(list);

            SearchResultNewsAdapter adapter = null;
            if (searchListAdapter.getAdapters().size() > 0) {
                adapter = (SearchResultNewsAdapter) searchListAdapter.getAdapters().get(0);
            } else {
                adapter = new SearchResultNewsAdapter(mContext);
            }
            // The listener and the keyword are set again even on a reused adapter, so both always
            // match the current fragment and mKeywords.
            adapter.setOnListItemClickListener(this);
            adapter.addList(list);
            adapter.setKeyword(mKeywords);
            searchListAdapter.addAdapter(adapter);
        }

        // A null or empty list returns 0 and leaves the container unchanged.
        return dataCount;

    }

    /**
     * Rebuilds the related-topics section from scratch. If the list is null or empty, the section
     * stays empty, with no header or footer.
     */
    private void addLatestTagList(List<HotTagBean.TagList> list) {

        for (RecyclerView.Adapter adapter : latestTagListAdapter.getAdapters()) {
            latestTagListAdapter.removeAdapter(adapter);
        }


        if (list != null && !list.isEmpty()) {


            // Header labels are the fixed section strings passed to getHeader.
            latestTagListAdapter.addAdapter(getHeader("-相关话题"));


            List<SearchBaseBean> contentList = new ArrayList<>();
            SearchAdapter adapter = new SearchAdapter(mContext);
            adapter.setOnListItemClickListener(this);
            adapter.setKeyword(mKeywords);

            int index = 0;
            // Tags are paired into two-column rows, one SearchTagBean per row. For example, with 5
            // tags the loop runs 5 / 2 = 2 times and takes tags 0–1 and 2–3, leaving index at 4.
            for (int i = 0; i < list.size() / 2; i++) {
                SearchTagBean searchTagBean = new SearchTagBean();
                HotTagBean.TagList leftList = list.get(index);
                searchTagBean.setLeftTag(leftList);
                index++;

                HotTagBean.TagList rightList = list.get(index);
                searchTagBean.setRightTag(rightList);
                index++;

                contentList.add(searchTagBean);
            }

            // With an odd count, the last tag gets a row of its own with only the left tag set.
            // With 5 tags, this adds tag 4 as a third row.
            if (list.size() % 2 > 0) {
                SearchTagBean searchTagBean = new SearchTagBean();
                HotTagBean.TagList leftList = list.get(index);
                searchTagBean.setLeftTag(leftList);

                contentList.add(searchTagBean);
            }

            adapter.addList(contentList);
            latestTagListAdapter.addAdapter(adapter);


            // Footer type 3 is mapped in onItemClick to the tag tab.
            latestTagListAdapter.addAdapter(getFooter(3));

        }

    }

    /**
     * Builds the hot-comment block: a "-热评" header, a SearchResultNewsAdapter over the comment
     * items and a footer of type 4. onItemClick maps that footer type to the hot-comment tab.
     */
    private void addLatestHotNewsCommentList(List<SearchNewsBean.SearchHotCommentItem> list) {
        for (RecyclerView.Adapter adapter : latestHotNewsCommentListAdapter.getAdapters()) {
            latestHotNewsCommentListAdapter.removeAdapter(adapter);
        }


        if (list != null && !list.isEmpty()) {


            latestVideoNewsListAdapter.addAdapter(getHeader("-热评"));


            DataUtil.updateSearchNewsList(list);

            SearchResultNewsAdapter adapter = new SearchResultNewsAdapter(mContext);
            adapter.setOnListItemClickListener(this);
            adapter.addList(list);
            adapter.setKeyword(mKeywords);

            latestVideoNewsListAdapter.addAdapter(adapter);


            latestVideoNewsListAdapter.addAdapter(getFooter(4));

        }

    }

    /**
     * Rebuilds the video section: a "-视频" header, the video items and footer type 2, which opens
     * the video tab. A null or empty list leaves the section empty.
     */
    private void addLatestVideoNewsList(List<SearchNewsBean.SearchNewsItem> list) {
        for (RecyclerView.Adapter adapter : latestVideoNewsListAdapter.getAdapters()) {
            latestVideoNewsListAdapter.removeAdapter(adapter);
        }


        if (list != null && !list.isEmpty()) {


            latestVideoNewsListAdapter.addAdapter(getHeader("-视频"));

            DataUtil.updateSearchNewsList(list);

            SearchResultNewsAdapter adapter = new SearchResultNewsAdapter(mContext);
            adapter.setOnListItemClickListener(this);
            adapter.addList(list);
            adapter.setKeyword(mKeywords);

            latestVideoNewsListAdapter.addAdapter(adapter);


            latestVideoNewsListAdapter.addAdapter(getFooter(2));

        }

    }

    /**
     * Rebuilds the latest-news section: a "-最新资讯" header, the items and footer type 1, which opens
     * the news tab. A null or empty list leaves the section empty.
     */
    private void addLatestGraphicNewsList(List<SearchNewsBean.SearchNewsItem> list) {
        for (RecyclerView.Adapter adapter : latestGraphicNewsListAdapter.getAdapters()) {
            latestGraphicNewsListAdapter.removeAdapter(adapter);
        }


        if (list != null && !list.isEmpty()) {


            latestGraphicNewsListAdapter.addAdapter(getHeader("-最新资讯"));

            DataUtil.updateSearchNewsList(list);

            SearchResultNewsAdapter adapter = new SearchResultNewsAdapter(mContext);
            adapter.setOnListItemClickListener(this);
            adapter.addList(list);
            adapter.setKeyword(mKeywords);

            latestGraphicNewsListAdapter.addAdapter(adapter);


            latestGraphicNewsListAdapter.addAdapter(getFooter(1));

        }

    }

    /**
     * Wraps a single SearchHeaderBean, carrying the current keyword and a section label, in its
     * own SearchAdapter. No click listener is set, so header taps are not forwarded to
     * onItemClick.
     */
    private SearchAdapter getHeader(String type) {
        SearchAdapter adapter = new SearchAdapter(mContext);

        List<SearchBaseBean> contentList = new ArrayList<>();

        SearchHeaderBean headerBean = new SearchHeaderBean();
        headerBean.setKeywords(mKeywords);
        headerBean.setTypeStr(type);

        contentList.add(headerBean);
        adapter.addList(contentList);
        return adapter;
    }

    /**
     * Wraps a single SearchFooterBean whose number names the target tab. The listener is set so
     * that a tap reaches onItemClick as type 7.
     */
    private SearchAdapter getFooter(int position) {
        SearchAdapter adapter = new SearchAdapter(mContext);
        adapter.setOnListItemClickListener(this);

        List<SearchBaseBean> contentList = new ArrayList<>();

        SearchFooterBean footerBean = new SearchFooterBean();
        footerBean.setFooterType(position);

        contentList.add(footerBean);
        adapter.addList(contentList);
        return adapter;
    }

    @Override
    public void onItemClick(int type, Object data) {
        // The superclass gets the click first. The type numbers below are the codes the adapters
        // report, and each one fixes the class that data is cast to.
        super.onItemClick(type, data);

        switch (type) {

            // Type 7 is a section footer. Its footer type, from 1 to 4, selects the news, video,
            // tag or hot-comment page of the parent SearchResultActivity. Any other footer type is
            // ignored.
            case 7:

                SearchFooterBean searchFooterBean = (SearchFooterBean) data;
                switch (searchFooterBean.getFooterType()) {
                    case 1:
                        ((SearchResultActivity) getActivity()).pageSelected(SearchResultActivity.PAGE_NEWS_POSITION);
                        break;

                    case 2:
                        ((SearchResultActivity) getActivity()).pageSelected(SearchResultActivity.PAGE_VIDEO_POSITION);
                        break;

                    case 3:
                        ((SearchResultActivity) getActivity()).pageSelected(SearchResultActivity.PAGE_TAG_POSITION);
                        break;

                    case 4:
                        ((SearchResultActivity) getActivity()).pageSelected(SearchResultActivity.PAGE_HOT_COMMENT_POSITION);
                        break;
                }

                break;


            // Type -1 carries a NewsItem, which is routed by jumpToDiffActivity.
            case -1:

                NewsItem item = (NewsItem) data;
                jumpToDiffActivity(item);

                break;

            // Type -6 carries a ready-made Intent. Request code 4353 links its result to
            // onActivityResult.
            case -6:

                Intent intent = (Intent) data;
                startActivityForResult(intent, 4353);


                break;


            // Type -5 carries a hot-comment item, which opens the article it belongs to.
            case -5:

                SearchNewsBean.SearchHotCommentItem commentItem = (SearchNewsBean.SearchHotCommentItem) data;
                startHotCommentActivity(commentItem);

                break;

            // Type 8 is a tapped tag. Its id and name are passed to TagListActivity.
            case 8:
                HotTagBean.TagList dataBean = (HotTagBean.TagList) data;
                Intent intent1 = new Intent(mContext, TagListActivity.class);
                intent1.putExtra("tagId", dataBean.getTagId());
                intent1.putExtra("tag", dataBean.getTagName());
                startActivity(intent1);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This handles only request 4353. RESULT_OK redraws the video container in place, while
        // RESULT_FIRST_USER reloads the whole search through onRefresh.
        if (requestCode == 4353) {
            if (resultCode == Activity.RESULT_OK) {

                latestVideoNewsListAdapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_FIRST_USER) {

                onRefresh(mRefreshLy);
            }
        }
    }

    /**
     * Opens the article behind a hot comment. It uses the same rule as jumpToDiffActivity for
     * items without an outlink: a common video with video type 1 and a video URL opens the video
     * page, and anything else opens the article page.
     */
    private void startHotCommentActivity(SearchNewsBean.SearchHotCommentItem searchHotCommentItem) {
        Intent it = new Intent();
        if (searchHotCommentItem.getNewsInfo().getIsCommonVideo() == 1 && searchHotCommentItem.getNewsInfo().getVideoType() == 1 && searchHotCommentItem.getNewsInfo().getVideoUrl() != null) {
            it.putExtra("newsTitle", searchHotCommentItem.getNewsInfo().getTitle());
            it.putExtra("aid", searchHotCommentItem.getNewsInfo().getAid());
            it.putExtra("url", searchHotCommentItem.getNewsInfo().getVideoUrl());
            it.putExtra("videoPic", searchHotCommentItem.getNewsInfo().getVideoPic());
            it.setClass(getContext(), YoutubeDetailActivity.class);
        } else {
            // The content object from getContentAry receives the title, the publication date, the
            // four type fields and the stored style and script before it is sent as "NewsContent".
            it.setClass(getContext(), NewsDetailActivity.class);
            it.putExtra("aid", searchHotCommentItem.getNewsInfo().getAid());
            searchHotCommentItem.getNewsInfo().getContentAry().setTitle(searchHotCommentItem.getNewsInfo().getTitle());
            searchHotCommentItem.getNewsInfo().getContentAry().setPubdate(searchHotCommentItem.getNewsInfo().getPubdate());
            searchHotCommentItem.getNewsInfo().getContentAry().setType_1(searchHotCommentItem.getNewsInfo().getType_1());
            searchHotCommentItem.getNewsInfo().getContentAry().setType_2(searchHotCommentItem.getNewsInfo().getType_2());
            searchHotCommentItem.getNewsInfo().getContentAry().setType_3(searchHotCommentItem.getNewsInfo().getType_3());
            searchHotCommentItem.getNewsInfo().getContentAry().setType_4(searchHotCommentItem.getNewsInfo().getType_4());
            searchHotCommentItem.getNewsInfo().getContentAry().setStyle(mNewsStyle);
            searchHotCommentItem.getNewsInfo().getContentAry().setScript(mNewsScript);
            it.putExtra("NewsContent", searchHotCommentItem.getNewsInfo().getContentAry());
        }
        startActivity(it);
    }

    /***
     * 跳转至不同详情页面。
     */
    public void jumpToDiffActivity(NewsItem newsItem) {
        // A null item does nothing. Everything after this sits in a try block, so a failure while
        // building or starting the Intent ends the click without opening any page.
        if (newsItem == null) {
            return;
        }
        try {
            NewsListOutlink outlink = newsItem.getOutlink();
            Intent intent = new Intent();

            // An item with an outlink is routed by the first outlink field that is set. The order
            // is a non-empty url, then a non-zero aid, then tid, cid, topic_id and vid, each
            // compared with 0 or "0". For example, url "", aid 0 and tid "12" opens
            // CategoryContentActivity with tid "12".
            if (outlink != null && !outlink.equals("")) {
                String url = outlink.getUrl();// url
                int aid = outlink.getAid(); //文章ID
                String tid = outlink.getTid(); // 版块ID
                String cid = outlink.getCid(); // 话题ID
                String vid = outlink.getVid(); // 腾讯视频ID
                int topic_id = outlink.getTopic_id();//专题topic_id
                if (url != null && !url.equals("")) {
                    intent.setClass(getContext(), WebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", newsItem.getTitle());
                } else if (aid != 0) {
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("aid", aid);
                    intent.putExtra("pageType", "C");
                    //设置内容
                    newsItem.getContentAry().setTitle(newsItem.getTitle());
                    newsItem.getContentAry().setPubdate(newsItem.getPubdate());
                    newsItem.getContentAry().setType_1(newsItem.getType_1());
                    newsItem.getContentAry().setType_2(newsItem.getType_2());
                    newsItem.getContentAry().setType_3(newsItem.getType_3());
                    newsItem.getContentAry().setType_4(newsItem.getType_4());
                    newsItem.getContentAry().setStyle(mNewsStyle);
                    newsItem.getContentAry().setScript(mNewsScript);
                    intent.putExtra("NewsContent", newsItem.getContentAry());

                } else if (!tid.equals("0")) {
                    intent.setClass(getContext(), CategoryContentActivity.class);
                    intent.putExtra("tid", tid);
                } else if (!cid.equals("0")) {
                    // The topic page receives the cid value under the "tid" key.
                    intent.putExtra("tid", cid);
                    intent.setClass(getContext(), TopicDetailActivity.class);
                } else if (topic_id != 0) {
                    intent.setClass(getContext(), TopicListActivity.class);
                    intent.putExtra("name", newsItem.getTopic_name());
                    intent.putExtra("topic_id", topic_id);
                } else if (!vid.equals("0")) {
                    // The short-video page gets a one-element info list opened at position 0, with
                    // the vid under "tid".
                    intent.setClass(getContext(), ShortVideoActivity.class);
                    List<ShortVideoInfo> list = new ArrayList<>();
                    ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                    shortVideoInfo.setVideoId("");
                    list.add(shortVideoInfo);
                    intent.putExtra("txlive_info_list", (Serializable) list);
                    intent.putExtra("txlive_info_position", 0);
                    intent.putExtra("tid", vid);
                }
            } else {
                // Without an outlink, ads are checked first, then common videos, then news.
                // Anything else falls through to the topic list.
                if (newsItem.getIsAds() == 1 || newsItem.getIsAdVideo() == 1) {
                    String url = newsItem.getUrl();
                    // A click is recorded whenever an ad id is present, before the URL is checked.
                    // So an ad with an empty URL is still counted but opens nothing.
                    if (!TextUtils.isEmpty(newsItem.getAd_id())) {
                        // 统计点击数据
                        GlobalInfo.getInstance().clickAds(newsItem.getAd_id());
                    }
                    if (TextUtils.isEmpty(url))
                        return;
                    // Links in the app's own yeeyiapp scheme go to jumpDetailActivity instead of a
                    // web page.
                    if (url.startsWith("yeeyiapp://")) {
                        jumpDetailActivity(url, newsItem);
                        return;
                    }

                    intent.putExtra("url", url);
                    intent.putExtra("share", newsItem.getShare());
                    intent.putExtra("title", newsItem.getTitle());
                    intent.putExtra("isvideo", newsItem.getIsAdVideo());
                    // Video ads open WebActivity with the video URL and picture. Other ads open
                    // WebviewActivity.
                    if (newsItem.getIsAdVideo() == 1) {
                        intent.putExtra("videourl", newsItem.getVideourl());
                        intent.putExtra("adpic", newsItem.getAd_pic());
                        intent.setClass(getContext(), WebActivity.class);
                    } else {
                        intent.setClass(getContext(), WebviewActivity.class);
                    }
                } else if (newsItem.getIsCommonVideo() == 1 && newsItem.getVideoType() == 1 && newsItem.getVideoUrl() != null) {

                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("aid", newsItem.getAid());
                    intent.putExtra("pageType", "C");
                    intent.putExtra("url", newsItem.getVideoUrl());
                    intent.putExtra("videoPic", newsItem.getVideoPic());
                    intent.setClass(getContext(), YoutubeDetailActivity.class);
                } else if (newsItem.getIsNews() != 0) {
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("aid", newsItem.getAid());
                    //设置内容
                    newsItem.getContentAry().setTitle(newsItem.getTitle());
                    newsItem.getContentAry().setPubdate(newsItem.getPubdate());
                    newsItem.getContentAry().setType_1(newsItem.getType_1());
                    newsItem.getContentAry().setType_2(newsItem.getType_2());
                    newsItem.getContentAry().setType_3(newsItem.getType_3());
                    newsItem.getContentAry().setType_4(newsItem.getType_4());
                    newsItem.getContentAry().setStyle(mNewsStyle);
                    newsItem.getContentAry().setScript(mNewsScript);
                    intent.putExtra("NewsContent", newsItem.getContentAry());
                    intent.putExtra("pageType", "C");
                } else {
                    intent.setClass(getContext(), TopicListActivity.class);
                    intent.putExtra("topic_id", newsItem.getTopic_id());
                    intent.putExtra("name", newsItem.getTopic_name());
                }
            }
            // One startActivity call covers every branch that did not return early.
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Handles links in the app's scheme by reading the act and id query parameters. Both must be
     * non-empty, and an act value not listed below does nothing.
     */
    private void jumpDetailActivity(String url, NewsItem newsItem) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String act = uri.getQueryParameter("act");
        String id = uri.getQueryParameter("id");
        if (TextUtils.isEmpty(act) || TextUtils.isEmpty(id)) {
            return;
        }

        // For example, a link with act=getTopicContent and id=5 opens TopicDetailActivity with tid
        // "5". getNewsContent instead turns id into an Integer aid for the article page.
        if (act.equals("getNewsContent")) {
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            intent.putExtra("aid", Integer.valueOf(id));
            intent.putExtra("isvideo", newsItem.getIsAdVideo());
            intent.putExtra("pageType", "C");
            // The ad-video extras are attached only when the item is a video ad, matching the
            // isvideo flag set just above.
            if (newsItem.getIsAdVideo() == 1) {
                intent.putExtra("videourl", newsItem.getVideourl());
                intent.putExtra("adpic", newsItem.getAd_pic());
            }
            startActivity(intent);
        } else if (act.equals("getTopicContent")) {
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            intent.putExtra("tid", id);
            startActivity(intent);
        } else if (act.equals("getCategoryContent")) {
            Intent intent = new Intent(mContext, CategoryContentActivity.class);
            intent.putExtra("tid", id);
            startActivity(intent);
        } else if (act.equals("getTaskCent")) {
            Intent intent = new Intent(mContext, MandateContentActivity.class);
            intent.putExtra("tid", id);
            startActivity(intent);
        }
    }
}
