package com.evberen.yeeyiandroidapp.interfaces.biography;

import android.view.View;

import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormBaseBean;

/**
 * Reports a click on a row of the resume overview form.
 */
public interface BiographyFormListener {
    /**
     * bean is the data of the row behind view.
     */
    void onViewClick(View view, BiographyFormBaseBean bean);
}
