/*
 * Wraps a list of MandateTypeBean under the key list, with a getter and setter and nothing else.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class MandateTypeListBean extends BasicResult {

    private List<MandateTypeBean> list;

    public List<MandateTypeBean> getList() {
        return list;
    }

    public void setList(List<MandateTypeBean> list) {
        this.list = list;
    }
}
