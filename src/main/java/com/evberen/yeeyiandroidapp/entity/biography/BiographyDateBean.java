/*
 * A single-month item of type ITEM_TYPE_DATE holding a year, a zero-based month and an isEndDay
 * flag. setModifyData fills these fields from a stored string.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

import android.text.TextUtils;

public class BiographyDateBean extends BiographyBaseBean{

    private int mYear;
    private int mMonth;
    private boolean isEndDay = false;

    public BiographyDateBean(){
        setType(ITEM_TYPE_DATE);
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        mYear = year;
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public boolean isEndDay() {
        return isEndDay;
    }

    public void setEndDay(boolean endDay) {
        isEndDay = endDay;
    }

    /**
     * Parses only seven-character strings, reading the year from characters 0 to 3 and the month
     * from characters 5 and 6. Month digits "05" become 4 because the month is stored zero-based.
     * Any other length leaves the bean unchanged. A non-numeric part resets the value to "" and
     * the year and month to 0.
     */
    public void setModifyData(String data){
        if(!TextUtils.isEmpty(data)){
            try{
                if(data.length() == 7){
                    setValue(data);
                    setYear(Integer.parseInt(data.substring(0,4)));
                    setMonth(Integer.parseInt(data.substring(5,7)) - 1);
                }
            }catch (Exception e){
                setValue("");
                setYear(0);
                setMonth(0);
            }
        }
    }
}
