/*
 * Observer callback receiving a string key and an untyped data payload.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface EvberenObserver {
    void update(String key, Object data);
}
