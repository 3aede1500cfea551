/*
 * Builds a two-pane dropdown filter: the left list shows top-level menu items and the right list
 * shows the child items of the group tapped last. A group tap refills the shared child list in
 * place. It then marks the children whose values appear in the selected-values table under the
 * children's HTTP parameter name. A child tap either reports its name and value straight to the
 * OnSelectListener, or, for a child of type "api", opens a single-choice dialog of that child's
 * nested items and reports the picked value, or empty strings on cancel. The constructor stores
 * the data before calling init, which fills the group and child lists before building the adapters
 * over them.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.view;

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
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.MultiTypeMenuChildAdapter;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter.MultiTypeMenuGroupAdapter;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MultiTypeMenuView extends LinearLayout {
    private ListView groupsListView,childrenListView;
    public String TAG = MultiTypeMenuView.class.getSimpleName();
    private MultiTypeMenuGroupAdapter groupsListViewAdapter;
    private MultiTypeMenuChildAdapter childrenListViewAdapter;
    private OnSelectListener mOnSelectListener;
    /**
     * Both lists are the adapters' backing lists. childrenItem is cleared and refilled in place on
     * each group tap, so the child adapter keeps the same list object and only needs
     * notifyDataSetChanged.
     */
    private ArrayList<MenuItemBean> groupsItem = new ArrayList<>(),childrenItem = new ArrayList<>();
    private List<MenuItemBean> menuItemBeanList = new ArrayList<>();
    /**
     * Keyed by group index 0..n-1 as filled in initGroupAndChildren, so a position below
     * children.size() always has an entry.
     */
    private SparseArray<ArrayList<MenuItemBean>>  children = new SparseArray<>();
    /**
     * Neither index is changed in the shown code, so the first group and its first child are the
     * defaults.
     */
    private int groupsPosition = 0,childrenPosition = 0;
    private String showText ="不限";
    /**
     * Maps an HTTP parameter name to the values already chosen for it. It may be null, which turns
     * off the marking on group taps.
     */
    private Hashtable<String,ArrayList> selectedHash;
    /**
     * Written when an "api" dialog opens and read by that dialog's callbacks; it holds the
     * parameter name of the first nested item.
     */
    private String model;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public MultiTypeMenuView(Context context,  List<MenuItemBean> menuItemBeans, Hashtable<String,ArrayList> selected) {
        super(context);
        if (menuItemBeans != null){
            // A null list keeps the empty default, so init builds empty panes.
            menuItemBeanList = menuItemBeans;
        }
        this.selectedHash = selected;
        init(context);
    }

    private void init(Context context){
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.dropdown_multi_menu_view, this, true);
        groupsListView = (ListView)findViewById(R.id.listView1);
        childrenListView = (ListView)findViewById(R.id.listView2);
        // Must run before the adapters are built, because it fills groupsItem and children.
        initGroupAndChildren();
        groupsListViewAdapter = new MultiTypeMenuGroupAdapter(context,groupsItem);
        groupsListViewAdapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));
        // The non-notifying setter is used because the adapter is not yet attached to the list.
        groupsListViewAdapter.setSelectedPositionNoNotify(groupsPosition);
        groupsListView.setAdapter(groupsListViewAdapter);
        groupsListViewAdapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onItemClick(View v,int position) {
                // Taps beyond the known groups are ignored: with three groups the keys are 0 to 2,
                // so position 3 does nothing.
                if(position < children.size()){
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    childrenListViewAdapter.notifyDataSetChanged();
                    try{
                    // A group's children share one parameter name, read from the first child. Each
                    // child whose value is in that name's selected list is marked, in list order.
                    // Any exception here is caught and dropped, which leaves the new children
                    // shown without marks.
                    if(childrenItem.size()>0 && selectedHash != null && selectedHash.containsKey(childrenItem.get(0).getHttpParamName())){
                        ArrayList selectValues = selectedHash.get(childrenItem.get(0).getHttpParamName());
                        for (int i=0 ; i < childrenItem.size();i++){
                            if(selectValues.contains(childrenItem.get(i).getValue())){
                                childrenListViewAdapter.setSelectedPositionNoNotify(i);
                            }
                        }
                    }
                    }catch(Exception e){

                    }
                }
            }
        });
        // Seeds the right pane with the default group's children before its adapter is built.
        if(groupsPosition < children.size()){
            childrenItem.addAll(children.get(groupsPosition));
        }

        childrenListViewAdapter = new MultiTypeMenuChildAdapter(context,childrenItem);
        childrenListViewAdapter.setTextSize(getResources().getInteger(R.integer.dropdown_menu_text_size));

        childrenListView.setAdapter(childrenListViewAdapter);
        childrenListViewAdapter.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onItemClick(View v,int position) {
                // The shown text follows the last tapped child even when no listener is set.
                showText = childrenItem.get(position).getName();
                if (mOnSelectListener != null) {
                    if(childrenItem.get(position).getType().equals("api")) {
                        ArrayList<MenuItemBean> menus = childrenItem.get(position).getChildMenuItems();
                        // The nested items' values serve both as the dialog labels and as the
                        // values passed on.
                        final String[] options = new String[menus.size()];
                        for (int i = 0; i < menus.size(); i++) {
                            options[i] = menus.get(i).getValue();
                        }
                        AlertDialog.Builder singleAlert = new AlertDialog.Builder(context);
                        // All nested items are taken to share the first one's parameter name.
                        model = menus.get(0).getHttpParamName();
                        TextView tv = new TextView(context);
                        tv.setText(context.getString(R.string.label_select) + childrenItem.get(position).getLabel());
                        tv.setTextColor(getResources().getColor(R.color.black));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.dropdown_menu_dialog_title_size));
                        tv.setPadding(0, 40, 0, 40);
                        tv.setGravity(Gravity.CENTER);
                        singleAlert.setCustomTitle(tv);
                        singleAlert.setCancelable(true);

                        // A checked index of -1 opens the dialog with nothing preselected.
                        singleAlert.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, ">>>>>>>>>>>>>AlertDialog onClick " + " value=" + options[which] + ", model=" + model
                                        + ",type=" + childrenItem.get(position).getType()+ ", parent http name="+ childrenItem.get(position).getHttpParamName()
                                        +", parent name=" + childrenItem.get(position).getName());
                                // The chosen value is passed as both show and value. The tapped
                                // child's parameter name and name are passed as parentModel and
                                // hint.
                                mOnSelectListener.getValue(options[which], options[which], model
                                        , childrenItem.get(position).getType(), childrenItem.get(position).getHttpParamName()
                                        , childrenItem.get(position).getName());
                                dialog.dismiss();
                            }
                        });


                        singleAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                Log.d(TAG, ">>>>>>>>>>>>>AlertDialog onCancel" + " model=" + model
                                        + ",type=" + childrenItem.get(position).getType()+ ", parent http name="+ childrenItem.get(position).getHttpParamName()
                                        +", parent name=" + childrenItem.get(position).getName());
                                // Cancelling reports an empty show and value for the same model,
                                // so the listener can drop that filter.
                                mOnSelectListener.getValue("", "", model
                                        , childrenItem.get(position).getType(), childrenItem.get(position).getHttpParamName()
                                        , childrenItem.get(position).getName());
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = singleAlert.create();
                        dialog.show(); //这里用show显示出来

                    }else{
                        // Plain children report their own name, value, parameter name and type,
                        // with an empty parentModel and hint.
                        mOnSelectListener.getValue(showText,childrenItem.get(position).getValue() ,childrenItem.get(position).getHttpParamName()
                                ,childrenItem.get(position).getType(),"","");
                    }
                }
            }
        });
        // With childrenPosition at 0 this shows the first child's name, or keeps the default text
        // when the group has no children.
        if (childrenPosition < childrenItem.size()){
            showText = childrenItem.get(childrenPosition).getName();
        }
    }

    /**
     * Scrolls both panes to the stored positions.
     */
    public void setDefaultSelect(){
        groupsListView.setSelection(groupsPosition);
        childrenListView.setSelection(childrenPosition);
    }

    /**
     * Adds each top-level item as a group and stores its child list under the same index, so
     * groupsItem and children stay aligned.
     */
    private void initGroupAndChildren(){
        if(menuItemBeanList != null && menuItemBeanList.size() > 0){
            for (int i = 0 ; i < menuItemBeanList.size(); i++){
                MenuItemBean menuBean = menuItemBeanList.get(i);
                groupsItem.add(menuBean);
                ArrayList<MenuItemBean> child = menuBean.getChildMenuItems();
                children.put(i,child);
            }
        }


    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setSelectChildPos(int pos){
        this.childrenListViewAdapter.setSelectedPosition(pos);
    }

    public interface OnSelectListener {
        /**
         * show is the label to display, value is the chosen value, and model is the parameter it
         * belongs to. For "api" children, parentModel and hint carry the tapped child's parameter
         * name and name.
         */
        void getValue(String show, String value,String model, String type,String parentModel,String hint);
    }

}
