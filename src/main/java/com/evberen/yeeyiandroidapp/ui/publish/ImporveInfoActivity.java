/*
 * Collects five required text fields (name, contact, address, emergency contact name and phone)
 * and sends them through RequestManager.editSonInfo. A response with status 0 opens
 * ImporveSuccessShareActivity with the returned count under request code 101. When that screen
 * comes back with RESULT_OK, this activity also returns RESULT_OK and finishes, so the result
 * passes back to whoever opened it.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CountModel;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImporveInfoActivity  extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_crash_people)
    EditText et_crash_people;
    @BindView(R.id.et_crash_phone)
    EditText et_crash_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_information);
        // Binding needs the layout set first, because the binding looks up the views in the
        // window's decor view.
        ButterKnife.bind(this);

        // tv_complete is the only view given this listener, so onClick handles only its id.
        tv_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // Fields are checked in on-screen order and the first empty one stops with a
                // toast; the text is not trimmed, so a field holding only spaces passes.
                if (TextUtils.isEmpty(et_user_name.getText())) {
                    Toast.makeText(mContext, "请输入你的真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText())) {
                    showToast("请输入你的联系方式");
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText())) {
                    showToast("请输入你的具体地址");
                    return;
                }
                if (TextUtils.isEmpty(et_crash_people.getText())) {
                    showToast("请输入你的紧急联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_crash_phone.getText())) {
                    showToast("请输入你的紧急联系人电话");
                    return;
                }
                // The values are sent exactly as typed, without trimming.
                String userName = et_user_name.getText().toString();
                String phone = et_phone.getText().toString();
                String address = et_address.getText().toString();
                String crashPeople = et_crash_people.getText().toString();
                String crashPhone = et_crash_phone.getText().toString();
                RequestManager.getInstance().editSonInfo(new Callback<CountModel>() {
                    @Override
                    public void onResponse(Call<CountModel> call, Response<CountModel> response) {
                        // Only a non-null body with status 0 moves on to send; any other response
                        // leaves the form as it is.
                        if (null != response.body() && response.body().getStatus() == 0) {
                            send(response.body().getCount());
                        }
                    }

                    @Override
                    public void onFailure(Call<CountModel> call, Throwable t) {

                    }
                }, userName, phone, address, crashPeople, crashPhone);

        }
    }

    public void send(int count) {
        Intent intent = new Intent(this, ImporveSuccessShareActivity.class);
        intent.putExtra("count", count);
        // Request code 101 is what onActivityResult uses to recognise the return from the share
        // screen.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the share screen closes this form; any other result leaves the user
        // on it.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            this.finish();
        }
    }
}
