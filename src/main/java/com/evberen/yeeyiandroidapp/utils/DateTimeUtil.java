/*
 * Converts Unix timestamps in seconds and date strings into display text, including relative
 * labels such as minutes ago. Each method builds its own SimpleDateFormat, so no formatter state
 * is shared. All methods except getTimeString use the device's default time zone. getTimeLapse
 * falls back to genYearMonthDayFromUnixTimestamp for times more than a week old.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.util.Log;

import com.evberen.yeeyiandroidapp.config.Constants;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {

    public static final String TAG = "DateTimeUtil";

    /**
     * 将UNIX时间格式的秒数转换成 yyyy-MM-dd HH:mm 形式
     */
    public static String genMonthDayHourMinute(long second) {
        // Stays empty only if formatting throws.
        String result = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Seconds become milliseconds; for example, 60 becomes 60000, one minute after the
            // epoch.
            result = simpleDateFormat.format(new Date(second * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String genYearMonthDayFromAll(String time) {
        Log.d(TAG, "genYearMonthDay()  datetime=" + time);
        String result = "";
        // Both a real null and the literal text "null" give an empty result.
        if (time != null
                && !"null".equals(time)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(time);
                result = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (Exception e) {
                // 解析失败时原样返回
                result = time;
            }
        }
        return result;
    }

    public static String genYearMonthDay(String time) {
        Log.d(TAG, "genYearMonthDay()  datetime=" + time);
        String result = "";
        if (time != null
                && !"null".equals(time)) {
            try {
                // DateFormat.parse ignores trailing text, so input that also carries seconds still
                // parses here.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .parse(time);
                result = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (Exception e) {
                // 解析失败时原样返回
                result = time;
            }
        }
        return result;
    }

    /**
     * Gives the whole days from the given date to today as a string; a date three days back gives
     * "3", and a future date gives a negative number. Bad input gives "".
     */
    public static String genDifferenceDay(String time) {
        String result = "";
        if (time != null
                && !"null".equals(time)) {
            java.text.SimpleDateFormat normalDateFormat = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd");
            Date now = new Date();
            // Today is formatted and parsed again to drop the time of day, so both dates start at
            // midnight.
            String nowString = normalDateFormat.format(now);
            try {
                Date nowTime = normalDateFormat.parse(nowString);
                Date regDate = normalDateFormat.parse(time);
                long diff = nowTime.getTime() - regDate.getTime();
                // Divides by 86,400,000 ms per day; integer division truncates toward zero.
                int days = (int) (diff / (1000 * 60 * 60 * 24));
                result = String.valueOf(days);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gives the current local time as month, day, hour and minute, with no year.
     */
    public static String genCommentTime() {
        java.text.SimpleDateFormat normalDateFormat = new java.text.SimpleDateFormat(
                "MM-dd HH:mm");
        Date now = new Date();
        return normalDateFormat.format(now);
    }

    /**
     * 将UNIX时间格式 的秒数转换成年月日形式
     */
    public static String genYearMonthDayFromUnixTimestamp(long second) {
        // Zero is treated as no timestamp and returns the text "0" instead of the epoch date.
        if (second == 0) {
            return "0";
        } else {
            Date date = new Date(second * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(date);
        }
    }

    /**
     * 获取当前时间的时间戳
     *
     * @return 时间戳
     */
    public static long getCurrentTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        Timestamp timestamp = new Timestamp(date.getTime());
        return timestamp.getTime() / 1000;
    }

    public static String getDate() {
        // Uses the pattern from Constants, with Locale.CHINA fixing locale-dependent text.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(Constants.TIME_FORMAT,
                Locale.CHINA);
        return sDateFormat.format(new Date());
    }

    public static String getTimeString(long timestamp, String format, String zoneId) {
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        // TimeZone.getTimeZone falls back to GMT for an unknown zoneId.
        sDateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
        return sDateFormat.format(date);
    }

    /**
     * Worked through the checks below: -1 gives "", 0 or a delta under 15 s gives "刚刚", 90 s gives
     * "1分钟前", 7200 s gives "2小时前", and a future time also gives "刚刚".
     */
    public static String getTimeLapse(long time) {
        if (time == -1) {
            return "";
        }
        if (time == 0) {
            return "刚刚";
        }
        // Converts now to seconds so it matches time.
        long delta = System.currentTimeMillis() / 1000 - time;
        long min = 60;
        long hour = 60 * min;
        long day = 24 * hour;
        long week = 7 * day;
        if (delta < 15) {
            return "刚刚";
        }
        if (delta < min) {
            return delta + "秒前";
        }
        if (delta < hour) {
            return delta / min + "分钟前";
        }
        if (delta < day) {
            return delta / hour + "小时前";

        }
        // Uses <=, so exactly 604800 s still gives "7天前"; anything older shows the date.
        if (delta <= week) {
            return delta / day + "天前";

        }
        return DateTimeUtil.genYearMonthDayFromUnixTimestamp(time);
    }

}
