/*
 * Shows forum channels as a draggable grid in a RecyclerView and reorders the backing list as
 * items are dragged. mSelectIndex picks the highlighted channel, and the item at position 0 gets a
 * grey style when edit mode is on or another channel is selected. Drag callbacks arrive through
 * OnItemMoveListener and OnDragVHListener: a move rewrites the list, and an item being picked up
 * is reported to the LongPressListener. Taps reach the ItemClickListener only outside edit mode.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnDragVHListener;
import com.evberen.yeeyiandroidapp.interfaces.OnItemMoveListener;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;

import java.util.List;

public class TopicDisNewChannelDragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnItemMoveListener {

    private Context mContext;
    private List<TopicForumListSec> mList;
    private LayoutInflater mInflater;
    private ItemClickListener mListener;//条目点击事件
    private int mSelectIndex = 0;
    private boolean mEditMode = false;
    /**
     * Holder last bound at position 0, kept so that setEditMode can grey the first item at once
     * without a rebind.
     */
    private TopicDisNewChannelDragAdapter.DragViewHolder mFirstHolderView;
    private LongPressListener mLongPressListener;


    /**
     * The list is held by reference, so onItemMove also reorders the caller's list.
     */
    public TopicDisNewChannelDragAdapter(Context context, List<TopicForumListSec> data, int selectIndex) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = data;
        this.mSelectIndex = selectIndex;
    }

    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public void setLongPressListener(LongPressListener longPressListener) {
        this.mLongPressListener = longPressListener;
    }

    /**
     * Only switching edit mode on recolours the first item directly. Switching it off changes no
     * view until items are rebound, when initValue applies the normal colours again.
     */
    public void setEditMode(boolean editMode) {

        this.mEditMode = editMode;
        if (mFirstHolderView != null) {
            if (editMode) {
                mFirstHolderView.nameView.setTextColor(mContext.getResources().getColor(R.color.grey_96));
            }
        }
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DragViewHolder(mInflater.inflate(R.layout.item_drag_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderView, final int position) {

        if (holderView instanceof DragViewHolder)
        {
            if (position == 0) {
                mFirstHolderView = (DragViewHolder) holderView;
            }
            ((DragViewHolder) holderView).initValue(mList.get(position), position);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //数据交换
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove then insert: moving 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A].
        // notifyItemMoved moves the existing view without rebinding it, and mSelectIndex is left
        // unchanged.
        TopicForumListSec item = mList.get(fromPosition);
        mList.remove(fromPosition);
        mList.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    //拖拽事件
    public interface LongPressListener {
        void onLongPress();
    }

    class DragViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        TextView nameView;

        public DragViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
        }

        /**
         * Colours depend on the position passed at bind time. The first-item rule runs after the
         * selection rule and overrides it. With mSelectIndex 2, position 0 is grey_99 on the plain
         * background. With mSelectIndex 0 outside edit mode, position 0 keeps the blue selected
         * style.
         */
        public void initValue(final TopicForumListSec itemInfo, final int position) {
            nameView.setText(itemInfo.getForum_name());
            if (position == mSelectIndex) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_blue_r16));
            } else {
                nameView.setTextColor(mContext.getResources().getColor(R.color.black_33));
                nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_channel_r16));
            }
            if (position == 0 && (mEditMode || mSelectIndex != 0)) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
                nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_channel_r16));
            }

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored in edit mode so a tap during dragging does not switch
                    // channel. The position passed is the holder's current adapter position.
                    int currentPosition = getAdapterPosition();
                    if (mListener != null && !mEditMode && currentPosition != RecyclerView.NO_POSITION) {
                        mListener.onClickItem(currentPosition);
                    }
                }
            });

        }

        /**
         * Raised through the drag interface when this item is picked up, and the only path that
         * reaches the LongPressListener.
         */
        @Override
        public void onItemSelected() {
            if (mLongPressListener != null) {
                mLongPressListener.onLongPress();
            }
        }

        @Override
        public void onItemFinish() {
            //ITEM结束
        }
    }
}
