/*
 * Shows a single-column dropdown list of MenuItemBean entries and reports the tapped entry through
 * OnSelectListener. The constructor stores the list and an optional initial value, then init
 * inflates the layout and builds the adapter. If an initial value was given, init marks the first
 * entry whose value equals it and takes that entry's name as showText before attaching the
 * adapter. Callers read the current label back through getShowText.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.dropdownmenu.adapter.MenuSingleAdapter;
import com.evberen.yeeyiandroidapp.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.dropdownmenu.interfaces.OnMenuItemClickListener;
import com.evberen.yeeyiandroidapp.dropdownmenu.interfaces.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("NewApi")
public class SingleMenuView extends RelativeLayout implements ViewBaseAction {

    private ListView mListView;
    private MenuSingleAdapter adapter;

    private OnSelectListener mOnSelectListener;

    private String showText = "";
    private Context mContext;
    private List<MenuItemBean> menuItemBeanList = new ArrayList<>();

    private String apiLevel = "0";

    //传入的初始化数据
    private String selectedValueOnInit;

    /**
     * Passes null as the initial value, so no entry is preselected and showText stays an empty
     * string.
     */
    public SingleMenuView(Context context, List<MenuItemBean> menuItemBeanList) {
        this(context, menuItemBeanList, null);
    }

    /**
     * A null list keeps the empty default. init runs last because it reads both stored fields.
     */
    public SingleMenuView(Context context, List<MenuItemBean> menuItemBeanList, String selectedValueOnInit) {
        super(context);
        if (menuItemBeanList != null) {
            this.menuItemBeanList = menuItemBeanList;
        }
        this.selectedValueOnInit = selectedValueOnInit;
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dropdown_single_menu_view, this, true);
        mListView = (ListView) findViewById(R.id.listView);

        adapter = new MenuSingleAdapter(context, menuItemBeanList, R.drawable.choose_item_right, R.drawable.dropdown_choose_item_group_selector);
        adapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));
        // Matching uses equals on each entry's value and stops at the first hit. For example,
        // values ["a","b","b"] with "b" mark position 1. When nothing matches, no entry is marked
        // and showText stays empty.
        if (selectedValueOnInit != null) {
            for (int i = 0; i < menuItemBeanList.size(); i++) {
                if (menuItemBeanList.get(i).getValue().equals(selectedValueOnInit)) {
                    // Marks the entry without notifying, because the adapter is attached to the
                    // ListView only afterwards.
                    adapter.setSelectedPositionNoNotify(i);
                    showText = menuItemBeanList.get(i).getName();
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Unlike the two-pane menu, showText changes here only when a listener is set.
                if (mOnSelectListener != null) {
                    showText = menuItemBeanList.get(position).getName();
                    // Arguments go in the order name, value, httpParamName, type, matching the
                    // interface below.
                    mOnSelectListener.getValue(menuItemBeanList.get(position).getName(),
                            menuItemBeanList.get(position).getValue(),
                            menuItemBeanList.get(position).getHttpParamName(),
                            menuItemBeanList.get(position).getType());
                }
            }
        });
    }

    public interface OnSelectListener {
        void getValue(String showText, String value, String httpParamName, String type);

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }
}
