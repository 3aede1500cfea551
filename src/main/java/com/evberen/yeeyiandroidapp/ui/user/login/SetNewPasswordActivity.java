/*
 * Lets the user enter and confirm a new password, then sends it to the server along with the token
 * and old password from the caller. Each edit in either field decides whether saving is allowed
 * and changes the save button's background to match. Before sending, save checks in order that
 * both entries match, that the password has the required form, and that it differs from the old
 * one. A response status of 0 closes the screen with RESULT_OK.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class SetNewPasswordActivity extends BaseTitleActivity implements LoginEdittext.OnLoginEditTextListener{
    @BindView(R.id.pwd_et) LoginEdittext mPwdEt;
    @BindView(R.id.confirm_pwd_et) LoginEdittext mConfirmPwdEt;
    @BindView(R.id.save_tv) TextView mSaveTv;
    private boolean isCanSave;
    private String mToken;
    private String mOldPwd;
    private String mBtnStr;

    /**
     * The extra keys must match the ones read in initData. A null btn keeps the layout's own
     * button text.
     */
    public static void startActivity(Activity activity, int requestCode, String token,
                                     String oldPwd, String btn){
        Intent intent = new Intent();
        intent.setClass(activity,SetNewPasswordActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("oldPwd", oldPwd);
        intent.putExtra("btnStr", btn);
        if (requestCode>0){
            activity.startActivityForResult(intent,requestCode);
        }else{
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // Saving starts disabled; OnTextChange turns it on only once both fields contain text.
        isCanSave = false;
        Intent intent = getIntent();
        mToken = intent.getStringExtra("token");
        mOldPwd = intent.getStringExtra("oldPwd");
        mBtnStr = intent.getStringExtra("btnStr");
    }

    private void initView() {
        setTitleTv("设置新密码");
        setTitleStyle(Typeface.DEFAULT_BOLD);
        if(!TextUtils.isEmpty(mBtnStr)){
            mSaveTv.setText(mBtnStr);
        }

        mPwdEt.setHint("请输入6-15位含数字和大小字母");
        // The text is cleared before the listeners are attached, so these setText calls do not
        // trigger OnTextChange.
        mPwdEt.setText("");
        mPwdEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPwdEt.clearFocus();
        mConfirmPwdEt.setHint("请再次输入");
        mConfirmPwdEt.setText("");
        mConfirmPwdEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mConfirmPwdEt.clearFocus();
        mPwdEt.setOnLoginEditTextListener(this::OnTextChange);
        mConfirmPwdEt.setOnLoginEditTextListener(this::OnTextChange);
    }

    @OnClick({R.id.save_tv})
    public void onViewClick(View v){
        int i = v.getId();
        if(i == R.id.save_tv){
            save();
        }
    }

    private void save() {
        // The button stays clickable, but the tap does nothing while either field is empty.
        if(!isCanSave){
            return;
        }

        String newPwd = mPwdEt.getText();
        String confirmPwd = mConfirmPwdEt.getText();
        // The match check runs before the format check, so a mismatch is reported first even when
        // the format is also wrong.
        if(!newPwd.equals(confirmPwd)){
            showToast("两次输入的新密码不一致");
            mConfirmPwdEt.etRequestFocus();
            SystemUtils.showKeyboard(this, mConfirmPwdEt);
            return;
        }
        // Three lookaheads require at least one uppercase letter, one lowercase letter and one
        // digit anywhere; .{6,15} with the anchors then limits the total length. So "Abc123"
        // passes, "abc123" fails for lack of an uppercase letter, and a 16-character string fails
        // on length.
        Pattern patternPwd = Pattern.compile("^(?:(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])).{6,15}$");
        Matcher isPassword = patternPwd.matcher(newPwd);
        boolean isRightPwd = isPassword.find();
        if(!isRightPwd){
            showToast("请输入6-15位含数字和大小字母"); //格式错误
            mPwdEt.requestFocus();
            SystemUtils.showKeyboard(this, mPwdEt);
            return;
        }
        // This check is skipped when no old password was supplied.
        if(!TextUtils.isEmpty(mOldPwd)&&mOldPwd.equals(newPwd)){
            showToast("新密码和旧密码不能相同，请重新设置新密码！");
            return;
        }
        SystemUtils.hideKeyboard(this, mPwdEt);
        showProgress();
        // The progress indicator stays up until the callback hides it, on either success or
        // failure.
        RequestManager.getInstance().changePasswordRequest(mCallbackChange, newPwd, mToken, mOldPwd);
    }

    @Override
    public void OnTextChange() {
        // updateSaveTv runs only when the flag actually changes, not on every keystroke.
        if(TextUtils.isEmpty(mPwdEt.getText()) || TextUtils.isEmpty(mConfirmPwdEt.getText()) ){
            if(isCanSave){
                isCanSave = false;
                updateSaveTv();
            }
        }else{
            if(!isCanSave){
                isCanSave = true;
                updateSaveTv();
            }
        }
    }

    private void updateSaveTv() {
        int drawable = isCanSave ? R.drawable.login_bt_focus_bg : R.drawable.login_bt_bg;
        mSaveTv.setBackground(getResources().getDrawable(drawable));
    }

    private RequestCallback<BasicResult>  mCallbackChange = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // A response may arrive after the activity has started finishing, so UI work is
            // skipped then.
            if (!isFinishing()) {
                hideProgress();
                checkAccountInfo(SetNewPasswordActivity.this.mContext, response.body());
                if(response.body()!=null){
                    int status = response.body().getStatus();
                    // Status 0 ends the screen with RESULT_OK, and status 5100 logs the user out.
                    // Any other status only hides the progress indicator and leaves the screen
                    // open.
                    if(status == 0){
                        setResult(RESULT_OK);
                        finish();
                    }else if(5100 == status){
                        UserUtils.logout();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            // On failure the entered passwords stay in place, so the user can tap save again.
            super.onFailure(call, t);
            if (!isFinishing()) {
                hideProgress();
            }
        }
    };
}
