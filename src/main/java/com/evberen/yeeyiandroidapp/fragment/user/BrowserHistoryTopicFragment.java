/*
 * Lists the locally cached topic browsing history and opens a tapped topic's detail screen, marked
 * as coming from history. The adapter is made in onCreate, attached with its click handler in
 * onActivityCreated, and filled by updateList from the cache. The no-data background is shown for
 * an empty history.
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
import com.evberen.yeeyiandroidapp.adapter.user.TopicHistoryListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.maxwin.view.XListView;

public class BrowserHistoryTopicFragment extends BaseFragment {

    List<TopicItem> list = new ArrayList<>();
    @BindView(R.id.newsListView)
    XListView newsListView;

    private TopicHistoryListAdapter adapter;
    /**
     * Always 0 here; it is passed as-is to the adapter when the adapter is created.
     */
    private int topic_id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the list view and mRootView exist when initComponent and
        // updateList use them.
        initComponent();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init()
    {
        adapter = new TopicHistoryListAdapter(getContext(), topic_id);
    }

    private void initComponent() {

        newsListView.setAdapter(adapter);
        newsListView.setDivider(null);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list header takes row 0, so row position n maps to adapter item n-1; e.g.
                // tapping position 1 opens the first history entry.
                TopicItem item = (TopicItem)adapter.getItem(position-1);
                Intent intent = new Intent();
                intent.setClass(getContext(), TopicDetailActivity.class);
                intent.putExtra("fromHistory", true);
                intent.putExtra("tid", item.getTid());
                startActivity(intent);
                System.out.println(position-1);
            }
        });

        updateList();
    }

    public void updateList() {
        list = CacheUtils.getHistoryTopicList();
        // Reverses the cached list in place before handing it to the adapter, so rows appear in
        // the opposite order to the cache.
        Collections.reverse(list);
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        LinearLayout no_data_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
        // Only an empty, non-null list shows the no-data background.
        if (list != null && list.isEmpty()) {
            no_data_bg.setVisibility(View.VISIBLE);
        }
        else
            no_data_bg.setVisibility(View.GONE);
    }
}
