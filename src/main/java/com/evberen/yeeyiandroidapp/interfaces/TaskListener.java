/*
 * Two task hooks; afterRunTask carries a success flag and a message string.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface TaskListener {
    public void beforeRunTask();
    public void afterRunTask(boolean taskResult, String msg);
}
