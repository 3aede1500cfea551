// Stand-in for MultiColumnPicker (com.twiceyuan.library): a right-column row was chosen.
package com.twiceyuan.library.listener;

public interface OnRightSelected<Left, Right> {
    void onRightSelected(Left left, Right right);
}
