/*
 * Generic callback that receives one selected left item and one selected right item.
 */
package com.beldara.form.multicolumn.picker;

public interface OnSelected<Left, Right> {
    void onSelect(Left left, Right right);
}
