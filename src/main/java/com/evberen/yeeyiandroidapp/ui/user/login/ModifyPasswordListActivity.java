/*
 * Shows a two-row list of ways to verify the user before a password change, and starts the
 * matching verification screen. The first row leads to phone verification, which first checks that
 * the user is logged in and has a bound phone. The second row goes straight to password
 * verification. Both flows are started for a result; when either returns RESULT_OK, this screen
 * passes RESULT_OK back to its own caller and finishes.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.varunjohn1990.iosdialogs4android.IOSDialog;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.login.ModifyPasswordListAdapter;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyPasswordListActivity extends BaseTitleActivity implements ItemClickListener {
    /**
     * These two request codes tell onActivityResult which flow returned, so they must differ. Both
     * are positive, so the launchers start their screens for a result.
     */
    private final int ACTIVITY_REQUESTCODE_VERIFY_PHONE = 1;
    private final int ACTIVITY_REQUESTCODE_VERIFY_PASSWORD = 2;
    @BindView(R.id.list_view) RecyclerView mListView;
    private ModifyPasswordListAdapter mAdapter;

    /**
     * A requestCode above zero starts the screen for a result. Zero or a negative value starts it
     * plainly, so the caller gets no result back.
     */
    public static void startActivity(Activity activity, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity,ModifyPasswordListActivity.class);
        if (requestCode>0){
            activity.startActivityForResult(intent,requestCode);
        }else{
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_list);
        // Binding must come before initView, because mListView stays null until bind runs.
        // initData must run first so the adapter exists when it is set on the list.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * The order of this list fixes the positions onClickItem checks: index 0 is phone verification
     * and index 1 is password verification.
     */
    private List<String> getItem() {
        List<String> items = new ArrayList<>();
        items.add("手机验证码验证");
        items.add("原密码验证");
        return items;
    }

    private void initData(){
        mAdapter =  new ModifyPasswordListAdapter();
        mAdapter.setItemClickListener(this::onClickItem);
        mAdapter.addData(getItem());
    }

    private void initView() {
        setTitleTv("修改密码");
        setTitleStyle(Typeface.DEFAULT_BOLD);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClickItem(Object object) {
        // The cast expects the adapter to pass a boxed Integer; any other type throws
        // ClassCastException. Positions other than 0 and 1 are ignored.
        int position = (int)object;
        if(position == 0){
            phoneModify();
        } else if(position == 1) {
            passwordModify();
        }
    }

    private void phoneModify() {
        if(UserUtils.isUserlogin()){
            if(UserUtils.isTelBinded()){
                BindPhoneActivity.startVerifyActivity(ModifyPasswordListActivity.this, ACTIVITY_REQUESTCODE_VERIFY_PHONE);
            }else{
                // With no bound phone, a dialog offers to bind one. Binding is started with the
                // phone request code, so a successful bind is handled like a phone verification.
                new IOSDialog.Builder(ModifyPasswordListActivity.this)
                        .message("没有绑定手机号，请去绑定手机")
                        .positiveButtonText("去绑定")
                        .negativeButtonText("取消")
                        .positiveClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(@NonNull IOSDialog dialog) {
                                dialog.dismiss();
                                BindPhoneActivity.startActivity(ModifyPasswordListActivity.this, ACTIVITY_REQUESTCODE_VERIFY_PHONE, true, false);
                            }
                        }).negativeClickListener(new IOSDialog.Listener() {
                    @Override
                    public void onClick(@NonNull IOSDialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
            }
        } else{
            // A logged-out user just leaves the screen without a result being set, so the caller
            // sees RESULT_CANCELED.
            finish();
        }
    }

    private void passwordModify() {
        VerifyPasswordActivity.startActivity(ModifyPasswordListActivity.this, ACTIVITY_REQUESTCODE_VERIFY_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK keeps this screen open, so the user can choose again.
        if(resultCode == RESULT_OK){
            if(requestCode == ACTIVITY_REQUESTCODE_VERIFY_PHONE){
                setResult(RESULT_OK);
                finish();
            }else if(requestCode == ACTIVITY_REQUESTCODE_VERIFY_PASSWORD){
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
