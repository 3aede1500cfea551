/*
 * A date-range item of type ITEM_TYPE_DATE_ZONE with start and end labels, left and right
 * Calendars, a hint for each side, two extra keys and a flag for offering the "至今" (until now)
 * choice. setModifyData loads stored strings into the labels and Calendars. checkMust,
 * getKeyValue, getValue2 and getValue3 then yield the start date, the end date and a 1/0 until-now
 * flag, with each date written as the year, a dot, and a two-digit month.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

import android.text.TextUtils;

import java.util.Calendar;

public class BiographyDateZoneBean extends BiographyBaseBean{

    private String mStartValue = "";
    private String mEndValue = "";
    /**
     * The Calendars hold the dates actually exported, while mStartValue and mEndValue are separate
     * labels, so both must be set together to stay consistent.
     */
    private Calendar mLeftTmpCalendar;
    private Calendar mRightTmpCalendar;

    private String mLeftHints = "";
    private String mRightHints = "";

    private boolean isEndDay = false;
    private boolean isShowSofar = false;

    private String mKey2 = "";
    private String mKey3 = "";

    /**
     * Calendar months are zero-based, so callers add 1 before formatting: MONTH 4 prints as "05".
     */
    private final String DATE_FORMAT = "%d.%02d";

    public BiographyDateZoneBean(){
        setType(ITEM_TYPE_DATE_ZONE);
    }

    @Override
    public boolean checkMust() {
        boolean isPass = super.checkMust();
        if(isPass){
            if(TextUtils.isEmpty(mStartValue) || TextUtils.isEmpty(mEndValue)){
                isPass = false;
            }
        }
        return isPass;
    }

    @Override
    public String getKeyValue(){
        // The label is only a presence check. The text comes from the left Calendar and is "" when
        // that Calendar is null, even if the label is set.
        return TextUtils.isEmpty(mStartValue) ? "" : getLeftDate();
    }

    public String getValue2(){
        // mEndValue must be non-null here, and it defaults to "". For the until-now label, the
        // current year and month are returned instead of the right Calendar, which setModifyData
        // moved to January of the next year.
        if(mEndValue.equals("至今")){
            Calendar calendar = Calendar.getInstance();
            return String.format(DATE_FORMAT, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        }
        return TextUtils.isEmpty(mEndValue) ? "" : getRightDate();
    }

    public String getValue3(){
        // Returns "1" only when the end label is the until-now marker and "0" otherwise. The same
        // non-null rule applies to mEndValue.
        return mEndValue.equals("至今") ? "1" : "0";
    }

    public String getRightDate(){
        if(mRightTmpCalendar == null)
            return "";
        return String.format(DATE_FORMAT, mRightTmpCalendar.get(Calendar.YEAR), mRightTmpCalendar.get(Calendar.MONTH) + 1);
    }

    public String getLeftDate(){
        if(mLeftTmpCalendar == null)
            return "";
        return String.format(DATE_FORMAT, mLeftTmpCalendar.get(Calendar.YEAR), mLeftTmpCalendar.get(Calendar.MONTH) + 1);
    }

    public String getStartValue() {
        return mStartValue;
    }

    public void setStartValue(String startValue) {
        mStartValue = startValue;
    }

    public String getEndValue() {
        return mEndValue;
    }

    public void setEndValue(String endValue) {
        mEndValue = endValue;
    }

    public boolean isEndDay() {
        return isEndDay;
    }

    public void setEndDay(boolean endDay) {
        isEndDay = endDay;
    }

    public String getLeftHints() {
        return mLeftHints;
    }

    public void setLeftHints(String leftHints) {
        mLeftHints = leftHints;
    }

    public String getRightHints() {
        return mRightHints;
    }

    public void setRightHints(String rightHints) {
        mRightHints = rightHints;
    }

    public boolean isShowSofar() {
        return isShowSofar;
    }

    public void setShowSofar(boolean showSofar) {
        isShowSofar = showSofar;
    }

    public Calendar getLeftTmpCalendar() {
        return mLeftTmpCalendar;
    }

    public Calendar getRightTmpCalendar() {
        return mRightTmpCalendar;
    }

    public void setLeftTmpCalendar(Calendar leftTmpCalendar) {
        mLeftTmpCalendar = leftTmpCalendar;
    }

    public void setRightTmpCalendar(Calendar rightTmpCalendar) {
        mRightTmpCalendar = rightTmpCalendar;
    }

    public String getKey2() {
        return mKey2;
    }

    public void setKey2(String key2) {
        mKey2 = key2;
    }

    public String getKey3() {
        return mKey3;
    }

    public void setKey3(String key3) {
        mKey3 = key3;
    }

    /**
     * Acts only when both strings are non-empty. A seven-character start sets the start label and
     * the left Calendar. Flag 1 sets the until-now label and January of the next year, and
     * otherwise a seven-character end is parsed the same way as the start. The value becomes
     * "true" even if neither string had length 7. Unlike the single-date bean, a non-numeric year
     * or month throws NumberFormatException to the caller.
     */
    public void setModifyData(String sDate,String eDate,int flag){
        if(!TextUtils.isEmpty(sDate) && !TextUtils.isEmpty(eDate)){
            if (sDate.length() == 7) {
                setStartValue(sDate);
                Calendar calendar = Calendar.getInstance();
                // Setting the day to 1 first keeps a current day such as 31 from rolling the date
                // into the following month once a shorter month is set.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, Integer.parseInt(sDate.substring(0,4)));
                // Calendar months are zero-based, so "05" becomes 4. The day is set to the 1st;
                // the time of the current instant is kept.
                calendar.set(Calendar.MONTH, Integer.parseInt(sDate.substring(5,7)) - 1);
                setLeftTmpCalendar(calendar);
            }
            Calendar calendar = Calendar.getInstance();
            if (flag == 1) {
                setEndValue("至今");
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                calendar.set(Calendar.MONTH, 0);
                setRightTmpCalendar(calendar);
            } else {
                if (eDate.length() == 7) {
                    setEndValue(eDate);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.YEAR, Integer.parseInt(eDate.substring(0,4)));
                    calendar.set(Calendar.MONTH, Integer.parseInt(eDate.substring(5,7)) - 1);
                    setRightTmpCalendar(calendar);
                }
            }
            setValue("true");
        }
    }

}
