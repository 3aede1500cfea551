/*
 * Contract for a component that exposes its View and accepts a Resources.Theme.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {
    View getView();

    void setTheme(Resources.Theme theme);
}
