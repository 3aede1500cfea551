/*
 * Wraps an inflated EditText and clear icon in a RelativeLayout. The icon is hidden while the
 * field is empty and clears the field when tapped, and every text change is passed to an optional
 * listener. Subclasses swap the layout through getContentView and extend initView, which runs from
 * the constructor before any subclass field initialisers.
 */
package com.evberen.yeeyiandroidapp.widget.login;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evberen.yeeyiandroidapp.R;

public class LoginEdittext extends RelativeLayout implements TextWatcher, View.OnClickListener {
    public static final int INPUT_TYPE_TEXT = 1;
    public static final int INPUT_TYPE_PASSWORD = 2;
    public static final int INPUT_TYPE_NUMBER = 3;

    /**
     * Both views come from the layout returned by getContentView, which must contain the ids et
     * and iv.
     */
    EditText  mEt;           //输入
    ImageView mIv;           //删除
    private OnLoginEditTextListener onLoginEditTextListener;

    public LoginEdittext(Context context) {
        super(context);
        initView(context);
    }

    public LoginEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 界面控件关联
     */
    protected void initView(Context context) {
        // Inflates with this view as root, so the layout's children are attached directly to this
        // container.
        View view = LoginEdittext.this.inflate(context, getContentView(), this);
        mEt = view.findViewById(R.id.et);
        mIv = view.findViewById(R.id.iv);
        mEt.addTextChangedListener(this);
        mIv.setOnClickListener(this);
    }

    public EditText getEditText() {
        return mEt;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the text with the icon comes back here and hides the icon again.
        if (TextUtils.isEmpty(editable.toString())) {
            mIv.setVisibility(GONE);
        } else {
            if (!mIv.isShown())
                mIv.setVisibility(VISIBLE);
        }
        if (onLoginEditTextListener != null) {
            onLoginEditTextListener.OnTextChange();
        }
    }


    /**
     * 填充布局
     */
    protected int getContentView() {
        return R.layout.login_edittext;
    }

    /**
     * 提示信息
     */
    public void setHint(String text) {
        mEt.setHint(text);
    }

    /**
     * 输入类型
     */
    public void setInputType(int type) {
        // Any value other than the three constants leaves the current input type unchanged.
        if (type == INPUT_TYPE_TEXT) {
            mEt.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == INPUT_TYPE_PASSWORD) {
            mEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (type == INPUT_TYPE_NUMBER) {
            mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setMaxLeng(int leng) {
        // Replaces any filters already on the inner field with this single length limit.
        mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(leng)});
    }

    public String getText() {
        return mEt.getText().toString();
    }

    public void setText(String text) {
        // Null is shown as an empty field, which also hides the clear icon.
        if (text == null) {
            text = "";
        }
        mEt.setText(text);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv) {
            mEt.setText("");
        }
    }

    @Override
    public void setImportantForAutofill(int mode) {
        // Forwards the setting to the inner field, and only on API 26 and above, where it exists.
        // The container's own setting is left unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            mEt.setImportantForAutofill(mode);
        }
    }

    public void etRequestFocus() {
        mEt.requestFocus();
    }


    public void setOnLoginEditTextListener(OnLoginEditTextListener onLoginEditTextListener) {
        this.onLoginEditTextListener = onLoginEditTextListener;
    }

    public interface OnLoginEditTextListener {
        void OnTextChange();
    }
}
