// Stand-in for PanelSwitchHelper (com.effective.android.panel): switches between the soft
// keyboard and the panels (IPanelView) found in the activity. A panel's trigger view toggles it:
// opening it hides the keyboard, closing it brings the keyboard back. Back closes an open panel.
package com.effective.android.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {

    public static class Builder {
        private final Activity mActivity;
        private final List<OnPanelChangeListener> mListeners = new ArrayList<>();

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            mListeners.add(listener);
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(mActivity, mListeners);
        }
    }

    private final Activity mActivity;
    private final List<OnPanelChangeListener> mListeners;
    private final List<View> mPanels = new ArrayList<>();
    private View mShownPanel;

    private PanelSwitchHelper(Activity activity, List<OnPanelChangeListener> listeners) {
        mActivity = activity;
        mListeners = listeners;
        // Panels are gathered once, at build time, from the whole window rather than from a
        // PanelSwitchLayout as in the library, so a panel added to the views later gets no trigger
        // or size listener.
        collectPanels(activity.getWindow().getDecorView());
        for (final View panel : mPanels) {
            panel.setVisibility(View.GONE);
            panel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int w = right - left, h = bottom - top, oldW = oldRight - oldLeft, oldH = oldBottom - oldTop;
                    if (w != oldW || h != oldH) {
                        boolean portrait = mActivity.getResources().getConfiguration().orientation
                                != Configuration.ORIENTATION_LANDSCAPE;
                        for (OnPanelChangeListener l : mListeners) {
                            l.onPanelSizeChange((IPanelView) panel, portrait, oldW, oldH, w, h);
                        }
                    }
                }
            });
            View trigger = activity.findViewById(((IPanelView) panel).getBindingTriggerViewId());
            if (trigger != null) {
                trigger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mShownPanel == panel) {
                            showKeyboard();
                        } else {
                            showPanel(panel);
                        }
                    }
                });
            }
        }
    }

    private void collectPanels(View view) {
        if (view instanceof IPanelView) {
            mPanels.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectPanels(group.getChildAt(i));
            }
        }
    }

    private InputMethodManager imm() {
        return (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void showPanel(View panel) {
        View focus = mActivity.getCurrentFocus();
        if (focus != null && imm() != null) {
            imm().hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        for (View p : mPanels) {
            p.setVisibility(p == panel ? View.VISIBLE : View.GONE);
        }
        mShownPanel = panel;
        for (OnPanelChangeListener l : mListeners) {
            l.onPanel((IPanelView) panel);
        }
    }

    private void showKeyboard() {
        hidePanels();
        View focus = mActivity.getCurrentFocus();
        if (focus != null && imm() != null) {
            imm().showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
        for (OnPanelChangeListener l : mListeners) {
            l.onKeyboard();
        }
    }

    private void hidePanels() {
        for (View p : mPanels) {
            p.setVisibility(View.GONE);
        }
        mShownPanel = null;
    }

    /**
     * @return true 时返回键已用来收起面板
     */
    public boolean hookSystemBackByPanelSwitcher() {
        if (mShownPanel == null) {
            return false;
        }
        hidePanels();
        for (OnPanelChangeListener l : mListeners) {
            l.onNone();
        }
        return true;
    }
}
