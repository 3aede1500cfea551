// Stand-in for MultiColumnPicker (com.twiceyuan.library): a left-column row was tapped; returns
// the rows for the right column.
package com.twiceyuan.library.listener;

import java.util.List;

public interface OnLeftSelected<Left, Right> {
    List<Right> onLeftSelected(int position, Left left);
}
