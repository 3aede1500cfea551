package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Message list wrapper; pmList is null when the response omits it.
 */
public class ZhanNeiXinList extends BasicResult implements Serializable{

    private ArrayList<ZhanNeiXinItem> pmList;// 返回数据元素

    public ArrayList<ZhanNeiXinItem> getPmList() {
        return pmList;
    }

    public void setPmList(ArrayList<ZhanNeiXinItem> pmList) {
        this.pmList = pmList;
    }
}
