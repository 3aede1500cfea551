/*
 * A text-input row of type 18, built on the form base bean.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

/**
 * 文本输入
 */
public class BiographyUserInfoTextBean extends BiographyFormBaseBean {

    public BiographyUserInfoTextBean() {
        setType(18);
    }
}
