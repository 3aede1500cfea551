/*
 * Groups CommonData records in commonBp and TimeData records in timeBp. Both lists are null until
 * set, and each setter keeps the given list itself rather than a copy.
 */
package com.evberen.yeeyiandroidapp.entity.tracking;

import java.io.Serializable;
import java.util.List;

public class TrackingData implements Serializable {

    /**
     * 通用数据
     */
    public List<CommonData> commonBp;

    /**
     * 停留时长数据
     */
    public List<TimeData> timeBp;


    public List<CommonData> getCommonBp() {
        return commonBp;
    }

    public void setCommonBp(List<CommonData> commonBp) {
        this.commonBp = commonBp;
    }

    public List<TimeData> getTimeBp() {
        return timeBp;
    }

    public void setTimeBp(List<TimeData> timeBp) {
        this.timeBp = timeBp;
    }
}
