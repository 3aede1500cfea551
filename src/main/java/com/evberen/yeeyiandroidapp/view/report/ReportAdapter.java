/*
 * Backs a RecyclerView list of report entries. setItemList copies a fetched list into the
 * adapter's own list, each row shows an entry's report name in a TextView, and a tap on that
 * TextView goes back through the ItemClickListener with the whole entry. The adapter itself is the
 * one click listener for all rows. It finds which entry was tapped from the row position stored as
 * the TextView's tag during binding, so a row must be bound before its tap can resolve.
 */
package com.evberen.yeeyiandroidapp.view.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.ReportResultList;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Null until the first setItemList call; in that state getItemCount returns 0 and isNull
     * returns true.
     */
    private ArrayList<ReportResultList.ReportList> mItemList;

    private ItemClickListener itemClickListener;

    private Context mContext;

    public ReportAdapter(Context context, ItemClickListener itemClickListener) {
        mContext = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies into the adapter's own list instead of keeping the caller's list, so later changes to
     * the argument don't reach the adapter. The caller must still call notifyDataSetChanged.
     */
    public void setItemList(ArrayList<ReportResultList.ReportList> itemList) {
        if (mItemList == null) {
            mItemList = new ArrayList<>();
        }
        mItemList.clear();
        mItemList.addAll(itemList);
    }

    public boolean isNull() {
        return mItemList == null || (mItemList != null && mItemList.isEmpty());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.report_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItemTv.setText(mItemList.get(position).getReport_name());
        // Stores the position so the shared onClick can find the entry; rebinding a recycled
        // holder overwrites the tag with its new position.
        holder.mItemTv.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mItemTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemTv = itemView.findViewById(R.id.report_item_tv);
            // Every row uses the enclosing adapter as its listener, so one onClick serves all
            // rows.
            mItemTv.setOnClickListener(ReportAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {
            itemClickListener.onClickItem(mItemList.get((int) v.getTag()));
        }
    }
}
