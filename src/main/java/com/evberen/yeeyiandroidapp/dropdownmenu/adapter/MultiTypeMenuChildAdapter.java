/*
 * Shows menu items as text rows and records, by item name, which ones the user has picked,
 * colouring picked rows blue. A tap reads the row's position from its view tag, updates the picks
 * in setSelectedPosition, then calls the external OnMenuItemClickListener. Items typed "select" or
 * "api" share one single-choice list and "checkbox" items share one multi-choice list. Both lists
 * live in SELECTED_HASH, and getView writes the current lists back into the hashes each time it
 * draws a row.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.adapter;

import android.content.Context;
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

public class MultiTypeMenuChildAdapter extends ArrayAdapter<MenuItemBean> {

    public String TAG = MultiTypeMenuChildAdapter.class.getSimpleName();

    private List<MenuItemBean> mListData; // 数据源
    private Context mContext;
    private int normalDrawbleId; // 默认的背景Id
    private View.OnClickListener onClickListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Stays -1 until a row is tapped, and getSelectedPosition passes that -1 through.
     */
    private int selectedPos = -1; // 保存上次选择的位置
    private String selectedText;
    private String type;
    /**
     * Key "singleFilter" holds the single-choice names and "selectedFilter" the multi-choice
     * names; LAST_SELECTED_HASH keeps only "selectedFilter".
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable<String, ArrayList>();
    private Hashtable<String, ArrayList> LAST_SELECTED_HASH = new Hashtable<String, ArrayList>();
    private ArrayList<String> selectedList = new ArrayList<>();
    private ArrayList<String> lastSelectedList = new ArrayList<>();
    /**
     * Holds at most one name, since each single-choice tap leaves it empty or holding just the
     * tapped name.
     */
    private ArrayList<String> singleList = new ArrayList<>();
    /**
     * Applied in sp units by getView, so set it before the rows are drawn.
     */
    private float textSize = 14;// 字体大小

    public MultiTypeMenuChildAdapter(Context context, List<MenuItemBean> list,
                                     int selectedDrawableId, int normalDrawable) {
        super(context, R.string.no_search_result, list);
        mContext = context;
        mListData = list;
        normalDrawbleId = normalDrawable;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG,">>>>>>>>>>>> 子分类被点击selectedPos="+selectedPos);
               // The tag is the row position stored by getView, so the log above shows the
               // previous selection.
               selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos );
                // 调用外部设置的监听接口
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(v, selectedPos );
                }
            }
        };
    }

    /**
     * 设置当前选择项
     *
     * @param position
     */
    public void setSelectedPosition(int position) {

        // Positions at or past the end are ignored; a negative one passes this check and makes get
        // throw.
        if (mListData != null && position < mListData.size()) {

            selectedPos = position;

            selectedText = mListData.get(selectedPos).getName();
            type = mListData.get(selectedPos).getType();
            Log.i("type是是是是》》》》》",type);
            // Single choice: tapping A on an empty list gives [A], tapping A again gives [], and
            // tapping B instead gives [B]. A replacement list reaches SELECTED_HASH only when
            // getView stores singleList back.
            if ((type.equals("select")) || (type.equals("api"))){
                singleList = SELECTED_HASH.get("singleFilter");
                if ((singleList == null) || (singleList.size() < 1)){
                    if (singleList == null) {
                        singleList = new ArrayList<>();
                        SELECTED_HASH.put("singleFilter", singleList);
                    }
                    singleList.add(selectedText);
                }else {
                    if (singleList.contains(selectedText)){
                        singleList = new ArrayList<>();
                    }else {
                        singleList = new ArrayList<>();
                        singleList.add(selectedText);
                    }
                }

            }else if (type.equals("checkbox")){
                selectedList = SELECTED_HASH.get("selectedFilter");
                if ((selectedList != null) && (selectedList.size() >= 1)){
                    // lastSelectedList becomes the same list object as selectedList, so both
                    // removals act on one list.
                    lastSelectedList = selectedList;
                    LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
                    if ((lastSelectedList != null) && (lastSelectedList.contains(selectedText))){
                        selectedList.remove(selectedText);
                        lastSelectedList.remove(selectedText);
                    }else {
                        selectedList.add(selectedText);
                    }
                    Log.i("最后一个selectedText是",selectedText);
                    Log.i("这里的的的lastSelectedList是",String.valueOf(lastSelectedList));
                }else {
                    // The first checkbox pick creates the list and registers it under
                    // "selectedFilter".
                    if (selectedList == null) {
                        selectedList = new ArrayList<>();
                        SELECTED_HASH.put("selectedFilter", selectedList);
                    }
                    selectedList.add(selectedText);
                }

            }
            notifyDataSetChanged();// 通知数据改变了
        }

    }

    /**
     * Stores the position with no range check, no list change and no redraw.
     */
    public void setSelectedPositionNoNotify(int position) {
        selectedPos = position;

        if (mListData != null && position < mListData.size()) {
        }
    }

    public int getSelectedPosition() {
        // Returns -1 when there is no data or the stored position is past the end.
        return (mListData != null && selectedPos < mListData.size()) ? selectedPos
                : -1;
    }

    public void setTextSize(float tSize) {
        this.textSize = tSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = (TextView) inflater.inflate(R.layout.dropdown_choose_child_item,
                    parent, false);

        } else {

            v = (TextView) convertView;
        }


        // The click listener reads this tag back as the tapped position.
        v.setTag(position);
        String mString = "";
        if (mListData != null && position < mListData.size()) {
            mString = mListData.get(position).getName();
        }
        // Any name containing this text is shown as that text alone, but highlighting still
        // matches the full name.
        if (mString.contains("不限")) {
            v.setText("不限");
        } else {
            v.setText(mString);
        }

        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Highlighting matches by name, so rows that share a name are coloured together.
        if (selectedList.contains(mString) || singleList.contains(mString)){
            v.setTextColor(mContext.getResources().getColorStateList(
                    R.color.evberen_blue));

        }else {
            v.setTextColor(mContext.getResources().getColorStateList(
                    R.color.dropdown_menu_text_color));

        }

        // Re-registers the current lists, picking up any list that setSelectedPosition replaced
        // without storing it.
        LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);
        SELECTED_HASH.put("selectedFilter", selectedList);
        SELECTED_HASH.put("singleFilter", singleList);
        v.setOnClickListener(onClickListener);

        return v;


    }


    /**
     * 设置选项点击的监听器
     *
     * @param l
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        onMenuItemClickListener = l;
    }
}
