package com.evberen.yeeyiandroidapp.entity.category;

import java.io.Serializable;

/**
 * The child part of an input field's api.
 */
public class CatApiChild implements Serializable {
}
