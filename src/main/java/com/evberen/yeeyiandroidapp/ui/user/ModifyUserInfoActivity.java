/*
 * Collects an optional new username, an optional gender and a required new password, and sends
 * them to the server. onCreate reads the starting name, gender and phone number from the intent,
 * looks up the views and attaches click handlers. Confirm validates the input and sends the
 * update, and on success the callback stores the new name and authcode locally. Skip and the back
 * key both send a skip request for the phone number and close at once.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.RenameBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyUserInfoActivity extends BaseActivity {

    private EditText mNameEdit;
    private TextView mGenderView;
    private View mGenderLayout;
    private EditText mNewPswEdit;
    private EditText mConfirmPswEdit;
    private TextView mSkipBtn;
    private TextView mConfirmBtn;
    private ProgressBar progressBar;
    private String mName;
    private String mGender;
    private String mPassword;
    /**
     * Becomes true only when a gender is picked in the dialog; until then getGenderStr sends an
     * empty string.
     */
    private boolean mModifyGender = false;
    private String mSkipTel;//跳过设置后绑定的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        initData();
        findViewById();
        initView();
    }

    private void findViewById() {
        mGenderLayout = findViewById(R.id.tableRowGender);
        mGenderView = (TextView) findViewById(R.id.tv_gender);
        mNameEdit = (EditText) findViewById(R.id.et_username);
        mNewPswEdit = (EditText) findViewById(R.id.et_new_password);
        mConfirmPswEdit = (EditText) findViewById(R.id.et_confirm_password);
        mSkipBtn = (TextView) findViewById(R.id.tv_skip);
        mConfirmBtn = (TextView) findViewById(R.id.tv_confirm);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void initData() {
        this.mName = getIntent().getStringExtra("name");
        this.mGender = getIntent().getStringExtra("gender");
        this.mSkipTel = getIntent().getStringExtra("tel");
    }

    private void initView() {
        // The old name is shown only as a hint, so an untouched field reads as empty and save
        // treats that as no name change.
        mNameEdit.setHint(mName);
        mGenderView.setText(mGender);
        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSkip();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mGenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });
    }

    private RequestCallback<BasicResult> mCallbackSkipSet = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (response.body() != null) {
                int status = response.body().getStatus();
                if (status == 0) {
                    Log.d("lhu", "==skip done==");
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
        }
    };

    private void doSkip() {
        // The request is sent and the screen closes without waiting; its callback only logs on
        // status 0, so a failed skip goes unreported.
        RequestManager.getInstance().skipSetUserInfoRequest(mCallbackSkipSet, mSkipTel);
        finish();
    }

    //保存修改后的用户名，性别与密码
    private void save() {
        int min = 3;
        // The name is trimmed and optional: an empty name skips the check, otherwise it must be 3
        // to 15 characters, so "ab" is rejected and "abc" is accepted. The trimmed value, even
        // when empty, is what gets sent.
        mName = mNameEdit.getText().toString().trim();
        if (!mName.isEmpty()) {
            if (mName.length() < min || mName.length() > 15) {
                showToast(R.string.user_name_length_limit);
                mNameEdit.requestFocus();
                SystemUtils.showKeyboard(this, mNameEdit);
                return;
            }
        }
        String newPsw = mNewPswEdit.getText().toString();
        String confirmPsw = mConfirmPswEdit.getText().toString();

        // Unlike the name, a password is required here; checks stop at the first failure and focus
        // the field that failed.
        if (newPsw.isEmpty()) {
            showToast(R.string.password_is_empty);
            mNewPswEdit.requestFocus();
            SystemUtils.showKeyboard(this, mNewPswEdit);
            return;
        }

        if (!newPsw.equals(confirmPsw)) {
            showToast(R.string.new_password_not_same);
            mConfirmPswEdit.requestFocus();
            SystemUtils.showKeyboard(this, mConfirmPswEdit);
            return;
        }

        mPassword = newPsw;

        // Same rule as the password screen: at least one uppercase letter, one lowercase letter
        // and one digit, 6 to 15 characters in total. "Pass12" passes and "pass12" does not.
        boolean result = Pattern.compile("^(?:(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])).{6,15}$").matcher(mPassword).find();

        if (!result) {
            showToast(R.string.password_format_error);
            mNewPswEdit.requestFocus();
            SystemUtils.showKeyboard(this, mNewPswEdit);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Gender is sent as the code from getGenderStr, or as an empty string if it was never
        // changed.
        RequestManager.getInstance().setUserInfoRequest(mCallbackRename, mName, getGenderStr(), mPassword);
    }

    /**
     * 显示选择性别弹窗
     */
    private void showGenderDialog() {
        final String[] sexArray = getResources().getStringArray(R.array.gender_array);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.gender_modify);
        // Preselects the current gender, and an index of -1 leaves nothing checked. Picking an
        // item updates the stored gender and its label and marks the gender as changed.
        builder.setSingleChoiceItems(sexArray, getGenderIndex(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mGender = sexArray[which];
                mModifyGender = true;
                mGenderView.setText(mGender);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 获取当前性别在列表中的位置，找不到时返回 -1
     */
    private int getGenderIndex() {
        // Matches mGender by exact string against the resource array, so a gender from the intent
        // that differs in spelling or language gives -1.
        String[] sexArray = getResources().getStringArray(R.array.gender_array);
        int index = -1;
        for (int i = 0; i < sexArray.length; i++) {
            if (sexArray[i].equals(mGender)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Maps the array position to a code: index 0 gives "1", index 1 gives "2", and any other
     * index, including -1, gives "0". If no gender was picked, the result is "".
     */
    private String getGenderStr() {
        if (!mModifyGender)
            return "";

        int gender = 0;
        int index = getGenderIndex();
        if (index == 0) {
            gender = 1;
        } else if (index == 1) {
            gender = 2;
        }
        return String.valueOf(gender);
    }

    private RequestCallback<RenameBean> mCallbackRename = new RequestCallback<RenameBean>() {
        @Override
        public void onResponse(Call<RenameBean> call, Response<RenameBean> response) {
            super.onResponse(call, response);
            // Runs before the null check, so it receives the body even when that is null.
            checkAccountInfo(mContext, response.body());
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                int status = response.body().getStatus();
                if (status == 0) {
                    // On status 0 the name is saved locally only if one was entered, and the
                    // authcode only if the response carries one, before RESULT_OK is returned.
                    // Status 5100 logs the user out, and other statuses leave the screen open.
                    if (!TextUtils.isEmpty(mName)) {
                        UserUtils.updateUsername(mName);
                    }
                    String authcode = response.body().getAuthcode();
                    if (!TextUtils.isEmpty(authcode)) {
                        UserUtils.updateAuthcode(authcode);
                    }
                    setResult(RESULT_OK);
                    finish();
                } else if (5100 == status) {
                    UserUtils.logout();
                }
            }
        }

        @Override
        public void onFailure(Call<RenameBean> call, Throwable e) {
            progressBar.setVisibility(View.GONE);
            super.onFailure(call, e);
        }
    };

    @Override
    public void onBackPressed() {
        // Back does not call super, so it always goes through doSkip, which sends the skip request
        // and then finishes.
        doSkip();
    }
}
