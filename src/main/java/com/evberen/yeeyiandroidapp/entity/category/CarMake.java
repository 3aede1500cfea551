/*
 * Serializable holder for car data: a list of make names, a list of hot makes, and a map from
 * string keys to lists of model names. All three are null until their setters run, so readers need
 * null checks.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CarMake implements Serializable {

    private ArrayList<String> carMakeList;
    private ArrayList<String> hotCarmake;
    /**
     * The class does not check that the map's keys match entries in carMakeList.
     */
    private HashMap<String ,ArrayList<String>> carModelList;

    public ArrayList<String> getCarMakeList() {
        return carMakeList;
    }

    public void setCarMakeList(ArrayList<String> carMakeList) {
        this.carMakeList = carMakeList;
    }

    public ArrayList<String> getHotCarmake() {
        return hotCarmake;
    }

    public void setHotCarmake(ArrayList<String> hotCarmake) {
        this.hotCarmake = hotCarmake;
    }

    public HashMap<String, ArrayList<String>> getCarModelList() {
        return carModelList;
    }

    public void setCarModelList(HashMap<String, ArrayList<String>> carModelList) {
        this.carModelList = carModelList;
    }
}
