/*
 * Shows the logged-in user's threads as a paged pull-to-refresh list. The first page loads only
 * when initList is called. A first load, a pull-to-refresh and a load-more all send the same
 * request and differ only in the start cursor. The shared callback turns each CategoryListItem
 * into a CategoryItem, lowers the cursor to the smallest tid seen and picks a result code: 1
 * error, 2 no data, 3 refresh, 4 appended page. onResult then updates the adapter, the list footer
 * and the error and empty views. The request methods write is_refresh and lastStartRecord before
 * sending, and the callback reads them.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryListAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.XListResultListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryList;
import com.evberen.yeeyiandroidapp.network.model.CategoryListItem;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class MyThreadCategoryFragment extends BaseFragment implements
        IXListViewRefreshListener, IXListViewLoadMore, XListResultListener {
    /**
     * The logged-in user's id, read once in init and sent with every list request, so a later
     * change of user is not picked up by this fragment.
     */
    private int uid = 0;
    /**
     * Paging cursor kept between requests: onResult saves the cursor from every non-error result,
     * and onLoadMore starts the next page from it.
     */
    private long lastStart = 0;
    /**
     * Cursor for the request in flight: the request methods set it before sending, and the
     * callback lowers it to the smallest tid on the returned page.
     */
    private long lastStartRecord = 0;
    /**
     * Lets the callback report a refresh (3) or an appended page (4).
     */
    private boolean is_refresh = true;
    /**
     * Becomes true once onResult has handled any result, errors included, and is never reset.
     */
    private boolean mLoadData = false;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // init uses the list, the progress bar and the error view, so the layout is set first; no
        // request is sent here.
        setContentView(R.layout.fragment_xlist);
        init();
        return mRootView;
    }

    /**
     * onCreateView never calls this, so nothing loads until it is called.
     */
    public void initList() {
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {
        adapter = new CategoryListAdapter(getContext());
        adapter.setTimeLapse(true);
        uid = UserUtils.getLoginUser().getUid();
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        mListView.NotRefreshAtBegin();
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object item) {
                // The adapter hands back the CategoryItem built in the callback; request code 17
                // returns through onActivityResult.
                CategoryItem category_item = (CategoryItem)item;
                Intent intent = new Intent();
                intent.setClass(getContext(), CategoryContentActivity.class);
                intent.putExtra("tid", category_item.getTid());
                startActivityForResult(intent, 17);
            }
        }, null);

        // Retry path: the error view hides itself and a full refresh from cursor 0 runs, with the
        // spinner shown until onResult hides it.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }

    private void initComponent() {
        displayProgressBar();
        is_refresh = true;
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList,  uid, 2, 20, 0);
    }

    // 上提加载更多
    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        // Both fields are set before the request because the callback reads them: the page is
        // reported as appended and the cursor keeps falling from the previous page's minimum.
        is_refresh = false;
        lastStartRecord = lastStart;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList,  uid, 2, 20, lastStartRecord);

    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        System.out.println("refresh");
        is_refresh = true;
        // With the cursor back at 0, the callback takes the first tid as its starting minimum, and
        // an empty reply counts as an empty first page in onResult.
        lastStartRecord = 0;
        RequestManager.getInstance().otherUserThreadListRequest(callbackOtherUserThreadList,  uid, 2, 20, 0);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    private RequestCallback<CategoryList> callbackOtherUserThreadList = new RequestCallback<CategoryList>() {
        @Override
        public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
            super.onResponse(call, response);
            // The account check sees every response; the view work below is skipped once the
            // activity is gone or finishing.
            checkAccountInfo(getActivity(), response.body());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            int resultType;
            // Stays empty on error and on no data, so onResult never gets null from this path.
            List<CategoryItem> categoryItemList = new ArrayList<>();
            if (response.body() != null && response.body().getStatus() == 0) {    // 正常执行
                CategoryList categoryData = response.body();
                if (categoryData.getThreadlist().size() > 0) {
                    for (CategoryListItem categoryThreadItem : categoryData.getThreadlist()) {
                        // On a refresh the cursor starts at 0, so the first tid seeds it, and
                        // after that only smaller tids replace it. Example: tids 105, 103, 110
                        // give 105, then 103, then stay at 103; a load-more from 103 with tids
                        // 102, 98 ends at 98.
                        if (lastStartRecord == 0) {
                            lastStartRecord = SystemUtils.strToInt(categoryThreadItem.getTid());
                        }
                        //  设置列表参数时取最小的值
                        else if (SystemUtils.strToInt(categoryThreadItem.getTid()) < lastStartRecord) {
                            lastStartRecord = SystemUtils.strToInt(categoryThreadItem.getTid());
                        }

                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.setFid(categoryThreadItem.getFid());
                        categoryItem.setTid(String.valueOf(categoryThreadItem.getTid()));
                        categoryItem.setSubject(categoryThreadItem.getSubject());
                        categoryItem.setDateline(String.valueOf(categoryThreadItem.getDateline()));
                        // A picture is set only when non-empty, wrapped in a one-element list;
                        // items without one never get setPic called.
                        if (categoryThreadItem.getPic() != null && !"".equals(categoryThreadItem.getPic())) {
                            List<String> pics = new ArrayList<>();
                            pics.add(categoryThreadItem.getPic());
                            categoryItem.setPic(pics);
                        }
                        categoryItemList.add(categoryItem);
                    }
                    // 3: 刷新, 4: 加载更多
                    resultType = is_refresh ? 3 : 4;
                }
                else {
                    // 无数据
                    resultType = 2;
                }

            }
            else {
                // 网络错误
                resultType = 1;
            }
            // Error and no-data results also pass the current cursor, which onResult uses to tell
            // an empty first page from an exhausted later page.
            onResult(resultType, lastStartRecord, categoryItemList);
        }
        @Override
        public void onFailure(Call<CategoryList> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() != null && !getActivity().isFinishing()) {
                // A null list is passed; the error branch of onResult never reads it.
                onResult(1, lastStartRecord, null);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a refresh whatever the request code, so the detail screen started
        // with code 17 reloads the list when it returns OK.
        switch (resultCode) {
            case Activity.RESULT_OK:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(Integer resultType, long pageStart, List object) {
        // The cursor is saved before the switch, so a no-data result overwrites it; an error keeps
        // the old one.
        if (resultType != 1) {
            lastStart = pageStart;
        }
        switch (resultType) {
            case 3: // 刷新
                adapter.setList(object);
                mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                mListView.stopRefresh(DateTimeUtil.getDate());
                // 20 matches the count sent with each request. A shorter refreshed page turns
                // load-more off, and a full page turns it back on after an earlier short page
                // disabled it.
                if (object.size() < 20) {
                    mListView.disablePullLoad();
                }
                else {
                    mListView.setPullLoadEnable(this);
                }
                break;
            case 4: // 加载更多
                adapter.addList(object);
                mListView.stopLoadMore();
                // Load-more never re-enables paging; only a full refresh does.
                if (object.size() < 20) {
                    mListView.disablePullLoad();
                }
                break;
            case 1: // 网络错误
                // Both stop calls run because the failed request may have been either a refresh or
                // a load-more.
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                mNetworkErrorView.setVisibility(View.VISIBLE);
                break;
            case 2: // 无数据
                // pageStart is 0 only when a refresh returned nothing, because the cursor stays at
                // its reset value. An empty load-more carries the previous cursor, so the rows
                // stay and only paging is turned off.
                if (pageStart == 0) {
                    LinearLayout no_data_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                    no_data_bg.setVisibility(View.VISIBLE);
                    adapter.setList(object);
                    adapter.notifyDataSetChanged();
                }
                mListView.stopRefresh(DateTimeUtil.getDate());
                mListView.stopLoadMore();
                mListView.disablePullLoad();
                break;
        }
        // These lines run for every result type, so the spinner shown by initComponent or by the
        // retry click is always hidden.
        mLoadData = true;
        hideProgressBar();
        adapter.notifyDataSetChanged();
    }

    @BindView(R.id.listView)
    XListView mListView;
    /**
     * Created in init; onResult replaces its list on a refresh or an empty first page and appends
     * to it on load-more.
     */
    private CategoryListAdapter adapter;
}
