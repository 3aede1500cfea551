/*
 * A form row that only fixes its type to ITEM_TYPE_USERINFO_FORM_LEFT_RIGHT_ITEM and takes all its
 * data from BiographyFormBaseBean.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyFormLeftRightBean extends BiographyFormBaseBean{

    public BiographyFormLeftRightBean(){
        setType(BiographyBaseBean.ITEM_TYPE_USERINFO_FORM_LEFT_RIGHT_ITEM);
    }
}
