/*
 * Turns a list of MenuItemBean entries into clickable TextView rows for a dropdown child menu and
 * tracks which names are chosen. A click reads the row position from the view tag, passes it to
 * setSelectedPosition, then forwards it to the OnMenuItemClickListener. setSelectedPosition
 * toggles the clicked name in a single-choice list for "select" and "api" types, or in a
 * multi-choice list for the "checkbox" type. getView colours each row by whether its name is in
 * either list. getView then stores both lists in SELECTED_HASH, and the next setSelectedPosition
 * call reads them back from there.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MultiTypeMenuChildAdapter extends ArrayAdapter<MenuItemBean>{
    public String TAG=MultiTypeMenuChildAdapter.class.getSimpleName();
    private Context mContext;
    private List<MenuItemBean> mListData;
    private OnMenuItemClickListener onMenuItemClickListener;
    private View.OnClickListener onClickListener;

    /**
     * Position of the last clicked row, -1 until a row is chosen.
     */
    private int selectedPos = -1;
    private String type;
    private String selectedText;
    /**
     * Keyed by "singleFilter" and "selectedFilter"; holds the lists that getView last rendered, so
     * setSelectedPosition can pick them up again.
     */
    private Hashtable<String, ArrayList> SELECTED_HASH = new Hashtable();
    private Hashtable<String, ArrayList> LAST_SELECTED_HASH = new Hashtable();
    /**
     * selectedList holds names picked from checkbox rows and singleList holds names from select or
     * api rows; rows are matched by name text, so two rows with the same name highlight together.
     */
    private ArrayList<String> selectedList = new ArrayList();
    private ArrayList<String> lastSelectedList = new ArrayList();
    private ArrayList<String> singleList = new ArrayList();


    private float textSize = 14f;

    public MultiTypeMenuChildAdapter(Context context, List<MenuItemBean> objects) {
        super(context, R.string.no_search_result, objects);
        this.mContext = context;
        this.mListData = objects;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,">>>>>>>>>>>> sub click selectedPos="+selectedPos);
                // The tag is the row position that getView set.
                selectedPos = (int)v.getTag();
                setSelectedPosition(selectedPos);
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    /**
     * Records the row at pos and toggles its name in the list for its type, then redraws; a pos at
     * or past the list size is ignored.
     */
    public void setSelectedPosition(int pos) {
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(selectedPos).getName();
            type = mListData.get(selectedPos).getType();
            Log.i("type》》》》》",type);
            // Single choice: clicking the chosen name clears it, and clicking another name
            // replaces it. For example, [A] then a click on B gives [B], and a second click on B
            // gives [].
            if(type.equals("select")||type.equals("api")){//单选
                ArrayList variance = SELECTED_HASH.get("singleFilter");
                singleList = variance;
                if (singleList!=null && singleList.size()>=1){
                    if(singleList.contains(selectedText)){
                        singleList.clear();//清空之前添加的
                    }else{
                        singleList.clear();//只能选中一个，禁止多选
                        singleList.add(selectedText);//添加选中的文本到选中的集合中
                    }
                }else{
                    // No list has been stored yet, as before the first getView pass, so a new one
                    // is started.
                    if(singleList==null) {
                        singleList = new ArrayList();
                    }
                    singleList.add(selectedText);
                }
            }else if(type.equals("checkbox")){//多选
               ArrayList variance = SELECTED_HASH.get("selectedFilter");
               selectedList = variance;//赋值
                if (selectedList!=null&&selectedList.size() >= 1) {
                    // lastSelectedList now refers to the same list object as selectedList, not to
                    // a copy.
                    lastSelectedList=selectedList;
                    LAST_SELECTED_HASH.put("selectedFilter", lastSelectedList);//设置为上次的
                    if (lastSelectedList!=null && lastSelectedList.contains(selectedText)) {
                        selectedList.remove(selectedText);
                        lastSelectedList.remove(selectedText);
                    } else {
                        selectedList.add(selectedText);//添加选中的文本到选中的集合中
                    }
                    Log.i("selectedText =",selectedText);
                    Log.i("lastSelectedList =",lastSelectedList+"");
                } else { //第一次点击时
                    if(selectedList==null) {
                        selectedList = new ArrayList();
                    }
                    selectedList.add(selectedText);
                }
            }

            // Redraw so getView recolours rows from the updated lists; types other than the three
            // above leave the lists as they were.
            notifyDataSetChanged();
        }
    }

    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
    }

    /**
     * Gives -1 when there is no data or the stored position is past the end.
     */
    public int getSelectedPosition() {
        if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        }
        return -1;
    }

    /**
     * Only rows bound after this call use the new size; no redraw is triggered here.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dropdown_choose_child_item, parent, false);
            tv = (TextView) convertView;
        } else {
            tv = (TextView) convertView;
        }

        tv.setTag(position);
        // Positions past the data get an empty name.
        String text = (mListData!=null&&position < mListData.size())?mListData.get(position).getName():"";
        // A name containing the no_limit string is shown as exactly that string, but matching
        // below still uses the full name.
        if(text.contains(getContext().getString(R.string.no_limit))) {
            tv.setText(R.string.no_limit);
        } else {
            tv.setText(text);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        if(selectedList.contains(text) || singleList.contains(text)){
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        }else{
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }

        // Publishes the current lists so the next setSelectedPosition call works on what was just
        // drawn.
        LAST_SELECTED_HASH.put("selectedFilter",lastSelectedList);
        SELECTED_HASH.put("selectedFilter",selectedList);
        SELECTED_HASH.put("singleFilter",singleList);
        tv.setOnClickListener(onClickListener);
        return tv;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
