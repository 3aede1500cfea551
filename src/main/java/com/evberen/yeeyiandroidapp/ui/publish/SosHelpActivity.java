/*
 * One onClick handles both views. Back finishes, and the join text starts ImporveInfoActivity for
 * a result. onActivityResult closes this page only when that request returns RESULT_OK.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

/**
 * 一键求助介绍页：说明求助功能，"免费加入"进入完善紧急信息（ImporveInfoActivity）；
 * 信息保存成功后那一页以 RESULT_OK 返回，本页随之关闭。
 */
public class SosHelpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.free_join_vip)
    TextView free_jon_vip;

    /**
     * Compared in onActivityResult so results from other requests do not close this page.
     */
    private final int REQUEST_CODE_IMPROVE_INFO = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_help);
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        free_jon_vip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through with no action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.free_join_vip:
                startActivityForResult(new Intent(this, ImporveInfoActivity.class), REQUEST_CODE_IMPROVE_INFO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or any other request code, leaves this page open.
        if (requestCode == REQUEST_CODE_IMPROVE_INFO && resultCode == RESULT_OK) {
            finish();
        }
    }
}
