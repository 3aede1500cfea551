/*
 * Two login hooks; afterLogin carries a success flag and a message string.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface LoginListener {
    public void afterLogin(boolean loginResult, String msg);
    public void beforeLogin();
}
