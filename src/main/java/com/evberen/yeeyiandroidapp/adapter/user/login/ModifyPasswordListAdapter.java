/*
 * Shows a list of plain strings in a RecyclerView and reports the tapped row's position, not its
 * text, to a registered ItemClickListener. addData appends to the list, and each holder records
 * the adapter position from its last bind for use in clicks.
 */
package com.evberen.yeeyiandroidapp.adapter.user.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ModifyPasswordListAdapter extends RecyclerView.Adapter<ModifyPasswordListAdapter.ViewHolder> {
    ItemClickListener itemClickListener;
    private List<String> mDataList = new ArrayList<>();

    public void addData(List<String> dataList) {
        // Null input is ignored and new strings go after the existing ones.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ModifyPasswordListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModifyPasswordListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modify_pwd, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ModifyPasswordListAdapter.ViewHolder holder, int position) {
        holder.initView(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTv;
        private int mPosition;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.name_tv);
            itemView.setOnClickListener(this::onClick);
        }

        public void initView(String data, int position) {
            // Stored so a click reports the index of the row as last bound; the listener receives
            // this int rather than the string.
            mPosition = position;
            mNameTv.setText(data);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (itemClickListener != null) {
                itemClickListener.onClickItem(mPosition);
            }
        }
    }
}
