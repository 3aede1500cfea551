/*
 * Shows a list of countries or regions with their phone codes and returns the one the user taps.
 * onCreate binds views, then initData shows progress, sends the list request and creates the
 * adapter, and initView attaches that adapter to the list. The reply hides the progress and
 * appends the entries when the status is 0. A tap packs the entry's iso and phone code into a
 * SmsCountrySelectedBean, returns it with RESULT_OK and closes the screen.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.login.AreCodeListAdapter;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.AreCodeListBean;
import com.evberen.yeeyiandroidapp.network.model.SmsCountrySelectedBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;

import retrofit2.Call;
import retrofit2.Response;

public class AreCodeActivity extends BaseTitleActivity implements ItemClickListener {

    /**
     * Filled in by ButterKnife.bind through AreCodeActivity_ViewBinding.
     */
    @BindView(R.id.list_view)
    RecyclerView mListView;

    private AreCodeListAdapter mAdapter;


    /**
     * A requestCode above zero opens the screen for a result; zero or below opens it plainly, so
     * the chosen country reaches no caller.
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AreCodeActivity.class);

        if(requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_are_code);
        ButterKnife.bind(this);
        // initData must run before initView, which hands mAdapter to the list; swapped, the list
        // would get a null adapter.
        initData();
        initView();
    }

    private void initData() {
        showProgress();
        RequestManager.getInstance().getAreCodeList(getAreCodeListCallBack);
        mAdapter = new AreCodeListAdapter();
        mAdapter.setItemClickListener(this::onClickItem);
    }

    private void initView() {
        setTitleTv("选择国家或地区");
        setTitleStyle(Typeface.DEFAULT_BOLD);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
    }

    private RequestCallback<AreCodeListBean> getAreCodeListCallBack = new RequestCallback<AreCodeListBean>() {
        @Override
        public void onResponse(Call<AreCodeListBean> call, Response<AreCodeListBean> response) {
            super.onResponse(call, response);
            // Once the screen is closing, neither the progress nor the adapter is touched.
            if (isFinishing()) {
                return;
            }
            hideProgress();
            AreCodeListBean bean = response.body();
            // A missing body or a non-zero status only hides the progress, leaving the list empty.
            if (bean != null && bean.getStatus() == 0) {
                if (bean.getList() == null) {
                    return;
                }
                mAdapter.addData(bean.getList());
                // addData only appends; without this the rows never show if the list was laid out before the reply came
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Call<AreCodeListBean> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            hideProgress();
        }
    };

    @Override
    public void onClickItem(Object object) {
        // Items from the adapter are cast to AreCodeBean; any other type throws
        // ClassCastException.
        AreCodeListBean.AreCodeBean bean = (AreCodeListBean.AreCodeBean) object;
        Intent intent = new Intent();
        SmsCountrySelectedBean selectedBean = new SmsCountrySelectedBean();
        selectedBean.setIso(bean.getIso());
        selectedBean.setPhonecode(bean.getPhonecode());
        // The caller reads the selection from the result intent under "smsCountry".
        intent.putExtra("smsCountry", selectedBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
