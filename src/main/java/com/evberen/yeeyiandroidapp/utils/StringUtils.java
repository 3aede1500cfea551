package com.evberen.yeeyiandroidapp.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class StringUtils {
    public static String getNotNULLStr(Object str){
        if(str == null)
            return "";
        else
            return str.toString();
    }

    /**
     * A List counts as empty by size alone; anything else is empty when null or when its
     * toString() is empty. An argument whose static type is String binds to the isEmpty(String)
     * overload instead.
     */
    public static boolean isEmpty(Object input){
        if (input instanceof List){
            if(((List)input).size()==0) {
                return true;
            } else {
                return false;
            }
        }
        if (input == null || input.toString().equals("")){
            return true;
        }
        return false;
    }

    /**
     * Null, empty and all-whitespace sequences all return true; the first non-whitespace char
     * returns false.
     */
    public static boolean isBlank(CharSequence sequence) {
        int length;
        if(sequence != null) {
            length = sequence.length();
        } else {
            length = 0;
        }

        if(length != 0) {
            for(int index = 0; index < length; ++index) {
                if(!Character.isWhitespace(sequence.charAt(index))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Unicode转中文
     */
    public static String decodeUnicode(String unicodeStr) {
        StringBuilder sb = null;
        char c;
        int i = 0, pos = 0;

        sb = new StringBuilder();
        while ((pos = unicodeStr.indexOf("\\u", i)) != -1) {
            sb.append(unicodeStr.substring(i, pos));
            if (pos + 5 < unicodeStr.length()) {
                i = pos + 6;
                c = (char) Integer.parseInt(unicodeStr.substring(pos + 2, i), 16);
                sb.append(c);
            } else {
                // 末尾不完整的转义序列原样保留
                i = pos;
                break;
            }
        }
        sb.append(unicodeStr.substring(i, unicodeStr.length()));
        return sb.toString();
    }

    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str))
            return true;
        else
            return false;
    }

    public static String intChange2Str(int inputNum){
        String res;
        if (inputNum <= 0){
            res = "抢评第一条";
        } else if(inputNum < 10000){
            res = inputNum + "条评论";
        } else {
            // From 10000 up, the count is shown in units of ten thousand with one decimal: 12345 →
            // 1.2345 → 1.2, and 99999 rounds half-up to 10.0.
            double doubleNum = (double) inputNum / 10000.0; // 单位:万
            BigDecimal bigDecimal = new BigDecimal(doubleNum);
            res = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万条评论";
        }
        return res;
    }

    public static int string2Int(String input){
        int num = 0;
        try {
            // Null, empty, non-numeric or out-of-range input all yield 0.
            if (!TextUtils.isEmpty(input)){
                num = Integer.valueOf(input);
            }
        } catch (Exception e){}
        return num;
    }
}
