/*
 * Drives a drop-down filter list that remembers choices by item name rather than by position. A
 * click reads the row position from the view tag, updates the selection through
 * setSelectedPosition and then reports it to the optional OnMenuItemClickListener. Items of type
 * select or api keep at most one name in singleList, checkbox items toggle names in selectedList,
 * and getView highlights rows whose name is in either list. getView also stores both lists in
 * SELECTED_HASH, which setSelectedPosition reads back on the next click.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 二级菜单的内容列表适配器
 */
public class MenuSingleAdapter extends ArrayAdapter<MenuItemBean> {
    private int selectedPos = -1;
    private Context mContext;
    private String selectedText;
    private OnMenuItemClickListener onMenuItemClickListener;
    private List<MenuItemBean> mListData;
    /**
     * Holds the lists under the keys singleFilter and selectedFilter; getView refreshes it on
     * every bind, and setSelectedPosition reads it back.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<>();
    private Hashtable<String, ArrayList> LAST_SELECTED_HASH = new Hashtable<>();
    private View.OnClickListener onClickListener;
    private ArrayList<String> selectedList = new ArrayList<>();
    private ArrayList<String> lastSelectedList = new ArrayList<>();
    private ArrayList<String> singleList = new ArrayList<>();
    private String type;
    private float textSize = 14;
    /**
     * -1 means a plain list with one row layout; any other value marks a title row at that index,
     * with position 1 as the other title row.
     */
    private int mAllIndex = -1;

    public MenuSingleAdapter(Context context, List<MenuItemBean> list, int allIndex) {
        super(context, R.string.no_search_result, list);
        this.mContext = context;
        this.mListData = list;
        this.mAllIndex = allIndex;
        init();
    }

    private void init() {
        // One listener is attached to each enabled row; the position comes from the tag that
        // getView sets, so a recycled view reports the row it currently shows.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = (int) v.getTag();
                setSelectedPosition(selectedPos);
                if (onMenuItemClickListener != null)
                    onMenuItemClickListener.onItemClick(v, selectedPos);
            }
        };
    }


    /**
     * 如果是全部类型.就set两种item样式.
     */
    @Override
    public int getItemViewType(int position) {
        // Example with allIndex 5: positions 1 and 5 return 1 and use the title layout, and every
        // other position returns 0.
        if (mAllIndex == -1) {
            return 0;
        }
        if (position == 1 || position == mAllIndex) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 全部类型.就是两种itemview
     */
    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 alone, or 0 and 1), so ListView
        // recycles title rows only as title rows.
        if (mAllIndex == -1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 如果是存在全部的,如果分组标示靠近第一行(positon为1)或者一分标记在position相同,都不能被选中作为筛选条件
     */
    @Override
    public boolean isEnabled(int position) {
        // Disabled positions are exactly the title rows of getItemViewType; they get no click
        // listener, and setSelectedPosition ignores them.
        if (mAllIndex == -1) {
            return true;
        }
        if (position == 1 || position == mAllIndex) {
            return false;
        } else {
            return true;
        }
    }

    public void setSelectedPosition(int pos) {
        // Positions at or past the list end, and disabled title rows, leave the selection
        // untouched.
        if (mListData != null && pos < mListData.size() && isEnabled(pos)) {
            selectedPos = pos;
            selectedText = mListData.get(selectedPos).getName();
            type = mListData.get(selectedPos).getType();
            Log.i("type》》》》》", type);

            // Single choice: if the list stored by getView holds a name, it is replaced by a new
            // list with just the clicked name, so clicking the chosen row again keeps it chosen.
            // Example: [A] then click B gives [B], and click A gives [A]. An empty stored list
            // simply gets the name appended.
            if (type.equals("select") || type.equals("api")) {
                singleList = SELECTED_HASH.get("singleFilter");
                if (singleList != null && singleList.size() >= 1) {
                    singleList = new ArrayList<String>();
                    singleList.add(selectedText);
                } else {
                    singleList.add(selectedText);
                }
            } else if (type.equals("checkbox")) {
                selectedList = SELECTED_HASH.get("selectedFilter");
                if (selectedList != null && selectedList.size() >= 1) {
                    // lastSelectedList becomes the same list object as selectedList, not a copy,
                    // so both removes below act on one list.
                    lastSelectedList = selectedList;
                    LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
                    if (lastSelectedList != null && lastSelectedList.contains(selectedText)) {
                        selectedList.remove(selectedText);
                        lastSelectedList.remove(selectedText);
                    } else {
                        selectedList.add(selectedText);
                    }
                    Log.i("selectedText is", selectedText);
                    Log.i("lastSelectedList is", String.valueOf(lastSelectedList));
                } else {
                    selectedList.add(selectedText);
                }

            }
            // The redraw runs getView for the visible rows, which recolors them and stores the
            // updated lists back into SELECTED_HASH.
            notifyDataSetChanged();
        }
    }

    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData != null && pos < mListData.size()) {
            selectedText = mListData.get(selectedPos).getName();
        }
    }

    public int getSelectedPosition() {
        return mListData != null && selectedPos < mListData.size() ? selectedPos : -1;
    }


    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            if (getItemViewType(position) == 0) {
                rowView = LayoutInflater.from(mContext).inflate(R.layout.dropdown_choose_single_item, parent, false);
            } else {

                rowView = LayoutInflater.from(mContext).inflate(R.layout.dropdown_choose_single_title, parent, false);
            }
        }

        rowView.setTag(position);
        String itemText = "";
        TextView mItemText = (TextView) rowView.findViewById(R.id.tv_item_name);
        if (mListData != null && position < mListData.size()) {
            itemText = mListData.get(position).getName();
        }
        mItemText.setText(itemText);
        mItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Matching is by name, so rows sharing a name highlight together; both branches set colors
        // because a recycled view may carry the other state.
        if (selectedList.contains(itemText) || singleList.contains(itemText)) {
            rowView.setBackgroundColor(mContext.getResources().getColor(R.color.dropdown_menu_group_selected_bg_color));
            mItemText.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        } else {
            rowView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            mItemText.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }
        // Storing the live lists here is what lets setSelectedPosition find the current selection
        // on the next click.
        LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
        SELECTED_HASH.put("selectedFilter", selectedList);
        SELECTED_HASH.put("singleFilter", singleList);
        if (isEnabled(position))
            rowView.setOnClickListener(onClickListener);
        return rowView;
    }


    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.onMenuItemClickListener = menuItemClickListener;
    }
}
