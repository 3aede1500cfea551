package com.evberen.yeeyiandroidapp.entity.news;

import java.io.Serializable;

/**
 * A news channel.
 */
public class NewsCategoryBean implements Serializable {
}
