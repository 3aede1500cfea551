/*
 * Builds a modal dialog from one of two layouts chosen by an int type, binds its title, content
 * and button views once in init, and lets callers fill them before show. Type 1 uses a layout with
 * only the two-button row, while any other type also has a single-button view. The two-button
 * setters make the row visible and hide the single button where it exists, and setSingleButton
 * does the reverse, so whichever of them runs last decides which buttons show.
 */
package com.evberen.yeeyiandroidapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;

/**
 * 自定义的通用Dialog类:
 * 给setCancelBtn和setConfirmBtn传输string参数就会自动显示dialog按钮
 */

public class EvberenDialog extends Dialog {

    LinearLayout mBtLayout;
    private TextView mTitle, mContent, mConfirmBtn, mCancelBtn, mIKnow;
    private Context mContext;
    /**
     * Layout selector kept for the button setters: 1 means evberen_dialog_type_1 was inflated, and
     * any other value means evberen_dialog.
     */
    private int mType = 1;

    /**
     * mType is stored before init runs, so the button setters can later tell which layout was
     * inflated.
     */
    public EvberenDialog(Context context, int theme, boolean cancelable, int type) {
        // The theme resource passed to Dialog styles the window, and it has to go through this
        // super call, before init adds any content.
        super(context, theme);
        mType = type;
        init(context, cancelable, type);
    }

    /**
     * 用来判断是否初始化关闭弹窗，并且初始化弹窗
     */

    protected void init(Context context, boolean cancelable, int type) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Type 1 inflates a layout with no single button, so mIKnow stays null for that type; its
        // title starts hidden.
        if (type == 1) {
            // Inflated with no parent, then handed to the dialog window by setContentView; every
            // view lookup below searches this inflated tree.
            View view = mInflater.inflate(R.layout.evberen_dialog_type_1, null);
            setContentView(view);
            mBtLayout = (LinearLayout) view.findViewById(R.id.mBtLayout);
            mTitle = (TextView) view.findViewById(R.id.mTitle);
            mContent = (TextView) view.findViewById(R.id.mContent);
            mConfirmBtn = (TextView) view.findViewById(R.id.mConfirmBtn);
            mCancelBtn = (TextView) view.findViewById(R.id.mCancelBtn);


        } else {
            View view = mInflater.inflate(R.layout.evberen_dialog, null);
            setContentView(view);
            mBtLayout = (LinearLayout) view.findViewById(R.id.mBtLayout);
            mTitle = (TextView) view.findViewById(R.id.mTitle);
            mContent = (TextView) view.findViewById(R.id.mContent);
            mConfirmBtn = (TextView) view.findViewById(R.id.mConfirmBtn);
            mCancelBtn = (TextView) view.findViewById(R.id.mCancelBtn);
            mIKnow = (TextView) view.findViewById(R.id.mIKnow);

        }
        // Applies to both layouts; false stops the back key from closing the dialog, so only a
        // button listener or the caller can dismiss it.
        setCancelable(cancelable);

    }

    /**
     * 用来设置Dialog的title
     */

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    /**
     * 用来设置提示框的内容
     */
    public void setContent(CharSequence txt) {
        mContent.setText(txt);
    }

    /**
     * 靠左显示文字
     */
    public void setContentLeft() {
        mContent.setGravity(Gravity.LEFT);
    }

    /**
     * 用来设置提示框的右按钮
     */
    public void setConfirmBtn(String txt, android.view.View.OnClickListener listener) {
        // Showing the row and hiding mIKnow puts the dialog into two-button mode; the mType check
        // skips mIKnow for type 1, where it was never bound.
        mBtLayout.setVisibility(View.VISIBLE);
        if (mType != 1) {
            mIKnow.setVisibility(View.GONE);
        }
        mConfirmBtn.setText(txt);
        mConfirmBtn.setOnClickListener(listener);
    }

    /**
     * 用来设置提示框的右按钮
     */
    public void setConfirmBtn(String txt, int fontColor, android.view.View.OnClickListener listener) {
        // fontColor is a packed ARGB color value for setTextColor(int), not a color resource id.
        mBtLayout.setVisibility(View.VISIBLE);
        if (mType != 1) {
            mIKnow.setVisibility(View.GONE);
        }
        mConfirmBtn.setText(txt);
        mConfirmBtn.setTextColor(fontColor);
        mConfirmBtn.setOnClickListener(listener);
    }

    /**
     * 用来设置提示框的左按钮
     */
    public void setCancelBtn(String txt, android.view.View.OnClickListener listener) {
        mBtLayout.setVisibility(View.VISIBLE);
        if (mType != 1) {
            mIKnow.setVisibility(View.GONE);
        }
        mCancelBtn.setText(txt);
        mCancelBtn.setOnClickListener(listener);
    }

    /**
     * 用来设置提示框的左按钮
     */
    public void setCancelBtn(String txt, int fontColor, android.view.View.OnClickListener listener) {
        mBtLayout.setVisibility(View.VISIBLE);
        if (mType != 1) {
            mIKnow.setVisibility(View.GONE);
        }
        mCancelBtn.setText(txt);
        mCancelBtn.setTextColor(fontColor);
        mCancelBtn.setOnClickListener(listener);
    }

    /**
     * 用来设置"我知道了"按钮
     */
    public void setSingleButton(String txt, android.view.View.OnClickListener listener) {
        // The reverse of the two-button setters: the row is hidden and the single button shown, so
        // calling a two-button setter afterwards brings the row back.
        mIKnow.setVisibility(View.VISIBLE);
        mBtLayout.setVisibility(View.GONE);
        mIKnow.setText(txt);
        mIKnow.setOnClickListener(listener);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 用来显示隐藏标题
     */
    public void setTitleVisible(boolean visible) {
        // GONE takes the title out of the layout so the content moves up, whereas INVISIBLE would
        // keep its space; invalidate then requests a redraw.
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTitle.invalidate();

    }

}
