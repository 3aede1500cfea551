/*
 * Adapts the group level of a multi-level dropdown menu: MenuItemBean entries become clickable
 * TextView rows, and selection is tracked by item name. Clicking a row reads its position from the
 * tag and calls setSelectedPosition, which branches on the item's type and then redraws; the
 * OnMenuItemClickListener is informed afterwards. "select" toggles a single choice, and "api" does
 * the same except that the "carmake" parameter keeps a repeated choice selected. "checkbox"
 * toggles names in a multi-choice list. getView highlights rows by background and text colour and
 * stores the lists in SELECTED_HASH, from which each selection change starts.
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
 * 多级菜单中的分组适配器
 */
public class MultiLevelMenuGroupAdapter extends ArrayAdapter<MenuItemBean> {

    private Context mContext;
    private List<MenuItemBean> mListData;

    /**
     * -1 means no row chosen yet.
     */
    private int selectedPos = -1;                                               // 选中项位置
    private int normalDrawbleId;                                                // 普通状态图片
    private Drawable selectedDrawble;                                           // 选中状态图片

    private String selectedText;                                                // 选中项文字
    private OnMenuItemClickListener onMenuItemClickListener;                    // Item点击监听器
    private View.OnClickListener onClickListener;

    /**
     * Filled by getView under "selectedFilter" and "singleFilter". setSelectedPosition reads these
     * entries and falls back to a new empty list when a key is absent.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<>();// key = filter的索引 , value = selectedList
    private Hashtable<String, ArrayList> LAST_SELECTED_HASH = new Hashtable<>();// key = filter的索引 , value = selectedList   //存储上次的选择结果

    /**
     * Names chosen among checkbox items.
     */
    private ArrayList<String> selectedList= new ArrayList<>();
    private ArrayList<String> lastSelectedList= new ArrayList<>();
    /**
     * Single-choice selection shared by "select" and "api" items, holding zero or one name.
     */
    private ArrayList<String> singleList=new ArrayList<>();

    private String type;
    private float textSize = 14;                                                // 字体大小，单位sp

    public MultiLevelMenuGroupAdapter(Context context, List<MenuItemBean> mDatas,
                                      int selectedDrawbleId, int normalDrawbleId) {
        super(context, R.string.no_search_result, mDatas);
        mContext = context;
        mListData = mDatas;
        selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    private void init() {
        // One listener is attached to every row; the tag set in getView tells it which position
        // was clicked.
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
        // Negative positions and positions at or past the data size are both ignored, so nothing
        // changes and nothing is redrawn.
        if (mListData != null && position >= 0 && position < mListData.size()) {
            this.selectedPos = position;
            this.selectedText=mListData.get(position).getName();
            // Decides the "api" behaviour below, where "carmake" keeps a repeated click selected.
            String httpParamName=mListData.get(position).getHttpParamName();
            Log.i("当前HTTPPAramName是》》》",httpParamName);
            type=mListData.get(position).getType();

            Log.i("type是是是是》》》》》",type);

            // A null hash entry becomes a fresh empty list before toggling. For example, [] then a
            // click on A gives ["A"], a second click on A gives [], and a click on B after ["A"]
            // gives ["B"].
            if(type.equals("select")){
                singleList = SELECTED_HASH.get("singleFilter");
                if(singleList == null) singleList = new ArrayList<String>();
                if(singleList.size() < 1) {
                    singleList.add(selectedText);
                }
                else{
                    if(singleList.contains(selectedText)){// 点击某一项后，第二次点击相同的项变不选中
                        singleList=new ArrayList<String>();
                    }
                    else{// 点击另一项 则仅另一项被选中
                        singleList=new ArrayList<String>();
                        singleList.add(selectedText);
                    }
                }

            }

            else if(type.equals("api")) {
                singleList = SELECTED_HASH.get("singleFilter");
                if (singleList == null) singleList = new ArrayList<String>();
                if (singleList.size() >= 1) {
                    if (httpParamName.equals("carmake")) {
                        if (!singleList.contains(selectedText)) {// 点击某一项后，第二次点击相同的项仍然选中
                            singleList = new ArrayList<String>();
                            singleList.add(selectedText);
                        }
                    } else if (singleList.contains(selectedText)) {// 点击某一项后，第二次点击相同的项变不选中
                        singleList = new ArrayList<String>();
                    } else {// 点击另一项 则仅另一项被选中
                        singleList = new ArrayList<String>();
                        singleList.add(selectedText);
                    }
                } else {
                    singleList.add(selectedText);
                }
            }

            else if(type.equals("checkbox")){
                selectedList = SELECTED_HASH.get("selectedFilter");
                if(selectedList == null) selectedList = new ArrayList<String>();
                if(selectedList.size() < 1) {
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

            // Redraws the rows so getView re-highlights them and republishes the lists into the
            // hash.
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setSelectedPosition, this has no range check on the stored position and does not
     * change the selection lists or redraw.
     */
    public void setSelectedPositionNoNotify(int position) {
        this.selectedPos = position;
        if (mListData != null && position < mListData.size()) {
            this.selectedText = mListData.get(position).getName();
        }

    }

    /**
     * -1 for no data or a stored position past the end; otherwise the stored value.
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
        // Reuses a recycled row when available; both paths cast to TextView.
        if (convertView == null) {
            menuItem = (TextView) LayoutInflater.from(mContext).
                    inflate(R.layout.dropdown_choose_group_item, parent, false);
        } else {
            menuItem = (TextView) convertView;
        }
        // The click listener reads this tag back to find the item's position.
        menuItem.setTag(position);
        String itemStr = "";
        if (mListData != null && position < mListData.size()) {
            itemStr = mListData.get(position).getName();
        }

        // Names containing the marker text show only the marker, while the highlight check still
        // uses the full name.
        if(itemStr.contains("不限")){
            menuItem.setText("不限");

        }
        else{
            menuItem.setText(itemStr);
        }
        menuItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // A name in either list gets the selected background and blue text. Otherwise the row is
        // reset to transparent with the default colour, which clears leftovers on recycled rows.
        if(selectedList.contains(itemStr) || singleList.contains(itemStr)){
            menuItem.setBackgroundColor(mContext.getResources().getColor(R.color.dropdown_menu_group_selected_bg_color));
            menuItem.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        }else{
             menuItem.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            menuItem.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }

        // Publishes the current lists so the next setSelectedPosition call reads this state.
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
