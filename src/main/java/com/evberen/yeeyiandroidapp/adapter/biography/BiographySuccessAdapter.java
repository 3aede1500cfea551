/*
 * Shows a list of SuBiographyBean items in a RecyclerView and picks each row's layout from the
 * bean's type. Callers fill the list with addList. RecyclerView then asks getItemViewType for the
 * bean's type, builds the matching holder in onCreateViewHolder and fills it in onBindViewHolder.
 * The click listener is handed to each holder when the holder is created, so set it before the
 * first rows are built.
 */
package com.evberen.yeeyiandroidapp.adapter.biography;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success.SuBiographyBaseViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success.SuBiographyButtonViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success.SuBiographyItemViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success.SuBiographyTopViewHolder;
import com.evberen.yeeyiandroidapp.entity.biography.success.SuBiographyBean;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BiographySuccessAdapter extends RecyclerView.Adapter<SuBiographyBaseViewHolder> {

    /**
     * Owned list. addList only appends, so items build up across calls.
     */
    private List<SuBiographyBean> mListData;
    private ItemClickListener mListener;
    private Context mContext;

    public BiographySuccessAdapter(Context context) {
        mContext = context;
        mListData = new ArrayList<>();
    }

    public View getViewHolderView(int layout, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list is ignored. Otherwise the items are appended and the whole list is redrawn, not
     * only the inserted range.
     */
    public void addList(List<SuBiographyBean> list) {
        if (list != null) {
            mListData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @NonNull
    @Override
    public SuBiographyBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        SuBiographyBaseViewHolder holder;

        // Type 1 maps to the top layout, 2 to the button layout and 3 to the work item layout. Any
        // other type falls back to the top layout, so an unknown type still yields a holder.
        switch (viewType) {
            case 1:
                holder = new SuBiographyTopViewHolder(getViewHolderView(R.layout.su_biography_item_top, parent));
                break;
            case 2:
                holder = new SuBiographyButtonViewHolder(getViewHolderView(R.layout.su_biography_item_button, parent));
                break;
            case 3:
                holder = new SuBiographyItemViewHolder(getViewHolderView(R.layout.item_list_category_work, parent));
                break;
            default:
                holder = new SuBiographyTopViewHolder(getViewHolderView(R.layout.su_biography_item_top, parent));
                break;
        }

        // Holders keep the listener they get here, so a later setListener call does not reach rows
        // already created.
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SuBiographyBaseViewHolder holder, int position) {
        holder.initView(mListData.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return mListData.get(position).getType();
    }
}
