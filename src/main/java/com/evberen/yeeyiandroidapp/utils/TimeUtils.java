/*
 * Formats a millisecond timestamp as a chat-style label relative to the current local date, built
 * from a part-of-day word and a 12-hour clock.
 */
package com.evberen.yeeyiandroidapp.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;

public class TimeUtils {

    public static String getMsgFormatTime(long timeN) {

        DateTime nowTime = new DateTime();
        DateTime oldTime = new DateTime(timeN);

        // 消息时间
        int days = Math.abs(Days.daysBetween(oldTime.toLocalDate(), nowTime.toLocalDate()).getDays());

        // days counts calendar days between local dates rather than 24-hour spans, and it is made
        // absolute, so future times are labeled the same way as past ones.
        if (days < 1) {
            return getTime(oldTime);
        } else if (days == 1) {
            return "昨天 " + getTime(oldTime);
        } else if (days <= 7) {
            // Two to seven days away show the weekday name instead of a date.
            switch (oldTime.getDayOfWeek()) {
                case DateTimeConstants.MONDAY:
                    return "周一 " + getTime(oldTime);
                case DateTimeConstants.TUESDAY:
                    return "周二 " + getTime(oldTime);
                case DateTimeConstants.WEDNESDAY:
                    return "周三 " + getTime(oldTime);
                case DateTimeConstants.THURSDAY:
                    return "周四 " + getTime(oldTime);
                case DateTimeConstants.FRIDAY:
                    return "周五 " + getTime(oldTime);
                case DateTimeConstants.SATURDAY:
                    return "周六 " + getTime(oldTime);
                case DateTimeConstants.SUNDAY:
                    return "周日 " + getTime(oldTime);
                default:
                    return "";
            }
        } else {
            // The time text is placed inside the Joda pattern; its characters fall outside a–z and
            // A–Z, so Joda copies them literally.
            return oldTime.toString("MM月dd日 " + getTime(oldTime));
        }
    }

    private static String getTime(DateTime time) {
        int hourOfDay = time.getHourOfDay();
        String t = "";
        // For 14:05, hour 14 passes the 13 check and yields "下午 02:05"; the hh pattern is 12-hour,
        // so the word tells which half of the day is meant.
        if (hourOfDay >= 18) {
            t = "晚上";
        } else if (hourOfDay >= 13) {
            t = "下午";
        } else if (hourOfDay >= 11) {
            t = "中午";
        } else if (hourOfDay >= 5) {
            t = "早上";
        } else {
            t = "凌晨";
        }
        t += " " + time.toString("hh:mm");
        return t;
    }
}
