/*
 * Shows a category search screen that lists the user's saved search history and a server-fetched
 * hot-search list in one RecyclerView, and opens a result screen for a chosen keyword. onCreate
 * calls initData, which builds a ConcatAdapter with the history adapter first and the hot adapter
 * second, so history rows sit above hot rows. initView then attaches that adapter, and initUrl
 * starts the hot-search request. The history section is rebuilt on every onResume from SharedUtils
 * storage, so a keyword saved by a search shows when the user returns. Item clicks from both
 * sections go through onItemClick, which first lets the base class handle category picks.
 */
package com.evberen.yeeyiandroidapp.ui.search.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.SearchAdapter;
import com.evberen.yeeyiandroidapp.entity.search.SearchBaseBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchHistoryBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchLineBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchTitleBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.SearchCategoryHotBean;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewSearchCategoryActivity extends SearchCategoryBaseActivity {
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    ConcatAdapter mAdapter;
    SearchAdapter mHistoryAdapter;
    SearchAdapter mHotAdapter;

    private final int START_ACTIVITY_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category);

        ButterKnife.bind(this);

        // initData must run before initView, because initView hands mAdapter and the base
        // mCategoryAdapter, both created in initData, to their RecyclerViews.
        initData();
        initView();
        initUrl();
    }

    protected void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected synchronized void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the progress bar is visible, every touch is consumed here and never reaches the
        // views, so the screen is blocked until the hot-search request ends. The null check covers
        // calls made before ButterKnife.bind has set the field.
        if (mProgressBar != null && mProgressBar.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initUrl() {
        showProgress();
        loadHot();
    }

    private void loadHot() {
        RequestManager.getInstance().searchCategoryHot(mHotCallBack);
    }

    /**
     * Lays hot-search names out two per row after a title. With 5 names, size/2 = 2 rows take
     * indices 0-1 and 2-3, then 5 % 2 = 1 leaves index 4 as a left-only row. An empty input clears
     * the title as well, leaving the section blank.
     */
    private void initHotList(List<SearchCategoryHotBean.HotSearch> hotSearch) {
        mHotAdapter.clearList();
        List<SearchBaseBean> list = new ArrayList<>();

        SearchTitleBean title = new SearchTitleBean();
        title.setShowIv(false);
        title.setTitle("热门搜索");
        title.setBottomPadding(12);
        list.add(title);

        if (hotSearch.size() == 0) {
            list.clear();
        } else {
            int m = 0;
            for (int k = 0; k < hotSearch.size() / 2; k++) {
                SearchHistoryBean historyBean = new SearchHistoryBean();
                historyBean.setLeftStr(hotSearch.get(m).getHotSearchName());
                historyBean.setRightStr(hotSearch.get(m + 1).getHotSearchName());
                list.add(historyBean);
                m += 2;
            }
            if (hotSearch.size() % 2 > 0) {
                SearchHistoryBean historyBean = new SearchHistoryBean();
                historyBean.setLeftStr(hotSearch.get(m).getHotSearchName());
                list.add(historyBean);
            }
        }
        mHotAdapter.addList(list);
    }

    @Override
    protected void initData() {
        super.initData();

        // Adapters are added in display order, so history rows come first in the shared list. Both
        // adapters report to the same onItemClick, which tells clicks apart only by the position
        // code it receives.
        mAdapter = new ConcatAdapter();

        mHistoryAdapter = new SearchAdapter(this);
        mHistoryAdapter.setOnListItemClickListener(this::onItemClick);
        mAdapter.addAdapter(mHistoryAdapter);

        mHotAdapter = new SearchAdapter(this);
        mHotAdapter.setOnListItemClickListener(this::onItemClick);
        mAdapter.addAdapter(mHotAdapter);
    }

    /**
     * Uses the same two-per-row pairing as initHotList, but the title has setShowIv(true) and a
     * non-empty history ends with a SearchLineBean row. With no history, the whole section, title
     * included, is removed.
     */
    private void initHistoryList() {
        mHistoryAdapter.clearList();
        List<SearchBaseBean> list = new ArrayList<>();

        SearchTitleBean title = new SearchTitleBean();
        title.setShowIv(true);
        title.setTitle("搜索历史");
        title.setBottomPadding(12);
        list.add(title);

        List<String> historyList = getHistoryList();
        if (historyList.size() == 0) {
            list.clear();
        } else {
            int n = 0;
            for (int j = 0; j < historyList.size() / 2; j++) {
                SearchHistoryBean historyBean = new SearchHistoryBean();
                historyBean.setLeftStr(historyList.get(n));
                historyBean.setRightStr(historyList.get(n + 1));
                list.add(historyBean);
                n += 2;
            }
            if (historyList.size() % 2 > 0) {
                SearchHistoryBean historyBean = new SearchHistoryBean();
                historyBean.setLeftStr(historyList.get(n));
                list.add(historyBean);
            }

            SearchLineBean lineBean = new SearchLineBean();
            list.add(lineBean);
        }
        mHistoryAdapter.addList(list);
    }

    /**
     * Never returns null: a null or empty stored list yields an empty list, which initHistoryList
     * relies on when it calls size(). The stored order is reversed, so the last stored entry is
     * listed first.
     */
    private List<String> getHistoryList() {
        List<String> results = new ArrayList<>();
        ArrayList<String> list = SharedUtils.loadCategoryHistoryList(this);
        if (list != null && !list.isEmpty()) {
            Collections.reverse(list);
            results.addAll(list);
        }
        return results;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding here rather than only in onCreate makes a keyword saved by
        // startSearchResultActivity appear when the user comes back to this screen.
        initHistoryList();
    }

    @Override
    protected void initView() {
        super.initView();

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected boolean doSearch() {
        boolean result = super.doSearch();
        if (result) {
            startSearchResultActivity();
        }
        return result;
    }

    /**
     * Saves mKeyword to category history before launching. It then passes the keyword and selected
     * fid under the "keywords" and "fid" keys, the same keys the base initData reads from its
     * Intent.
     */
    private void startSearchResultActivity() {
        SharedUtils.addCategoryHistoryItem(mContext, mKeyword);

        Intent intent = new Intent(this, SearchCategoryResultActivity.class);
        intent.putExtra("keywords", mKeyword);
        intent.putExtra("fid", mSelectedCategoryFid);
        startActivityForResult(intent, START_ACTIVITY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(int position, Object item) {
        super.onItemClick(position, item);

        switch (position) {
            case 2:
                try {
                    mKeyword = (String) item;

                    startSearchResultActivity();
                } catch (Exception ignored) {
                }
                break;
            case 1:
                SharedUtils.removeAllCategoryHistory(this);
                initHistoryList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * The hot list is filled only for status 0 with a non-empty hotSearch list; any other response
     * or a failure leaves the hot section empty. When the activity is finishing, both paths return
     * before touching views. Otherwise they hide the progress bar, which lets touches through
     * again.
     */
    private RequestCallback<SearchCategoryHotBean> mHotCallBack = new RequestCallback<SearchCategoryHotBean>() {
        @Override
        public void onResponse(Call<SearchCategoryHotBean> call, Response<SearchCategoryHotBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) return;

            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    if (response.body().getList() != null && response.body().getList().getHotSearch() != null && !response.body().getList().getHotSearch().isEmpty()) {
                        initHotList(response.body().getList().getHotSearch());
                    }
                }
            }
            hideProgress();
        }

        @Override
        public void onFailure(Call<SearchCategoryHotBean> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) return;

            hideProgress();
        }
    };
}
