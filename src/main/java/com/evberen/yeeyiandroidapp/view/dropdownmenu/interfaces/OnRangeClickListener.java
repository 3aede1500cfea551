/*
 * Callback contract for a min/max range entry; both values arrive as raw strings, and clearing the
 * range has its own call.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces;

/**
 * 点击高级搜索中的价格确定按钮后的回调的接口
 * 
 */
public interface OnRangeClickListener {
    /**
     * 点击高级搜索中的价格确定按钮后的回调方法 
     * minValue 选择范围的最小值(用户输入) 
     * maxValue 选择范围的最大值（用户输入） 
     */
    public void onClick(String minValue, String maxValue);
    public void onClearRange();
}
