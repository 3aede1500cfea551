/*
 * Turns a list of MenuItemBean entries into clickable TextView rows for a dropdown menu, and
 * tracks which rows are selected by their names. When a row is clicked, the listener reads the
 * row's position from its tag and calls setSelectedPosition, which updates a selection list chosen
 * by the item's type. It then notifies the external OnMenuItemClickListener. Items of type
 * "select" keep at most one name in singleList, while "checkbox" items collect names in
 * selectedList. getView highlights rows whose names appear in either list and writes both lists
 * into SELECTED_HASH, which the next setSelectedPosition call reads back.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 单个的下拉列表适配器
 */
public class MenuSingleAdapter extends ArrayAdapter<MenuItemBean> {

    private Context mContext;
    private List<MenuItemBean> mListData;

    /**
     * Starts at -1 so that nothing is chosen before the first click or programmatic selection.
     */
    private int selectedPos = -1;                                               // 选中项位置
    private int normalDrawbleId;                                                // 普通状态图片
    private Drawable selectedDrawble;                                           // 选中状态图片
    /**
     * Keyed by "selectedFilter" and "singleFilter". Every getView call refills it, and
     * setSelectedPosition reads it at the start of each change, so before the first draw the
     * fields are used directly.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<>();// key = filter的索引 , value = selectedList
    private Hashtable<String, ArrayList> LAST_SELECTED_HASH = new Hashtable<>();// key = filter的索引 , value = selectedList   //存储上次的选择结果

    private String selectedText;                                                // 选中项文字
    private OnMenuItemClickListener onMenuItemClickListener;                    // Item点击监听器
    private View.OnClickListener onClickListener;

    /**
     * Names chosen among checkbox items, compared against row names in getView.
     */
    private ArrayList<String> selectedList= new ArrayList<>();
    private ArrayList<String> lastSelectedList= new ArrayList<>();
    /**
     * Name chosen among select items, holding zero or one entry after each change.
     */
    private ArrayList<String> singleList=new ArrayList<>();

    private String type;
    private float textSize = 14;                                                // 字体大小，单位sp

    public MenuSingleAdapter(Context context, List<MenuItemBean> mDatas,
                             int selectedDrawbleId, int normalDrawbleId) {
        super(context, R.string.no_search_result, mDatas);
        mContext = context;
        mListData = mDatas;
        selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    private void init() {
        // One listener serves all rows, including recycled ones, because the clicked row's
        // position comes from the tag that getView sets.
        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    public void setSelectedPosition(int position) {
        // A position at or past the data size is ignored, so the selection and display stay
        // unchanged.
        if (mListData != null && position < mListData.size()) {
            this.selectedPos = position;
            this.selectedText=mListData.get(position).getName();
            type=mListData.get(position).getType();

            Log.i("type是是是是》》》》》",type);

            // Single choice toggles. An empty list gets the name, clicking the chosen name again
            // clears it, and clicking another name replaces it. For example, ["A"] then a click on
            // A gives [], and a click on B gives ["B"].
            if(type.equals("select")){
                if (SELECTED_HASH.get("singleFilter") != null) {
                    singleList = SELECTED_HASH.get("singleFilter");
                }
                if(singleList == null || singleList.size() < 1) {
                    singleList.add(selectedText);
                }
                else{
                    if(singleList.contains(selectedText)){
                        singleList=new ArrayList<String>();
                    }
                    else{
                        singleList=new ArrayList<String>();
                        singleList.add(selectedText);
                    }
                }

            }
            else if(type.equals("checkbox")){
                if (SELECTED_HASH.get("selectedFilter") != null) {
                    selectedList = SELECTED_HASH.get("selectedFilter");
                }
                if(selectedList == null || selectedList.size() < 1) {
                    selectedList.add(selectedText);
                }
                else{
                    lastSelectedList=selectedList;
                    LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
                    if(lastSelectedList==null||!lastSelectedList.contains(selectedText)){
                        selectedList.add(selectedText);
                    }
                    else{
                        selectedList.remove(selectedText);
                        lastSelectedList.remove(selectedText);
                    }
                    Log.i("最后一个selectedText是",selectedText);
                    Log.i("这里的的的lastSelectedList是", String.valueOf(lastSelectedList));
                }
            }

            // Redraws every row, so getView re-checks the highlighting and stores the updated
            // lists in the hash.
            notifyDataSetChanged();
        }
    }

    /**
     * Records the position and its name only. It leaves the selection lists alone and does not
     * redraw, so highlighting is unchanged.
     */
    public void setSelectedPositionNoNotify(int position) {
        this.selectedPos = position;
        if (mListData != null && position < mListData.size()) {
            this.selectedText = mListData.get(position).getName();
        }

    }

    /**
     * Reports -1 when there is no data or the stored position is past its end; otherwise returns
     * the stored value, which is -1 until something is chosen.
     */
    public int getSelectedPosition() {
        return mListData == null || selectedPos >= mListData.size() ? -1 : selectedPos;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView menuItem;
        // Reuses a recycled row when one is given; both paths cast the view to TextView.
        if (convertView == null) {
            menuItem = (TextView) LayoutInflater.from(mContext).
                    inflate(R.layout.dropdown_choose_group_item, parent, false);
        } else {
            menuItem = (TextView) convertView;
        }
        // The tag is the only link from a clicked view back to its data position.
        menuItem.setTag(position);
        String itemStr = "";
        if (mListData != null && position < mListData.size()) {
            itemStr = mListData.get(position).getName();
        }

        // A name containing the marker text is displayed as just that marker, but the highlight
        // check below still compares the full name.
        if(itemStr.contains("不限")){
            menuItem.setText("不限");

        }
        else{
            menuItem.setText(itemStr);
        }

        menuItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Highlighting matches by name, so rows with equal names are highlighted together.
        if(selectedList.contains(itemStr) || singleList.contains(itemStr)){
            menuItem.setBackgroundColor(mContext.getResources().getColor(R.color.dropdown_menu_group_selected_bg_color));
            menuItem.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        }else{
             menuItem.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            menuItem.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }

        // Publishes the current lists so the next setSelectedPosition call starts from them.
        LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
        SELECTED_HASH.put("selectedFilter", selectedList);
        SELECTED_HASH.put("singleFilter",singleList);
        menuItem.setOnClickListener(onClickListener);
        return menuItem;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

}
