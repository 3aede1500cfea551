/*
 * Offers a rent filter that is set either by typing a range into two text fields or by picking a
 * preset row from a list, and reports either choice through one OnSelectListener callback. The
 * presets are the child items of the first entry in the given menu list. That entry must exist and
 * have children before a row is clicked or confirm is pressed. Choosing one way clears the other:
 * confirm unchecks every preset, and a preset click empties both fields.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.SpecialRentAdapter;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialRentView extends LinearLayout {
    private List<MenuItemBean> mMenuItemBeanList = new ArrayList<>();
    private ListView mListView;
    private OnSelectListener mOnSelectListener;
    private String showText = "不限";
    /**
     * For example, typing 200 and 400 gives "200|400".
     */
    private String value = "";  // 保存以 | 组合的租金信息
    TextView mConfirmBtn;
    EditText start_rent, end_rent;

    private SpecialRentAdapter mAdapter;

    public SpecialRentView(Context context, List<MenuItemBean> menuItemBeanList) {

        super(context);
        // A null list is replaced by the empty default, which leaves no first entry to read
        // presets from.
        if (menuItemBeanList != null) {
            this.mMenuItemBeanList = menuItemBeanList;
        }
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dropdown_special_rent_view, this, true);
        mConfirmBtn = (TextView) findViewById(R.id.mConfirmBtn);
        start_rent = (EditText) findViewById(R.id.start_rent);
        end_rent = (EditText) findViewById(R.id.end_rent);
        mConfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    // With 200 and 400 typed this gives "200-400$/week", and empty fields give
                    // "-$/week". The label changes only when a listener is set.
                    showText = start_rent.getText() + "-" + end_rent.getText() + "$/week";
                    value = start_rent.getText() + "|" + end_rent.getText();
                    // A typed range has no HTTP parameter name or type, so both are passed as
                    // empty strings.
                    mOnSelectListener.getValue(showText, value, "","");
                    clearListChecked();
                }
            }
        });
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new SpecialRentAdapter(context, mMenuItemBeanList);
        mAdapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onItemClick(View v, int firstMenuPosition) {
                if (mOnSelectListener != null) {
                    // The adapter reports the row position, which indexes the children of the
                    // first menu entry.
                    MenuItemBean secondLevelMenu = mMenuItemBeanList.get(0).getChildMenuItems().get(firstMenuPosition);
                    clearText();
                    showText = secondLevelMenu.getName();
                    mOnSelectListener.getValue(secondLevelMenu.getName(), secondLevelMenu.getValue(), secondLevelMenu.getHttpParamName(),secondLevelMenu.getType());
                }
            }
        });
        mListView.setAdapter(mAdapter);
    }

    // 清空editText
    public void clearText(){
        start_rent.setText("");
        end_rent.setText("");
    }
    // 列表恢复初始状态
    public void clearListChecked() {
        // Resets the checked flag on every preset under the first menu entry, so a typed range
        // doesn't sit next to a stale list pick.
        for (int i = 0; i < mMenuItemBeanList.get(0).getChildMenuItems().size(); i++) {
            mMenuItemBeanList.get(0).getChildMenuItems().get(i).setChecked(false);
        }
    }

    public String getShowText() {
        return showText;
    }

    // 回调接口
    public interface OnSelectListener {
        void getValue(String showText, String valueId, String httpParamName, String type);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
