/*
 * Lists area entries in a RecyclerView, each row showing a Chinese name and a dialling code, and
 * reports the tapped entry's bean to a registered ItemClickListener. Data only grows through
 * addData, and each holder keeps the bean it was last bound to so that a click reports that bean.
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
import com.evberen.yeeyiandroidapp.network.model.AreCodeListBean;

import java.util.ArrayList;
import java.util.List;

public class AreCodeListAdapter extends RecyclerView.Adapter<AreCodeListAdapter.ViewHolder> {
    ItemClickListener itemClickListener;
    private List<AreCodeListBean.AreCodeBean> mDataList = new ArrayList<>();

    public void addData(List<AreCodeListBean.AreCodeBean> dataList) {
        // A null list is ignored; entries are appended, not replaced, and no notify call is made
        // here.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public AreCodeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreCodeListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_are_code, null));
    }

    @Override
    public void onBindViewHolder(@NonNull AreCodeListAdapter.ViewHolder holder, int position) {
        holder.initView(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTv;
        private TextView mCodeTv;
        private AreCodeListBean.AreCodeBean mData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.name_tv);
            mCodeTv = itemView.findViewById(R.id.code_tv);
            // Click handling is attached once per holder; the entry it reports changes with each
            // bind through mData.
            itemView.setOnClickListener(this::onClick);
        }

        public void initView(AreCodeListBean.AreCodeBean data) {
            mData = data;
            mNameTv.setText(data.getName_zh());
            // The code is shown with a leading plus sign, so a phonecode of 61 displays as +61.
            mCodeTv.setText("+" + data.getPhonecode());
        }

        @Override
        public void onClick(View v) {
            // Without a listener a tap does nothing.
            if (itemClickListener != null) {
                itemClickListener.onClickItem(mData);
            }
        }
    }
}
