/*
 * Shows the saved search history for one fid as a list and passes chosen entries to a search
 * listener. onCreateView inflates and binds the layout, then initView reads the arguments,
 * attaches a SearchAdapter and fills it through refreshHistory. History is loaded with the stored
 * order reversed and packed two entries per row under a title row, and the empty view shows when
 * there are no entries. Adapter callbacks either clear the history for this fid or forward a
 * tapped entry. Leaving the visible state stores a tracking entry before the base class handles
 * the change.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.SearchAdapter;
import com.evberen.yeeyiandroidapp.entity.search.SearchBaseBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchHistoryBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchTitleBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatSpecSearchFragment extends BaseFragment implements OnListItemClickListener {

    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;

    SearchAdapter mHistoryAdapter;
    private String fid;

    private ItemClickListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_category_search);
        initView();
        return mRootView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle; fid keys both loading and
        // clearing the history.
        fid = bundle.getString("fid");
        String searchStr = bundle.getString("defaultSearch");

        mHistoryAdapter = new SearchAdapter(getContext());
        mHistoryAdapter.setOnListItemClickListener(this::onItemClick);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(mHistoryAdapter);
        refreshHistory();

        // The default search reaches the listener only if setSearchListener was called before
        // onCreateView; otherwise it is dropped.
        if (!TextUtils.isEmpty(searchStr)) {
            if (mListener != null) {
                mListener.onClickItem(searchStr);
            }
        }
    }

    /**
     * 刷新历史数据
     */
    public void refreshHistory() {
        // Rebuilds from scratch each time, so calling it after the stored history changes replaces
        // the whole list.
        mHistoryAdapter.clearList();
        List<SearchBaseBean> displayList = new ArrayList<>();
        SearchTitleBean searchTitleBean = new SearchTitleBean();
        searchTitleBean.setShowIv(true);
        searchTitleBean.setTitle("搜索历史");
        searchTitleBean.setBottomPadding(12);
        displayList.add(searchTitleBean);

        List<String> historyList = getHistoryList();
        // With no history the title row is removed too, leaving the list empty so the empty-data
        // view shows.
        if (historyList.size() == 0) {
            displayList.clear();
        } else {
            int i = 0;
            // Fills two entries per row. Example: 5 entries gives rows (0,1) and (2,3) here, then
            // the odd remainder below puts entry 4 alone on the left, for one title plus three
            // rows.
            for (int f = 0; f < historyList.size() / 2; f++) {
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setLeftStr(historyList.get(i++));
                searchHistoryBean.setRightStr(historyList.get(i++));
                displayList.add(searchHistoryBean);
            }
            if (historyList.size() % 2 > 0) {
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setLeftStr(historyList.get(i++));
                displayList.add(searchHistoryBean);
            }
        }

        mHistoryAdapter.addList(displayList);

        //显示无数据
        if (displayList.isEmpty()) {
            mEmptyDataView.setVisibility(View.VISIBLE);
        } else {
            mEmptyDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取缓存历史
     *
     * @return 历史列表
     */
    private List<String> getHistoryList() {
        List<String> mHistoryList = new ArrayList<>();
        ArrayList<String> mCacheHistoryList = SharedUtils.loadCatSpecHistoryList(getActivity(), fid);
        if (mCacheHistoryList != null && !mCacheHistoryList.isEmpty()) {
            // Reverses the stored order, so the last stored entry comes first.
            Collections.reverse(mCacheHistoryList);
            mHistoryList.addAll(mCacheHistoryList);
        }
        return mHistoryList;
    }

    public void setSearchListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Tracking is saved only when the page stops being visible, and before the base class
        // notifies listeners and children.
        if (!visible) {
            saveTrackingData(constructCommonData(), null);
        }
        super.onVisibilityChanged(visible);
    }

    private List<CommonData> constructCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();
        // Any failure, such as a city value that Integer.parseInt rejects, leaves the list empty,
        // and saveTrackingData then skips it.
        try {
            CommonData commonData = TrackingDataUtils.getCommonData("S", "1", 1);
            commonData.classify = "3";
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
            commonData.pageType = "CI";
            commonData.pageTypeId = "1";
            commonDataList.add(commonData);
        } catch (Exception e) {
        }
        return commonDataList;
    }

    @Override
    public void onItemClick(int position, Object object) {
        // The first argument is an action code from the adapter: 1 clears the history, 2 passes
        // the tapped object to the search listener, and other values do nothing.
        switch (position) {
            //清空历史
            case 1:
                // Clears the stored history for this fid, then refreshHistory redraws the now
                // empty list.
                SharedUtils.removeAllCatSpecHistory(getActivity(), fid);
                refreshHistory();
                break;
            //点击历史
            case 2:
                try {
                    if (mListener != null) {
                        mListener.onClickItem(object);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }
}
