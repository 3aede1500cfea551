/*
 * Shows the list of forums a user can post to and opens the compose screen for the one picked.
 * initData builds one list from up to four section lists in the category config. It takes out
 * entries whose fid matches a followed forum passed in the "followList" extra, then puts the
 * followed forums at the top. onCreate binds the views before initData, because initData uses
 * mListView.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicIndexAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.topic.TopicForumList;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicPublishCatActivity extends BaseActivity {

    /**
     * 版块列表
     */
    @BindView(R.id.topic_index_list)
    protected ListView mListView;
    /**
     * Loaded in initData only while still null.
     */
    private CategoryConfig mCategoryConfig;
    private ArrayList<TopicForumListSec> mFollowList;// 我的关注版块列表
    private TopicIndexAdapter mAdapter;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_publish_cat);
        findViewById();
        initView();
        initData();
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    private void initData() {
        if (mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(this);
        }

        // Unchecked cast, so the extra must be an ArrayList; when the extra is absent this is
        // null, and both follow-list steps below are skipped.
        mFollowList = (ArrayList<TopicForumListSec>) getIntent().getSerializableExtra("followList");

        mAdapter = new TopicIndexAdapter(this);

        // When the config has no topic forum, setList is never called, but the adapter and click
        // listener are still attached below.
        TopicForumList topicForum = mCategoryConfig.getTopicForum();
        if (topicForum != null && !topicForum.equals("")) {
            List<TopicForumListSec> section1 = topicForum.getSection_1();
            if (section1 == null) {
                section1 = new ArrayList<>();
            }
            List<TopicForumListSec> section2 = topicForum.getSection_2();
            List<TopicForumListSec> section3 = topicForum.getSection_3();
            List <TopicForumListSec> section4=topicForum.getSection_4();
            // Sections 2 to 4 are appended onto the list returned for section 1 (or an empty list
            // when it is absent), so section1 ends up holding the combined list in section order.
            if (section2 != null) {
                section1.addAll(section2);
            }
            if (section3 != null) {
                section1.addAll(section3);
            }
            if (section4 != null) {
                section1.addAll(section4);
            }
            // For each followed forum, the combined list is scanned from the end and only the last
            // entry with the same fid is removed. Example: followed fids [5] and combined fids
            // [3,5,7,5] give [3,5,7]; after the insert below the list is [5,3,5,7].
            if (mFollowList != null && !mFollowList.isEmpty()) {
                for (int i = 0; i < mFollowList.size(); i++) {
                    for (int j = section1.size() - 1; j >= 0; j--) {
                        if (mFollowList.get(i).getFid() == section1.get(j).getFid()) {
                            section1.remove(j);
                            break;
                        }
                    }
                }
            }

            if (mFollowList != null && !mFollowList.isEmpty()) {
                // Index 0 keeps the followed forums first, in the order the extra listed them.
                section1.addAll(0, mFollowList);
            }
            mAdapter.setList(section1);
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read from the adapter the list view holds, at the tapped position.
                TopicForumListSec bean = (TopicForumListSec) adapterView.getAdapter().getItem(i);
                startTopicPublishActivity(bean);
            }
        });
    }

    protected void initView() {

    }

    @Override
    public void ReturnPreviousPage(View v) {
        super.onBackPressed();
    }

    /**
     * Passes the forum's fid, its name as "title" and its mustPic flag. finish() takes this picker
     * off the back stack, so leaving the compose screen does not return here.
     */
    private void startTopicPublishActivity(TopicForumListSec bean) {
        Intent topicPublishIntent = new Intent(TopicPublishCatActivity.this, TopicPublishActivity.class);
        topicPublishIntent.putExtra("fid", bean.getFid());
        topicPublishIntent.putExtra("title", bean.getForum_name());
        topicPublishIntent.putExtra("mustPic", bean.getMustPic());
        startActivity(topicPublishIntent);
        finish();
    }

}
