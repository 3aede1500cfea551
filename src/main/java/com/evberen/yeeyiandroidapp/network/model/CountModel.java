package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply with a count of changes left.
 */
public class CountModel extends BasicResult implements Serializable {

    /**
     * count reads 0 when never set, the same as none left.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
