/*
 * Wraps a list of expression strings returned with a BasicResult.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.ArrayList;

public class ExpressionBean extends BasicResult {

    ArrayList<String> expressionList;

    public ArrayList<String> getExpressionList() {
        // On null this returns a new empty list on each call, so items added to it are not kept in
        // the bean.
        if(expressionList!=null){
            return expressionList;
        } else {
            return new ArrayList<>();
        }
    }

    public void setExpressionList(ArrayList<String> expressionList) {
        this.expressionList = expressionList;
    }
}
