/*
 * Shows a list of news category beans as grid items whose text, size and click behaviour depend on
 * an edit mode flag. Callers fill it with addItem, take items out with removeItem and reach the
 * backing list through getList. addItem and removeItem call no notify method, so the caller must
 * refresh the view after them. setEditMode redraws every item: in edit mode names get a "+"
 * prefix, and clicks report the item's position to the listener.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;

import java.util.ArrayList;

public class NewMoreChannelDragAdapter extends RecyclerView.Adapter<NewMoreChannelDragAdapter.ViewHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<NewsCategoryBean> mList;
    private ItemClickListener mListener;

    /**
     * When false, item clicks are ignored even if a listener is set.
     */
    private boolean mEditMode = false;

    public NewMoreChannelDragAdapter(Context context){
        this.mContext = context;
        this.mInflater=LayoutInflater.from(context);
        this.mList = new ArrayList<>();
    }

    public void addItem(NewsCategoryBean bean){
        mList.add(bean);
    }

    public void setListener(ItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.new_item_drag_grid,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initValue(mList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    /**
     * Returns null and leaves the list unchanged when position is at or past the end, e.g.
     * position 5 in a five-item list; a negative position is not checked.
     */
    public NewsCategoryBean removeItem(int position){
        NewsCategoryBean item = null;
        if (mList.size()>position){
            item = mList.get(position);
            mList.remove(position);
        }
        return item;
    }

    public void setEditMode(boolean editMode){
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it change what the adapter shows.
     */
    public ArrayList<NewsCategoryBean> getList(){
        return mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_item_name);
        }

        public void initValue(NewsCategoryBean nb,final int position){
            String name = nb.getCatname();
            // A three-character name gets 15sp and a four-character one gets 13sp.
            if (name.length()>=4){
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
            }else {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
            }
            if (mEditMode){
                nameView.setText("+"+name);
            }else {
                nameView.setText(name);
            }
            nameView.setTextColor(mContext.getResources().getColor(R.color.black_33));
            nameView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_channel_r16));


            // The click reports the position given at bind time, not the holder's current adapter
            // position.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && mEditMode){
                        mListener.onClickItem(position);
                    }

                }
            });
        }
    }
}
