/*
 * A text input item of type ITEM_TYPE_EDITTEXT with an integer num defaulting to 0 and an input
 * type defaulting to 1, both stored without checks.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyEditTextBean extends BiographyBaseBean{

    private int mNum = 0;
    private int mInputType = 1;

    public BiographyEditTextBean(){
        setType(ITEM_TYPE_EDITTEXT);
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        mNum = num;
    }

    public int getInputType() {
        return mInputType;
    }

    public void setInputType(int inputType) {
        mInputType = inputType;
    }
}
