package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Refresh hint that comes with a user's classified list.
 */
public class CategoryRefreshTipInfo implements Serializable {
}
