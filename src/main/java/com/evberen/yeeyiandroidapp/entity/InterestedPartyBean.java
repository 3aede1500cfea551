package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;

/**
 * Reply of the interested users request.
 */
public class InterestedPartyBean extends BasicResult implements Serializable {
}
