/*
 * Wraps a list of ShortVideoInfo in a BasicResult; the list is protected, so subclasses can reach
 * it directly.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

public class ShortVideoListBean extends BasicResult implements Serializable {
    protected List<ShortVideoInfo> list;

    public List<ShortVideoInfo> getList() {
        return list;
    }

    public void setList(List<ShortVideoInfo> list) {
        this.list = list;
    }
}
