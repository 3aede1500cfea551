// Stand-in for Android-PickerView (com.bigkoo.pickerview): builds a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean[] mType;
    private boolean mShowSoFar;
    private Calendar mStart;
    private Calendar mEnd;
    private String mTitle;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** 显示哪些列：年、月、日、时、分、秒 */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    /** 是否显示“至今”按钮 */
    public TimePickerBuilder setShowSofar(boolean showSoFar) {
        mShowSoFar = showSoFar;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStart = startDate;
        mEnd = endDate;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mType, mShowSoFar, mStart, mEnd, mTitle);
    }
}
