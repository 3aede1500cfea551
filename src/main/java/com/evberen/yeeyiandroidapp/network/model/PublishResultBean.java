package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of a post, reply, delete or deny request.
 */
public class PublishResultBean extends BasicResult implements Serializable {

    /**
     * cid is text here, though NewsItem and NewsInfo hold cid as an int.
     */
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
