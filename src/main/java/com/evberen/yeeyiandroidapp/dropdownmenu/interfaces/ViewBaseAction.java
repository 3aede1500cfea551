/*
 * Contract for menu views that can be shown and hidden.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.interfaces;

public interface ViewBaseAction {
    void show();

    void hide();
}
