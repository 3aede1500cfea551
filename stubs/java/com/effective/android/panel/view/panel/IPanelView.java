// Stand-in for PanelSwitchHelper (com.effective.android.panel): a panel that a trigger view
// (given by id) opens in place of the keyboard.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    int getBindingTriggerViewId();
}
