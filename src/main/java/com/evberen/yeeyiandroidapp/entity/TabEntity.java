/*
 * Supplies a title and selected and unselected icon ints to FlycoTabLayout through its
 * CustomTabEntity interface.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the discovery tab bar.
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * All three values are fixed here because the class has no setters.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
