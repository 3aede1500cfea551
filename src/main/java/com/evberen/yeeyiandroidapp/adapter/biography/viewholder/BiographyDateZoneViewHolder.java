/*
 * Binds a form row holding a start month and an end month, each picked from its own year-and-month
 * picker that opens when the matching tap area is clicked. initView stores the bean, rebuilds both
 * pickers, fills in default calendars and draws both values. The picker callbacks write the chosen
 * date back into the bean's calendar and text value, then redraw one side. The bean is the only
 * shared state: each callback reads the other side from it to keep the start no later than the
 * end.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyDateZoneBean;
import com.evberen.yeeyiandroidapp.view.biography.BiographyTextView;

import java.util.Calendar;
import java.util.Date;

public class BiographyDateZoneViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {


    @BindView(R.id.hints_left_tv)
    BiographyTextView mHintsLeftTv;
    @BindView(R.id.hints_right_tv)
    BiographyTextView mHintsRightTv;
    @BindView(R.id.left_click_v)
    View mLeftClickV;
    @BindView(R.id.right_click_v)
    View mRightClickV;

    //选择器
    TimePickerView mLeftTimePicker;
    TimePickerView mRightTimePicker;
    BiographyDateZoneBean mBean;


    /**
     * Only the two tap areas listen for clicks; onClick tells them apart by view id.
     */
    public BiographyDateZoneViewHolder(View rootView) {
        super(rootView);

        mLeftClickV.setOnClickListener(this);
        mRightClickV.setOnClickListener(this);
    }


    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);
        mBean = (BiographyDateZoneBean) data;


        mNameTv.setText(mBean.getName());
        mHintsLeftTv.setHint(mBean.getLeftHints());
        mHintsRightTv.setHint(mBean.getRightHints());

        // The pickers are rebuilt on every bind so that settings read at build time, such as the
        // so-far option and the titles, follow the current bean. The callbacks read mBean when
        // they fire, not when they are built.
        initLeftTimePicker();
        initRightTimePicker();


        // A missing start calendar defaults to now, so onClick has a date to open the picker at.
        if (mBean.getLeftTmpCalendar() == null) {
            mBean.setLeftTmpCalendar(Calendar.getInstance());
        }


        // A missing end calendar defaults to January of next year and keeps the current day and
        // time; for example, a bind in June yields January of the following year.
        if (mBean.getRightTmpCalendar() == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR) + 1;
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, 0);
            mBean.setRightTmpCalendar(calendar);
        }

        // The required mark shows only when the field is required and the bean also asks for the
        // mark.
        showMust(mBean.isMust() && mBean.isShowMust());

        // The stored text values are shown, not the default calendars, so a row with no pick yet
        // shows no date text.
        updateLeftView();
        updateRightView();

    }



    private void initRightTimePicker() {

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {

            @Override
            public boolean onTimeSelect(Date date, View v, boolean isAtAll) {


                // The end is checked against the start only once a start value exists; before
                // that, the start calendar holds only the default from initView.
                if (!TextUtils.isEmpty(mBean.getStartValue())) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Rejects an end earlier than the start: with a start in March and a picked
                    // end in February of the same year, after() is true, so the toast is shown and
                    // false is returned before the bean is touched.
                    if (mBean.getLeftTmpCalendar().after(calendar)) {

                        showToast("结束时间不能早于开始时间！");
                        return false;
                    }
                }


                //更新一下结束时间的tmp
                mBean.getRightTmpCalendar().setTime(date);

                // The end calendar takes the picked date even when so-far is chosen, so reopening
                // starts from it and the start check still has a date to compare. getRightDate is
                // read only after that update.
                if (isAtAll) {
                    //如果至今，那么text就是至今了。
                    mBean.setEndValue("至今");
                } else {
                    //写入日期值。
                    mBean.setEndValue(mBean.getRightDate());
                }

                // The row's overall value becomes "true" on the first pick from either side and is
                // left alone afterwards.
                if (TextUtils.isEmpty(mBean.getValue())) {
                    //看看总的大的value是不是空的。
                    mBean.setValue("true");
                }


                updateRightView();
                return true;
            }
        });

        //只显示年和月
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});

        // Only the end picker offers the so-far choice.
        timePickerBuilder.setShowSofar(mBean.isShowSofar());


        // With end-day set, the range runs from January 1900 to now. The start keeps today's day
        // and time, because only its year and month are changed.
        if(mBean.isEndDay()){
            //设置日期范围为1900.01开始到最新。
            Calendar startNormalDate = Calendar.getInstance();
            startNormalDate.set(Calendar.YEAR, 1900);
            startNormalDate.set(Calendar.MONTH, 0);

            Calendar endNormalDate = Calendar.getInstance();

            timePickerBuilder.setRangDate(startNormalDate, endNormalDate);
        }

        //标题
        timePickerBuilder.setTitleText(mBean.getRightHints());


        mRightTimePicker = timePickerBuilder.build();
    }

    private void initLeftTimePicker() {

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public boolean onTimeSelect(Date date, View v, boolean isAtAll) {



                // The start is checked only once an end value exists. A so-far end still compares
                // against the end calendar, which holds the date picked along with so-far.
                if (!TextUtils.isEmpty(mBean.getEndValue())) {
                    //判断一下左边的时间是不是比右边的时间还晚。
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Rejects a start later than the end, showing a toast and returning false
                    // before the bean changes.
                    if (mBean.getRightTmpCalendar().before(calendar)) {
                        showToast("开始时间不能晚于结束时间！");
                        return false;
                    }
                }





                // The calendar is updated in place before getLeftDate is read, so the text
                // reflects this pick.
                mBean.getLeftTmpCalendar().setTime(date);

                //年，是不能选择至今的。
                //写入日期值。
                mBean.setStartValue(mBean.getLeftDate());

                if (TextUtils.isEmpty(mBean.getValue())) {
                    //看看总的大的value是不是空的。
                    mBean.setValue("true");
                }


                updateLeftView();
                return true;
            }
        });

        //只显示年和月
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});



        if(mBean.isEndDay()){
            //设置日期范围为1900.01开始到最新。
            Calendar startNormalDate = Calendar.getInstance();
            startNormalDate.set(Calendar.YEAR, 1900);
            startNormalDate.set(Calendar.MONTH, 0);

            Calendar endNormalDate = Calendar.getInstance();

            timePickerBuilder.setRangDate(startNormalDate, endNormalDate);
        }


        //标题
        timePickerBuilder.setTitleText(mBean.getLeftHints());


        mLeftTimePicker = timePickerBuilder.build();
    }


    /**
     * Each side shows the bean's text value rather than its calendar, so a so-far end appears as
     * that word instead of a date.
     */
    private void updateLeftView() {
        mHintsLeftTv.setText(mBean.getStartValue());
    }

    private void updateRightView() {
        mHintsRightTv.setText(mBean.getEndValue());
    }

    /**
     * Listeners follow isMust, not isShow, so a required field keeps them even while its mark is
     * hidden.
     */
    @Override
    public void showMust(boolean isShow) {
        super.showMust(isShow);

        if (mBean.isMust()) {
            mHintsLeftTv.setMustListener(mListener);
            mHintsRightTv.setMustListener(mListener);


        } else {
            mHintsLeftTv.clearMustListener();
            mHintsRightTv.clearMustListener();


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each picker opens at its side's stored calendar, which is either the last pick or
            // the default from initView.
            case R.id.left_click_v://开始时间
            {
                //set日期
                mLeftTimePicker.setDate(mBean.getLeftTmpCalendar());
                mLeftTimePicker.show();
                break;
            }
            case R.id.right_click_v://结束时间
            {
                mRightTimePicker.setDate(mBean.getRightTmpCalendar());
                mRightTimePicker.show();

                break;
            }
        }
    }

}
