/*
 * Shows a multi-select dropdown panel. It inflates a layout with a list plus clear and confirm
 * buttons, and passes the given menu items to a SpecialMenuAdapter that holds the selection state.
 * Clear asks the adapter to reset, and confirm hands the adapter's current selection to the
 * registered OnSelectListener. With no listener set, confirm does nothing.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.SpecialMenuAdapter;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.SpecialItemBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialMenuView extends LinearLayout {
    /**
     * Starts as an empty list, so a null constructor argument still gives the adapter a non-null
     * list to show.
     */
    private List<MenuItemBean> mMenuItemBeanList = new ArrayList<>();
    private ListViewForScrollView mListView;
    private OnSelectListener mOnSelectListener;
    /**
     * This field is never reassigned, so getShowText always returns this initial label.
     */
    private String showText = "不限";
    private TextView mConfirmBtn, mCleanBtn;

    private SpecialMenuAdapter mAdapter;

    public SpecialMenuView(Context context, List<MenuItemBean> menuItemBeanList) {

        super(context);
        if (menuItemBeanList != null) {
            this.mMenuItemBeanList = menuItemBeanList;
        }
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dropdown_special_menu_view, this, true);
        mCleanBtn = (TextView) findViewById(R.id.tv_clean_menu);
        // The click handlers read mAdapter only when a button is clicked, and init has assigned it
        // further down by then.
        mCleanBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.reset();
            }
        });
        mConfirmBtn = (TextView) findViewById(R.id.tv_confirm_menu);
        mConfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    // The list comes straight from the adapter, so it reflects the rows selected
                    // at the moment of the click.
                    mOnSelectListener.getValue(mAdapter.getSelectList());
                }
            }
        });
        mListView = (ListViewForScrollView) findViewById(R.id.listView);
        mAdapter = new SpecialMenuAdapter(context, mMenuItemBeanList);
        mListView.setAdapter(mAdapter);
    }

    public String getShowText() {
        return showText;
    }

    // 回调接口
    public interface OnSelectListener {
        void getValue(ArrayList<SpecialItemBean> selectList);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
