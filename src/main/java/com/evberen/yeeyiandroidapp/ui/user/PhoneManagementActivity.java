/*
 * Shows a phone-binding screen with a hint containing the user's phone number and two actions,
 * replace and unbind, both handled by BindPhoneActivity. Each action starts that screen for a
 * result. A successful result is passed back to this screen's caller, and then the screen closes.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

public class PhoneManagementActivity extends BaseTitleActivity {

    @BindView(R.id.tv_confirm)
    TextView mConfirmBtn;
    @BindView(R.id.tv_unbind)
    TextView mUnbindBtn;
    @BindView(R.id.tv_message_hint)
    TextView mMessageHintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_management);
        ButterKnife.bind(this);
        initData();
        // initData has no body, so initView alone sets up the screen.
        initView();
    }

    protected void initView() {

        setTitleTv("绑定手机号");
        setTitleStyle(Typeface.DEFAULT_BOLD);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoChangePhone();
            }
        });

        mUnbindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { unBindPhone();
            }
        });

        String info = getString(R.string.phone_management_hint);
        String userAllTel = UserUtils.getUserAllTel();
        // The resource string is a format pattern, and getUserAllTel fills its placeholder.
        info = String.format(info,userAllTel);

        mMessageHintView.setText(info);
    }

    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void unBindPhone() {
        // 解绑手机号,所有的解绑功能都到绑定页面处理
        gotoUnbindPhone();
    }

    /**
     * 解绑手机号
     */
    private void gotoUnbindPhone() {
        // Request code 276 is matched in onActivityResult.
        BindPhoneActivity.startRemoveActivity(this, 276);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 275) {
                this.setResult(RESULT_OK);
                finish();
            } else if (requestCode == 274) {
                this.setResult(RESULT_OK);
                finish();
            } else if (requestCode == 276) {
                this.setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void gotoChangePhone() {
        // Request code 274 ties the replace flow to onActivityResult.
        BindPhoneActivity.startReplaceActivity(this, 274);
    }

}
