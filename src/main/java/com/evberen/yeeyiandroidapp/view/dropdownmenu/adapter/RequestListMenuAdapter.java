/*
 * Binds MandateTypeBean entries to a RecyclerView as one-line text rows for a dropdown of request
 * categories and highlights the tapped row. setData supplies the list and setItemClickListener the
 * callback. A tap stores the row position in selected, reports the bean to the callback and
 * redraws every row, so the old highlight is cleared.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.MandateTypeBean;

import java.util.List;

/**
 * 下拉菜单：需求分类
 */
public class RequestListMenuAdapter extends RecyclerView.Adapter<RequestListMenuAdapter.ViewHolder> {
    protected Context mContext;
    protected List<MandateTypeBean> mItemList;
    protected ItemClickListener itemClickListener;

    /** 当前选中项，-1 表示未选中 */
    protected int selected = -1;

    public RequestListMenuAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list without notifying the RecyclerView and leaves selected as it was, so the
     * caller has to trigger a redraw.
     */
    public void setData(List<MandateTypeBean> itemList){
        mItemList = itemList;
    }

    public void setItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_list_menu_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mItemList must be set before binding, since getItemCount only reports rows when it is
        // non-null.
        holder.mItemTv.setText(mItemList.get(position).getTypeName());

        // Both branches set the colours, because recycled holders may still carry the previous
        // highlight.
        if(selected == position){
            holder.mItemTv.setBackgroundColor(mContext.getResources().getColor(R.color.dropdown_menu_group_selected_bg_color));
            holder.mItemTv.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        }else{
            holder.mItemTv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            holder.mItemTv.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }

        holder.mItemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                selected = position;
                if(itemClickListener != null){
                    itemClickListener.onClickItem(mItemList.get(position));
                }

                // A full refresh, so both the previously selected row and the new one recolour.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Caches the single TextView from request_list_menu_view_item so binding avoids repeated
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mItemTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemTv = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }
}
