/*
 * Maps string keys to lists of CatInputParamSection in a Hashtable. The constructor creates the
 * table empty, so the getter returns null only after the setter has been given null.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.util.Hashtable;
import java.util.List;

public class CatInputParam {

	/**
	 * Hashtable rejects null keys and values, so every entry put here needs a non-null key and a
	 * non-null list.
	 */
	private Hashtable<String,List<CatInputParamSection>> input_param_item_hash;

	public CatInputParam(){
        input_param_item_hash = new Hashtable<>();
	}

	public Hashtable<String, List<CatInputParamSection>> getInput_param_item_hash() {
		return input_param_item_hash;
	}

	public void setInput_param_item_hash(Hashtable<String, List<CatInputParamSection>> input_param_item_hash) {
		this.input_param_item_hash = input_param_item_hash;
	}
}
