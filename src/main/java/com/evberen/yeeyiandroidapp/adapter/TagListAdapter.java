/*
 * Shows a list of tags in a RecyclerView, one row per TagItemBean, and reports taps to an
 * ItemClickListener. setItemList swaps in a new list. Each bound row shows the bean's left value
 * prefixed with "#" and its right value as a count, and it stores the left value as the row
 * layout's tag. A single shared click listener reads that tag back and passes it on, so the
 * callback receives the tag text rather than a position.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.TagItemBean;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.ViewHolder> {
    protected Context mContext;
    protected List<TagItemBean> mItemList = new ArrayList<>();
    protected ItemClickListener itemClickListener;

    public TagListAdapter(Context context,ItemClickListener itemClickListener) {
        this.mContext = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the old contents instead of appending; it sends no change notification itself.
     */
    public void setItemList(List<TagItemBean> items) {
        removeList();
        mItemList.addAll(items);
    }

    public void removeList() {
        mItemList.clear();
    }

    @Override
    public TagListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tag_list_item, parent, false);
        return new TagListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TagListAdapter.ViewHolder holder, int position) {
        holder.mTagTv.setText("#" + mItemList.get(position).getLeft());
        holder.mTagCountTv.setText(mItemList.get(position).getRight());
        holder.mTagLy.setTag(mItemList.get(position).getLeft());
        holder.mTagLy.setOnClickListener(itemClick);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * One listener serves every row, since each row carries its own tag; a null itemClickListener
     * makes taps do nothing.
     */
    protected View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClickItem(v.getTag());
            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_text)
        TextView mTagTv;
        @BindView(R.id.tag_count)
        TextView mTagCountTv;
        @BindView(R.id.tag_ly)
        LinearLayout mTagLy;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
