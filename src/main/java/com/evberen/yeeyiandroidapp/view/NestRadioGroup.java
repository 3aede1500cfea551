/*
 * Keeps at most one of its bound RadioButtons checked, at any depth in the subtree, and reports
 * changes to one listener. Buttons are found when a direct child is added, through onViewAdded and
 * a recursive search, and each gets the shared mChildListener. mCheckedId holds the current
 * choice. mProtectFromCheckedChange marks the unchecks the group makes itself, so the child
 * listener ignores them.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：里面的 RadioButton 可以嵌在别的布局里（RadioGroup 只认直接子控件）。
 * 同一时间只有一个被选中，选中变化时通知 OnCheckedChangeListener。
 */
public class NestRadioGroup extends LinearLayout {
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events never change the selection; only the newly checked button drives it.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void check(int id) {
        // Re-checking the current id does nothing and sends no callback; NO_ID always passes
        // through.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            // 勾上后由 mChildListener 取消其他按钮并通知
            ((RadioButton) view).setChecked(true);
        } else {
            // When no RadioButton has this id, including NO_ID, the old button is unchecked and
            // the listener receives the id directly, so check(View.NO_ID) clears the selection.
            setCheckedId(id);
        }
    }

    private void setCheckedId(int id) {
        // Set before unchecking, so the old button's resulting callback returns early instead of
        // re-entering setCheckedId.
        mProtectFromCheckedChange = true;
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            View old = findViewById(mCheckedId);
            if (old instanceof RadioButton) {
                ((RadioButton) old).setChecked(false);
            }
        }
        mProtectFromCheckedChange = false;
        // Assigned only after the uncheck, because the lookup above still needs the previous id.
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded fires only for direct children; buttons inside a child are bound by the
        // recursive search at that moment.
        bindRadioButtons(child);
    }

    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // A generated id lets mCheckedId track the button and findViewById locate it
                // again.
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    View old = findViewById(mCheckedId);
                    if (old instanceof RadioButton) {
                        ((RadioButton) old).setChecked(false);
                    }
                }
                mProtectFromCheckedChange = false;
                // The checked button found later wins. If A is already recorded and a checked B is
                // added, A is unchecked and B becomes current, with no listener call.
                mCheckedId = button.getId();
            }
            // Replaces any checked-change listener the button already had.
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
