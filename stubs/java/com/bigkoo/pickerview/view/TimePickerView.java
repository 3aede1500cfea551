// Stand-in for Android-PickerView (com.bigkoo.pickerview): date wheels (year, month, day, hour,
// minute, second, each shown or hidden by the type flags) kept inside the set range. 确定 reports
// the date; the optional 至今 button reports it with isSoFar set. The picker closes when the
// listener returns true.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final boolean[] mType;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean showSoFar,
                          Calendar start, Calendar end, String title) {
        super(context);
        mListener = listener;
        mType = type != null && type.length == FIELDS.length ? type : new boolean[]{true, true, true, false, false, false};
        mStart = start;
        mEnd = end;
        setTitleText(title);
        if (showSoFar) {
            TextView soFar = button("至今", 0xFF1E88E5);
            soFar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v, true);
                }
            });
            mBar.addView(soFar, mBar.getChildCount() - 1);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            mWheels[i] = addWheel();
            mWheels[i].setVisibility(mType[i] ? View.VISIBLE : View.GONE);
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int value = firstValue(field) + newVal;
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        // 换年或月时日期不超过当月天数
                        int day = mDate.get(Calendar.DAY_OF_MONTH);
                        mDate.set(Calendar.DAY_OF_MONTH, 1);
                        mDate.set(field, value);
                        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    } else {
                        mDate.set(field, value);
                    }
                    refresh();
                }
            });
        }
        refresh();
    }

    public void setDate(Calendar date) {
        if (date != null) {
            mDate.setTimeInMillis(date.getTimeInMillis());
        }
        refresh();
    }

    private int firstValue(int field) {
        if (field == Calendar.YEAR) {
            return mStart != null ? mStart.get(Calendar.YEAR) : 1900;
        }
        return field == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int lastValue(int field) {
        switch (field) {
            case Calendar.YEAR:
                return mEnd != null ? mEnd.get(Calendar.YEAR) : 2100;
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                return mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** 把日期限制在范围内，并刷新各滚轮 */
    private void refresh() {
        if (mStart != null && mDate.before(mStart)) {
            mDate.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mEnd != null && mDate.after(mEnd)) {
            mDate.setTimeInMillis(mEnd.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            int first = firstValue(FIELDS[i]);
            int last = lastValue(FIELDS[i]);
            // All months, days and hours are listed even in the first or last year. A value past
            // the range is pulled back to the bound above, while the library trims those wheels
            // instead.
            String[] values = new String[last - first + 1];
            for (int v = first; v <= last; v++) {
                int shown = FIELDS[i] == Calendar.MONTH ? v + 1 : v;
                values[v - first] = shown + UNITS[i];
            }
            setWheelValues(mWheels[i], values, mDate.get(FIELDS[i]) - first);
        }
    }

    private void select(View v, boolean soFar) {
        if (mListener == null || mListener.onTimeSelect(mDate.getTime(), v, soFar)) {
            dismiss();
        }
    }

    @Override
    protected void onSubmit(View v) {
        select(v, false);
    }
}
