package com.evberen.yeeyiandroidapp.entity.topic;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;

/**
 * Reply of a delete or deny request.
 */
public class PublishResultBean extends BasicResult implements Serializable {
}
