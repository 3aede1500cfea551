/*
 * Shows the end of resume creation. It clears the step draft cache, asks the server for jobs
 * recommended for the new resume, and lists a success header followed by any recommendations and a
 * "more" button. Both the success and the failure callback end in showList, so the header always
 * appears. Closing through the top-right text or back returns RESULT_FIRST_USER, so earlier steps
 * that check for result code 1 finish one after another.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.BiographySuccessAdapter;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyCacheData;
import com.evberen.yeeyiandroidapp.entity.biography.success.SuBiographyBean;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BiographyRecommendBean;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 简历创建成功，并推荐职位
 */
public class BiographySuccessActivity extends BaseTitleActivity implements ItemClickListener, View.OnClickListener {
    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    private BiographySuccessAdapter mAdapter;
    private int mResumeId;
    private List<CategoryItem> mRecommendList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        ButterKnife.bind(this);
        // The id comes from the previous step; when it is absent, -1 is still sent to the
        // recommendation request as "-1".
        mResumeId = getIntent().getIntExtra("id", -1);
        // 简历已完成，清除各步骤的缓存
        BiographyCacheData.getInstance().clearData();

        setTitleTv("创建成功");
        setRightTv("完成");
        getRightTv().setOnClickListener(this);

        mAdapter = new BiographySuccessAdapter(this);
        mAdapter.setListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);

        showProgress();
        // The progress stays on until one of the two callbacks runs.
        RequestManager.getInstance().biographyRecommend(mRecommendCallback, String.valueOf(mResumeId));
    }

    RequestCallback<BiographyRecommendBean> mRecommendCallback = new RequestCallback<BiographyRecommendBean>() {
        @Override
        public void onResponse(Call<BiographyRecommendBean> call, Response<BiographyRecommendBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) return;
            hideProgress();
            // A missing body or list keeps mRecommendList null, which showList treats the same as
            // an empty list.
            if (response != null && response.body() != null && response.body().getList() != null) {
                mRecommendList = response.body().getList();
            }
            showList();
        }

        @Override
        public void onFailure(Call<BiographyRecommendBean> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) return;
            hideProgress();
            // The header row is still shown without recommendations, with its null-data flag set.
            showList();
        }
    };

    /**
     * 顶部成功提示，有推荐时接推荐职位与“查看更多”
     */
    private void showList() {
        List<SuBiographyBean> list = new ArrayList<>();
        SuBiographyBean top = new SuBiographyBean();
        top.setType(SuBiographyBean.ITEM_TYPE_TOP);
        // The rows are one header, then one per recommendation, then the button; e.g. three
        // recommendations give five rows, and none gives only the header.
        top.setNullData(mRecommendList == null || mRecommendList.isEmpty());
        list.add(top);
        if (!top.isNullData()) {
            for (CategoryItem item : mRecommendList) {
                SuBiographyBean bean = new SuBiographyBean();
                bean.setType(SuBiographyBean.ITEM_TYPE_ITEM);
                bean.setItem(item);
                list.add(bean);
            }
            SuBiographyBean button = new SuBiographyBean();
            button.setType(SuBiographyBean.ITEM_TYPE_BUTTON);
            list.add(button);
        }
        mAdapter.addList(list);
    }

    /**
     * 查看更多：打开推荐职位所在的分类列表
     */
    @Override
    public void onClickItem(Object item) {
        // Ignores the clicked object and opens the category of the first recommendation, sending
        // its fid as the string extra "id". This needs mRecommendList to be non-empty, which holds
        // whenever showList added the button.
        CategoryItem first = mRecommendList.get(0);
        Intent intent = new Intent(this, CategoryListActivity.class);
        intent.putExtra("id", String.valueOf(first.getFid()));
        intent.putExtra("name", first.getFname());
        intent.putExtra("typeid", first.getTypeid());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_right_tv) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // 返回结果 1，前面各步骤依次关闭
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
