/*
 * Confirmation screen whose two close controls, a text button and an image, both return RESULT_OK
 * to the caller and close the activity.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

public class SendSosInfoSucActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.closebtn)
    TextView closebtn;
    @BindView(R.id.closepage)
    ImageView closepage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendinfo_success);
        // Binding must follow setContentView so the layout exists, and precede the listener calls,
        // which would otherwise hit null fields.
        ButterKnife.bind(this);
        closebtn.setOnClickListener(this);
        closepage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closebtn:
            case R.id.closepage:
                // The caller gets the same RESULT_OK whichever control was tapped.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
