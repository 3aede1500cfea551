package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A task thread opened for modification: every field of the thread by its form field name (the
 * form reads them back by name), and "pic", the uploaded pictures as [attach, url].
 */
public class MandateInfoBean extends LinkedHashMap<String, Object> implements Serializable {

    /**
     * Only the outer ArrayList is checked. A wrongly shaped inner element fails later with
     * ClassCastException, when it is read.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ArrayList<String>> getPic() {
        Object pic = get("pic");
        // A missing or non-ArrayList pic gives a new empty list that is not stored, so adding to
        // it changes nothing.
        return pic instanceof ArrayList ? (ArrayList<ArrayList<String>>) pic : new ArrayList<ArrayList<String>>();
    }
}
