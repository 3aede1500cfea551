package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons a thread can be deleted for.
 */
public class DeleteReason extends BasicResult implements Serializable {

    private List<String> reasons;

    /**
     * Hands out the stored list itself, which is null until setReasons runs.
     */
    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
