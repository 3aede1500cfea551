/*
 * Flattens the sections of an HRootElement into one list of element rows, and records the section
 * index of each row so that a list grouping rows by getHeaderId can draw a section title with
 * getHeaderView. getView builds each row in code from the element's getElType: plain text for type
 * 0, an EditText for types 1, 2 and 6, a grid for type 9, and a Button for every other type. The
 * row keeps its input control as its tag, and getViewForValidation returns that control so callers
 * can pass it to the element's saveValueFromUI and doValidationForUI. The element list is copied
 * once in the constructor, so elements added to a section afterwards appear only in a new adapter.
 */
package com.beldara.form.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.form.el.HElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.beldara.form.util.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把表单的各组、各元素做成视图（全部用代码构建）。
 * 每个元素一行：标签 + 输入控件；getViewForValidation 返回元素读写的那个输入控件。
 * 组的编号作为 header id，组标题由 getHeaderView 给出。
 */
public class HFormAdapter extends BaseAdapter {

    private final Context mContext;
    private final HRootElement mRoot;
    /**
     * Parallel lists: mSectionOfElement.get(i) is the section index of mElements.get(i). For
     * example, sections holding 2 and 3 elements give [0, 0, 1, 1, 1].
     */
    private final List<HElement> mElements = new ArrayList<>();
    private final List<Integer> mSectionOfElement = new ArrayList<>();

    public HFormAdapter(Context context, HRootElement root) {
        mContext = context;
        mRoot = root;
        List<HSection> sections = root.getSections();
        for (int i = 0; i < sections.size(); i++) {
            for (HElement element : sections.get(i).getElements()) {
                mElements.add(element);
                mSectionOfElement.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return mElements.size();
    }

    @Override
    public Object getItem(int position) {
        return mElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows with equal ids share one header, and the id is the section index, so in the example
     * above position 3 gives 1.
     */
    public long getHeaderId(int position) {
        return mSectionOfElement.get(position);
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Sections are read from the root again here, so the indexes stored by the constructor
        // must still match the root's list.
        HSection section = mRoot.getSections().get(mSectionOfElement.get(position));
        TextView header = new TextView(mContext);
        String title = section.getTitle();
        header.setText(title == null ? "" : title.trim());
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.setTextColor(Color.GRAY);
        int padding = dp(8);
        // The title is trimmed before this check, so an empty or whitespace-only title gets top
        // padding only and no bottom padding.
        header.setPadding(dp(12), padding, dp(12), TextUtils.isEmpty(header.getText()) ? 0 : padding);
        return header;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HElement element = mElements.get(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(12), dp(6), dp(12), dp(6));

        View input;
        // The element type alone picks the control, and the element's loadValueForUI must accept
        // that control type, since it ignores any other.
        switch (element.getElType()) {
            case 0: // 只显示文字
                input = new TextView(mContext);
                break;
            case 1: // 输入框
            case 2: // 多行输入
            case 6: // 数字
                EditText editText = new EditText(mContext);
                // Type 2 gets at least three lines with text starting at the top left; types 1 and
                // 6 stay on a single line.
                if (element.getElType() == 2) {
                    editText.setMinLines(3);
                    editText.setGravity(Gravity.TOP | Gravity.START);
                } else {
                    editText.setSingleLine(true);
                }
                input = editText;
                break;
            case 9: // 图片
                GridViewForScrollView grid = new GridViewForScrollView(mContext);
                grid.setNumColumns(4);
                grid.setVerticalSpacing(dp(4));
                grid.setHorizontalSpacing(dp(4));
                input = grid;
                break;
            // Any type not listed above, including unknown ones, becomes a button.
            default: // 3 日期，4 单选，7 多选，8 二级联动：按钮点击弹出选择
                Button button = new Button(mContext);
                button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                button.setAllCaps(false);
                // Only elements that implement OnClickListener receive the click; for any other
                // element the button does nothing when pressed.
                if (element instanceof View.OnClickListener) {
                    button.setOnClickListener((View.OnClickListener) element);
                }
                input = button;
                break;
        }

        // No label for type 0 or for an empty label; required elements get " *" appended, so
        // "Name" becomes "Name *".
        if (element.getElType() != 0 && !TextUtils.isEmpty(element.getLabel())) {
            TextView labelView = new TextView(mContext);
            labelView.setText(element.isRequired() ? element.getLabel() + " *" : element.getLabel());
            labelView.setTextColor(Color.DKGRAY);
            row.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The tag lets getViewForValidation find the input from the row alone.
        row.setTag(input);
        // The element fills in the control's text, hint, input type or enabled state, depending on
        // its subclass.
        element.loadValueForUI(input);
        // Hidden elements collapse with GONE but still count in getCount and keep their position.
        row.setVisibility(element.isHidden() ? View.GONE : View.VISIBLE);
        return row;
    }

    /**
     * getView 做出的行里，元素读写值的那个控件
     */
    public View getViewForValidation(View rowView, int position) {
        // Falls back to the row itself when the tag is not a View; a null row gives null.
        Object input = rowView == null ? null : rowView.getTag();
        return input instanceof View ? (View) input : rowView;
    }

    /**
     * Converts dp to pixels and truncates; dp(12) at density 2.0 gives 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
