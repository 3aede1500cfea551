/*
 * Form row that picks one to three levels of options through a picker dialog built once per
 * holder. The depth follows the bean's option lists: a third-level list gives three columns,
 * otherwise a second-level list gives two, otherwise one. initView loads the lists and preselects
 * the saved choice, and onClick opens the picker. The picker's callback stores the chosen options
 * and a slash-joined key string in the bean, then refreshes the hint text.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographySelectBean;
import com.evberen.yeeyiandroidapp.view.biography.BiographyTextView;

import java.util.List;

/**
 * 一至三级选项选择表单项
 */

public class BiographySelectViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.hints_tv)
    BiographyTextView mHintsTv;

    BiographySelectBean mBean;

    OptionsPickerView mPickerView;

    public BiographySelectViewHolder(View itemView) {
        super(itemView);
        // The callback reads mBean when an option is picked, so it writes to whichever bean was
        // bound most recently.
        mPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mBean.getOptions3List() != null) {
                    mBean.setSelected1(mBean.getOptions1List().get(options1));
                    mBean.setSelected2(mBean.getOptions2List().get(options1).get(option2));
                    mBean.setSelected3(mBean.getOptions3List().get(options1).get(option2).get(options3));
                    // Example: picking options whose keys are A, B and C stores the value A/B/C.
                    mBean.setValue(mBean.getSelected1().getKey() + "/" + mBean.getSelected2().getKey() + "/" + mBean.getSelected3().getKey());
                } else if (mBean.getOptions2List() != null) {
                    mBean.setSelected1(mBean.getOptions1List().get(options1));
                    mBean.setSelected2(mBean.getOptions2List().get(options1).get(option2));
                    mBean.setValue(mBean.getSelected1().getKey() + "/" + mBean.getSelected2().getKey());
                } else {
                    mBean.setSelected1(mBean.getOptions1List().get(options1));
                    mBean.setValue(mBean.getSelected1().getKey());
                }
                updateView();
            }
        }).build();

        // Tapping anywhere on the row opens the picker.
        itemView.setOnClickListener(this);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (BiographySelectBean) bean;
        mNameTv.setText(mBean.getName());
        mHintsTv.setHint(mBean.getHints());

        List<List<List<BiographySelectBean.OptionsBean>>> options3List = mBean.getOptions3List();
        if (options3List != null) {
            mPickerView.setPicker(mBean.getOptions1List(), mBean.getOptions2List(), mBean.getOptions3List());
            // The callback sets all three selections together, so a saved third choice means the
            // first two exist too. Without it the wheels start at the first entry of each column.
            if (mBean.getSelected3() != null) {
                mPickerView.setSelectOptions(mBean.getSelected1().getPosition(), mBean.getSelected2().getPosition(), mBean.getSelected3().getPosition());
            } else {
                mPickerView.setSelectOptions(0, 0, 0);
            }
        } else if (mBean.getOptions2List() != null) {
            mPickerView.setPicker(mBean.getOptions1List(), mBean.getOptions2List());
            if (mBean.getSelected2() != null) {
                mPickerView.setSelectOptions(mBean.getSelected1().getPosition(), mBean.getSelected2().getPosition());
            } else {
                mPickerView.setSelectOptions(0, 0);
            }
        } else {
            mPickerView.setPicker(mBean.getOptions1List());
            if (mBean.getSelected1() != null) {
                mPickerView.setSelectOptions(mBean.getSelected1().getPosition());
            } else {
                mPickerView.setSelectOptions(0);
            }
        }

        mPickerView.setTitleText(mBean.getName());
        // The must mark shows only when the item is required and its show flag is on.
        showMust(mBean.isMust() && mBean.isShowMust());
        updateView();
    }

    @Override
    public void showMust(boolean show) {
        super.showMust(show);

        // Required items get the listener on the hint view and other items have it removed, so a
        // recycled holder does not keep the previous row's listener.
        if (mBean.isMust()) {
            mHintsTv.setMustListener(mListener);
        } else {
            mHintsTv.clearMustListener();
        }
    }

    @Override
    public void updateView() {
        mHintsTv.setText(mBean.getValue());
    }

    @Override
    public void onClick(View v) {
        mPickerView.show();
    }
}
