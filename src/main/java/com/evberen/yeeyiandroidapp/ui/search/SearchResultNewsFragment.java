/*
 * Shows news search results for one keyword and type inside the paged, refreshable list that
 * SearchResultFragment provides, and sends taps on those results to the matching screen.
 * requestUrl asks RequestManager for a page of 20 results. The callback keeps the page style and
 * script on a refresh, passes either the comment list or the search list to addSearchList, and
 * reports the count through requestEnd. onItemClick dispatches on a negative item type, and
 * onActivityResult reloads or redraws the list when a launched screen returns. The saved style and
 * script are copied into article content before NewsDetailActivity opens, so they come from the
 * latest refreshed response.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evberen.yeeyiandroidapp.adapter.search.SearchResultNewsAdapter;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
import com.evberen.yeeyiandroidapp.network.model.SearchCateBean;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultNewsFragment extends SearchResultFragment {

    /**
     * Request code for ColumnActivity; onActivityResult matches it and reloads the list when that
     * screen returns a negative result code.
     */
    private final int ACTIVITY_REQUEST_CODE_COLUMN = 256;

    private SearchResultNewsAdapter newsAdapter;

    /**
     * Set only when a successful response arrives during a refresh, and null until then; both
     * values are copied into an article's content object before the news detail screen opens.
     */
    private String mNewsStyle;
    private String mNewsScript;

    /**
     * Read from the arguments in onCreate and sent with every searchNews request; it stays 0 when
     * the fragment has no arguments.
     */
    private int mTypeId;

    /**
     * Packs the category, keywords and type id into the arguments bundle; this class reads back
     * only "typeId".
     */
    public static SearchResultNewsFragment newInstance(SearchCateBean.CatList catList, String keywords, int typeId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", catList);
        bundle.putString("keywords", keywords);
        bundle.putInt("typeId", typeId);
        SearchResultNewsFragment f = new SearchResultNewsFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, and mTypeId then
        // keeps its default of 0.
        if(getArguments() != null) {
            mTypeId = getArguments().getInt("typeId");
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // The news adapter is one part of the combined mAdapter, and its clicks come back to this
        // fragment's onItemClick; clearData and requestUrl use newsAdapter, so initData has to run
        // before either of them.
        newsAdapter = new SearchResultNewsAdapter(mContext);
        newsAdapter.setOnListItemClickListener(this);
        mAdapter.addAdapter(newsAdapter);
    }

    @Override
    protected void clearData() {
        super.clearData();
        newsAdapter.clearList();
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void requestUrl() {
        super.requestUrl();
        // The adapter gets the current keyword before each request, and the page size is fixed at
        // 20 while mPage comes from the superclass.
        newsAdapter.setKeyword(mKeywords);
        RequestManager.getInstance().searchNews(mSearchCallBack, mTypeId, mKeywords, mPage, 20);
    }

    private RequestCallback<SearchNewsBean> mSearchCallBack = new RequestCallback<SearchNewsBean>() {

        @Override
        public void onResponse(Call<SearchNewsBean> call, Response<SearchNewsBean> response) {
            super.onResponse(call, response);
            // A reply can arrive after the fragment is detached or while its activity is
            // finishing, so the list is left untouched in that case.
            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Stays 0 when the body is missing or the status is non-zero, so requestEnd hears of
            // an empty page.
            int dataSize = 0;

            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                SearchNewsBean bean = response.body();

                //保存样式
                if (isRefresh) {
                    mNewsStyle = bean.getStyle();
                    mNewsScript = bean.getScript();
                }

                //显示搜索结果
                if (bean.getCommentList() != null) {
                    dataSize =  addSearchList(bean.getCommentList(), isRefresh);
                } else {
                    dataSize =  addSearchList(bean.getSearchList(), isRefresh);
                }
            }

            requestEnd(dataSize);
        }

        @Override
        public void onFailure(Call<SearchNewsBean> call, Throwable t) {
            super.onFailure(call, t);
            if (mContext == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            //无网络
            if (newsAdapter.getItemCount() == 0) {
                showNetWorkBg();
            }

            // Failure ends the request through the no-argument requestEnd, while success reports
            // the item count.
            requestEnd();
        }
    };

    /**
     * A refresh clears the adapter first, so a new page replaces the old rows and a later page
     * adds to them. An empty or null list shows the no-data view only on a refresh; a later empty
     * page just returns 0. For a page of 20 items the list goes through
     * DataUtil.updateSearchNewsList, is appended, and 20 is returned.
     */
    private int addSearchList(List< ? > list, boolean isRefresh) {
        if (isRefresh) {
            newsAdapter.clearList();
        }
        int listSize = 0;
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                showNoData();
            }

        } else {
            listSize = list.size();
            DataUtil.updateSearchNewsList(list);

            newsAdapter.addList(list);
        }
        return listSize;
    }

    @Override
    public void onItemClick(int type, Object object) {
        super.onItemClick(type, object);

        // Types used here: -1 is a NewsItem, -3 a column item, -5 a hot comment item, and -6 a
        // ready Intent started with request code 4353. Other types do nothing beyond the
        // superclass call, and each cast expects the adapter to send the matching object type.
        switch (type) {
            case -1:
                NewsItem newsItem = (NewsItem) object;
                jumpToDiffActivity(newsItem);

                break;

            case -3:
                SearchNewsBean.SearchNewsItem columnItem = (SearchNewsBean.SearchNewsItem) object;
                startColumnActivity(columnItem);

                break;

            case -6:
                Intent intent = (Intent) object;
                startActivityForResult(intent, 4353);

                break;

            case -5:
                SearchNewsBean.SearchHotCommentItem hotCommentItem = (SearchNewsBean.SearchHotCommentItem) object;

                startHotCommentActivity(hotCommentItem);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The column screen's result code only matters when negative; any negative value reloads
        // from the first page through onRefresh.
        if (requestCode == ACTIVITY_REQUEST_CODE_COLUMN) {
            if (resultCode < 0) {
                onRefresh(mRefreshLy);
            }

        } else if (requestCode == 4353) {
            // For request 4353, RESULT_OK (-1) just redraws the current rows, while result code 1
            // reloads the whole list.
            if (resultCode == Activity.RESULT_OK) {
                newsAdapter.notifyDataSetChanged();

            } else if (resultCode == 1) {
                onRefresh(mRefreshLy);

            }
        }
    }

    /**
     * A hot comment opens YoutubeDetailActivity only when isCommonVideo and videoType are both 1
     * and a video URL exists; anything else opens NewsDetailActivity with the filled content
     * object. getNewsInfo and getContentAry are called without null checks.
     */
    private void startHotCommentActivity(SearchNewsBean.SearchHotCommentItem item) {
        Intent intent;
        intent = new Intent();
        if(item.getNewsInfo().getIsCommonVideo() == 1 &&
                item.getNewsInfo().getVideoType() == 1 && item.getNewsInfo().getVideoUrl() != null){

            intent.putExtra("newsTitle", item.getNewsInfo().getTitle());
            intent.putExtra("aid", item.getNewsInfo().getAid());
            intent.putExtra("url", item.getNewsInfo().getVideoUrl());
            intent.putExtra("videoPic", item.getNewsInfo().getVideoPic());
            intent.setClass(getContext(), YoutubeDetailActivity.class);

        }else{
            intent.setClass(getContext(), NewsDetailActivity.class);
            intent.putExtra("aid", item.getNewsInfo().getAid());

            // The title, date, four type values and saved style and script are written into the
            // item's own content object, so the detail screen gets all of them in the single
            // "NewsContent" extra; the item held by the adapter changes too.
            item.getNewsInfo().getContentAry().setTitle(item.getNewsInfo().getTitle());
            item.getNewsInfo().getContentAry().setPubdate(item.getNewsInfo().getPubdate());
            item.getNewsInfo().getContentAry().setType_1(item.getNewsInfo().getType_1());
            item.getNewsInfo().getContentAry().setType_2(item.getNewsInfo().getType_2());
            item.getNewsInfo().getContentAry().setType_3(item.getNewsInfo().getType_3());
            item.getNewsInfo().getContentAry().setType_4(item.getNewsInfo().getType_4());
            item.getNewsInfo().getContentAry().setStyle(mNewsStyle);
            item.getNewsInfo().getContentAry().setScript(mNewsScript);

            intent.putExtra("NewsContent", item.getNewsInfo().getContentAry());

        }
        startActivity(intent);

    }

    private void startColumnActivity(SearchNewsBean.SearchNewsItem item) {
        Intent intent = new Intent();
        intent.setClass(mContext, ColumnActivity.class);
        intent.putExtra("columnId", item.getColumnId());

        // Started for a result so that onActivityResult can reload the list when the column screen
        // asks for it.
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_COLUMN);
    }

    /**
     * An item with an outlink is routed by the outlink's fields; one without is routed as an ad, a
     * video, an article or a topic list. Every step sits in one try block whose catch does
     * nothing, so any exception, such as a null tid, ends the tap with no screen and no message.
     */
    public void jumpToDiffActivity(NewsItem newsItem) {

        if(newsItem == null){
            return;
        }

        try {
            NewsListOutlink outLink = newsItem.getOutlink();
            Intent intent = new Intent();

            //外链
            if(outLink != null && !outLink.equals("")){
                String url = outLink.getUrl();
                int aid = outLink.getAid();
                String tid = outLink.getTid();
                String cid = outLink.getCid();
                String vid = outLink.getVid();
                int topicId = outLink.getTopic_id();

                // A non-empty outlink URL takes priority over every id and opens the web view with
                // the item title.
                if (url != null && !url.equals("")) {
                    intent.setClass(getContext(), WebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", newsItem.getTitle());

                } else {
                    // Checked in order: a non-zero aid opens the article; then a tid other than
                    // "0" opens the category; then a cid opens the topic detail under the "tid"
                    // key; then topicId opens the topic list; then vid opens short video.
                    if(aid != 0) {
                        intent.setClass(getContext(), NewsDetailActivity.class);
                        intent.putExtra("newsTitle", newsItem.getTitle());

                        intent.putExtra("newsDate", newsItem.getDate());
                        intent.putExtra("aid", aid);
                        intent.putExtra("pageType", "C");

                        newsItem.getContentAry().setTitle(newsItem.getTitle());
                        newsItem.getContentAry().setPubdate(newsItem.getPubdate());
                        newsItem.getContentAry().setType_1(newsItem.getType_1());
                        newsItem.getContentAry().setType_2(newsItem.getType_2());
                        newsItem.getContentAry().setType_3(newsItem.getType_3());
                        newsItem.getContentAry().setType_4(newsItem.getType_4());
                        newsItem.getContentAry().setStyle(mNewsStyle);
                        newsItem.getContentAry().setScript(mNewsScript);

                        intent.putExtra("NewsContent", newsItem.getContentAry());

                    }else{
                        if (!tid.equals("0")) {
                            intent.setClass(getContext(), CategoryContentActivity.class);
                            intent.putExtra("tid", tid);
                        } else {
                            if (!cid.equals("0")) {
                                intent.putExtra("tid", cid);
                                intent.setClass(getContext(), TopicDetailActivity.class);

                            } else {
                                if (topicId != 0) {
                                    intent.setClass(getContext(), TopicListActivity.class);
                                    intent.putExtra("name", newsItem.getTopic_name());
                                    intent.putExtra("topic_id", topicId);

                                } else {
                                    if (!vid.equals("0")) {
                                        intent.setClass(getContext(), ShortVideoActivity.class);
                                        // The short video screen gets a one-element info list at
                                        // position 0, and the video id itself travels in the "tid"
                                        // extra.
                                        List<ShortVideoInfo> dataList = new ArrayList<>();
                                        ShortVideoInfo shortVideo = new ShortVideoInfo();
                                        shortVideo.setVideoId("");
                                        dataList.add(shortVideo);

                                        intent.putExtra("txlive_info_list", (Serializable) dataList);
                                        intent.putExtra("txlive_info_position", 0);
                                        intent.putExtra("tid", vid);

                                    }
                                }
                            }
                        }
                    }
                }

            } else {// 广告或新闻
                // The ad click is reported whenever an ad id exists, before the URL check, so a
                // tap on an ad with no URL is still counted but opens nothing.
                if (newsItem.getIsAds() == 1 || newsItem.getIsAdVideo() == 1) {
                    String url = newsItem.getUrl();
                    if(!TextUtils.isEmpty(newsItem.getAd_id())) {
                        GlobalInfo.getInstance().clickAds(newsItem.getAd_id());
                    }

                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    // An app-scheme URL is handled by jumpDetailActivity, which starts its own
                    // screen, so this method returns before its own startActivity.
                    if (url.startsWith("yeeyiapp://")) {
                        jumpDetailActivity(url, newsItem);
                        return;
                    }

                    intent.putExtra("url", url);
                    intent.putExtra("share", newsItem.getShare());
                    intent.putExtra("title", newsItem.getTitle());
                    intent.putExtra("isvideo", newsItem.getIsAdVideo());
                    // An ad video opens WebActivity with its video URL and picture; any other ad
                    // opens WebviewActivity.
                    if(newsItem.getIsAdVideo() == 1){
                        intent.putExtra("videourl", newsItem.getVideourl());
                        intent.putExtra("adpic", newsItem.getAd_pic());
                        intent.setClass(getContext(), WebActivity.class);
                    }else{
                        intent.setClass(getContext(), WebviewActivity.class);
                    }

                } else if (newsItem.getIsCommonVideo() == 1 &&
                        newsItem.getVideoType() == 1 && newsItem.getVideoUrl() != null) {

                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("aid", newsItem.getAid());
                    intent.putExtra("pageType", "C");
                    intent.putExtra("url", newsItem.getVideoUrl());
                    intent.putExtra("videoPic", newsItem.getVideoPic());
                    intent.setClass(getContext(), YoutubeDetailActivity.class);

                } else if (newsItem.getIsNews() != 0) {
                    // A non-video item whose isNews is non-zero opens as an article, with its
                    // content object filled the same way as in the outlink branch.
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("aid", newsItem.getAid());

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
                    // Every item that matches none of the branches above is treated as a topic and
                    // opens the topic list.
                    intent.setClass(getContext(), TopicListActivity.class);
                    intent.putExtra("topic_id", newsItem.getTopic_id());

                    intent.putExtra("name", newsItem.getTopic_name());
                }
            }
            // One launch covers every branch that builds an intent; only the empty ad URL and the
            // app-scheme paths leave earlier.
            startActivity(intent);
        }catch(Exception e){

        }
    }

    /**
     * Reads the "act" and "id" query parameters and does nothing unless both are non-empty. For
     * example, act=getTopicContent with id=12 opens TopicDetailActivity with tid "12". An act
     * value not listed here is ignored.
     */
    private void jumpDetailActivity(String url, NewsItem newsItem) {
        if(!TextUtils.isEmpty(url)) {
            Uri urlUri = Uri.parse(url);
            String act = urlUri.getQueryParameter("act");
            String id = urlUri.getQueryParameter("id");
            if(!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if(act.equals("getNewsContent")) {// 新闻详情页
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    // Integer.valueOf throws on a non-numeric id; when called from
                    // jumpToDiffActivity, that exception is swallowed by its catch and no screen
                    // opens.
                    intent.putExtra("aid", Integer.valueOf(id));
                    intent.putExtra("isvideo", newsItem.getIsAdVideo());
                    intent.putExtra("pageType", "C");
                    if(newsItem.getIsAdVideo() == 1){
                        intent.putExtra("videourl", newsItem.getVideourl());
                        intent.putExtra("adpic", newsItem.getAd_pic());
                    }
                    startActivity(intent);

                } else if (act.equals("getTopicContent")) { // 话题详情页
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);

                } else if (act.equals("getCategoryContent")) { // 圈子详情页
                    Intent intent = new Intent(mContext, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);

                } else if (act.equals("getTaskCent")) { // 任务详情页
                    Intent intent = new Intent(mContext, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                }
            }
        }
    }
}
