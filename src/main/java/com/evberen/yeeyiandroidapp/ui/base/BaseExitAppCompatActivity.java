/*
 * Adds double-press-to-exit on top of BaseAppCompatActivity and restates its tracking hooks. A
 * back press shows a hint and remembers its time, and a second press within two seconds closes the
 * app through AppManager.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;

import java.util.List;

public abstract class BaseExitAppCompatActivity extends BaseAppCompatActivity {

    /**
     * Time of the last hinted back press; starting at 0 means the first press always shows the
     * hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAndUpload();
    }

    /**
     * 连续点击两次退出
     */
    @Override
    public void onBackPressed() {
        // For example, presses at 0 ms and 1500 ms exit the app, while presses at 0 ms and 2500 ms
        // show the hint twice; the default back action never runs.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), R.string.exit_app, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().AppExit(getApplicationContext());
        }
    }

    @Override
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        // Unlike the parent, this version also skips an empty list.
        if (commonDataList != null && commonDataList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(this, commonDataList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(this, timeData);
        }
    }

    @Override
    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(this);
    }

    @Override
    protected abstract void initView();

    @Override
    protected abstract void findViewById();
}
