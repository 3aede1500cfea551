/*
 * Shows one user's column articles as a paged list in a RecyclerView and opens a detail screen
 * when a row is tapped. initList starts again from page 1, and onLoadMore asks for the next page;
 * both pass 20 items per page and share one callback. A non-empty reply adds the rows and moves
 * the page on, while an empty first page shows the no-data background. The is_refresh flag is set
 * by whichever call started the request, and the callback uses it to tell a first load from a
 * further page. The hosting screen, chosen by mSource, is told only when a first load ends.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.ArticlesListAdapter;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ColumnArticlesListBean;
import com.evberen.yeeyiandroidapp.network.model.ColumnListBean;
import com.evberen.yeeyiandroidapp.txvideo.fragment.TCUserInfoFragment;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import me.maxwin.view.IXListViewLoadMore;

import retrofit2.Call;
import retrofit2.Response;

public class ArticlesXListFragment extends ScrollTabHolderFragment implements IXListViewLoadMore ,ItemClickListener{
    @BindView(R.id.newsListView)
    RecyclerView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data_bg)
    LinearLayout mNoDataBg;

    ArticlesListAdapter mAdapter;
    /**
     * True while the pending request came from initList and false after onLoadMore; the shared
     * callback reads it to decide whether to clear rows and notify the host.
     */
    private boolean is_refresh = true ;
    /**
     * Becomes true once a page with rows has arrived; nothing in this class sets it back to false,
     * only setIsLoadData can.
     */
    boolean mLoadData=false;
    /**
     * Next page to request: it starts at 1 and grows only after a non-empty reply, so after pages
     * 1 and 2 have loaded it is 3.
     */
    private int mPage = 1;
    //UID
    private int mUid = 0;
    //类型。6专栏文章列表
    private int mType = 6;
    //0其他人个人页面 1小视频个人信息页面
    private int mSource = 0;

    /**
     * Returns after an activity is gone or finishing, so views are never touched then. A missing
     * body is ignored and the status must be 0 before anything is shown.
     */
    private RequestCallback<ColumnArticlesListBean> callbackOtherUserColumnList = new RequestCallback<ColumnArticlesListBean>() {
        @Override
        public void onResponse(Call<ColumnArticlesListBean> call, Response<ColumnArticlesListBean> response) {
            super.onResponse(call, response);
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            // Called before the body is checked, so the host hears the first load has ended even
            // when the status is an error or the list is empty.
            refreshSuccess();
            hideProgressBar();

            ColumnArticlesListBean model = response.body();
            // A missing body or an error status leaves the rows and mPage as they were.
            if (model == null || model.getStatus() != 0) {
                return;
            }
            //再判断数据是否为空
            if (model.getThreadlist()==null||model.getThreadlist().size()==0){
                // An empty first page clears old rows; an empty further page keeps them, and
                // because mPage does not change, the next load-more asks for the same page again.
                if (is_refresh){
                    showNoDataBg(true);
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
            showNoDataBg(false);
            //刷新列表
            mAdapter.addData(model.getThreadlist(),is_refresh);
            mPage++;
            mLoadData=true;
        }

        @Override
        public void onFailure(Call<ColumnArticlesListBean> call, Throwable t) {
            super.onFailure(call, t);
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            // mPage is unchanged on failure, so a retried load-more asks for the same page.
            refreshSuccess();
            hideProgressBar();
        }
    };

    public static ArticlesXListFragment newInstance(int uid , int source) {
        // uid and source go into the arguments so onCreate can read them back whenever the
        // fragment is created.
        Bundle args = new Bundle();
        args.putInt("uid",uid);
        args.putInt("source",source);
        ArticlesXListFragment fragment = new ArticlesXListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mUid and mSource keep their defaults of 0.
        if (getArguments() != null) {
            mUid = getArguments().getInt("uid");
            mSource = getArguments().getInt("source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before initView, which uses the list view.
        setContentView(R.layout.fragment_news_list2);
        initView();
        return mRootView;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(manager);
        mAdapter = new ArticlesListAdapter(getContext());
        // Row taps come back to onClickItem.
        mAdapter.setItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    public boolean isLoadData() {
        return mLoadData;
    }

    public void setIsLoadData(boolean mLoadData) {
        this.mLoadData = mLoadData;
    }

    public void initList() {
        displayProgressBar();
        // Resets the flag and page before the request, so the callback treats the reply as page 1.
        is_refresh = true ;
        mPage = 1 ;
        RequestManager.getInstance().otherUserColumnArticlesListRequest(callbackOtherUserColumnList, mUid , mPage, 20, mType);
    }

    private void refreshSuccess() {
        //只有刷新的时候执行一次
        if (is_refresh){
            try {
                // Any mSource other than 0 goes to the parent fragment; an exception from the cast
                // or the call is caught, and nothing else happens.
                if (mSource == 0){
                    //其他人个人页面
                    ((OtherUserActivity2)getActivity()).refreshSuccess();
                }else{
                    //小视详情个人页面
                    ((TCUserInfoFragment)getParentFragment()).refreshSuccess();
                }
            }catch (Exception e){

            }
        }
    }

    private void showNoDataBg(boolean show) {
        if (show){
            mNoDataBg.setVisibility(View.VISIBLE);
        }else{
            mNoDataBg.setVisibility(View.GONE);
        }
    }

    private void displayProgressBar(){
        if (mProgressBar != null){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar(){
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Leaves mPage alone: it already holds the page after the last one that loaded.
        is_refresh = false ;
        RequestManager.getInstance().otherUserColumnArticlesListRequest(callbackOtherUserColumnList, mUid , mPage, 20, mType);
    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public void onClickItem(Object bean) {
        if(bean != null){
            try {
                // A bean of another type throws here, and the catch below means nothing is opened.
                ColumnListBean.NewsListBean item = (ColumnListBean.NewsListBean) bean;
                Intent intent = new Intent();
                // The video screen is used only when all three hold; otherwise, for example with
                // videoType 2, the news screen opens with only the aid.
                if(item.getIsCommonVideo() == 1 && item.getVideoType() == 1 && item.getVideoUrl() != null){
                    intent.putExtra("newsTitle",item.getTitle());
                    intent.putExtra("aid",SystemUtils.strToInt(item.getAid()));
                    intent.putExtra("url", item.getVideoUrl());
                    intent.putExtra("videoPic",item.getVideoPic());
                    intent.setClass(getContext(), YoutubeDetailActivity.class);
                }else{
                    intent.setClass(getContext(), NewsDetailActivity.class);
                    intent.putExtra("aid",SystemUtils.strToInt(item.getAid()));
                }
                startActivity(intent);
            }catch (Exception e){
            }
        }
    }
}
