/*
 * Shows the stored user-search history, lets the user delete one entry or all of them, and passes
 * a tapped entry to the listener set by setSearchListener. Every change is written to storage
 * through SharedUtils. The history is then reloaded by refreshHistory, which switches between the
 * history section and the empty view.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryHistoryAdapter;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;

public class UserSearchFragment extends BaseFragment {
    @BindView(R.id.iv_delete)
    ImageView mCleanAllView;
    @BindView(R.id.lv_history)
    ListViewForScrollView mHistoryListView;
    @BindView(R.id.llyt_history)
    ViewGroup mHistoryLayout;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;
    private ArrayList<String> mHistoryList;
    private CategoryHistoryAdapter mHistoryAdapter;
    private ItemClickListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_category_search);
        initView();
        return mRootView;
    }

    // 初始化视图
    private void initView() {
        // The adapter keeps this list instance, so refreshHistory clears and refills it rather
        // than replacing it.
        mHistoryList = new ArrayList<>();
        mHistoryAdapter = new CategoryHistoryAdapter(getActivity(), mHistoryList);
        mHistoryListView.setAdapter(mHistoryAdapter);

        mHistoryAdapter.setListener(new CategoryHistoryAdapter.ClickHistoryItemListener() {
            @Override
            public void clickItem(String name) {
                // Taps are ignored until a listener has been set.
                if (mListener != null) {
                    mListener.onClickItem(name);
                }
            }

            @Override
            public void deleteItem(String name) {
                SharedUtils.removeUserHistoryItem(getActivity(), name);
                refreshHistory();
            }
        });
        mCleanAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtils.removeAllUserHistory(getActivity());
                refreshHistory();
            }
        });
        refreshHistory();
    }

    // 刷新历史搜索
    public void refreshHistory() {
        mHistoryList.clear();
        ArrayList<String> historyList = SharedUtils.loadUserHistoryList(getActivity());
        if (historyList != null && !historyList.isEmpty()) {
            // Entries are shown in the reverse of their stored order.
            Collections.reverse(historyList);
            mHistoryList.addAll(historyList);
        }
        // With no entries, the whole history section is hidden and the empty view is shown
        // instead.
        if (mHistoryList.isEmpty()) {
            mHistoryLayout.setVisibility(View.GONE);
            mEmptyDataView.setVisibility(View.VISIBLE);
        } else {
            mHistoryLayout.setVisibility(View.VISIBLE);
            mEmptyDataView.setVisibility(View.GONE);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener is read at tap time, so it can be set before or after the view is created.
     */
    public void setSearchListener(ItemClickListener listener) {
        this.mListener = listener;
    }
}
