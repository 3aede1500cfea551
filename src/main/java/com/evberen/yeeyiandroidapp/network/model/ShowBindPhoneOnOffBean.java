/*
 * Holds three server switches as ints and exposes each as a boolean that is true only when the
 * value is exactly 1.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class ShowBindPhoneOnOffBean extends BasicResult {
    /**
     * If a field is never set it stays 0; any value other than 1, such as 2 or -1, also reads as
     * false.
     */
    protected int topicCommonPost;
    protected int topicReply;
    protected int threadReply;

    public boolean isTopicCommonPost() {
        // 1:开启 0:关闭
        return topicCommonPost == 1;
    }

    public boolean isTopicReply() {
        // 1:开启 0:关闭
        return topicReply == 1;
    }

    public boolean isThreadReply() {
        // 1:开启 0:关闭
        return threadReply == 1;
    }
}
