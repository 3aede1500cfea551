/*
 * Backs a drop-down menu list that tracks chosen items by name. A click reads the row position
 * from the view tag, and setSelectedPosition updates singleList for select or api items or
 * selectedList for checkbox items; the optional OnMenuItemClickListener is then notified. getView
 * colors the text of rows whose names are in either list and stores both lists in SELECTED_HASH,
 * which the next click reads back. Every row is clickable, and clicking the chosen single item
 * again clears it.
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
 * 二级级菜单的内容列表适配器
 */
public class MultiLevelMenuChildAdapter extends ArrayAdapter<MenuItemBean> {
    private int selectedPos = -1;
    private Context mContext;
    private String selectedText;
    private OnMenuItemClickListener onMenuItemClickListener;
    private List<MenuItemBean> mListData;
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<String, ArrayList>();
    private Hashtable<String, ArrayList> LAST_SELECTED_HASH = new Hashtable<String, ArrayList>();
    private View.OnClickListener onClickListener;
    private ArrayList<String> selectedList = new ArrayList<String>();
    private ArrayList<String> lastSelectedList = new ArrayList<String>();
    private ArrayList<String> singleList = new ArrayList<String>();
    private String type;
    private float textSize = 14;


    public MultiLevelMenuChildAdapter(Context context, List<MenuItemBean> list) {
        super(context, R.string.no_search_result, list);
        this.mContext = context;
        this.mListData = list;
        init();
    }

    private void init() {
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


    public void setSelectedPosition(int pos) {
        // There is no enabled check here, so any position below the list size is accepted.
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(selectedPos).getName();
            // Within this method the HTTP parameter name is only logged; the selection depends on
            // the item type and name.
            String httpName = mListData.get(selectedPos).getHttpParamName();
            Log.i("HTTPPAramName 》》》", httpName);
            type = mListData.get(selectedPos).getType();
            Log.i("type》》》》》", type);

            // Single choice toggles. Example: [A] then click A gives an empty list, and click B
            // gives [B]. An empty stored list gets the name appended.
            if (type.equals("select") || type.equals("api")) {
                singleList = SELECTED_HASH.get("singleFilter");
                if (singleList != null && singleList.size() >= 1) { //如果里面已经有记录,那就要判断用户是重复选择还是更新选择了
                    if (singleList.contains(selectedText)) {  //如果里面有这个记录就说明用户想是取消选择
                        singleList = new ArrayList<String>();
                    } else {
                        singleList = new ArrayList<String>();
                        singleList.add(selectedText);
                    }
                } else {
                    singleList.add(selectedText);
                }
            } else if (type.equals("checkbox")) {
                // Checkbox toggle: the name is removed if present and otherwise added, for example
                // [A, B] then click B gives [A].
                selectedList = SELECTED_HASH.get("selectedFilter");
                if (selectedList != null && selectedList.size() >= 1) {
                    // The same list object as selectedList, not a copy.
                    lastSelectedList = selectedList;
                    LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
                    if (lastSelectedList != null && lastSelectedList.contains(selectedText)) {
                        selectedList.remove(selectedText);
                        lastSelectedList.remove(selectedText);
                    } else {
                        selectedList.add(selectedText);
                    }
                    Log.i("last selectedText is", selectedText);
                    Log.i("lastSelectedList is", String.valueOf(lastSelectedList));
                } else {
                    selectedList.add(selectedText);
                }
            }
            // The redraw recolors the rows and, through getView, stores the updated lists back
            // into SELECTED_HASH.
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the position and text, not the name lists, so highlighting is unaffected and no
     * redraw happens.
     */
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflated layout root is used directly as a TextView, so dropdown_choose_group_item
        // must have a TextView root or the cast throws.
        TextView item = (TextView) convertView;
        if (convertView == null) {
            item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dropdown_choose_group_item, parent, false);
        }
        String itemText = "";
        // Rewritten on every bind, so a recycled view reports its current position to the shared
        // listener.
        item.setTag(position);
        if (mListData != null && position < mListData.size()) {
            itemText = mListData.get(position).getName();
        }

        // Any name containing the no_limit string is shown as that string alone, but highlighting
        // below still compares the full name.
        if (itemText.contains(getContext().getString(R.string.no_limit))) {
            item.setText(R.string.no_limit);
        } else {
            item.setText(itemText);
        }
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Selection is shown by text color only; the background stays as inflated.
        if (selectedList.contains(itemText) || singleList.contains(itemText)) {
            item.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        } else {
            item.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }
        // Keeps SELECTED_HASH pointing at the current lists, so the next click builds on them.
        LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
        SELECTED_HASH.put("selectedFilter", selectedList);
        SELECTED_HASH.put("singleFilter", singleList);
        item.setOnClickListener(onClickListener);
        return item;
    }


    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.onMenuItemClickListener = menuItemClickListener;
    }
}
