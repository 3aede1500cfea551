/*
 * Callback receiving an Integer code, a long time and a raw List.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import java.util.List;

public interface XListResultListener {
    void onResult(Integer code, long time, List list);
}
