/*
 * Wraps one list of NewsCategoryBean under the name list; the getter returns it directly, so it is
 * null until set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsFixedChannelBean extends BasicResult implements Serializable {

    private ArrayList<NewsCategoryBean> list;

    public ArrayList<NewsCategoryBean> getList() {
        return list;
    }

    public void setList(ArrayList<NewsCategoryBean> list) {
        this.list = list;
    }
}
