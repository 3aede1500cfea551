/*
 * Requests the forum list from the server when the screen opens and shows its sections as titled
 * groups of boards. Tapping a board opens that board's publish form and closes this chooser. A
 * progress bar shows while the request runs. A network failure shows an error view that retries
 * when tapped, and a reply without usable data shows a toast instead. The "datePoint" extra this
 * screen receives is passed unchanged to whichever form it opens.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryIndex3Adapter;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryGroupBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryItemBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryListBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategorySectionBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发布分类信息第一步：选择板块。板块按分类首页的分组列出，点一个板块打开它的发布表单，
 * 任务板块（99999）打开任务发布。
 */
public class CategoryPublishCat3Activity extends BaseActivity {

    private ListView mListView;
    private ProgressBar mProgressBar;
    private View mNetworkErrorView;
    /**
     * Copied from the launching intent in onCreate and forwarded as the "datePoint" extra of the
     * next form. It is null when the caller did not set it.
     */
    private String datePoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_publish_cat);
        datePoint = getIntent().getStringExtra("datePoint");
        mListView = (ListView) findViewById(R.id.lv_category_index);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mNetworkErrorView = findViewById(R.id.network_error_bg);
        // Tapping the error view hides it and sends the same request again, so a failed load can
        // be retried any number of times.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                loadForumList();
            }
        });
        loadForumList();
    }

    private void loadForumList() {
        // Both callbacks hide this progress bar again, whatever the outcome.
        mProgressBar.setVisibility(View.VISIBLE);
        RequestManager.getInstance().getForumList(mCallbackCategory);
    }

    /**
     * Null or empty sections are skipped, so only groups with at least one board are listed.
     * Groups appear in the order the calls are made.
     */
    private void addGroup(ArrayList<CategoryGroupBean> groups, String title, List<CategoryItemBean> list) {
        if (list != null && !list.isEmpty()) {
            CategoryGroupBean group = new CategoryGroupBean();
            group.setTitle(title);
            group.setList(list);
            groups.add(group);
        }
    }

    /**
     * Sections 2 to 8 are mapped to fixed titles in a fixed order, and section 1 is not read. Each
     * successful load builds a new adapter that replaces the list's previous one.
     */
    private void setData(CategorySectionBean bean) {
        ArrayList<CategoryGroupBean> groups = new ArrayList<>();
        addGroup(groups, "家庭服务", bean.getSection_2());
        addGroup(groups, "汽车服务", bean.getSection_3());
        addGroup(groups, "餐饮美食", bean.getSection_4());
        addGroup(groups, "商务服务", bean.getSection_5());
        addGroup(groups, "旅游酒店", bean.getSection_6());
        addGroup(groups, "教育", bean.getSection_7());
        addGroup(groups, "其他服务", bean.getSection_8());
        CategoryIndex3Adapter adapter = new CategoryIndex3Adapter(this, groups);
        adapter.setClickItemListener(new CategoryIndex3Adapter.ClickItemListener() {
            @Override
            public void onClickItem(CategoryItemBean bean) {
                startPublishActivity(bean);
            }
        });
        mListView.setAdapter(adapter);
    }

    /**
     * Routes by board id. Fid 99999 opens MandatePublishActivity with a fixed title, and any other
     * fid opens CategoryPublishActivity titled with the board's name. Both get id and typeid as
     * strings, so fid 99999 becomes "99999". finish() then closes the chooser, so back from the
     * form skips it.
     */
    private void startPublishActivity(CategoryItemBean bean) {
        Intent intent = new Intent();
        // 任务板块的发布表单不同
        if (bean.getFid() == 99999) {
            intent.setClass(this, MandatePublishActivity.class);
            intent.putExtra("name", "发布任务");
        } else {
            intent.setClass(this, CategoryPublishActivity.class);
            intent.putExtra("name", bean.getForumname());
        }
        intent.putExtra("id", String.valueOf(bean.getFid()));
        intent.putExtra("typeid", String.valueOf(bean.getTypeid()));
        intent.putExtra("datePoint", datePoint);
        startActivity(intent);
        finish();
    }

    private RequestCallback<CategoryListBean> mCallbackCategory = new RequestCallback<CategoryListBean>() {
        @Override
        public void onResponse(Call<CategoryListBean> call, Response<CategoryListBean> response) {
            // The reply can arrive after the user has left, so once the activity is finishing no
            // views are touched.
            if (isFinishing()) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            // Success needs a body, status 0 and a forum list. Anything else, including a null
            // body, ends with the empty-content toast, and the error view stays hidden.
            if (response.body() != null && response.body().getStatus() == 0 && response.body().getForumList() != null) {
                setData(response.body().getForumList());
            } else {
                showToast(R.string.classify_content_is_empty);
            }
        }

        @Override
        public void onFailure(Call<CategoryListBean> call, Throwable t) {
            super.onFailure(call, t);
            // A failed request leaves the list as it was and shows the error view, whose click
            // retries.
            mProgressBar.setVisibility(View.GONE);
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };
}
