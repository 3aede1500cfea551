/*
 * Lists the children of the first MenuItemBean in the given list as text rows, blue when checked
 * and dark otherwise. Pressing a row makes it the only checked child and reports its position to
 * the registered OnMenuItemClickListener. The adapter never calls notifyDataSetChanged itself, so
 * the new colours appear once the list redraws its rows.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.List;

public class SpecialRentAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Only element 0 is read; its child items are the rows and hold the checked state.
     */
    List<MenuItemBean> mListData;
    /**
     * Last pressed row, or -1 before any press; this is the value handed to the listener.
     */
    private int selectedPos = -1;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SpecialRentAdapter(Context mContext,List<MenuItemBean> mListData) {
        this.mContext=mContext;
        this.mListData=mListData;
    }
    @Override
    public int getCount() {
        // The list must hold at least one element with a non-null child list, or this throws.
        return mListData.get(0).getChildMenuItems().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hold hold;
        if(convertView ==null){
            // Inflated only when no recycled row is given; initView stores the holder in the tag
            // that the else branch reads back.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dropdown_specialrent_item,null);
            hold = new Hold();
            initView(hold,convertView);
        }else{
            hold =(Hold)convertView.getTag();
        }
        MenuItemBean boxOfficeBean = mListData.get(0).getChildMenuItems().get(position);
        Log.d("lyy","itemChild============================="+mListData.get(0).getChildMenuItems().get(position).getValue());
        hold.rent_num.setText(boxOfficeBean.getName());
        // The colour follows the bean's own checked flag rather than selectedPos, so checked
        // states set elsewhere on the beans are shown too.
        if(boxOfficeBean.isChecked()){
            hold.rent_num.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
        }else{
            hold.rent_num.setTextColor(mContext.getResources().getColor(R.color.black_33));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = position;
                // Unchecks every other child so at most one stays checked; for example, pressing
                // row 2 of 4 leaves only index 2 true.
                for (int i = 0; i < mListData.get(0).getChildMenuItems().size(); i++) {
                    if (i == position) {
                        mListData.get(0).getChildMenuItems().get(i).setChecked(true);
                    } else {
                        mListData.get(0).getChildMenuItems().get(i).setChecked(false);
                    }
                }
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(v, selectedPos);
                }
            }
        });

        return convertView;
    }

    /**
     * 加载
     */
    public void initView(Hold hold,View convertView){
        hold.rent_num = (TextView) convertView.findViewById(R.id.rent_num);
        // The tag is how a recycled convertView finds its holder again without another
        // findViewById.
        convertView.setTag(hold);
    }

    class Hold{
        TextView rent_num;
    }
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
