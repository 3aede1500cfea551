/*
 * Shows the saved topic search history, newest first, and lets the user tap an entry, delete one
 * entry, or clear them all. onCreateView inflates the layout and calls initView, which builds the
 * adapter over mHistoryList, wires the delete and clear listeners, and loads the list once. Each
 * change to storage goes through SharedUtils and is followed by refreshHistory, which reloads from
 * storage instead of editing the list locally. Taps are forwarded to the listener given to
 * setSearchListener. The values from setTrackintInfo are read in constructCommonData when the
 * fragment becomes hidden.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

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

public class TopicSearchFragment extends BaseFragment {
    @BindView(R.id.llyt_history)
    ViewGroup mHistoryLayout;
    @BindView(R.id.iv_delete)
    ImageView mCleanAllView;
    @BindView(R.id.lv_history)
    ListViewForScrollView mHistoryListView;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;

    /**
     * The adapter is built over this exact list, so refreshHistory clears and refills it in place
     * rather than assigning a new list.
     */
    private ArrayList<String> mHistoryList;
    private CategoryHistoryAdapter mHistoryAdapter;
    private ItemClickListener mListener;

    private String mPosition = "";
    private String pageType = "";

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
            public void clickItem(String keyword) {
                // Taps are dropped until setSearchListener has been called.
                if (mListener != null)
                    mListener.onClickItem(keyword);
            }

            @Override
            public void deleteItem(String keyword) {
                // Storage is changed first and the view is then rebuilt from storage, so the list
                // on screen always matches what is saved.
                SharedUtils.removeTopicHistoryItem(getActivity(), keyword);
                refreshHistory();
            }
        });

        mCleanAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedUtils.removeAllTopicHistory(getActivity());
                refreshHistory();
            }
        });

        refreshHistory();
    }

    public void refreshHistory() {
        // Cleared first so that old entries do not stay on screen when storage now returns null or
        // an empty list.
        mHistoryList.clear();

        ArrayList<String> list = SharedUtils.loadTopicHistoryList(getActivity());
        if (list != null && !list.isEmpty()) {
            // Reverses the stored order for display: stored [a, b, c] is shown as c, b, a.
            Collections.reverse(list);
            mHistoryList.addAll(list);
        }

        // The empty case only swaps visibility and skips notifyDataSetChanged, because the history
        // list is hidden anyway.
        if (mHistoryList.isEmpty()) {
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

    public void setTrackintInfo(String position, String pageType) {
        this.mPosition = position;
        this.pageType = pageType;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // A tracking record is saved only on the change to hidden, not when the fragment becomes
        // visible.
        if (!visible)
            saveTrackingData(constructCommonData(), null);
        super.onVisibilityChanged(visible);
    }

    private List<CommonData> constructCommonData() {
        List<CommonData> list = new ArrayList<>();

        CommonData commonData = TrackingDataUtils.getCommonData("S", "1", 1);
        commonData.classify = "2";
        // Integer.parseInt needs the stored city value to be a decimal integer string, or it
        // throws NumberFormatException.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(getActivity()));
        // The null checks keep the values from getCommonData when null was passed to
        // setTrackintInfo.
        if (pageType != null)
            commonData.pageType = pageType;
        if (mPosition != null)
            commonData.pageTypeId = mPosition;

        list.add(commonData);
        return list;
    }
}
