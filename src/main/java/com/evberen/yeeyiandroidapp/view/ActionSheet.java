/*
 * Builds its menu in code and lays it over the activity's decor view instead of returning a view
 * from onCreateView, so the fragment itself only controls how long the menu lives. show adds the
 * fragment by tag, onCreateView attaches the overlay, and a click either picks an index or cancels
 * before dismiss removes the fragment. onDestroyView then detaches the overlay and reports
 * onDismiss. mDismissed guards against showing or dismissing twice, and isCancel stays true unless
 * an option button was pressed.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 从界面底部弹出的操作菜单：若干个选项按钮加一个取消按钮。
 * 点选项时回调 onOtherButtonClick(序号)，关闭时回调 onDismiss（点取消或点外面时 isCancel 为 true）。
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    private static final String TAG = "ActionSheet";
    /**
     * Cancel takes id 100 and option i takes 101 + i; onClick reverses this, so id 103 gives index
     * 2.
     */
    private static final int CANCEL_BUTTON_ID = 100;
    /**
     * The backdrop's id must differ from 100 and from every option id, or onClick could not tell a
     * backdrop tap from a button.
     */
    private static final int BG_VIEW_ID = 10;

    private CharSequence mCancelButtonTitle = "取消";
    private CharSequence[] mOtherButtonTitles = new CharSequence[0];
    private boolean mCancelableOnTouchOutside = true;
    private boolean mIsShowBg = true;
    private ActionSheetListener mListener;

    private FragmentManager mFragmentManager;
    private ViewGroup mGroup;
    private View mView;
    /**
     * Starts true so the first show gets through; show sets it to false and dismiss sets it back.
     */
    private boolean mDismissed = true;
    /**
     * Only an option click clears it, so a backdrop tap, the cancel button and any removal not
     * caused by a click all report a cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void show(FragmentManager manager) {
        // When the manager has already saved its state the show is skipped and mDismissed stays
        // true, so a later call can try again.
        if (!mDismissed || manager.isStateSaved()) {
            return;
        }
        mDismissed = false;
        mFragmentManager = manager;
        // Added by tag with no container id; everything visible comes from the overlay built in
        // onCreateView.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // Set first, so a second click that arrives during removal returns early.
        mDismissed = true;
        // When state is already saved no transaction is tried: only the overlay is detached, the
        // fragment stays added, and onDismiss waits until its view is destroyed later.
        if (mFragmentManager != null && !mFragmentManager.isStateSaved()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        } else {
            removeSheetView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 菜单正显示着；界面重建后恢复的 fragment 字段是默认值，这里重新记下，点取消才能关掉它
        mDismissed = false;
        mFragmentManager = getParentFragmentManager();
        // 菜单不放在 fragment 自己的容器里，而是盖在整个界面上面
        mView = createView(inflater.getContext());
        // The decor view spans the whole window, so the overlay covers every view of the activity.
        mGroup = (ViewGroup) requireActivity().getWindow().getDecorView();
        mGroup.addView(mView);
        // Returning null gives the fragment no view of its own; everything shown lives in mView.
        return null;
    }

    @Override
    public void onDestroyView() {
        // The overlay is detached first, and the listener then learns from isCancel whether the
        // sheet was cancelled.
        removeSheetView();
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    private void removeSheetView() {
        if (mGroup != null && mView != null) {
            mGroup.removeView(mView);
            // Cleared so that a second call, from dismiss and then from onDestroyView, does
            // nothing.
            mView = null;
        }
    }

    private View createView(Context context) {
        FrameLayout parent = new FrameLayout(context);
        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View bg = new View(context);
        bg.setId(BG_VIEW_ID);
        // Alpha 136 of 255 makes a backdrop about half dark; with mIsShowBg off the backdrop is
        // invisible but still clickable, so outside taps still close the sheet.
        bg.setBackgroundColor(mIsShowBg ? Color.argb(136, 0, 0, 0) : Color.TRANSPARENT);
        bg.setOnClickListener(this);
        parent.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F2F2F2"));
        int padding = dp(context, 10);
        panel.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < mOtherButtonTitles.length; i++) {
            Button button = createButton(context, mOtherButtonTitles[i], Color.parseColor("#333333"));
            button.setId(CANCEL_BUTTON_ID + i + 1);
            // Passing 0 gives each option a 1 px top margin, so the grey panel shows through as
            // thin lines between buttons.
            panel.addView(button, buttonParams(context, 0));
        }
        Button cancel = createButton(context, mCancelButtonTitle, Color.parseColor("#4280E3"));
        cancel.setId(CANCEL_BUTTON_ID);
        // The wider 8 dp gap sets cancel apart from the options, and adding it last puts it at the
        // bottom.
        panel.addView(cancel, buttonParams(context, dp(context, 8)));
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the panel is pinned to the bottom; the backdrop behind it fills the rest and
        // catches outside taps.
        panelParams.gravity = Gravity.BOTTOM;
        parent.addView(panel, panelParams);
        return parent;
    }

    private Button createButton(Context context, CharSequence title, int textColor) {
        Button button = new Button(context);
        button.setText(title);
        button.setAllCaps(false);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(this);
        return button;
    }

    private LinearLayout.LayoutParams buttonParams(Context context, int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 46));
        // A requested margin of 0 becomes 1 px; any other value is kept as given.
        params.topMargin = topMargin == 0 ? 1 : topMargin;
        return params;
    }

    private static int dp(Context context, int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 8 dp at density 1.33 is 10.64,
        // plus 0.5 is 11.14, giving 11.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // With outside taps switched off, a backdrop tap is ignored: the sheet stays and isCancel
        // is left as it was.
        if (v.getId() == BG_VIEW_ID && !mCancelableOnTouchOutside) {
            return;
        }
        if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID) {
            if (mListener != null) {
                // The index comes from the id: the first option has id 101, and 101 - 100 - 1 = 0.
                // The listener hears it before the sheet is dismissed.
                mListener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
            // Cleared only for an option, so onDismiss reports false for it.
            isCancel = false;
        }
        dismiss();
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private CharSequence mCancelButtonTitle;
        private CharSequence[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside = true;
        private boolean mIsShowBg = true;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(CharSequence title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(int strId) {
            // Resolves the string resource at once, using the builder's context.
            return setCancelButtonTitle(mContext.getString(strId));
        }

        public Builder setOtherButtonTitles(CharSequence... titles) {
            // The varargs array is stored as given; calling with no titles gives an empty array
            // and leaves only the cancel button.
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * 是否显示半透明的背景
         */
        public Builder setIsShowBg(boolean isShowBg) {
            mIsShowBg = isShowBg;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            // A null title or title list keeps the sheet's defaults: the built-in cancel label and
            // no options.
            if (mCancelButtonTitle != null) {
                actionSheet.mCancelButtonTitle = mCancelButtonTitle;
            }
            if (mOtherButtonTitles != null) {
                actionSheet.mOtherButtonTitles = mOtherButtonTitles;
            }
            actionSheet.mCancelableOnTouchOutside = mCancelableOnTouchOutside;
            actionSheet.mIsShowBg = mIsShowBg;
            actionSheet.mListener = mListener;
            // Shows at once; if the manager has already saved its state nothing appears, but the
            // sheet is still returned.
            actionSheet.show(mFragmentManager);
            return actionSheet;
        }
    }
}
