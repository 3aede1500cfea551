/*
 * Tints the status bar, registers with AppManager on create and unregisters in finish(). It keeps
 * AppManager's foreground count in step with resume and pause. No background timestamp is saved
 * and no splash ad is shown on return. Subclasses override getBarColor to change the tint.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.BarColorUtil;

/**
 * Only status bar color was changed.
 */

public class BaseSimpleCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarColorUtil.setBarColor(this, getBarColor());
        AppManager.getInstance().addActivity(this);
    }

    protected int getBarColor() {
        return getResources().getColor(R.color.search_bg);
    }

    @Override
    public void finish() {
        AppManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getInstance().removeForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().addForeground();
    }
}
