// Stand-in for PanelSwitchHelper (com.effective.android.panel): told when the keyboard, a panel
// or nothing is shown below the input, and when a panel changes size.
package com.effective.android.panel.interfaces.listener;

import com.effective.android.panel.view.panel.IPanelView;

public interface OnPanelChangeListener {
    void onKeyboard();

    void onNone();

    void onPanel(IPanelView view);

    void onPanelSizeChange(IPanelView view, boolean portrait, int oldWidth, int oldHeight, int newWidth, int newHeight);
}
