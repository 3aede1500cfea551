/*
 * Lets a user change their password, or set one when an intent flag asks for it, and sends the
 * result to the server. onCreate reads the flag, binds the views, then configures them. A shared
 * text watcher keeps the save button enabled only while every required field has text. Save checks
 * the input locally, disables the button and sends the request, and the callback re-enables the
 * button and closes the screen on success.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyPasswordActivity extends BaseActivity {


    @BindView(R.id.et_old_password)
    EditText mOldPwdEdit;
    @BindView(R.id.et_new_password)
    EditText mNewPwdEdit;
    @BindView(R.id.et_confirm_password)
    EditText mConfirmPwdEdit;

    @BindView(R.id.tv_save)
    Button mBtnSave;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Read from the intent's boolean extra "info", default false; when true, the old password is
     * not shown, not required and not compared.
     */
    private boolean mAllowPwd;
    /**
     * Holds the last new password read by save, written before validation runs.
     */
    private String mNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_new);
        // The flag must be read before initView uses it, and binding must come before initView,
        // which touches the bound fields.
        initData();
        findViewById();
        initView();
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    private void initData() {
        this.mAllowPwd = getIntent().getBooleanExtra("info", false);
    }

    private void findViewById() {
        ButterKnife.bind(this);
    }

    private void initView() {
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One watcher serves all three fields, so any edit re-evaluates the whole form.
                mBtnSave.setEnabled(isValidPassword());
            }
        };
        mOldPwdEdit.addTextChangedListener(textWatcher);
        mNewPwdEdit.addTextChangedListener(textWatcher);
        mConfirmPwdEdit.addTextChangedListener(textWatcher);

        // Sets the starting state, because the watcher fires only on later edits; with all fields
        // empty the button starts disabled.
        mBtnSave.setEnabled(isValidPassword());

        if (mAllowPwd) {
            mOldPwdEdit.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            tv_skip.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.modify_set_pwd_title));
            // This is the Activity's own int-argument lookup, not the private no-arg method above;
            // this view is not bound and is hidden only in set mode.
            findViewById(R.id.ss).setVisibility(View.GONE);
            mBtnSave.setText(getResources().getString(R.string.done));
        } else {
            mOldPwdEdit.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            tv_skip.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.modify_pwd_title));
            mBtnSave.setText(getResources().getString(R.string.save));
        }
    }

    private boolean isValidPassword() {
        boolean isEnable;
        // In set mode only the new and confirm fields count, so new "a" with an empty confirm
        // field still gives false.
        if (mAllowPwd) {
            isEnable = mNewPwdEdit.getText().length() > 0 && mConfirmPwdEdit.getText().length() > 0;
        } else {
            isEnable = mOldPwdEdit.getText().length() > 0 && mNewPwdEdit.getText().length() > 0
                    && mConfirmPwdEdit.getText().length() > 0;
        }
        return isEnable;
    }

    @Override
    public void ReturnPreviousPage(View view) {
        onBackPressed();
    }

    //保存
    private void save() {
        String oldPwd = mOldPwdEdit.getText().toString();
        mNewPwd = mNewPwdEdit.getText().toString();
        String confirmPwd = mConfirmPwdEdit.getText().toString();
        // Checks run in a fixed order and stop at the first failure: mismatch, then same-as-old
        // (change mode only), then format. The failing field gets focus and the keyboard.
        if (!mNewPwd.equals(confirmPwd)) {
            showToast(R.string.new_password_not_same);
            mConfirmPwdEdit.requestFocus();
            SystemUtils.showKeyboard(this, mConfirmPwdEdit);
            return;
        }


        //是否允许设置自己密码
        if (!mAllowPwd) {
            if (mNewPwd.equals(oldPwd)) {
                showToast(R.string.old_new_password_same);
                return;
            }
        }

        // The lookaheads require at least one uppercase letter, one lowercase letter and one
        // digit, and the anchored .{6,15} limits the total length to 6 to 15 characters. "Abc123"
        // passes, "abc123" fails with no uppercase letter, and the 16-character "Abcdefgh12345678"
        // fails on length.
        boolean result = Pattern.compile("^(?:(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])).{6,15}$").matcher(mNewPwd).find();

        if (!result) {
            showToast(R.string.password_format_error);
            mNewPwdEdit.requestFocus();
            SystemUtils.showKeyboard(this, mNewPwdEdit);
            return;
        }

        // Disabling the button blocks a second submission until a callback re-enables it; the
        // old-password text is sent in both modes.
        mBtnSave.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        RequestManager.getInstance().changePasswordRequest(mCallbackChange, mNewPwd, oldPwd);
    }


    private RequestCallback<BasicResult> mCallbackChange = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // Status 0 returns RESULT_OK and closes the screen, and status 5100 logs the user out.
            // Any other status, or a null body, leaves the screen open with the button usable
            // again.
            progressBar.setVisibility(View.GONE);
            checkAccountInfo(mContext, response.body());
            mBtnSave.setEnabled(true);
            if (response.body() != null) {
                int status = response.body().getStatus();
                switch (status) {
                    case 0:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 5100:
                        UserUtils.logout();
                        break;
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
            // Restores the button and hides the progress bar so the user can retry.
            mBtnSave.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    };
}
