/*
 * Date element that keeps a Date and its yyyy-MM-dd string in value; setDate updates both
 * together. onClick opens a DatePickerDialog starting at the stored date, or at the current date
 * when there is none. On confirmation it stores the chosen day at midnight local time, refreshes
 * and re-validates the button and notifies listeners. setMinDate can keep days before today out of
 * the picker.
 */
package com.beldara.form.el;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.beldara.form.el.validator.ValidationStatus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择：界面是一个按钮，点击弹出日期对话框，值按 yyyy-MM-dd 保存
 */
public class HDatePickerElement extends HElement implements View.OnClickListener {

    /**
     * Locale.US keeps the formatted digits ASCII whatever the device locale is.
     */
    public static final SimpleDateFormat STORE_VALUE_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private Date date;
    /**
     * true 时不能选今天之前的日期
     */
    private boolean minDateToday;

    public HDatePickerElement(String key, String label, String hint, boolean required, Date date) {
        // A null date gives an empty value, so a required date fails validation until one is
        // picked.
        super(key, label, date == null ? "" : STORE_VALUE_DATE_FMT.format(date), hint, required);
        this.date = date;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public HDatePickerElement setMinDate(boolean minDateToday) {
        this.minDateToday = minDateToday;
        return this;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Keeps date and value in step; setValue from the base class changes only the string.
     */
    public void setDate(Date date) {
        this.date = date;
        this.value = date == null ? "" : STORE_VALUE_DATE_FMT.format(date);
    }

    @Override
    public void loadValueForUI(View element) {
        if (element instanceof Button) {
            Button button = (Button) element;
            button.setText(isEmptyValue() ? hint : value);
        }
    }

    @Override
    public void saveValueFromUI(View element) {
    }

    @Override
    public ValidationStatus doValidationForUI(View element) {
        ValidationStatus status = doValidation();
        if (element instanceof Button) {
            Button button = (Button) element;
            if (status != null && status.isInvalid()) {
                button.setError(status.getMsg());
                button.setTextColor(Color.RED);
            } else {
                button.setError(null);
                button.setTextColor(Color.BLACK);
            }
        }
        return status;
    }

    @Override
    public void onClick(final View v) {
        if (!(v instanceof Button)) {
            return;
        }
        final Button button = (Button) v;
        // Calendar.getInstance starts at the current moment, which seeds the dialog when no date
        // is stored.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                // clear() zeroes the time fields, so the stored date is midnight; the dialog's
                // month is zero-based, so month 0, day 5 is stored as the fifth of January and
                // formatted with month 01.
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                setDate(chosen.getTime());
                loadValueForUI(button);
                doValidationForUI(button);
                notifyValueChanged();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDateToday) {
            // The minimum is set one second before the current time, so days before today are not
            // offered.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        dialog.show();
    }

    @Override
    public int getElType() {
        // Type 3 makes the adapter draw a button whose clicks come to onClick.
        return 3;
    }
}
