/*
 * Turns MenuItemBean entries into TextView rows for the group column of a dropdown menu and
 * highlights the chosen row. A row click takes its position from the view tag and stores it and
 * its name through setSelectedPosition, which redraws the list. The position is then reported to
 * the OnMenuItemClickListener. getView highlights any row whose name equals the stored
 * selectedText, so matching is by name rather than by position.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces.OnMenuItemClickListener;

import java.util.List;

public class MultiTypeMenuGroupAdapter extends ArrayAdapter<MenuItemBean> {
    private Context mContext;
    private List<MenuItemBean> mListData;
    private OnMenuItemClickListener onMenuItemClickListener;
    private View.OnClickListener onClickListener;

    private int selectedPos = -1;
    /**
     * Starts empty, so no row is highlighted until a selection is made.
     */
    private String selectedText = "";

    private float textSize = 14f;

    public MultiTypeMenuGroupAdapter(Context context, List<MenuItemBean> objects) {
        super(context, R.string.no_search_result, objects);
        this.mContext = context;
        this.mListData = objects;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Positions outside 0 to size-1 are ignored; otherwise the name is saved and the rows are
     * redrawn.
     */
    public void setSelectedPosition(int pos) {
        if (mListData != null && pos >= 0 && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(selectedPos).getName();
            notifyDataSetChanged();
        }
    }

    /**
     * Stores pos even when it is past the end, but updates the name only for a position below the
     * size; nothing is redrawn, so rows keep their old look until the next refresh.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData != null && pos < mListData.size()) {
            selectedText = mListData.get(selectedPos).getName();
        }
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

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dropdown_choose_group_item, parent, false);
            tv = (TextView) convertView;
        } else {
            tv = (TextView) convertView;
        }

        tv.setTag(position);
        String text = (mListData!=null&&position < mListData.size())?mListData.get(position).getName():"";
        // A name containing the no_limit string is shown as exactly that string, while the
        // highlight check below uses the full name.
        if(text.contains(getContext().getString(R.string.no_limit))) {
            tv.setText(R.string.no_limit);
        } else {
            tv.setText(text);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Selected rows get the group background and blue text; every other row is reset to
        // transparent, because recycled views may still carry the highlight.
        if(selectedText != null && selectedText.equals(text)) {
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.dropdown_menu_group_selected_bg_color));
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.evberen_blue));
        } else {
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.dropdown_menu_text_color));
        }

        tv.setOnClickListener(onClickListener);
        return tv;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
