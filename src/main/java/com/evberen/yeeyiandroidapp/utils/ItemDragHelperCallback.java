/*
 * Configures drag-to-reorder for a RecyclerView through ItemTouchHelper. getMovementFlags decides
 * which holders may move and in which directions. onMove passes each accepted move to the adapter
 * when the adapter implements OnItemMoveListener. onSelectedChanged and clearView bracket a drag
 * by calling onItemSelected and onItemFinish on holders that implement OnDragVHListener. Swiping
 * and long-press starts are both off, so a drag begins only when other code starts it on the
 * ItemTouchHelper.
 */
package com.evberen.yeeyiandroidapp.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evberen.yeeyiandroidapp.interfaces.OnDragVHListener;
import com.evberen.yeeyiandroidapp.interfaces.OnItemMoveListener;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager= recyclerView.getLayoutManager();
        int dragFlags;
        // Grid layouts allow all four directions because neighbours sit beside an item as well as
        // above and below it. Any other manager, including a null one, gets vertical movement
        // only.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) { //网格布局可向四个方向拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // 第一项不可拖拽
        if(viewHolder.getAdapterPosition() == 0){
            return 0;
        }
        // Swipe flags are 0, which matches isItemViewSwipeEnabled returning false.
        return makeMovementFlags(dragFlags, 0);
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;//不可滑动删除
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //如果不是同一类
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //回调更换数据
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // True is returned whenever the view types match, even when the adapter does not implement
        // the listener and no data moved.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //选中状态
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener) {
                OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //拖拽结束
        if (viewHolder instanceof OnDragVHListener) {
            OnDragVHListener itemViewHolder2 = (OnDragVHListener) viewHolder;
            itemViewHolder2.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
