package com.evberen.yeeyiandroidapp.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.MyMessageThreadListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListItem;
import com.evberen.yeeyiandroidapp.network.model.MyMessageCategoryList;
import com.evberen.yeeyiandroidapp.ui.user.MyMessageActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public abstract class MyMessageThreadFragment extends BaseFragment implements IXListViewRefreshListener, IXListViewLoadMore {

    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg) View mNetworkErrorView;
    @BindView(R.id.newsListView) XListView newsListView;
    protected MyMessageThreadListAdapter adapter;
    protected int start = 0;
    protected boolean mLoadData = false;
    protected boolean is_refresh = true;

    protected boolean mNeedCleanMsg = false;

    protected MyMessageActivity.OnCleanCountListener mCleanCountListener;

    public void setCleanCountListener(MyMessageActivity.OnCleanCountListener cleanCountListener) {
        mCleanCountListener = cleanCountListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        init();
        return mRootView;
    }

    public void initList(){
        initComponent();
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    private void init() {
        adapter = new MyMessageThreadListAdapter(getContext());
        newsListView.setAdapter(adapter);
        newsListView.setPullRefreshEnable(this);
        newsListView.setPullLoadEnable(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts XListView's header rows, so they are taken off to index the
                // adapter.
                MyCommentCategoryListItem item = (MyCommentCategoryListItem) adapter.getItem(position - newsListView.getHeaderViewsCount());
                itemClick(item);
            }
        });
        newsListView.NotRefreshAtBegin();
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgressBar();
                mNetworkErrorView.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    protected abstract void itemClick(MyCommentCategoryListItem item);

    protected abstract int getType();

    protected abstract int getClearCountType();

    protected void initComponent() {
        displayProgressBar();
        refresh();
    }

    protected void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        loadMore();
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        mNeedCleanMsg = true;
        refresh();
    }

    private void loadMore() {
        is_refresh = false;
        if(list.size() > 0){
            for (int i = list.size() - 1; i >= 0; i--) {
                if(list.get(i).getPid() < start || start == 0){
                    start = list.get(i).getPid();
                }
            }
        }
        RequestManager.getInstance().getMyMessageCategoryListRequest(callbackMyMessageCategoryList, 20, getType(), start);
    }

    private void refresh() {
        is_refresh = true;
        start = 0;
        RequestManager.getInstance().getMyMessageCategoryListRequest(callbackMyMessageCategoryList, 20, getType(), start);
    }

    List<MyCommentCategoryListItem> list = new ArrayList<MyCommentCategoryListItem>();

    protected RequestCallback<MyMessageCategoryList> callbackMyMessageCategoryList = new RequestCallback<MyMessageCategoryList>() {
        @Override
        public void onResponse(Call<MyMessageCategoryList> call, Response<MyMessageCategoryList> response) {
            super.onResponse(call,response);
            checkAccountInfo(getActivity(),response.body());

            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgressBar();
                mLoadData = true;

                if (response.body() != null && response.body().getStatus() == 0) {
                    list = response.body().getReply();
                    if (list != null && !list.isEmpty()) {
                        if (is_refresh) {
                            mRootView.findViewById(R.id.no_data_bg).setVisibility(View.GONE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();

                            newsListView.stopRefresh(DateTimeUtil.getDate());
                            if(list.size() < 20){
                                newsListView.disablePullLoad();
                            } else {
                                newsListView.setPullLoadEnable(MyMessageThreadFragment.this);
                            }
                            if (mCleanCountListener != null && mNeedCleanMsg) {
                                mCleanCountListener.updateCountView(getClearCountType());
                            }
                        } else {
                            adapter.addList(list);
                            adapter.notifyDataSetChanged();

                            newsListView.stopLoadMore();
                            if(list.size() < 20){
                                newsListView.disablePullLoad();
                            }
                        }
                    } else {
                        if (start == 0) {
                            LinearLayout no_data = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
                            no_data.setVisibility(View.VISIBLE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        if (is_refresh) {
                            newsListView.stopRefresh(DateTimeUtil.getDate());
                        }
                        newsListView.stopLoadMore();
                        newsListView.disablePullLoad();

                    }
                    RequestManager.getInstance().cleanUnReadMsgRequest(mCallbackCleanUnread, getClearCountType(),
                            UserUtils.getLoginUser().getUid(), 0);

                } else {
                    if (start == 0) {
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                    }
                    newsListView.stopRefresh(DateTimeUtil.getDate());
                    newsListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onFailure(Call<MyMessageCategoryList> call, Throwable t) {
            super.onFailure(call,t);
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (start == 0) {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                mLoadData = true;
                hideProgressBar();
                newsListView.stopRefresh(DateTimeUtil.getDate());
                newsListView.stopLoadMore();
            }
        }
    };


    protected RequestCallback<BasicResult> mCallbackCleanUnread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            if (response.body() != null && response.body().getStatus() == 0) {
                Constants.USER_INFO_NEED_REFRESH = true;
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

}
