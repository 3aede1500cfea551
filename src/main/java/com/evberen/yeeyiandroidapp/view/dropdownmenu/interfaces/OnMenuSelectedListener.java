package com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces;

import android.view.View;

/**
 * 菜单列表被点击后的监听器
 */
public interface OnMenuSelectedListener {

    /*
     * tabPosition 菜单显示列表的标签位置 
     * listPosition 菜单点击的第几项
     */
    public void onSelected(View view, int tabPosition, int listPosition);
}
