/*
 * Builds a two-pane dropdown menu from one list of MenuItemBean entries: a left list of groups and
 * a right list of the chosen group's children. The constructor stores the entries and a table of
 * earlier selections, then init splits the entries into groups and a position-indexed SparseArray
 * of children and wires one adapter to each ListView. Clicking a group refills the shared
 * childrenItem list in place and re-marks any child that was selected before. Clicking a child
 * reports it through OnSelectListener, either at once or, for items of type "api", after a
 * single-choice dialog of sub-options.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.dropdownmenu.adapter.MultiTypeMenuChildAdapter;
import com.evberen.yeeyiandroidapp.dropdownmenu.adapter.MultiTypeMenuGroupAdapter;
import com.evberen.yeeyiandroidapp.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.dropdownmenu.interfaces.OnMenuItemClickListener;
import com.evberen.yeeyiandroidapp.dropdownmenu.interfaces.ViewBaseAction;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 展示layout中的布局
 */
@SuppressWarnings("NewApi")
public class MultiTypeMenuView extends LinearLayout implements ViewBaseAction {

    public String TAG = MultiTypeMenuView.class.getSimpleName();

    private ListView groupsListView;
    private ListView childrenListView;

    private MultiTypeMenuGroupAdapter groupsListViewAdapter;
    private MultiTypeMenuChildAdapter childrenListViewAdapter;

    /**
     * groupsItem and childrenItem are the adapters' own backing lists, so they are changed in
     * place with clear and addAll, never replaced, and the adapter is notified afterwards.
     */
    private ArrayList<MenuItemBean> groupsItem = new ArrayList<>();
    private ArrayList<MenuItemBean> childrenItem = new ArrayList<>();
    private List<MenuItemBean> menuItemBeanList = new ArrayList<>();
    /**
     * Keyed by each entry's index in menuItemBeanList, which is also its index in groupsItem, so a
     * group click position looks up that group's children directly.
     */
    private SparseArray<ArrayList<MenuItemBean>> children = new SparseArray<ArrayList<MenuItemBean>>();

    /**
     * Neither position changes in the code shown, so the view starts on the first group, and
     * showText starts as the name of that group's first child.
     */
    private int groupsPosition = 0;
    private int childrenPosition = 0;

    //保存之前的选择
    private Hashtable<String, ArrayList> selectedHash;

    /**
     * A null list keeps the empty default. selectedHash may be null because the group click checks
     * for it. Both fields are set before init because init reads them.
     */
    public MultiTypeMenuView(Context context, List<MenuItemBean> menuItemBeanList, Hashtable<String, ArrayList> selectedHash) {
        super(context);
        if (menuItemBeanList != null) {
            this.menuItemBeanList = menuItemBeanList;
        }
        this.selectedHash = selectedHash;
        init(context);
    }

