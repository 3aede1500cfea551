package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A tag suggestion: the tag name and the count shown beside it.
 */
public class TagItemBean implements Serializable {

    /**
     * left holds the tag name and right the count shown beside it. Both are Strings, so parse
     * right before using it as a number.
     */
    private String left;
    private String right;

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
