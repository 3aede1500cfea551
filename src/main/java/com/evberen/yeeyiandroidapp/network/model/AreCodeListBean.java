/*
 * Response model carrying a list of dialing-code entries, each with an id, a Chinese name, a phone
 * code and an ISO code, all read-only.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class AreCodeListBean extends BasicResult {

    /**
     * id : 86
     * name_zh : 中国
     * phonecode : 86
     * iso : CN
     */

    private List<AreCodeBean> list;

    public List<AreCodeBean> getList() {
        return list;
    }

    /**
     * Every field is a String, so a code such as 86 arrives and is handed out as text, and nothing
     * here parses it as a number.
     */
    public class AreCodeBean {

        private String id;
        private String name_zh;
        private String phonecode;
        private String iso;

        public String getId() {
            return id;
        }

        public String getName_zh() {
            return name_zh;
        }

        public String getPhonecode() {
            return phonecode;
        }

        public String getIso() {
            return iso;
        }
    }
}
