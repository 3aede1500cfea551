/*
 * Binds a list of blacklisted users into list rows, each showing an avatar, a username, the item's
 * getSightml text and an unbind button. getView inflates the row layout only when no recycled view
 * is given and keeps the child views in a ViewHolder stored as the view's tag, so recycled rows
 * skip the lookups. Clicks on the unbind text report the row position to an optional
 * OnItemClickListener, which is read at click time, so it can be set before or after rows are
 * bound.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.MyBlackListItem;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter {
    // 上下文 √
    private Context mContext;

    // 适配器载入的数据集 √
    private ArrayList<MyBlackListItem> mDataList;

    private LayoutInflater mInflater;

    private OnItemClickListener onItemClickListener;

    /**
     * Caches the four child views of one inflated row; it lives in the row's tag and is reused for
     * whatever position that row shows next.
     */
    private class ViewHolder {
        public CircleImageView image;
        public TextView username;
        public TextView tv_group;
        public TextView tv_unbind;
    }


    public BlackListAdapter(Context context, ArrayList<MyBlackListItem> list){
        this.mContext = context;
        this.mDataList = list;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {

        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids change when items are inserted or removed ahead of
        // a row.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null convertView means the list has no recycled row to offer, so a new one is inflated
        // (attachToRoot false, the ListView adds it itself) and its holder is created once.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_black_list, viewGroup, false);

            holder = new ViewHolder();

            holder.image = (CircleImageView)convertView.findViewById(R.id.image);
            holder.username = (TextView)convertView.findViewById(R.id.username);
            holder.tv_group = (TextView)convertView.findViewById(R.id.tv_group);
            holder.tv_unbind = (TextView)convertView.findViewById(R.id.tv_unbind);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyBlackListItem item = mDataList.get(position);

        if(item != null){
            holder.username.setText(item.getUsername());
            holder.tv_group.setText(item.getSightml());
            showImage(holder.image, item.getFace(),false,true);
            // A fresh listener is set on every bind, replacing the one from the row's previous
            // position, so a recycled row always reports the position it shows now.
            holder.tv_unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(position);
                    }
                }
            });

        }

        return convertView;
    }
    /**
     * The isFaceMode flag picks the loader: true goes through the face loader, false through the
     * plain URL loader; getView always passes true.
     */
    private void showImage(ImageView img_pic, String img_url, boolean isThumbRequire, boolean isFaceMode){
        if(!isFaceMode){
            ImageUtils.setImageViewWithUrl(mContext, img_url, img_pic);
        }else {
            ImageUtils.setFaceViewWithUrl(mContext, img_url,img_pic);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for the unbind button, receiving the adapter position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

}
