/*
 * Shows a form for the deny action against the user given by the uid intent extra, and sends the
 * deny request. The reason choices come from the locally stored category config, so onCreate
 * builds the form right away after reading the extras, binding the views and wiring the buttons.
 * Publish saves and validates each element, merges the selected values into the base deny
 * parameters for uid and posts them while the progress bar shows. A reply status of 0 closes the
 * screen; formAdapter and formViews are filled together by buildForm and read by position
 * afterwards.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldara.form.adapter.HFormAdapter;
import com.beldara.form.el.HElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.beldara.form.el.validator.ValidationStatus;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 禁言用户Activity
 */
public class DenyFormActivity extends BaseActivity {
    public String TAG = DenyFormActivity.class.getSimpleName();

    @BindView(R.id.formContainer)
    LinearLayout formContainerView;
    @BindView(R.id.back)
    View backButton;
    @BindView(R.id.publish_btn)
    View publishButton;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Stays 0 when the intent has no extras.
     */
    private int uid = 0;
    private CategoryConfig categoryConfig;
    /**
     * Each entry must hold at least two strings, because createFormRootElement reads indexes 0 and
     * 1.
     */
    private List<List<String>> denyList;// 0 是 value,1 是 显示 字符串
    protected HFormAdapter formAdapter;
    protected HRootElement rootElement;
    protected List<View> formViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_deny_form);
        findViewById();
        initView();
        // The form is built at once here, since its choices come from local config and not from a
        // network reply.
        initFormComponent();
    }

    private void initData() {
        // A missing extras bundle throws inside the try and is ignored, leaving uid at 0.
        try {
            uid = getIntent().getExtras().getInt("uid");
            Log.d(TAG, "initData uid=" + uid);

        } catch (Exception e) {
        }

        if (categoryConfig == null) {
            categoryConfig = DataUtil.getCategoryConfig(this);
            // denyList is filled only here; a null list yields a form without a reason picker.
            denyList = categoryConfig.getReportList();
        }
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
    }

    protected void initFormComponent() {
        rootElement = createFormRootElement();
        if (rootElement == null)
            return;

        if (rootElement.getTitle() != null) {
            setTitle(rootElement.getTitle());
        }
        // The adapter flattens the sections into positions that buildForm inflates into the
        // container.
        formAdapter = new HFormAdapter(this, rootElement);
        buildForm(formAdapter, formContainerView, formViews);
    }

    protected HRootElement createFormRootElement() {

        ArrayList<HSection> sections = new ArrayList<HSection>();
        HSection section = new HSection(" ");
        HSection section1 = new HSection(" ");

        String[] category_value = new String[0];
        String[] category_key = new String[0];
        // Element 0 of each entry goes to category_key and element 1 to category_value; for
        // example, the entry [v, label] gives key v and value label.
        if (denyList != null) {
            category_value = new String[denyList.size()];
            category_key = new String[denyList.size()];
            for (int i = 0; i < denyList.size(); i++) {
                List<String> item = denyList.get(i);
                category_key[i] = item.get(0);
                category_value[i] = item.get(1);
            }
        }
        // With an empty or null list the reason picker is left out, and only the lock picker
        // remains to validate.
        if (category_key.length > 0) {
            HPickerElement reasonElement = new HPickerElement("reason", getString(R.string.stop_comment_reason), getString(R.string.label_select), true, category_value, category_key, -1);
            reasonElement.setRequireMsg(getString(R.string.choose_category));
            section1.addEl(reasonElement);
        }

        String[] lock_key = {getString(R.string.no), getString(R.string.yes)};
        String[] lock_value = {"0", "1"};
        // Submitted under key lockuser as "0" or "1"; its last argument is -1, the same as the
        // reason picker's.
        HPickerElement elLockUid = new HPickerElement("lockuser", getString(R.string.lock_user_or_not), getString(R.string.label_select), true, lock_key, lock_value, -1);
        elLockUid.setRequireMsg(getString(R.string.choose_category));
        section.addEl(elLockUid);

        sections.add(section1);
        sections.add(section);
        return new HRootElement("", sections);
    }

    /**
     * One header is added per run of equal header ids, and formViews gets exactly one validation
     * view per position, in adapter order.
     */
    protected void buildForm(HFormAdapter adapter, LinearLayout formContainerView, List<View> formViews) {
        int adapterCount = adapter.getCount();
        long lastHeaderId = -1;
        for (int i = 0; i < adapterCount; i++) {
            long currentHeaderId = adapter.getHeaderId(i);
            if (currentHeaderId != lastHeaderId) {
                View header = adapter.getHeaderView(i, null, formContainerView);
                formContainerView.addView(header);
                lastHeaderId = currentHeaderId;
            }
            View element = adapter.getView(i, null, formContainerView);
            formContainerView.addView(element);
            formViews.add(adapter.getViewForValidation(element, i));
        }
    }

    /**
     * 检查表单
     */
    public boolean checkFormData() {
        // Widget values are saved into the elements before they are validated.
        saveData();
        if (formAdapter != null) {
            int elCount = formAdapter.getCount();
            boolean hasError = false;
            for (int i = 0; i < elCount; i++) {
                View view = formViews.get(i);
                HElement el = (HElement) formAdapter.getItem(i);
                ValidationStatus status = el.doValidationForUI(view);
                if (status != null) {
                    // The |= keeps validating after a failure, so every invalid field is marked
                    // before the single dialog appears.
                    hasError |= status.isInvalid();
                }
            }
            if (hasError) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
            }
            return !hasError;
        }
        return true;
    }

    /**
     * 提示错
     */
    public void displayFormErrorMsg(String title, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }

    /**
     * 保存数据
     */
    public void saveData() {
        if (formAdapter != null) {
            int elCount = formAdapter.getCount();
            for (int i = 0; i < elCount; i++) {
                // formViews.get(i) must be the view built for adapter position i.
                View view = formViews.get(i);
                HElement el = (HElement) formAdapter.getItem(i);
                el.saveValueFromUI(view);
            }
        }
    }

    private void publish() {
        if (checkFormData()) {
            showToast(R.string.start_submit);
            // The bar is shown only once validation passes; callbackDeny hides it on either a
            // response or a failure.
            displayProgressBar();
            RequestManager.getInstance().denyRequest(callbackDeny, getMapParam());
        }
    }

    /**
     * 封装参数集
     */
    private Map<String, String> getMapParam() {
        // Starts from the base deny map for uid, then adds each element's value under its key.
        Map<String, String> paramsMap = RequestParams.getInstance().denyParamsMap(uid);
        if (formAdapter != null) {
            for (int i = 0; i < formAdapter.getCount(); i++) {
                // A failing element is logged and skipped; the others are still added.
                try {
                    HElement eltemp = (HElement) formAdapter.getItem(i);
                    int eltemptype = eltemp.getElType();
                    String key = eltemp.getKey();
                    switch (eltemptype) {
                        case 1: {// 输入框返回值
                            String val = eltemp.getValue();
                            if (val != null)
                                paramsMap.put(key, val);
                        }
                        case 4: {// 选择框返回值
                            // For pickers, the selected option's value is sent; a null selection
                            // adds nothing.
                            String s = ((HPickerElement) eltemp).getSelectedOptionValue();
                            if (s != null)
                                paramsMap.put(key, s);
                        }
                        break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return paramsMap;
    }

    /**
     * 禁言回调
     */
    private RequestCallback<PublishResultBean> callbackDeny = new RequestCallback<PublishResultBean>() {

        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            // The bar is hidden on any reply; only status 0 then closes the screen, and no result
            // code is set.
            hideProgressBar();
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
            // On failure the bar is hidden and the form stays open for another try.
            hideProgressBar();
        }
    };

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}
