/*
 * Holds one integer flag, allowModify, read and written through a plain getter and setter; it is 0
 * until set.
 */
package com.evberen.yeeyiandroidapp.entity;

public class AllowModifyStatus {

	public int getAllowModify() {
		return allowModify;
	}
	public void setAllowModify(int allowModify) {
		this.allowModify = allowModify;
	}
	private int allowModify;

}
