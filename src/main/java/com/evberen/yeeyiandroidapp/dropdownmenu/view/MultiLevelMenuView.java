/*
 * Builds a two-column drop-down menu: the left list shows the top-level beans as groups and the
 * right list shows the child items of the tapped group. initGroupAndChildren copies each bean into
 * groupsItem and files its child list in children under the same index. A group tap then clears
 * childrenItem, refills it from that entry and notifies the child adapter. Group taps and child
 * taps both report name, value, HTTP parameter name and type through OnSelectListener.getValue,
 * and showText keeps the last name chosen.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.dropdownmenu.adapter.MultiLevelMenuChildAdapter;
import com.evberen.yeeyiandroidapp.dropdownmenu.adapter.MultiLevelMenuGroupAdapter;
import com.evberen.yeeyiandroidapp.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.dropdownmenu.interfaces.OnMenuItemClickListener;
import com.evberen.yeeyiandroidapp.dropdownmenu.interfaces.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class MultiLevelMenuView extends LinearLayout implements
        ViewBaseAction {
    private OnSelectListener mOnSelectListener;
    private ListView groupsListView;
    private ListView childrenListView;
    private MultiLevelMenuGroupAdapter groupsListViewAdapter;
    private MultiLevelMenuChildAdapter childrenListViewAdapter;

    // 儿子数据
    private ArrayList<MenuItemBean> groupsItem = new ArrayList<MenuItemBean>();
    // 孙子数据
    private ArrayList<MenuItemBean> childrenItem = new ArrayList<MenuItemBean>();

    private List<MenuItemBean> menuItemBeanList = new ArrayList<>();
    /**
     * Index i holds the child list of groupsItem entry i.
     */
    private SparseArray<ArrayList<MenuItemBean>> children = new SparseArray<ArrayList<MenuItemBean>>();
    /**
     * Both positions stay 0 in this class, so the first group and the first child are the starting
     * selection.
     */
    private int groupsPosition = 0;
    private int childrenPosition = 0;
    private String showText = "不限"; // 标题文字
    /**
     * Becomes "1" once an "api"-typed child is tapped while a listener is set; this class never
     * resets it.
     */
    private String apiLevel = "0";


    public MultiLevelMenuView(Context context, List<MenuItemBean> beanList) {
        super(context);
        // A null list keeps the empty default, which gives menus with no rows.
        if (beanList != null){
            this.menuItemBeanList = beanList;

        }

        init(context);
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    private void init(Context context) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true puts the two-list layout inside this view before the
        // lists are looked up.
        layoutInflater.inflate(R.layout.dropdown_multi_menu_view, this, true);
        groupsListView = (ListView) findViewById(R.id.listView1);
        childrenListView = (ListView) findViewById(R.id.listView2);
        // Must run before the adapters are built, because both lists are filled from groupsItem
        // and children.
        initGroupAndChildren();
        // 加载儿子listview数据
        groupsListViewAdapter = new MultiLevelMenuGroupAdapter(context,
                groupsItem, R.drawable.choose_item_selected,
                R.drawable.dropdown_choose_item_group_selector);
        // Both lists take their text size from the same integer resource.
        groupsListViewAdapter.setTextSize(getResources().getInteger(
                R.integer.dropdown_menu_text_size));
        groupsListViewAdapter.setSelectedPositionNoNotify(groupsPosition);
        groupsListView.setAdapter(groupsListViewAdapter);



        groupsListViewAdapter
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {

                    @Override
                    public void onItemClick(View v, int position) {
                        showText = groupsItem.get(position).getName();
                        // Reports the tapped group at once, when a listener has been set.
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getValue(showText,groupsItem.get(position).getValue(),groupsItem.get(position).getHttpParamName(),groupsItem.get(position).getType());
                        }
                        // children has one entry per group, so this check holds for every valid
                        // group position.
                        if (position < children.size()) {
                            childrenItem.clear();
                            childrenItem.addAll(children.get(position));
                            childrenListViewAdapter.notifyDataSetChanged();

                            // For a group with no children, getValue is called again with the same
                            // group values.
                            if (childrenItem.size() == 0){
                                showText = groupsItem.get(position).getName();
                                if (mOnSelectListener != null) {
                                    mOnSelectListener.getValue(showText,groupsItem.get(position).getValue(),groupsItem.get(position).getHttpParamName(),groupsItem.get(position).getType());
                                }
                            }

                        }
                    }
                });

        // Seeds the right list with the starting group's children before its adapter is created.
        if (groupsPosition < children.size()) {
            childrenItem.addAll(children.get(groupsPosition));
        }
        childrenListViewAdapter = new MultiLevelMenuChildAdapter(context,
                childrenItem, R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        childrenListViewAdapter.setTextSize(getResources().getInteger(
                R.integer.dropdown_menu_text_size));

        childrenListViewAdapter.setSelectedPositionNoNotify(childrenPosition);
        childrenListView.setAdapter(childrenListViewAdapter);
        childrenListViewAdapter
                .setOnMenuItemClickListener(new OnMenuItemClickListener() { // 加载孙子listview点击事件
                    @Override
                    public void onItemClick(View v, int position) {
                        showText = childrenItem.get(position).getName();
                        if (mOnSelectListener != null) {
                            if (childrenItem.get(position).getType().equals("api")){
                                apiLevel = "1";
                            }
                            mOnSelectListener.getValue(showText,childrenItem.get(position).getValue(),childrenItem.get(position).getHttpParamName(),childrenItem.get(position).getType());
                        }
                    }
                });
        // Starts with the first child's name as the caption when there is one; otherwise the
        // default caption remains.
        if (childrenPosition < childrenItem.size()) {
            showText = childrenItem.get(childrenPosition).getName();
        }

    }

    /**
     * Scrolls both lists to the stored positions, which are always 0 here, so both lists scroll to
     * the top.
     */
    public void setDefaultSelect() {
        groupsListView.setSelection(groupsPosition);
        childrenListView.setSelection(childrenPosition);
    }

    // 初始化儿子实体类、把对应孙子实体类和儿子实体类保存在SparseArray数组中
    private void initGroupAndChildren() {

        // Null or empty input leaves both groupsItem and children empty.
        if (menuItemBeanList != null && menuItemBeanList.size() > 0) {
            for (int i = 0; i < menuItemBeanList.size(); i++) {
                MenuItemBean menuItemBean =  menuItemBeanList.get(i);
                groupsItem.add(menuItemBean);
                // Stored as the bean returns it, keyed by the group's position.
                ArrayList<MenuItemBean> tItem = menuItemBean.getChildMenuItems();
                children.put(i, tItem);
            }
        }
    }

    /**
     * Set this before the user taps, since taps made with no listener are not reported.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Receives, in order, the shown name, the item's value, its HTTP parameter name and its type.
     */
    public interface OnSelectListener {
        void getValue(String showText, String showHttpText, String httpName, String type);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

}
