/*
 * Backs a draggable grid of news channels in a RecyclerView. The first mFixed positions are fixed:
 * they show grey text, never show a delete icon, and ignore taps while in edit mode. onItemMove
 * reorders the list in place during a drag and animates the move. addItem and removeItem change
 * the list without notifying the view. setEditMode rebinds every row so delete icons appear or
 * disappear.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnDragVHListener;
import com.evberen.yeeyiandroidapp.interfaces.OnItemMoveListener;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;

import java.util.ArrayList;

public class NewChannelDragAdapter extends RecyclerView.Adapter<NewChannelDragAdapter.DragViewHolder> implements OnItemMoveListener {

    private Context mContext;
    private ArrayList<NewsCategoryBean> mList;
    private LayoutInflater mInflater;
    private ItemClickListener mListener;
    /**
     * Number of leading positions treated as fixed channels.
     */
    private int mFixed = 0;
    private boolean mEditMode = false;

    public NewChannelDragAdapter(Context context, int fixed) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFixed = fixed;
        mList = new ArrayList<>();
    }

    /**
     * No notification is sent, so the caller must refresh the view after adding.
     */
    public void addItem(NewsCategoryBean dragItem) {
        mList.add(dragItem);
    }

    //移除数据
    public NewsCategoryBean removeItem(int position) {
        // Returns null and leaves the list unchanged when the position is at or past the end.
        NewsCategoryBean item = null;
        if (mList.size() > position) {
            item = mList.get(position);
            mList.remove(position);
        }
        return item;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list, so the caller sees the order left by drags.
     */
    public ArrayList<NewsCategoryBean> getList() {
        return mList;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new DragViewHolder(mInflater.inflate(R.layout.new_item_drag_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(DragViewHolder holder, int position) {
        holder.initValue(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        NewsCategoryBean item = mList.get(fromPosition);
        mList.remove(fromPosition);
        mList.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    class DragViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        TextView nameView;
        ImageView deleteIv;

        public DragViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            deleteIv = itemView.findViewById(R.id.delete_iv);
        }

        public void initValue(final NewsCategoryBean bean, int position) {

            String name = bean.getCatname();
            // Names of four or more characters get 13sp and shorter ones 15sp.
            if (name.length() >= 4) {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            nameView.setText(name);
            // Color and background are reset on every bind because the fixed branch below
            // overrides them on reused holders.
            nameView.setTextColor(mContext.getResources().getColor(R.color.black_33));
            nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_channel_r16));
            if (mEditMode) {
                deleteIv.setVisibility(View.VISIBLE);
            }else {
                deleteIv.setVisibility(View.GONE);
            }
            // The holder's layout position decides whether the row is fixed, not the position
            // argument.
            if (getLayoutPosition() < mFixed) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
                nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_channel_r16));
                deleteIv.setVisibility(View.GONE);
            }
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Outside edit mode every row reports clicks. In edit mode only rows at or
                        // past mFixed do. The position is read at click time, so it reflects any
                        // drags made since binding.
                        if (!mEditMode || getLayoutPosition() >= mFixed) {
                            mListener.onClickItem(getLayoutPosition());
                        }
                    }
                }
            });
        }


        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemFinish() {

        }
    }
}
