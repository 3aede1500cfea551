/*
 * Shows the saved category search history, last-stored entry first, with a delete for each item, a
 * clear-all button, and an empty view when there is no history. History lives in SharedUtils:
 * every change is written there first, then refreshHistory reloads the whole list, so mHistoryList
 * is only a display copy. Tapping an entry passes its text to the listener set by
 * setSearchListener, and an exposure record is saved each time the fragment becomes hidden.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryHistoryAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategorySearchFragment extends BaseFragment {
    @BindView(R.id.llyt_history)
    ViewGroup mHistoryLayout;
    @BindView(R.id.iv_delete)
    ImageView mCleanAllView;
    @BindView(R.id.lv_history)
    ListViewForScrollView mHistoryListView;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;

    private CategoryHistoryAdapter mHistoryAdapter;
    private ArrayList<String> mHistoryList;

    /**
     * Optional; taps on history entries are ignored until setSearchListener supplies it.
     */
    private ItemClickListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_category_search);
        initView();
        return mRootView;
    }

    private void initView() {
        mHistoryList = new ArrayList<>();
        mHistoryAdapter = new CategoryHistoryAdapter(getActivity(), mHistoryList);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setListener(new CategoryHistoryAdapter.ClickHistoryItemListener() {
            @Override
            public void clickItem(String search) {
                if (mListener != null) {
                    mListener.onClickItem(search);
                }
            }

            @Override
            public void deleteItem(String search) {
                // Removes the entry from storage first and then reloads, so this fragment never
                // edits mHistoryList in place.
                SharedUtils.removeCategoryHistoryItem(getActivity(), search);
                refreshHistory();
            }
        });
        mCleanAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtils.removeAllCategoryHistory(getActivity());
                refreshHistory();
            }
        });
        refreshHistory();
    }

    /**
     * 刷新历史记录
     *
     */
    public void refreshHistory() {
        // mHistoryList is the list the adapter was built with, so it is cleared and refilled in
        // place rather than replaced.
        mHistoryList.clear();
        ArrayList<String> histories = SharedUtils.loadCategoryHistoryList(getActivity());
        if (histories != null && !histories.isEmpty()) {
            // Reversed so the last stored entry shows at the top; stored [a, b, c] displays as c,
            // b, a.
            Collections.reverse(histories);
            mHistoryList.addAll(histories);
        }
        boolean isHistoryEmpty = mHistoryList.isEmpty();
        // Empty history hides the history block and shows the empty view. notifyDataSetChanged
        // runs only on the non-empty branch, where the list is visible.
        if (isHistoryEmpty) {
            mHistoryLayout.setVisibility(View.GONE);
            mEmptyDataView.setVisibility(View.VISIBLE);
        } else {
            mHistoryLayout.setVisibility(View.VISIBLE);
            mEmptyDataView.setVisibility(View.GONE);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onVisibilityChanged(boolean mIsVisibleToUser) {
        //跟踪数据
        if (!mIsVisibleToUser) {
            // The exposure record is saved when the fragment becomes hidden, before the base class
            // handles the change.
            saveTrackingData(constructCommonData(), null);
        }
        super.onVisibilityChanged(mIsVisibleToUser);
    }


    /**
     * 构造曝光数据
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> commonDataList = new ArrayList<>();
        // TrackingDataUtils builds the base record; classify, city and the page fields are then
        // set to the same values the result fragment's records use.
        CommonData commonData = TrackingDataUtils.getCommonData("S", "1", 1);
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        commonData.pageType = "CO";
        commonData.pageTypeId = "0";
        commonDataList.add(commonData);
        return commonDataList;
    }
}
