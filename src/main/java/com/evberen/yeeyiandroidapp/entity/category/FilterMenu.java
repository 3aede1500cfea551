/*
 * Describes filter menus as a tree of serializable nodes. A menu holds three lists of FilterItem,
 * each item lists FilterOption entries, and an option may open a Submenu that again lists options.
 * Items and submenus carry a post_key, while options carry a label and a post_value. The nested
 * types are inner classes, not static, so each instance holds a hidden reference to an enclosing
 * FilterMenu and is serialized along with it.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterMenu implements Serializable {

    private ArrayList<FilterItem> select_menu;
    private ArrayList<FilterItem> rent_array;

    public ArrayList<FilterItem> getRent_array() {
        return rent_array;
    }

    public void setRent_array(ArrayList<FilterItem> rent_array) {
        this.rent_array = rent_array;
    }

    public ArrayList<FilterItem> getSelect_menu() {
        return select_menu;
    }

    public void setSelect_menu(ArrayList<FilterItem> select_menu) {
        this.select_menu = select_menu;
    }

    /**
     * A third list of the same kind as select_menu and rent_array, declared after their accessors;
     * it is null until set.
     */
    private ArrayList<FilterItem> filter_array;

    public ArrayList<FilterItem> getFilter_array() {
        return filter_array;
    }

    public void setFilter_array(ArrayList<FilterItem> filter_array) {
        this.filter_array = filter_array;
    }

    /**
     * As a non-static inner class, an instance can only be created through an enclosing menu, as
     * in menu.new FilterItem().
     */
    public class FilterItem implements Serializable {
        private String label;
        private String post_key;
        /**
         * Kept as a free string; this class does not check it against any fixed set of values.
         */
        private String type;
        private ArrayList<FilterOption> options;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPost_key() {
            return post_key;
        }

        public void setPost_key(String post_key) {
            this.post_key = post_key;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ArrayList<FilterOption> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<FilterOption> options) {
            this.options = options;
        }
    }

    public class FilterOption implements Serializable {
        private String label;
        private String post_value;
        /**
         * Null when the option leads nowhere further. A Submenu's options can carry their own
         * Submenu, so the tree can nest to any depth, and code walking it should stop at null.
         */
        private Submenu submenu;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPost_value() {
            return post_value;
        }

        public void setPost_value(String post_value) {
            this.post_value = post_value;
        }

        public Submenu getSubmenu() {
            return submenu;
        }

        public void setSubmenu(Submenu submenu) {
            this.submenu = submenu;
        }
    }

    /**
     * A nested level of choices with its own post_key, reached from a FilterOption and holding
     * further options.
     */
    public class Submenu implements Serializable {
        private String post_key;
        private ArrayList<FilterOption> options;

        public String getPost_key() {
            return post_key;
        }

        public void setPost_key(String post_key) {
            this.post_key = post_key;
        }

        public ArrayList<FilterOption> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<FilterOption> options) {
            this.options = options;
        }
    }
}
