/*
 * Tags a form row as the sex choice, using type 3.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

/**
 * 性别选择
 */
public class BiographySexBean extends BiographyBaseBean {

    public BiographySexBean() {
        setType(3);
    }
}
