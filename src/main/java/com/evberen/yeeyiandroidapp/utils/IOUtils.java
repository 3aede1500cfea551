/*
 * Closes any Closeable, doing nothing for null and logging through LogUtil any exception that
 * close throws instead of propagating it.
 */
package com.evberen.yeeyiandroidapp.utils;

import java.io.Closeable;

/**
 * 流的关闭工具：在 finally 中使用，忽略 null 和关闭时的异常。
 */
public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
}
