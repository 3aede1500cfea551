/*
 * An item of type ITEM_TYPE_BIG_EDITTEXT that adds one integer num with plain accessors. Its
 * constructor sets the type tag.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyBigEditTextBean extends BiographyBaseBean{

    private int num;
    public BiographyBigEditTextBean(){
        setType(ITEM_TYPE_BIG_EDITTEXT);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
