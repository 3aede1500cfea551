/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss from one hour on. For example, 75 gives
 * "01:15" and 3725 gives "01:02:05".
 */
package com.evberen.yeeyiandroidapp.txvideo.utils;

public class TCTimeUtil {
    public static String formattedTime(long second) {
        long h = second / 3600;
        long m = second % 3600 / 60;
        long s = second % 60;

        String str;

        if (h == 0) {
            str = asTwoDigit(m) + ":" + asTwoDigit(s);
        } else {
            str = asTwoDigit(h) + ":" + asTwoDigit(m) + ":" + asTwoDigit(s);
        }
        return str;
    }

    /**
     * Adds one leading zero below 10, so 5 becomes "05", while 123 stays "123".
     */
    private static String asTwoDigit(long h) {
        String str = h < 10 ? "0" : "";
        str += String.valueOf(h);
        return str;
    }
}
