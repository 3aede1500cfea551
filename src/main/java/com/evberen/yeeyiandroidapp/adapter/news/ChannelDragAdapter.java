/*
 * Shows news channels in a RecyclerView grid that the user can reorder by dragging, and highlights
 * the selected channel. onItemMove reorders the list in place and notifies the view, so the
 * caller's list takes the new order. Each bind colours an item by comparing its position with
 * mSelectIndex and mEditMode. Each holder passes the start of a drag to the long-press listener,
 * and passes clicks to the item listener only outside edit mode.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnDragVHListener;
import com.evberen.yeeyiandroidapp.interfaces.OnItemMoveListener;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;

import java.util.List;

public class ChannelDragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    private int mSelectIndex = 0; //当前选中项
    private boolean mEditMode = false;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<NewsCategoryBean> mList;
    private ItemClickListener mListener;
    private LongPressListener mLongPressListener;
    /**
     * Holder most recently bound at position 0, kept so that setEditMode can grey the first item's
     * text straight away without a rebind.
     */
    private DragViewHolder mFirstHolderView;

    /**
     * The list is stored by reference, not copied, so moves made by onItemMove change the caller's
     * list; index is the position drawn as selected.
     */
    public ChannelDragAdapter(Context context, List<NewsCategoryBean> itemsList, int index) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = itemsList;
        mSelectIndex = index;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void setLongPressListener(LongPressListener listener) {
        mLongPressListener = listener;
    }

    /**
     * Only sets the flag and, when edit mode turns on, greys the first holder's text; other items
     * show edit mode on their next bind, and clicks check the flag when they happen.
     */
    public void setEditMode(boolean isEdit) {
        mEditMode = isEdit;
        if (mFirstHolderView != null) {
            if (isEdit) {
                mFirstHolderView.nameView.setTextColor(mContext.getResources().getColor(R.color.grey_96));
            }
        }
    }

    @NonNull
    @Override
    public DragViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DragViewHolder(mInflater.inflate(R.layout.item_drag_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DragViewHolder) {
            // Records the holder for position 0 before initValue runs, so setEditMode can reach it
            // later.
            if (position == 0) {
                mFirstHolderView = (DragViewHolder) holder;
            }
            ((DragViewHolder) holder).initValue(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting makes toPosition the item's final index: moving 1 to 3 in
        // [A,B,C,D,E] gives [A,C,D,B,E].
        NewsCategoryBean item = mList.get(fromPosition);
        mList.remove(fromPosition);
        mList.add(toPosition, item);
        // Only animates the move; holders are not rebound here, so colours that depend on position
        // are redrawn on a later bind.
        notifyItemMoved(fromPosition, toPosition);
    }

    class DragViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        TextView nameView;

        public DragViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_item_name);
        }

        /**
         * A click reports the holder's current adapter position, so a drag without rebinding does
         * not leave it reporting the old index.
         */
        public void initValue(NewsCategoryBean bean, final int position) {
            nameView.setText(bean.getCatname());
            // The selected channel gets the blue text and blue background; the check below can
            // still override this for position 0.
            if (position == mSelectIndex) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_blue_r16));
            } else {
                nameView.setTextColor(mContext.getResources().getColor(R.color.black_33));
                nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_channel_r16));
            }
            if (position == 0 && (mSelectIndex != 0 || mEditMode)) { //在编辑模式下或者所选项非第一项时，第一项显示为灰色
                nameView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
                nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_channel_r16));
            }
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = getAdapterPosition();
                    // NO_POSITION is returned when the holder is no longer tied to an adapter
                    // item; such clicks are dropped, as are all clicks in edit mode.
                    if (mListener != null && !mEditMode && currentPosition != RecyclerView.NO_POSITION) {
                        mListener.onClickItem(currentPosition);
                    }
                }
            });
        }

        /**
         * Runs when a drag starts on this holder and relays it to the long-press listener, if one
         * is set.
         */
        @Override
        public void onItemSelected() {
            if (mLongPressListener != null) {
                mLongPressListener.onLongPress();
            }
        }

        /**
         * Nothing happens when a drag ends.
         */
        @Override
        public void onItemFinish() {
        }
    }

    /**
     * Notified when a drag starts on any channel item.
     */
    public interface LongPressListener {
        void onLongPress();
    }
}
