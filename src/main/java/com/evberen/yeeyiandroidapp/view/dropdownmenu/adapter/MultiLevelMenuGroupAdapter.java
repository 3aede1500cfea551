/*
 * Backs a drop-down menu list that tracks chosen items by name and highlights them with background
 * and text color. A click reads the row position from the view tag, updates the selection through
 * setSelectedPosition and then notifies the optional OnMenuItemClickListener. Select items toggle
 * a single name, and api items do the same except that the carmake parameter keeps its choice when
 * clicked again; checkbox items toggle names in a set. getView stores both lists in SELECTED_HASH,
 * and a click reads them back only when the key is present.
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
 * 二级菜单的总体列表适配器
 */
public class MultiLevelMenuGroupAdapter extends ArrayAdapter<MenuItemBean> {
    private int selectedPos = -1;
    private Context mContext;
    private String selectedText;
    private OnMenuItemClickListener onMenuItemClickListener;
    private List<MenuItemBean> mListData;
    /**
     * Filled by getView under singleFilter and selectedFilter, and empty until the first row is
     * drawn.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<String, ArrayList>();
    private Hashtable<String, ArrayList> LAST_SELECTED_HASH = new Hashtable<String, ArrayList>();
    private View.OnClickListener onClickListener;
    private ArrayList<String> selectedList = new ArrayList<String>();
    private ArrayList<String> lastSelectedList = new ArrayList<String>();
    private ArrayList<String> singleList = new ArrayList<String>();
    private String type;
    private float textSize = 14;

    public MultiLevelMenuGroupAdapter(Context context, List<MenuItemBean> list) {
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
        // Any position below the list size is accepted, so every row is selectable.
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(selectedPos).getName();
            String httpParamName = mListData.get(selectedPos).getHttpParamName();
            Log.i("HTTPPAramName》》》", httpParamName);
            type = mListData.get(selectedPos).getType();
            Log.i("type》》》》》", type);

            if (type.equals("select")) {
                // With this guard, a select click before any getView starts from the field's
                // initial empty list. After that a repeat click clears: [A] then click A gives [],
                // and click B gives [B].
                if (SELECTED_HASH.containsKey("singleFilter"))
                    singleList = SELECTED_HASH.get("singleFilter");
                if (singleList != null && singleList.size() >= 1) {
                    if (singleList.contains(selectedText)) {
                        singleList = new ArrayList<>();
                    } else {
                        singleList = new ArrayList<String>();
                        singleList.add(selectedText);
                    }
                } else {
                    singleList.add(selectedText);
                }
            } else if (type.equals("api")) {
                if (SELECTED_HASH.containsKey("singleFilter"))
                    singleList = SELECTED_HASH.get("singleFilter");
                // If no row has been drawn yet, the current singleList is kept.
                if (singleList != null && singleList.size() >= 1) {
                    // Example for carmake: [X] then click X keeps [X], and click Y gives [Y], so a
                    // make cannot be cleared by clicking it again.
                    if (httpParamName.equals("carmake")) {  //如果选择车型品牌,重复选择不会取消
                        if (!singleList.contains(selectedText)) {
                            singleList = new ArrayList<>();
                            singleList.add(selectedText);
                        }
                    } else {

                        // Other api parameters toggle the way select does: [X] then X gives [],
                        // and Y gives [Y].
                        if (singleList.contains(selectedText)) {
                            singleList = new ArrayList<>();
                        } else {
                            singleList = new ArrayList<>();
                            singleList.add(selectedText);
                        }
                    }
                } else { //如果没有记录
                    singleList.add(selectedText);
                }
            } else if (type.equals("checkbox")) {
                // Checkbox state is read back the same way; the name is removed if present and
                // added otherwise, for example [A, B] then click B gives [A].
                if (SELECTED_HASH.containsKey("selectedFilter"))
                    selectedList = SELECTED_HASH.get("selectedFilter");
                if (selectedList != null && selectedList.size() >= 1) {
                    // The same list object as selectedList, not a copy, so both removes below act
                    // on one list.
                    lastSelectedList = selectedList;
                    LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
                    if (lastSelectedList != null && lastSelectedList.contains(selectedText)) {
                        selectedList.remove(selectedText);
                        lastSelectedList.remove(selectedText);
                    } else {
                        selectedList.add(selectedText);
                    }
                    Log.i("last selectedText is ", selectedText);
                    Log.i("lastSelectedList is", String.valueOf(lastSelectedList));
                } else {
                    selectedList.add(selectedText);
                }
            }
            // Runs getView for the visible rows, which recolors them and writes the lists back
            // into SELECTED_HASH.
            notifyDataSetChanged();

        }
    }

    /**
     * Sets the position and text without touching the name lists or redrawing, so the highlighted
     * rows stay the same.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData != null && pos < mListData.size()) {
            selectedText = mListData.get(selectedPos).getName();
        }
    }

    public int getSelectedPosition() {
        // Returns -1 once the stored position is at or past the list size.
        return mListData != null && selectedPos < mListData.size() ? selectedPos : -1;
    }


    /**
     * The size is in sp and applies to rows drawn afterwards.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflated layout root is cast to TextView, so dropdown_choose_group_item must have a
        // TextView as its root.
        TextView item = (TextView) convertView;
        if (convertView == null) {
            item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dropdown_choose_group_item, parent, false);
        }
        // Set on every bind, so recycled views report their current position to the shared
        // listener.
        item.setTag(position);
        String itemText = "";
        if (mListData != null && position < mListData.size()) {
            itemText = mListData.get(position).getName();
        }

        // Names containing the no_limit string display only that string, while highlighting still
        // matches the full name.
        if (itemText.contains(getContext().getString(R.string.no_limit))) {
            item.setText(R.string.no_limit);
        } else {
            item.setText(itemText);
        }
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedList.contains(itemText) || singleList.contains(itemText)) {
            // Both branches set background and text color, because a recycled view may carry the
            // other state.
            item.setBackgroundColor(mContext.getResources().getColor(R.color.dropdown_menu_group_selected_bg_color));
            item.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        } else {
            item.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            item.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }
        // The containsKey checks in setSelectedPosition depend on the current lists being
        // published here.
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
