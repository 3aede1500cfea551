/*
 * Wraps a list of HotTopicCategoryBean entries, named typeConfig, in a BasicResult, with a getter
 * and setter for that list.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicIndex extends BasicResult implements Serializable {
    private ArrayList<HotTopicCategoryBean> typeConfig;

    public ArrayList<HotTopicCategoryBean> getTypeConfig() {
        return typeConfig;
    }

    public void setTypeConfig(ArrayList<HotTopicCategoryBean> typeConfig) {
        this.typeConfig = typeConfig;
    }
}
