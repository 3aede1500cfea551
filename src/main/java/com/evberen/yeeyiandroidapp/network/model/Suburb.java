/*
 * Maps a list of SuburbItem entries, each holding one stateVal string and its list of subMenu
 * strings, so that each state has a list of sub-entries.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Suburb implements Serializable {
    private ArrayList<SuburbItem> all;


    public ArrayList<SuburbItem> getAll() {
        return all;
    }

    public void setAll(ArrayList<SuburbItem> all) {
        this.all = all;
    }

    /**
     * A non-static Serializable inner class: writing a SuburbItem with Java serialization also
     * writes the Suburb it belongs to through its implicit outer reference.
     */
    public class SuburbItem implements Serializable {
        private String stateVal;
        private ArrayList<String> subMenu;

        public String getStateVal() {
            return stateVal;
        }

        public void setStateVal(String stateVal) {
            this.stateVal = stateVal;
        }

        public ArrayList<String> getSubMenu() {
            return subMenu;
        }

        public void setSubMenu(ArrayList<String> subMenu) {
            this.subMenu = subMenu;
        }
    }
}
