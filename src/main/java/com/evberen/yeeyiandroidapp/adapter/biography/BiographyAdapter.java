/*
 * Drives a biography editing form in a RecyclerView, where each BiographyBaseBean becomes one row.
 * getItemViewType returns the bean's type, and onCreateViewHolder maps that number to a view
 * holder class and layout, so a new field type needs a case here plus a matching bean type. Every
 * holder receives the BiographyListener at creation and is then filled by initView with its
 * position and bean. addList appends and redraws. Stable ids are turned on, with each row's id
 * equal to its position.
 */
package com.evberen.yeeyiandroidapp.adapter.biography;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyAvatarViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyBaseViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyBigEditTextViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyButtonViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyDateViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyDateZoneViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyEditTextViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyLineViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographySelectViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographySexViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyTextViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyTwoButtonViewHolder;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;

import java.util.ArrayList;
import java.util.List;

public class BiographyAdapter extends RecyclerView.Adapter<BiographyBaseViewHolder> {
    private Context mContext;
    private List<BiographyBaseBean> mListData;
    /**
     * Handed to each holder when it is created, so it must be set before the list first lays out;
     * holders that already exist keep the listener they were given.
     */
    private BiographyListener mListener;

    public BiographyAdapter(Context context){
        this.mContext = context;
        mListData = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * Appends to what is already there rather than replacing it; a null list is ignored and
     * triggers no redraw.
     */
    public void addList(List<BiographyBaseBean> data){
        if (data!=null){
            mListData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the backing list without notifying, so the RecyclerView learns of it only at a later
     * notify call, such as the one in addList.
     */
    public void clearList(){
        mListData.clear();
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change what the adapter binds.
     */
    public List<BiographyBaseBean> getListData(){
        return mListData;
    }

    public void setListener(BiographyListener listener){
        mListener = listener;
    }

    @Override
    public BiographyBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BiographyBaseViewHolder holder;
        // viewType is the item's BiographyBaseBean type
        switch (viewType){
            case 1:
                holder = new BiographyAvatarViewHolder(getViewHolderView(R.layout.biography_item_avatar,parent));
                break;
            case 2:
                holder = new BiographyEditTextViewHolder(getViewHolderView(R.layout.biography_item_edittext,parent));
                break;
            case 3:
                holder = new BiographySexViewHolder(getViewHolderView(R.layout.biography_item_sex,parent));
                break;
            case 4:
                holder = new BiographySelectViewHolder(getViewHolderView(R.layout.biography_item_select,parent));
                break;
            case 5:
                // Date rows reuse the select layout but bind through their own holder.
                holder = new BiographyDateViewHolder(getViewHolderView(R.layout.biography_item_select,parent));
                break;
            case 6:
                holder = new BiographyBigEditTextViewHolder(getViewHolderView(R.layout.biography_item_big_edittext,parent));
                break;
            case 7:
                holder = new BiographyButtonViewHolder(getViewHolderView(R.layout.biography_item_button,parent));
                break;
            case 8:
                holder = new BiographyDateZoneViewHolder(getViewHolderView(R.layout.biography_item_date_zone,parent));
                break;
            case 9:
                holder = new BiographyTextViewHolder(getViewHolderView(R.layout.biography_item_text,parent));
                break;
            case 16:
                holder = new BiographyLineViewHolder(getViewHolderView(R.layout.biography_item_line,parent));
                break;
            case 22:
                holder = new BiographyTwoButtonViewHolder(getViewHolderView(R.layout.biography_item_two_button,parent));
                break;




            // Any type not listed, including 10 through 15 and 17 through 21, falls back to an
            // avatar row.
            default:
                holder = new BiographyAvatarViewHolder(getViewHolderView(R.layout.biography_item_avatar,parent));
        }
        holder.setMustListener(mListener);
        return holder;
    }

    public View getViewHolderView(int layoutResID, ViewGroup parent){
        return LayoutInflater.from(mContext).inflate(layoutResID,parent,false);
    }

    @Override
    public void onBindViewHolder(BiographyBaseViewHolder holder, int position) {
        // Binding is left wholly to the holder class chosen in onCreateViewHolder, using the bean
        // at the same index.
        holder.initView(position,mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mListData.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with stable ids on, a row's id changes whenever items before it
        // are added or removed.
        return position;
    }
}