    /**
     * Set when an "api" dialog is built, from the first sub-option's httpParamName, and read back
     * in that dialog's click and cancel callbacks.
     */
    private String model;//http参数组的名字
    /**
     * Stays at this default only when the first group has no children and no child has been
     * clicked.
     */
    private String showText = "不限";

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dropdown_multi_menu_view, this, true);
        // 初始化组件
        groupsListView = (ListView) findViewById(R.id.listView1);
        childrenListView = (ListView) findViewById(R.id.listView2);

        // Must run before the adapters are created, because it fills groupsItem and the children
        // map that the adapters and the preload step read.
        initGroupAndChildren();

        groupsListViewAdapter = new MultiTypeMenuGroupAdapter(context, groupsItem, R.drawable.choose_item_selected, R.drawable.dropdown_choose_item_group_selector);
        groupsListViewAdapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));
        // Marks the group without notifying, since the adapter is not yet attached to its
        // ListView.
        groupsListViewAdapter.setSelectedPositionNoNotify(groupsPosition);
        groupsListView.setAdapter(groupsListViewAdapter);
        groupsListViewAdapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Clicks at a position with no entry in the children map are ignored.
                if (position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    childrenListViewAdapter.notifyDataSetChanged();

                    try {
                        // selectedHash is looked up by the first child's httpParamName, and its
                        // value is a list of earlier selected values. Each child whose value is in
                        // that list is marked, in index order. Any exception here is caught and
                        // dropped, leaving the new children shown with no restored mark.
                        if (childrenItem.size() > 0 && selectedHash != null && selectedHash.containsKey(childrenItem.get(0).getHttpParamName())) {
                            ArrayList selectedValue = selectedHash.get(childrenItem.get(0).getHttpParamName());
                            for (int i = 0; i < childrenItem.size(); i++) {
                                if (selectedValue.contains(childrenItem.get(i).getValue())) {
                                    childrenListViewAdapter.setSelectedPositionNoNotify(i);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        });


        // Preloads the first group's children so the child adapter starts with data rather than an
        // empty list.
        if (groupsPosition < children.size()) {
            childrenItem.addAll(children.get(groupsPosition));
        }

        childrenListViewAdapter = new MultiTypeMenuChildAdapter(context, childrenItem, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        childrenListViewAdapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));
        childrenListView.setAdapter(childrenListViewAdapter);
        childrenListViewAdapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // showText is updated on every child click, even when no listener is set.
                showText = childrenItem.get(position).getName();
                if (mOnSelectListener != null) {

                    //api的类型，先弹出选择框
                    if (childrenItem.get(position).getType().equals("api")) {

                        // Each sub-option's value becomes one dialog choice. For example,
                        // sub-options with values "1", "2", "3" give a three-item list in that
                        // order.
                        ArrayList<MenuItemBean> subChildMenuItems = childrenItem.get(position).getChildMenuItems();
                        final String[] options = new String[subChildMenuItems.size()];
                        for (int i = 0; i < subChildMenuItems.size(); i++) {
                            MenuItemBean menuItemBean = subChildMenuItems.get(i);
                            options[i] = menuItemBean.getValue();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        model = subChildMenuItems.get(0).getHttpParamName();
                        //设置自定义标题字体，颜色，大小，以及在布局中的位置
                        TextView titleTextView = new TextView(context);
                        // The title uses the clicked item's label, centered, with its text size
                        // taken from a resource integer.
                        titleTextView.setText("请选择" + childrenItem.get(position).getLabel());
                        titleTextView.setTextColor(getResources().getColor(R.color.black));
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) getResources().getInteger(R.integer.dropdown_menu_dialog_title_size));
                        titleTextView.setPadding(0, 40, 0, 40);
                        titleTextView.setGravity(Gravity.CENTER);
                        builder.setCustomTitle(titleTextView);
                        builder.setCancelable(true);
                        // -1 leaves no choice checked. A pick sends the option text as both the
                        // first two arguments, then model, then the parent item's type,
                        // httpParamName and name.
                        builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, ">>>>>>>>>>>>>AlertDialog onClick " + " value=" + options[which] + ", model=" + model + ",type=" + childrenItem.get(position).getType() + ", parent http name=" + childrenItem.get(position).getHttpParamName() + ", parent name=" + childrenItem.get(position).getName());
                                mOnSelectListener.getValue(options[which], options[which], model, childrenItem.get(position).getType(), childrenItem.get(position).getHttpParamName(), childrenItem.get(position).getName());
                                dialog.dismiss();
                            }
                        });
                        // Cancelling sends empty strings in place of the option text but keeps the
                        // other arguments the same, so the listener still learns which item was
                        // dismissed.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Log.d(TAG, ">>>>>>>>>>>>>AlertDialog onCancel" + " model=" + model + ",type=" + childrenItem.get(position).getType() + ", parent http name=" + childrenItem.get(position).getHttpParamName() + ", parent name=" + childrenItem.get(position).getName());
                                mOnSelectListener.getValue("", "", model, childrenItem.get(position).getType(), childrenItem.get(position).getHttpParamName(), childrenItem.get(position).getName());
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Items that are not "api" report their name, value, httpParamName and
                        // type directly, with empty strings for both group-name arguments.
                        mOnSelectListener.getValue(showText, childrenItem.get(position).getValue(), childrenItem.get(position).getHttpParamName(), childrenItem.get(position).getType(), "", "");
                    }
                }
            }
        });

        // Sets the initial label from the preselected child, when the first group has one.
        if (childrenPosition < childrenItem.size()) {
            showText = childrenItem.get(childrenPosition).getName();
        }
    }

    /**
     * Scrolls each list so its stored position is visible. It only scrolls and does not mark or
     * report any item.
     */
    public void setDefaultSelect() {
        groupsListView.setSelection(groupsPosition);
        childrenListView.setSelection(childrenPosition);
    }

    /**
     * Each entry becomes a group, and its getChildMenuItems list is stored under the same index. A
     * null or empty input leaves both structures empty.
     */
    private void initGroupAndChildren() {
        if (menuItemBeanList != null && menuItemBeanList.size() > 0) {
            for (int i = 0; i < menuItemBeanList.size(); i++) {
                MenuItemBean menuItemBean = menuItemBeanList.get(i);
                groupsItem.add(menuItemBean);
                ArrayList<MenuItemBean> tItem = menuItemBean.getChildMenuItems();
                children.put(i, tItem);
            }
        }
    }

    public interface OnSelectListener {
        /**
         * The first argument, named distance, receives the displayed or option text, not a
         * distance.
         */
        void getValue(String distance, String showText, String httpParamName, String type, String groupName, String parentGroupName);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }


}
