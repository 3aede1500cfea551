/*
 * Binds the views in onCreate, fills the title from the count extra, and routes both the close
 * button and the back key through close, so either path ends the screen with RESULT_OK.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

/**
 * 紧急信息保存成功页：显示"你是第 count 位加入一键求助的用户"；关闭时以 RESULT_OK 返回，
 * 让完善信息页一起关闭。
 */
public class ImporveSuccessShareActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.shoot_view)
    LinearLayout shoot_view;
    @BindView(R.id.closebtn)
    ImageView closebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_success_share);
        ButterKnife.bind(this);
        // A missing count extra yields 0, so the title then shows 0 rather than failing.
        int count = getIntent().getIntExtra("count", 0);
        // getString substitutes count into the sos_join_count format string.
        tv_title.setText(getString(R.string.sos_join_count, count));
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Overridden without calling super, so back reports RESULT_OK instead of the RESULT_CANCELED a
     * plain back press would give.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // The result must be set before finish for the caller to receive it.
        setResult(RESULT_OK);
        finish();
    }
}
