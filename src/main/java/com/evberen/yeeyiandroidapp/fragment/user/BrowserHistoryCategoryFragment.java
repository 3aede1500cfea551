/*
 * Shows the locally cached browsing history of either category posts or mandate posts in a list,
 * and opens the chosen entry's detail screen. The history type is fixed at construction and kept
 * in the fragment arguments. onCreate reads it back and builds the adapter, onActivityCreated
 * attaches the adapter and click handler, and updateList then loads the cached list for that type.
 * An empty history shows the no-data background instead of rows.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.maxwin.view.XListView;

public class BrowserHistoryCategoryFragment extends BaseFragment {

    List<CategoryItem> list = new ArrayList<>();
    @BindView(R.id.newsListView)
    XListView newsListView;

    private CategoryListAdapter adapter;
    /**
     * 2 selects category history; any other value selects mandate history.
     */
    private int type = 0;

    public BrowserHistoryCategoryFragment() {
    }

    /**
     * Stores type in the arguments as well, since a fragment the system rebuilds goes through the
     * no-argument constructor and only gets its arguments back.
     */
    public BrowserHistoryCategoryFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads type from the arguments rather than the field, so the value survives recreation;
        // this expects arguments set by the int constructor.
        type = getArguments().getInt("type");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the list view and mRootView used by initComponent and
        // updateList already exist.
        initComponent();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_list);
        return mRootView;
    }

    private void init()
    {
        adapter = new CategoryListAdapter(getContext());
        adapter.setTimeLapse(true);
    }

    private void initComponent() {

        newsListView.setAdapter(adapter);
        newsListView.setDivider(null);

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object item) {
                CategoryItem pitem = (CategoryItem) item;
                Intent intent = new Intent();
                // Both branches send tid and fromHistory; only the target screen differs, e.g.
                // type 2 opens CategoryContentActivity and type 0 opens MandateContentActivity.
                if (type == 2) {
                    intent.setClass(getContext(), CategoryContentActivity.class);
                    intent.putExtra("tid", pitem.getTid());
                    intent.putExtra("fromHistory", true);
                } else {
                    intent.setClass(getContext(), MandateContentActivity.class);
                    intent.putExtra("tid", pitem.getTid());
                    intent.putExtra("fromHistory", true);
                }
                startActivity(intent);
            }
        }, null);
        updateList();
    }

    public String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.TIME_FORMAT, Locale.CHINA);
        return sdf.format(new Date());
    }

    public void updateList()
    {
        if (type == 2) {
            list = CacheUtils.getHistoryCategoryList();
        }
        else {
            list = CacheUtils.getHistoryMandateList();
        }

        // Reverses the fetched list in place before it reaches the adapter, so rows appear in the
        // opposite order to the cache.
        Collections.reverse(list);
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        LinearLayout no_data_bg = (LinearLayout) mRootView.findViewById(R.id.no_data_bg);
        // Only an empty, non-null list shows the no-data background; any entries hide it.
        if (list != null && list.isEmpty()) {
            no_data_bg.setVisibility(View.VISIBLE);
        }
        else
            no_data_bg.setVisibility(View.GONE);
    }

}
