/*
 * Hosts a vertical RecyclerView list of task types backed by a RequestListMenuAdapter. The adapter
 * is created empty during construction. setItemList later hands it the list and refreshes the
 * whole view, and setItemClickListener passes taps through to the adapter.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.MandateTypeBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.RequestListMenuAdapter;

import java.util.List;

public class RequestListMenuView extends LinearLayout {

    /**
     * Fixed label returned by getShowText; nothing in this class changes it.
     */
    protected String showText ="任务分类";
    protected RecyclerView mListView;
    protected Context mContext;
    protected RequestListMenuAdapter mAdapter;
    public RequestListMenuView(Context context){
        super(context);
        mContext = context;
        initView();
    }

    public String getShowText() {
        return showText;
    }

    protected void initView(){
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.dropdown_request_list_menu_view, this, true);

        mListView =  (RecyclerView) findViewById(R.id.request_list_menu_recycler);

        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(RecyclerView.VERTICAL);

        mListView.setLayoutManager(linearLayout);

        mAdapter = new RequestListMenuAdapter(mContext);

        mListView.setAdapter(mAdapter);
    }

    public void setItemList(List<MandateTypeBean> list){
        if(mAdapter != null){
            mAdapter.setData(list);
            // A full refresh follows setData, because the whole list may have been replaced.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        if(mAdapter != null){
            mAdapter.setItemClickListener(listener);
        }
    }
}
