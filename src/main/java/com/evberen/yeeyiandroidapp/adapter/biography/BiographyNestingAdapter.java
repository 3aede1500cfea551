/*
 * Lays out a RecyclerView of groups, each group a list of BiographyBaseBean shown in one nesting
 * row. Every row uses the same layout and holder. That holder receives the shared
 * BiographyListener at creation and, on bind, its position, its group and whether it is not the
 * last group.
 */
package com.evberen.yeeyiandroidapp.adapter.biography;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyNestingViewHolder;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;

import java.util.ArrayList;
import java.util.List;

public class BiographyNestingAdapter extends RecyclerView.Adapter<BiographyNestingViewHolder> {
    private Context mContext;
    List<List<BiographyBaseBean>> mListData;
    private BiographyListener mListener;

    public BiographyNestingAdapter(Context context){
        this.mContext = context;
        mListData = new ArrayList<>();
    }

    public void addList(List<BiographyBaseBean> data){
        if (data!=null){
            mListData.add(data);
        }
    }

    /**
     * Inserts at index using List.add, so index must be between 0 and the current size; neither
     * overload notifies the RecyclerView.
     */
    public void addList(int index,List<BiographyBaseBean> data){
        if (data!=null){
            mListData.add(index,data);
        }
    }

    public List<List<BiographyBaseBean>> getListData(){
        return mListData;
    }

    public void setListener(BiographyListener listener){
        mListener = listener;
    }

    @Override
    public BiographyNestingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BiographyNestingViewHolder holder = new BiographyNestingViewHolder(getViewHolderView(R.layout.biography_nesting_layout,parent));
        holder.setListener(mListener);
        return holder;
    }

    public View getViewHolderView(int layoutResID, ViewGroup parent){
        return LayoutInflater.from(mContext).inflate(layoutResID,parent,false);
    }

    @Override
    public void onBindViewHolder(BiographyNestingViewHolder holder, int position) {
        // The third argument is true for all groups but the last: with three groups, positions 0
        // and 1 pass true and position 2 passes false.
        holder.initView(position,mListData.get(position),position!=mListData.size()-1);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }
}
