/*
 * Wraps a list of MyCollectLiveBean entries, each with avatar, title, live_time and live_url
 * strings, exposed through getters only.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class MyCollectLiveListBean extends BasicResult {

    private List<MyCollectLiveBean> list;

    public List<MyCollectLiveBean> getList() {
        return list;
    }

    /**
     * Inner, not static, and without setters, so its fields are filled only by deserialization;
     * live_time stays a string as sent.
     */
    public class MyCollectLiveBean {

        private String avatar;
        private String title;
        private String live_time;
        private String live_url;

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getLive_time() {
            return live_time;
        }

        public String getLive_url() {
            return live_url;
        }
    }
}
