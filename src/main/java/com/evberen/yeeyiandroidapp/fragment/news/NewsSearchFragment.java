/*
 * Shows a news search landing screen with two sections: the user's saved search history and a list
 * of hot news fetched from the network. History strings are read from SharedUtils storage into a
 * list shared with NewsHistoryAdapter, and taps or deletes on them go back through that storage or
 * out to the ItemClickListener set by setSearchListener. Hot news arrives asynchronously through
 * mHotsNewsCallback into mHotsList, which backs NewsHotAdapter. Tracking records carry the
 * position and page type passed to setTrackintInfo: exposure records are sent when the screen is
 * hidden, and a click record is sent for each hot item tapped.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHistoryAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewsSearchFragment
        extends BaseFragment
{
    @BindView(R.id.llyt_history)
    ViewGroup mHistoryLayout;
    @BindView(R.id.llyt_hot)
    ViewGroup mHotLayout;
    @BindView(R.id.iv_delete)
    ImageView mCleanAllView;
    @BindView(R.id.lv_history)
    ListViewForScrollView mHistoryListView;
    @BindView(R.id.lv_hot_news)
    ListViewForScrollView mHotListView;
    /**
     * Each adapter wraps the same list instance as the field below it, so the lists are always
     * changed in place and then followed by notifyDataSetChanged, never replaced.
     */
    private NewsHistoryAdapter mHistoryAdapter;
    private NewsHotAdapter mHotAdapter;
    private ArrayList<String> mHistoryList;
    private ArrayList<HotNewsBean> mHotsList;
    private ItemClickListener mListener;

    /**
     * Both start empty and keep those values unless setTrackintInfo is called before tracking
     * records are built.
     */
    private String mPosition = "";
    private String pageType = "";

    public NewsSearchFragment() {}

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // initView uses the bound view fields, so it has to run after setContentView.
        setContentView(R.layout.fragment_news_search);
        initView();
        return mRootView;
    }

    private void initView()
    {
        // The lists are created before the adapters because each adapter keeps a reference to the
        // list it is given here.
        mHistoryList = new ArrayList<>();
        mHotsList = new ArrayList<>();
        mHistoryAdapter = new NewsHistoryAdapter(getActivity(), mHistoryList);
        mHotAdapter = new NewsHotAdapter(getActivity(), mHotsList);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHotListView.setAdapter(mHotAdapter);
        mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter, which is backed by mHotsList, so the row
                // index and the item match.
                HotNewsBean hotNewsBean = (HotNewsBean) parent.getAdapter().getItem(position);
                // The click record is saved before the detail screen opens, with the zero-based
                // row index.
                saveTrackingData(constructClickCommonData(hotNewsBean, position), null);
                startNewsContentActivity(hotNewsBean);
            }
        });
        mHistoryAdapter.setListener(new NewsHistoryAdapter.ClickHistoryItemListener() {
            @Override
            public void clickItem(String history) {
                if (mListener != null)
                {
                    mListener.onClickItem(history);
                }
            }

            @Override
            public void deleteItem(String history) {
                // The item is removed from storage and the list is then rebuilt from storage, so
                // the view and storage stay in step.
                SharedUtils.removeNewsHistoryItem(getActivity(), history);
                refreshHistory();
            }
        });
        mCleanAllView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedUtils.removeAllNewsHistory(getActivity());
                refreshHistory();
            }
        });
        // History loads synchronously from storage, while hot news loads later through the network
        // callback.
        refreshHistory();
        loadHotNews();

    }

    /**
     * These values only affect tracking records built after this call, so set them before the
     * screen is hidden or a hot item is tapped.
     */
    public void setTrackintInfo(String _position, String _pageType){
        mPosition = _position;
        pageType = _pageType;
    }

    /**
     * Rebuilds the displayed history from storage in reverse stored order. For example, stored [a,
     * b, c] shows as c, b, a. An empty or null result hides the whole history section.
     */
    public void refreshHistory()
    {
        if (mHistoryList == null)
        {
            mHistoryList = new ArrayList<>();
        }
        mHistoryList.clear();
        ArrayList<String> temp = SharedUtils.loadHistoryList(getActivity());
        if (temp != null && !temp.isEmpty())
        {
            Collections.reverse(temp);
            mHistoryList.addAll(temp);
        }
        if (mHistoryList.isEmpty())
        {
            mHistoryLayout.setVisibility(View.GONE);
        } else
        {
            mHistoryLayout.setVisibility(View.VISIBLE);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills the shared history list from the given context in the same reversed order, but
     * leaves section visibility and the adapter untouched.
     */
    public void refreshHistoryy(Context context)
    {
        if (mHistoryList == null)
        {
            mHistoryList = new ArrayList<>();
        }
        mHistoryList.clear();
        ArrayList<String> temp = SharedUtils.loadHistoryList(context);
        if (temp != null && !temp.isEmpty())
        {
            Collections.reverse(temp);
            mHistoryList.addAll(temp);
        }
    }

    /**
     * While no listener is set, taps on history items do nothing.
     */
    public void setSearchListener(ItemClickListener listener)
    {
        mListener = listener;
    }

    private void loadHotNews()
    {
        RequestManager.getInstance().newsHotNewsRequest(mHotsNewsCallback);
    }

    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>()
    {
        @Override
        public void onResponse(final Call<HotNewsResult> call, final Response<HotNewsResult> response)
        {
            super.onResponse(call, response);
            // A response that arrives after the fragment has lost its activity, or while that
            // activity is finishing, is dropped so no views are touched.
            if (getActivity() == null || getActivity().isFinishing())
            {
                return;
            }
            // Only a non-null body with status 0 changes the list. Any other response keeps the
            // current items and visibility.
            if (response.body() != null && response.body().getStatus() == 0)
            {
                mHotsList.clear();
                if (response.body().getHotNews() != null && !response.body().getHotNews().isEmpty())
                {
                    mHotsList.addAll(response.body().getHotNews());
                }
                // A missing or empty hot list hides the hot section.
                if (mHotsList.isEmpty())
                {
                    mHotLayout.setVisibility(View.GONE);
                } else
                {
                    mHotLayout.setVisibility(View.VISIBLE);
                    mHotAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(final Call<HotNewsResult> call, final Throwable t)
        {
            // On failure mHotsList and the hot section stay as they were.
            super.onFailure(call, t);
        }
    };

    /**
     * A non-zero aid opens the native detail screen. Otherwise a non-empty newurl opens the web
     * view. With neither, the tap only produces the tracking record.
     */
    private void startNewsContentActivity(HotNewsBean hotNewsBean)
    {
        if (hotNewsBean.getAid() != 0)
        {
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra("newsTitle", hotNewsBean.getTitle());
            intent.putExtra("aid", hotNewsBean.getAid());
            startActivity(intent);
        } else if (!TextUtils.isEmpty(hotNewsBean.getNewurl()))
        {
            Intent intent = new Intent(getContext(), WebviewActivity.class);
            intent.putExtra("url", hotNewsBean.getNewurl());
            startActivity(intent);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean show) {
        // Exposure records are built from the current hot list when the screen is hidden, before
        // the base class handles the change.
        if(!show){
            saveTrackingData(constructCommonData(), null);
        }
        super.onVisibilityChanged(show);
    }

    /**
     * Builds one page record plus one exposure record per hot item. For example, three hot items
     * give four records, with divisionPoint values "1", "2" and "3" on the item records.
     */
    private List<CommonData> constructCommonData(){
        List<CommonData> commonDatas = new ArrayList<CommonData>();
        CommonData data1 = TrackingDataUtils.getCommonData("S", "1", 1); // 搜索首页
        data1.classify = "1"; // 新闻搜索
        // The stored city string is parsed as an integer each time a record is built.
        data1.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        // Null checks keep whatever values getCommonData set in place of a null.
        if(pageType != null){
            data1.pageType = pageType;
        }
        if(mPosition != null){
            data1.pageTypeId = mPosition;
        }
        commonDatas.add(data1);
        if(mHotsList != null && mHotsList.size() > 0){
            for(int i=0;i<mHotsList.size();i++){
                CommonData data2 = TrackingDataUtils.getCommonData("S", "2", 1); // 热门新闻首页曝光
                data2.classify = "1"; // 新闻搜索
                data2.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
                if(pageType != null){
                    data2.pageType = pageType;
                }
                if(mPosition != null){
                    data2.pageTypeId = mPosition;
                }
                // Ranks are one-based: the first row gets "1".
                data2.divisionPoint = String.valueOf(i+1);
                data2.bizId = mHotsList.get(i).getAid();
                data2.bizIdType = 2; //帖子ID
                data2.bizPlateId = mHotsList.get(i).getCid(); //板块ID
                commonDatas.add(data2);
            }
        }
        return commonDatas;
    }

    /**
     * Builds a single click record for the tapped item. Position 0 becomes divisionPoint "1",
     * which matches the ranks in the exposure records.
     */
    private List<CommonData> constructClickCommonData(HotNewsBean hotNewsBean, int position){
        List<CommonData> commonDatas = new ArrayList<CommonData>();
        CommonData data2 = TrackingDataUtils.getCommonData("S", "2", 2); // 热门新闻点击
        data2.classify = "1"; // 新闻搜索
        data2.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        if(pageType != null){
            data2.pageType = pageType;
        }
        if(mPosition != null){
            data2.pageTypeId = mPosition;
        }
        data2.divisionPoint = String.valueOf(position+1);
        data2.bizId = hotNewsBean.getAid();
        data2.bizIdType = 2; //帖子ID
        data2.bizPlateId = hotNewsBean.getCid(); //板块ID
        commonDatas.add(data2);
        return commonDatas;
    }

}
