/*
 * Thin static wrappers over android.util.Log. The one-argument methods log under the fixed TAG,
 * and the two-argument ones use the caller's key as the tag. The debug_ overloads mirror those
 * shapes and add Throwable variants.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.util.Log;

public class LogUtil {
    private static final boolean isShowLog=false;
    private static final String TAG="log_";

    private static final String lagName="";
    private static String lagValue="";
    
    /**
     * The message is built with obj.toString(), so passing null throws NullPointerException before
     * Log is reached.
     */
    public static void i(Object obj){
        Log.i(TAG, obj.toString());
    }
    public static void e(Object obj){
        Log.e(TAG, obj.toString());
    }
    public static void d(Object obj){
        Log.d(TAG, obj.toString());
    }
    public static void w(Object obj){
        Log.w(TAG, obj.toString());
    }
    public static void v(Object obj){
        Log.v(TAG, obj.toString());
    }

    /**
     * The key becomes the Logcat tag, so these entries can be filtered per caller instead of all
     * sharing TAG.
     */
    public static void i(String key,Object obj){
        Log.i(key, obj.toString());
    }
    public static void d(String key,Object obj){
        Log.d(key, obj.toString());
    }
    public static void e(String key,Object obj){
        Log.e(key, obj.toString());
    }
    public static void w(String key,Object obj){
        Log.w(key, obj.toString());
    }
    public static void v(String key,Object obj){
        Log.v(key, obj.toString());
    }
    //=========================================================================
    // 以下调试日志函数不输出任何内容
    public static void debug_d(Object msg) {
    }

    public static void debug_d(String tag, Throwable t) {
    }

    public static void debug_d(String tag, Object msg) {
    }

    public static void debug_d(String tag, Object msg, Throwable t) {
    }


    public static void debug_e(Object msg) {
    }

    public static void debug_e(String tag, Throwable t) {
    }

    public static void debug_e(String tag, Object msg) {
    }

    public static void debug_e(String tag, Object msg, Throwable t) {
    }


	public static void debug_i(Object msg) {
    }

    public static void debug_i(String tag, Object msg) {
    }


    public static void debug_v(Object msg) {
    }

    public static void debug_v(String tag, Object msg) {
    }


    public static void debug_w(Object msg) {
    }

    public static void debug_w(String tag, Object msg) {
    }

    public static void debug_w(String tag, Object msg, Throwable t) {
    }

    public static void debug_w(String tag, Throwable t) {
    }
}
