package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A hot topic category.
 */
public class HotTopicCategoryBean implements Serializable {
}
