package com.evberen.yeeyiandroidapp.interfaces.biography;

import android.view.View;

import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;

/**
 * Callbacks from the rows of a resume section: a row's required state changed, or a row was
 * clicked.
 */
public interface BiographyListener {
    /**
     * Called with the new required state whenever a row changes it.
     */
    void onItemMustChange(boolean mustFinished);

    void onViewClick(View view, BiographyBaseBean bean);
}
