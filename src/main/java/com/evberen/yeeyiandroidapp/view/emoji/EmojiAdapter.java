/*
 * Backs a grid of emoji cells, where each cell is a TextView showing one string. The same string
 * is stored as the view's tag, so a click can report which emoji was tapped to the
 * ItemClickListener. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.evberen.yeeyiandroidapp.view.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<String> mEmojiList;

    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public EmojiAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the given items into a list the adapter owns, replacing any old ones. Callers must
     * call notifyDataSetChanged themselves, and a null argument throws from addAll.
     */
    public void setEmojiList(ArrayList<String> list) {
        if (mEmojiList == null) {
            mEmojiList = new ArrayList<>();
        }
        mEmojiList.clear();
        mEmojiList.addAll(list);
    }

    @Override
    public int getCount() {
        // Reports zero until setEmojiList has been called once.
        return mEmojiList == null ? 0 : mEmojiList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmojiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emoji_keyboard_item, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initValue(mEmojiList.get(position));

        return convertView;
    }
    @Override
    public void onClick(View v) {
        // initValue resets the tag on every bind, so it matches the text shown even in a recycled
        // cell.
        String emoji = (String) v.getTag();
        if(itemClickListener != null & !TextUtils.isEmpty(emoji)) {
            itemClickListener.onClickItem(emoji);
        }
    }

    class ViewHolder {
        TextView mEmojiView;

        public void initView(View convertView) {
            mEmojiView = convertView.findViewById(R.id.emoji_view);
            // One click listener is attached per new cell. Recycled cells keep it, and only their
            // text and tag change.
            mEmojiView.setOnClickListener(EmojiAdapter.this::onClick);
        }

        public void initValue(String emoji) {
            mEmojiView.setText(emoji);
            mEmojiView.setTag(emoji);
        }
    }


}
