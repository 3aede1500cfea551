/*
 * Shows a two-column picker from the MultiColumnPicker library. The left column lists the given
 * beans, and choosing one fills the right column with that bean's children. A right-column choice
 * is forwarded to the callback set through setOnSelected. That callback is called without a null
 * check, so it has to be set before the user picks a right item. Both columns display each bean's
 * name and use its id as the item id.
 */
package com.beldara.form.multicolumn.picker;

import android.content.Context;

import com.beldara.form.multicolumn.adapter.CustomLeftAdapter;
import com.beldara.form.multicolumn.entity.SecondLevelBean;
import com.twiceyuan.library.MultiColumnPicker;
import com.twiceyuan.library.listener.OnLeftSelected;
import com.twiceyuan.library.listener.OnRightSelected;

import java.util.ArrayList;
import java.util.List;

public class SecondLevelPicker {

    OnSelected<SecondLevelBean, SecondLevelBean> mOnSelected;

    /**
     * Returns this so the call can be chained straight into show.
     */
    public SecondLevelPicker setOnSelected(OnSelected<SecondLevelBean, SecondLevelBean> onSelected) {
        this.mOnSelected = onSelected;
        return this;
    }

    /**
     * menuLeft becomes the left column; defaultRight is only checked for null, never read.
     */
    public void show(Context context, List<SecondLevelBean> menuLeft, SecondLevelBean defaultRight) {
        final MultiColumnPicker<SecondLevelBean, SecondLevelBean> picker = new MultiColumnPicker<>(context);
        picker.setLeftContent(menuLeft);
        picker.setOnLeftSelected(new OnLeftSelected<SecondLevelBean, SecondLevelBean>() {
            @Override
            public List<SecondLevelBean> onLeftSelected(int position, SecondLevelBean left) {
                // Remembers the tapped row as the left default, then returns that bean's children
                // as the right column's items.
                picker.setLeftDefaultPosition(position);
                return getSecondLevelBean(position, left);
            }
        });
        picker.setOnRightSelected(new OnRightSelected<SecondLevelBean, SecondLevelBean>() {
            @Override
            public void onRightSelected(SecondLevelBean left, SecondLevelBean right) {
                // The right bean's id, parsed as an int, becomes the right default position; id
                // "3" gives 3, while a non-numeric or null id leaves 0.
                int rightId = 0;
                try {
                    rightId = Integer.parseInt(right.id);
                } catch (Exception ex) {

                }
                picker.setRightDefaultPosition(rightId);
                // Reports the pair only after the right default position is updated.
                mOnSelected.onSelect(left, right);
            }
        });
        picker.setMapLeftString(secondLevelBean -> secondLevelBean.name);
        picker.setMapRightString(secondLevelBean -> secondLevelBean.name);
        picker.setMapLeftId(secondLevelBean -> secondLevelBean.id);
        picker.setMapRightId(secondLevelBean -> secondLevelBean.id);
        // The left column uses CustomLeftAdapter, built from the item list and the mapper the
        // library supplies.
        picker.setLeftAdapter((mapper, data) -> new CustomLeftAdapter<>(data, mapper));
        // A zero divider height removes the separator lines between left rows.
        picker.getLeftView().setDividerHeight(0);
        picker.setWeight(1, 1); // 设置 left 和 right 的比例为 1 : 1
        picker.setSize(400, 400);
        // With a non-null defaultRight, both columns start at position 0; with null, the library's
        // defaults apply.
        if (defaultRight != null) {
            picker.setLeftDefaultPosition(0);
            picker.setRightDefaultPosition(0);
        }
        picker.show();
    }

    /**
     * Returns the bean's own child list, not a copy, so edits to the result change the bean. It
     * returns a new empty list when the bean or its children are null. The position argument is
     * not used.
     */
    private List<SecondLevelBean> getSecondLevelBean(int position, SecondLevelBean secondLevelBean) {
        List<SecondLevelBean> secondLevelBeanList = new ArrayList<>();
        if (secondLevelBean != null && secondLevelBean.getChilds() != null) {
            secondLevelBeanList = secondLevelBean.getChilds();
        }
        return secondLevelBeanList;
    }
}
