/*
 * Binds a year-and-month row: it shows the stored value or the hint, and a tap opens a picker
 * preset to the bean's date. initView rebuilds the picker and resets the working calendar on each
 * bind. A chosen date is written back into the bean's year, zero-based month and formatted value,
 * and the row redraws.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyDateBean;
import com.evberen.yeeyiandroidapp.view.biography.BiographyTextView;

import java.util.Calendar;
import java.util.Date;

public class BiographyDateViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.hints_tv)
    BiographyTextView mHintsTv;

    BiographyDateBean mBean;

    /**
     * Working calendar, shared by initView, the picker callback and onClick.
     */
    Calendar mTmpCalendar;

    TimePickerView mTimePicker;

    public BiographyDateViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this::onClick);
    }

    @Override
    public void updateView() {
        // An empty value clears the text, so the hint stays visible until a date is
        // chosen.
        if (!TextUtils.isEmpty(mBean.getValue())) {
            mHintsTv.setText(mBean.getValue());
        } else {
            mHintsTv.setText("");
        }
    }

    private void initTimePicker() {
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public boolean onTimeSelect(Date date, View v, boolean biaoji) {

                mTmpCalendar.setTime(date);

                mBean.setYear(mTmpCalendar.get(Calendar.YEAR));
                mBean.setMonth(mTmpCalendar.get(Calendar.MONTH));

                // The month is zero-based, so a month index of 2 is shown as 03 after the year and
                // a dot.
                mBean.setValue(String.format("%d.%02d", mBean.getYear(), mBean.getMonth() + 1));

                updateView();

                return true;
            }
        });

        // Only the year and month wheels are shown.
        pickerBuilder.setType(new boolean[]{true, true, false, false, false, false});

        // For end-date rows the range runs from January 1900 up to now. The start keeps today's
        // day and time.
        if (mBean.isEndDay()) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(Calendar.YEAR, 1900);
            startDate.set(Calendar.MONTH, 0);
            pickerBuilder.setRangDate(startDate, Calendar.getInstance());
        }

        pickerBuilder.setTitleText(mBean.getName());

        mTimePicker = pickerBuilder.build();
    }

    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);

        mBean = (BiographyDateBean) data;

        mNameTv.setText(mBean.getName());
        mHintsTv.setHint(mBean.getHints());

        // The picker callback reads mTmpCalendar only once a date is chosen, so the picker can be
        // built before the calendar is created below.
        initTimePicker();

        mTmpCalendar = Calendar.getInstance();

        // With no stored year the calendar keeps the current time, so the picker opens on today.
        if (mBean.getYear() > 0) {
            // Day 1 is set first so that a month shorter than today's day cannot roll the date
            // into the next month when the fields are recomputed.
            mTmpCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mTmpCalendar.set(Calendar.YEAR, mBean.getYear());
            mTmpCalendar.set(Calendar.MONTH, mBean.getMonth());
        }

        showMust(mBean.isMust() && mBean.isShowMust());

        updateView();
    }

    @Override
    public void showMust(boolean visible) {
        super.showMust(visible);

        if (mBean.isMust()) {
            mHintsTv.setMustListener(mListener);
        } else {
            mHintsTv.clearMustListener();
        }
    }

    @Override
    public void onClick(View v) {
        mTimePicker.setDate(mTmpCalendar);
        mTimePicker.show();
    }
}
