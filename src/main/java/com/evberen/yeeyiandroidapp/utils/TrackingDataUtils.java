/*
 * Factory helpers that create tracking records by calling each record's init() first and then
 * filling in fields.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;

import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;

public class TrackingDataUtils {

    private Context mContext;

    public TrackingDataUtils() {

    }

    /**
     * form, dataPoint and pvUvType are assigned after init(), so whatever init sets for them is
     * overwritten.
     */
    public static CommonData getCommonData(String form, String dataPoint, int pvUvType) {
        CommonData commonData = new CommonData();
        commonData.init();
        commonData.form = form;
        commonData.dataPoint = dataPoint;
        commonData.pvUvType = pvUvType;
        return commonData;
    }

    public static TimeData getTimeData() {
        TimeData timeData = new TimeData();
        timeData.init();
        return timeData;
    }
}
