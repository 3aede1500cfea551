/*
 * Adds a country dialling-code bar in front of the login input. The bar shows the selected code
 * and stays visible only while the input is empty or all digits. When more than one country is
 * configured, taps on the bar go to an OnLoginPhoneEditTextListener. initView runs from the parent
 * constructor: it binds the extra views from the phone layout and decides clickability once.
 * settingClick later locks or unlocks the whole row.
 */
package com.evberen.yeeyiandroidapp.widget.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.network.model.SmsCountrySelectedBean;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;

import java.util.regex.Pattern;

public class LoginPhoneEdittext extends LoginEdittext {
    LinearLayout       mAreCodeLy;   //区号栏
    DrawableTextView   mAreCodeTv;   //区号
    ImageView          mArrowsIv;    //箭头
    SmsCountrySelectedBean mSmsCountryBean;
    OnLoginPhoneEditTextListener mOnLoginPhoneEditTextListener;
    /**
     * Assigned in initView during the parent constructor. The field has no initialiser, so the
     * value survives subclass initialisation; adding one would reset it afterwards.
     */
    boolean isAreClick;              //区号是否可点击

    public LoginPhoneEdittext(Context context) {
        super(context);
    }

    public LoginPhoneEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 界面控件关联
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        mAreCodeLy = findViewById(R.id.area_code_ly);
        mAreCodeTv = findViewById(R.id.are_code_tv);
        mArrowsIv = findViewById(R.id.arrows_iv);
        // Read only once, at construction, so a later change in the configured country count does
        // not affect this row.
        if (ConfigData.getInstance().getSmsCountryCount() > 1)
            isAreClick = true;
        initAreCodeLy();
    }


    /**
     * 初始化区号选择栏
     */
    private void initAreCodeLy() {
        if (isAreClick) {
            mAreCodeLy.setOnClickListener(this);
        } else {
            mArrowsIv.setVisibility(GONE);
        }
    }

    /**
     * 保存区号数据
     */
    public void setSmsCountry(SmsCountrySelectedBean smsCountryBean) {
        mSmsCountryBean = smsCountryBean;
        if (mSmsCountryBean != null) {
            mAreCodeTv.setText("+" + mSmsCountryBean.getPhonecode());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Hides the bar as soon as a non-digit is typed: "abc@" hides it and "123" shows it. The
        // parent then updates the clear icon and the listener.
        if (TextUtils.isEmpty(editable.toString()) || isNumber(editable.toString())) {
            if (!mAreCodeLy.isShown()) {
                mAreCodeLy.setVisibility(VISIBLE);
            }
        } else {
            if (mAreCodeLy.isShown())
                mAreCodeLy.setVisibility(GONE);
        }
        super.afterTextChanged(editable);
    }

    @Override
    public void onClick(View v) {
        // Calls the parent first so the clear icon still works.
        super.onClick(v);
        if (v.getId() == R.id.area_code_ly) {
            if (mOnLoginPhoneEditTextListener != null)
                mOnLoginPhoneEditTextListener.OnAreCodeClick();
        }
    }

    /**
     * 是否全为数字
     */
    private boolean isNumber(String nickname) {
        // The star also matches the empty string, so empty input counts as digits.
        return Pattern.compile("[0-9]*").matcher(nickname).matches();
    }

    /**
     * 获取区号
     */
    public SmsCountrySelectedBean getSmsCountry() {
        // Never returns null: without a selection, a new empty bean is returned on each call.
        if (mSmsCountryBean == null)
            return new SmsCountrySelectedBean();
        return mSmsCountryBean;
    }

    public void setOnLoginPhoneEditTextListener(OnLoginPhoneEditTextListener onLoginPhoneEditTextListener) {
        mOnLoginPhoneEditTextListener = onLoginPhoneEditTextListener;
    }

    public void settingClick(boolean isClick) {
        if (isAreClick) {
            mAreCodeLy.setClickable(isClick);
            mAreCodeLy.setFocusable(isClick);
            mAreCodeLy.setFocusableInTouchMode(isClick);
        }
        mEt.setClickable(isClick);
        mEt.setFocusable(isClick);
        mEt.setFocusableInTouchMode(isClick);
        // Removing the watcher first keeps it from being registered twice. While the row is
        // locked, edits no longer toggle the bar or clear icon, and listeners are not notified.
        mEt.removeTextChangedListener(this);
        if (isClick) {
            mArrowsIv.setVisibility(VISIBLE);
            mIv.setVisibility(VISIBLE);
            mEt.addTextChangedListener(this);
        } else {
            mArrowsIv.setVisibility(GONE);
            mIv.setVisibility(GONE);
        }
    }

    public boolean isAreCodeShow() {
        return mAreCodeLy.isShown();
    }


    /**
     * 设置填充布局
     */
    @Override
    protected int getContentView() {
        return R.layout.login_phone_edittext;
    }

    public interface OnLoginPhoneEditTextListener {
        void OnAreCodeClick();
    }
}
