/*
 * Shows a biography as a RecyclerView form of user info, titles, items, left/right pairs and
 * divider lines, one row per BiographyBaseBean. As in BiographyAdapter, the bean's type number is
 * the view type and picks the holder class and layout. Each holder gets the BiographyFormListener
 * when it is created and is filled by initView. Here addList replaces the whole list instead of
 * appending, then redraws. Stable ids are on, with each id equal to the row's position.
 */
package com.evberen.yeeyiandroidapp.adapter.biography;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyFormBaseViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyFormItemViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyFormLeftRightViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyFormLineViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyFormTitleViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyUserInfoTextViewHolder;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyUserInfoViewHolder;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyFormListener;

import java.util.ArrayList;
import java.util.List;

public class BiographyFormAdapter extends RecyclerView.Adapter<BiographyFormBaseViewHolder> {
    private Context mContext;
    private List<BiographyBaseBean> mListData;
    /**
     * Passed into each holder at creation; call setListener before the list is first shown so no
     * holder is made without it.
     */
    private BiographyFormListener mListener;

    public BiographyFormAdapter(Context context){
        this.mContext = context;
        mListData = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * Clears first, so passing [a, b] after [x, y, z] leaves exactly two rows; null keeps the
     * current rows and sends no notification.
     */
    public void addList(List<BiographyBaseBean> data){
        if (data!=null){
            mListData.clear();
            mListData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the RecyclerView; the cleared state shows only after the next notification.
     */
    public void clearList(){
        mListData.clear();
    }

    /**
     * Returns the live backing list, so edits by the caller affect later binds.
     */
    public List<BiographyBaseBean> getListData(){
        return mListData;
    }

    public void setListener(BiographyFormListener listener){
        mListener = listener;
    }

    @Override
    public BiographyFormBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BiographyFormBaseViewHolder holder;
        // viewType is the item's BiographyBaseBean type
        switch (viewType){
            // Type 16 shares the divider layout with BiographyAdapter but binds through a
            // form-specific holder.
            case 16:
                holder = new BiographyFormLineViewHolder(getViewHolderView(R.layout.biography_item_line,parent));
                break;
            case 17:
                holder = new BiographyUserInfoViewHolder(getViewHolderView(R.layout.biography_item_userinfo,parent));
                break;
            case 18:
                holder = new BiographyUserInfoTextViewHolder(getViewHolderView(R.layout.biography_item_userinfo_text,parent));
                break;
            case 19:
                holder = new BiographyFormTitleViewHolder(getViewHolderView(R.layout.biography_item_form_title,parent));
                break;
            case 20:
                holder = new BiographyFormItemViewHolder(getViewHolderView(R.layout.biography_item_form_item,parent));
                break;
            case 21:
                holder = new BiographyFormLeftRightViewHolder(getViewHolderView(R.layout.biography_item_left_right,parent));
                break;
            // Types outside 16 to 21 render as a form title row.
            default:
                holder = new BiographyFormTitleViewHolder(getViewHolderView(R.layout.biography_item_form_title,parent));
        }
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BiographyFormBaseViewHolder holder, int position) {
        holder.initView(position,mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public View getViewHolderView(int layoutResID,ViewGroup parent){
        return LayoutInflater.from(mContext).inflate(layoutResID, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return mListData.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the stable id.
        return position;
    }
}
