/*
 * A plain text-input form row, tagged with type 9.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

/**
 * 文本输入
 */
public class BiographyTextBean extends BiographyBaseBean {

    public BiographyTextBean() {
        setType(9);
    }

}
