/*
 * Maps string keys to lists of CatInputParamSection. The Hashtable is created empty, so the getter
 * is not null before any setter call.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.util.Hashtable;
import java.util.List;

public class CatInputParam {

    /**
     * Hashtable rejects null keys and null values, so putting either throws NullPointerException.
     */
    private Hashtable<String, List<CatInputParamSection>> input_param_item_hash = new Hashtable<String, List<CatInputParamSection>>();

    public Hashtable<String, List<CatInputParamSection>> getInput_param_item_hash() {
        return input_param_item_hash;
    }
    public void setInput_param_item_hash(Hashtable<String, List<CatInputParamSection>> input_param_item_hash) {
        this.input_param_item_hash = input_param_item_hash;
    }

   
}
