/*
 * Lists the locally cached news browsing history and opens a tapped article in either a video or
 * an article detail screen. onCreate creates the adapter, and onActivityCreated attaches it with
 * the click handler and loads the cache through updateList. lastClickTime is shared across clicks
 * and throttles taps, so rapid repeats do not open several screens. An empty history shows the
 * no-data background.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.maxwin.view.XListView;

public class BrowserHistoryNewsFragment extends BaseFragment {

    List<NewsItem> list = new ArrayList<>();
    @BindView(R.id.newsListView)
    XListView newsListView;

    private NewsListAdapter adapter;
    /**
     * Time in milliseconds of the last tap that started a screen; the starting value of 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Called after onCreateView, so the bound list view and mRootView are available to
        // initComponent.
        initComponent();
        System.out.println("onActivityCreate");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_browser_history_list);
        return mRootView;
    }

    private void init()
    {
        adapter = new NewsListAdapter(getContext());

    }

    private void initComponent() {

        newsListView.setAdapter(adapter);
        newsListView.setDivider(null);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position includes the list header
                NewsItem newsItem = (NewsItem) adapter.getItem(position-1);

                // Taps less than 1000 ms after the last accepted one are ignored without updating
                // lastClickTime; e.g. taps at 5000 and 5600 ms open one screen, and a third tap at
                // 6100 ms opens another.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime< 1000) {
                    return;
                }
                lastClickTime = currentTime;

                Intent intent = new Intent();

                // The video screen is used only when the item is a common video, its video type is
                // 1 and it has a URL; that screen also receives the video URL and picture. Every
                // other item opens the article screen with title, date, description and aid.
                if (newsItem.getIsCommonVideo() == 1 && newsItem.getVideoType() == 1 && newsItem.getVideoUrl() != null) {
                    intent.putExtra("aid", newsItem.getAid());
                    intent.putExtra("url", newsItem.getVideoUrl());
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("fromHistory", true);
                    intent.putExtra("videoPic", newsItem.getVideoPic());
                    intent.setClass(getContext(), YoutubeDetailActivity.class);
                }
                else {
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsTitle", newsItem.getTitle());
                    intent.putExtra("newsDate", newsItem.getDate());
                    intent.putExtra("newsContent", newsItem.getDescription());
                    intent.putExtra("aid", newsItem.getAid());
                    intent.putExtra("fromHistory", true);
                }
                startActivity(intent);

                System.out.println(position - 1);
            }
        });

        updateList();
    }

    public void updateList()
    {
        list = CacheUtils.getHistoryNewsList();
        // Reverses the cached list in place, so the adapter shows it in the opposite order to how
        // it was stored.
        Collections.reverse(list);
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        LinearLayout no_data_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
        // Only an empty, non-null list shows the no-data background; otherwise it is hidden.
        if (list != null && list.isEmpty()) {
            no_data_bg.setVisibility(View.VISIBLE);
        }
        else
            no_data_bg.setVisibility(View.GONE);
    }

}
