/*
 * Shows two side-by-side lists: the left holds the top-level items passed in, and the right holds
 * the children of the pressed top-level item. At construction, each item's child list is stored in
 * a SparseArray under its index, and the right list starts with group 0's children. showText
 * starts as the name of group 0's first child when there is one. Pressing either list updates
 * showText and passes the item's name, value, HTTP parameter name and type to the
 * OnSelectListener.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.MultiLevelMenuChildAdapter;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.MultiLevelMenuGroupAdapter;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * MultiLevelMenu View<br>
 * 
 * 二级菜单控件
 * 
 */
public class MultiLevelMenuView extends LinearLayout {
    private ListView groupsListView;
    private ListView childrenListView;
    /**
     * Rows of the left list, in the same order as menuItemBeanList.
     */
    private ArrayList<MenuItemBean> groupsItem = new ArrayList<>();
    /**
     * Rows of the right list. It is cleared and refilled in place on each group press, so the list
     * object given to the child adapter stays the same.
     */
    private ArrayList<MenuItemBean> childrenItem = new ArrayList<>();
    private OnSelectListener mOnSelectListener;
    private MultiLevelMenuGroupAdapter groupsListViewAdapter;
    private MultiLevelMenuChildAdapter childrenListViewAdapter;
    private List<MenuItemBean> menuItemBeanList = new ArrayList<>();
    /** 子类型菜单list */
    private SparseArray<ArrayList<MenuItemBean>> children = new SparseArray<>();
    /** 记录groupslistview的当前选中 */
    private int groupsPosition = 0;
    /** 记录childrenlistview的当前选中项 */
    private int childrenPosition = 0;
    /**
     * 菜单显示的文字
     */
    private String showText = "不限";
    
    public MultiLevelMenuView(Context context,List<MenuItemBean> menuItemBeanList) {
        super(context);
        // A null list keeps the empty default, which leaves both lists empty.
        if (menuItemBeanList!=null) {
            this.menuItemBeanList = menuItemBeanList;
        }
        init(context);
    }
    /**
     * 获取组件选定的名字(showText)
     */
    public String getShowText() {
        return showText;
    }
    /**
     * 设置组件显示的名字(showText)
     */
    public void setShowText(String showText) {
        this.showText = showText;
    }
    /**
     * MultiLevelMenuView init <br>
     * 
     * 加载view内容<br>
     * 
     * @param context
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dropdown_multi_menu_view, this, true);
        groupsListView = (ListView) findViewById(R.id.listView1);
        childrenListView = (ListView) findViewById(R.id.listView2);
        // Must run before the adapters are built, because they are given groupsItem and the filled
        // children.
        initGroupAndChildren();
        groupsListViewAdapter = new MultiLevelMenuGroupAdapter(context, groupsItem);
        groupsListViewAdapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));
        groupsListViewAdapter.setSelectedPositionNoNotify(groupsPosition);
        groupsListView.setAdapter(groupsListViewAdapter);
        groupsListViewAdapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A group press reports the group itself first, even when it has children to
                // choose from.
                showText = groupsItem.get(position).getName();
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showText, groupsItem.get(position).getValue(),
                    		groupsItem.get(position).getHttpParamName(), groupsItem.get(position).getType());
                }
                // Keys are the group indexes 0..n-1 without gaps, so this holds for every group
                // index and skips any other position.
                if (position < children.size()) {
                    childrenItem.clear();
                    // A null child list would make addAll throw, so each group must carry a
                    // non-null list.
                    childrenItem.addAll(children.get(position));
                    childrenListViewAdapter.notifyDataSetChanged();
                    // A childless group is reported a second time with the same values; for
                    // example, a group with an empty list causes two getValue calls per press.
                    if (childrenItem.size() == 0) {
                        showText = groupsItem.get(position).getName();
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getValue(showText, groupsItem.get(
                                    position).getValue(),
                                    groupsItem.get(position).getHttpParamName(), 
                                    groupsItem.get(position).getType());
                        }
                    }
                }
            }
        });

        // Preloads group 0's children so the right list is filled before any press.
        if (groupsPosition < children.size()) {
            childrenItem.addAll(children.get(groupsPosition));
        }

        childrenListViewAdapter = new MultiLevelMenuChildAdapter(context,
                childrenItem);
        childrenListViewAdapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));
        childrenListViewAdapter.setSelectedPositionNoNotify(childrenPosition);
        childrenListView.setAdapter(childrenListViewAdapter);
        childrenListViewAdapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A child press replaces showText with the child's name, so getShowText reflects
                // the latest press on either list.
                showText = childrenItem.get(position).getName();
                if (mOnSelectListener != null) {
                    childrenItem.get(position).getType().equals("api");
                    mOnSelectListener.getValue(showText, childrenItem
                            .get(position).getValue(), childrenItem.get(position).getHttpParamName(), 
                            childrenItem.get(position).getType());
                }
            }
        });
        // With no children in group 0, the default text stays.
        if (childrenPosition < childrenItem.size()) {
            showText = childrenItem.get(childrenPosition).getName();
        }
    }

    /**
     * Scrolls both lists to the stored positions, which start at 0 and are not reassigned in this
     * class.
     */
    public void setDefaultSelect() {
        groupsListView.setSelection(groupsPosition);
        childrenListView.setSelection(childrenPosition);
    }

    private void initGroupAndChildren() {
        if (menuItemBeanList!=null&&menuItemBeanList.size()>0) {
            for (int i = 0; i < menuItemBeanList.size(); i++) {
                MenuItemBean item = menuItemBeanList.get(i);
                groupsItem.add(item);
                ArrayList<MenuItemBean> childitem = item.getChildMenuItems();
                // Storing the list under index i ties each child list to the group in the same
                // row.
                children.put(i, childitem);
            }
        }
    }

    /**
     * 设置item被点击后可以获得点击事件
     *
     * @param listener
     */
    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * 二级快捷菜单被点击后的监听器
     */
    public interface OnSelectListener {

        /**
         * The arguments come from the pressed item's getName, getValue, getHttpParamName and
         * getType, in that order.
         */
        void getValue(String entityShowName, String postEntityName,String httpParamName,String type);
    }

}
