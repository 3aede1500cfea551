/*
 * Builds a dropdown list of filter groups, each shown as a title plus a flow layout of option
 * tags, and records one chosen option per group. The constructor fills mSelectedList with one
 * SpecialItemBean per group, set to the group's first option, or to empty strings when the group
 * has no options. getSelectList hands that list out, and reset restores those defaults. Tapping an
 * option copies its parameter name, value and name into the group's entry. When the option has
 * more than one sub-option, a second flow layout appears, and its taps fill the entry's child item
 * and mLastSelectItem. mGradeFlowLayoutShow keeps the last such layout shown so that reset can
 * hide it.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.MenuItemBean;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.entity.SpecialItemBean;
import com.evberen.yeeyiandroidapp.view.flowlayout.FlowLayout;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagAdapter;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecialMenuAdapter extends ArrayAdapter<MenuItemBean> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One entry per group, at the same index as in mListData; the tag listeners and reset depend
     * on this pairing.
     */
    private ArrayList<SpecialItemBean> mSelectedList;
    /**
     * Last chosen sub-option, shared by every group, so the sub-option highlight in any group
     * follows the most recent sub-option tap anywhere.
     */
    private SpecialItemBean mLastSelectItem;
    private List<MenuItemBean> mListData;
    /**
     * The second flow layout that was shown most recently, or null if none has been shown.
     */
    private TagFlowLayout mGradeFlowLayoutShow;

    public SpecialMenuAdapter(Context context, List<MenuItemBean> objects) {
        super(context, R.string.no_search_result, objects);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListData = objects;

        mSelectedList = new ArrayList<>();
        for (int i = 0; i < mListData.size(); i++) {
            SpecialItemBean selectItem = new SpecialItemBean();
            if(mListData.get(i).getChildMenuItems() != null && !mListData.get(i).getChildMenuItems().isEmpty()){
                // The group's first option becomes its default choice.
                MenuItemBean defaultItem = mListData.get(i).getChildMenuItems().get(0);

                selectItem.setHttpParamName(defaultItem.getHttpParamName());
                selectItem.setValue(defaultItem.getValue());
                selectItem.setName(defaultItem.getName());
                // A new bean is made for each group with options, and only the last one made stays
                // referenced.
                mLastSelectItem = new SpecialItemBean();
                for (int j = 0; j < mListData.get(i).getChildMenuItems().size(); j++){
                    MenuItemBean item = mListData.get(i).getChildMenuItems().get(j);
                    // A child bean is attached when any option in the group has more than one
                    // sub-option, which gives sub-option taps a place to write to.
                    if(item.getChildMenuItems()!=null && item.getChildMenuItems().size() > 1){
                        selectItem.setChildItem(new SpecialItemBean());
                    }
                }
            }else {
                selectItem.setHttpParamName("");
                selectItem.setValue("");
                selectItem.setName("");
            }

            mSelectedList.add(selectItem);
        }
    }

    public ArrayList<SpecialItemBean> getSelectList(){
        return mSelectedList;
    }

    /**
     * Puts every entry back to its group's first option, or to empty strings, blanks the child
     * value, redraws, and hides the sub-option layout that was shown last.
     */
    public void reset() {
        for (int i = 0; i < mSelectedList.size(); i++) {
            SpecialItemBean selectItem = mSelectedList.get(i);
            if(mListData.get(i).getChildMenuItems() != null && !mListData.get(i).getChildMenuItems().isEmpty()){
                selectItem.setHttpParamName(mListData.get(i).getChildMenuItems().get(0).getHttpParamName());
                selectItem.setValue(mListData.get(i).getChildMenuItems().get(0).getValue());
                selectItem.setName(mListData.get(i).getChildMenuItems().get(0).getName());
            }else {
                selectItem.setHttpParamName("");
                selectItem.setValue("");
                selectItem.setName("");
            }
            if(selectItem.getChildItem() != null){
                // Only the child value is cleared; its name and parameter name stay.
                selectItem.getChildItem().setValue("");
            }
        }
        notifyDataSetChanged();
        if(mGradeFlowLayoutShow !=null) {
            mGradeFlowLayoutShow.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int parentPos, View convertView, ViewGroup parent) {
        // The ViewHolder is kept in the view tag so recycled rows skip the findViewById calls.
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.dropdown_special_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuItemBean item = getItem(parentPos);
        // A new TagAdapter and listener are built on every bind, so a recycled row never keeps
        // another group's options.
        viewHolder.initValue(item, parentPos);
        return convertView;
    }

    /**
     * Holds the title and the two flow layouts of one group row and wires their tag adapters.
     */
    private class ViewHolder {
        private TextView mTitleView;
        private TagFlowLayout mFlowLayout;
        private TagFlowLayout mGradeFlowLayout;

        private void initView(View item){
            mTitleView = (TextView) item.findViewById(R.id.tv_menu_group);
            mFlowLayout = (TagFlowLayout) item.findViewById(R.id.flyt_menu_list);
            mGradeFlowLayout = (TagFlowLayout) item.findViewById(R.id.flyt_grademenu_list);
        }

        private void initValue(MenuItemBean item, final int parentPos){
            mTitleView.setText(item.getName());
            final TagAdapter adapter = new TagAdapter<MenuItemBean>(item.getChildMenuItems()){
                @Override
                public View getView(FlowLayout parent, int position, MenuItemBean item) {
                    TextView tv = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.dropdown_special_grid_item, parent, false);
                    tv.setText(item.getName());
                    // Matched by name. For example, with options [All, 1, 2] and an entry name of
                    // "1", only the "1" tag gets white text and the bg_btn_blue4 background.
                    if(item.getName().equals(mSelectedList.get(parentPos).getName())){
                        tv.setTextColor(mContext.getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.drawable.bg_btn_blue4);
                    }else {
                        tv.setTextColor(mContext.getResources().getColor(R.color.black_33));
                        tv.setBackgroundResource(R.drawable.bg_btn_white3);
                    }
                    return tv;
                }
            };
            mFlowLayout.setAdapter(adapter);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The entry for this row's group.
                    final SpecialItemBean selectItem = mSelectedList.get(parentPos);//获取选中的当前子类
                    MenuItemBean childItem = mListData.get(parentPos).getChildMenuItems().get(position);
                    selectItem.setHttpParamName(childItem.getHttpParamName());
                    selectItem.setValue(childItem.getValue());
                    selectItem.setName(childItem.getName());

                    // Only options with two or more sub-options open the second layout; a single
                    // sub-option is treated the same as none.
                    if(childItem.getChildMenuItems() != null && childItem.getChildMenuItems().size() > 1){
                        if(selectItem.getChildItem() != null){
                            // The parent option changed, so the previous sub-option value is
                            // cleared.
                            selectItem.getChildItem().setValue("");
                        }
                        final TagAdapter gradeAdapter = new TagAdapter<MenuItemBean>(childItem.getChildMenuItems()){
                            @Override
                            public View getView(FlowLayout parent, int position, MenuItemBean item) {
                                TextView tv =  (TextView) LayoutInflater.from(mContext)
                                        .inflate(R.layout.dropdown_special_grid_item2, parent, false);
                                tv.setText(item.getName());
                                // Compares against the shared last pick, not against this group's
                                // child item.
                                String name = mLastSelectItem.getName();
                                if(item.getName().equals(name)){
                                    tv.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                                }else {
                                    tv.setTextColor(mContext.getResources().getColor(R.color.black_33));
                                }
                                return tv;
                            }
                        };
                        mGradeFlowLayout.setAdapter(gradeAdapter);
                        mGradeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int gradePosition, FlowLayout parent) {
                                // position is the parent option index captured by the enclosing
                                // listener.
                                MenuItemBean itemBean = mListData.get(parentPos)
                                        .getChildMenuItems().get(position)
                                        .getChildMenuItems().get(gradePosition);

                                // Updates the shared last pick so the grade adapter highlights it
                                // on redraw.
                                mLastSelectItem.setHttpParamName(itemBean.getHttpParamName());
                                mLastSelectItem.setValue(itemBean.getValue());
                                mLastSelectItem.setName(itemBean.getName());

                                // The constructor attached a child item to this group because this
                                // option has more than one sub-option, as long as the data has not
                                // changed since construction.
                                selectItem.getChildItem().setHttpParamName(itemBean.getHttpParamName());
                                selectItem.getChildItem().setValue(itemBean.getValue());
                                selectItem.getChildItem().setName(itemBean.getName());

                                gradeAdapter.notifyDataChanged();
                                return false;
                            }
                        });
                        mGradeFlowLayout.setVisibility(View.VISIBLE);
                        // Kept so that reset can hide it; only the most recently shown layout is
                        // remembered.
                        mGradeFlowLayoutShow = mGradeFlowLayout;
                    }else {
                        if(selectItem.getChildItem() != null){
                            selectItem.getChildItem().setValue("");
                        }
                        // Options without sub-options hide the second layout.
                        mGradeFlowLayout.setVisibility(View.GONE);
                    }

                    // Redraws the option tags so the highlight moves to the tapped option.
                    adapter.notifyDataChanged();
                    return false;
                }
            });
        }
    }
}
