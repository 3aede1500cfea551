/*
 * Shows a form for deleting the posting given by the tid, pid and id intent extras, and sends the
 * delete request. onCreate reads the extras, binds the views, wires the buttons and starts
 * fetching delete reasons. The reasons callback either builds the form from the returned list or
 * shows the network-error view, and tapping that view retries the fetch. Publish saves and
 * validates every form element, merges the chosen values into the base delete parameters and posts
 * them. A reply status of 0 sets RESULT_OK, flags the comment list for refresh and closes the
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
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.DeleteReason;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DeletePostingActivity extends BaseActivity {
    public String TAG = DeletePostingActivity.class.getSimpleName();

    @BindView(R.id.formContainer)
    LinearLayout formContainerView;
    @BindView(R.id.back)
    View backButton;
    @BindView(R.id.publish_btn)
    View publishButton;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;

    @BindView(R.id.progressBar)
    protected ProgressBar mProgressBar;

    /**
     * pid and id stay 0, and tid stays null, when the intent carries no extras, because initData
     * leaves the defaults in place.
     */
    private int pid = 0;
    private int id = 0;
    private String tid;
    private CategoryConfig categoryConfig;
    private List<List<String>> delList;// 0 是 value,1 是 显示 字符串
    private DeleteReason reasons;
    /**
     * Set only by the reasons callback, and only to a non-empty list; createFormRootElement turns
     * it into the reason picker.
     */
    private List<String> reasonList;

    protected HFormAdapter formAdapter;
    protected HRootElement rootElement;
    /**
     * Holds one validation view per adapter position, in adapter order; saveData and checkFormData
     * index it with the same i they pass to formAdapter.getItem, so the two must stay aligned.
     */
    protected List<View> formViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_delete_form);
        // Views must be bound before initView, which sets listeners on the bound fields; until
        // ButterKnife.bind runs those fields are null.
        findViewById();
        initView();
        // The form is not built here; it is built only when the reasons reply arrives with a
        // non-empty list.
        getDeleteReason();
    }

    private void getDeleteReason() {
        // The progress bar stays visible until callbackDeleteReason hides it, on either a response
        // or a failure.
        displayProgressBar();
        RequestManager.getInstance().getDeleteReason(callbackDeleteReason);
    }

    private void initData() {
        // If the intent has no extras, getExtras() returns null and the exception is swallowed, so
        // all three values keep their defaults; a failure on an earlier read also skips the later
        // ones.
        try {
            tid = getIntent().getExtras().getString("tid");
            Log.d(TAG, "initData tid=" + tid);

            pid = getIntent().getExtras().getInt("pid");
            Log.d(TAG, "initData pid=" + pid);

            id = getIntent().getExtras().getInt("id");
            Log.d(TAG, "initData id=" + id);

        } catch (Exception e) {
        }
        if (categoryConfig == null) {
            categoryConfig = DataUtil.getCategoryConfig(this);
            delList = categoryConfig.getReportList();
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

        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view is hidden before retrying, and the callback shows it again if the
                // retry fails or returns no reasons.
                mNetworkErrorView.setVisibility(View.GONE);
                getDeleteReason();
            }
        });
        // Starts hidden; only callbackDeleteReason makes it visible.
        mNetworkErrorView.setVisibility(View.GONE);
    }

    protected void initFormComponent() {
        rootElement = createFormRootElement();
        if (rootElement == null)
            return;

        if (rootElement.getTitle() != null) {
            setTitle(rootElement.getTitle());
        }
        // The adapter flattens the root's sections into positions; buildForm inflates each
        // position into formContainerView and records its validation view.
        formAdapter = new HFormAdapter(this, rootElement);
        buildForm(formAdapter, formContainerView, formViews);
    }

    protected HRootElement createFormRootElement() {

        ArrayList<HSection> sections = new ArrayList<HSection>();
        HSection section = new HSection(" ");
        HSection section1 = new HSection(" ");

        String[] category_value = new String[0];
        String[] category_key = new String[0];
        // Each reason string serves as both option key and option value, so the submitted reason
        // is the displayed text; for example, reasons [A, B] give both arrays as [A, B].
        if (reasonList != null) {
            category_value = new String[reasonList.size()];
            category_key = new String[reasonList.size()];
            for (int i = 0; i < reasonList.size(); i++) {
                category_key[i] = reasonList.get(i);
                category_value[i] = reasonList.get(i);
            }
        }

        // With no reasons the picker is left out and section1 stays empty, but this method runs
        // only after a non-empty list has arrived.
        if (category_key.length > 0) {
            HPickerElement reasonElement = new HPickerElement("reason", getString(R.string.delete_reason), getString(R.string.label_select), true, category_value, category_key, -1);
            reasonElement.setRequireMsg(getString(R.string.choose_category));
            section1.addEl(reasonElement);
        }

        // The labels no/yes pair with the submitted values "0"/"1" in that order; the last
        // argument is 0 here, where the reason picker passes -1.
        String[] lock_key = {getString(R.string.no), getString(R.string.yes)};
        String[] lock_value = {"0", "1"};
        HPickerElement elLockUid = new HPickerElement(" ifdeleteall", getString(R.string.delete_user_or_not), getString(R.string.label_select), true, lock_key, lock_value, 0);
        elLockUid.setRequireMsg(getString(R.string.choose_category));
        section.addEl(elLockUid);

        // section1 is added first, so the reason picker appears above the lock picker.
        sections.add(section1);
        sections.add(section);
        return new HRootElement("", sections);
    }

    /**
     * Walks adapter positions in order and inserts a header view whenever the header id differs
     * from the previous position's, so each run of same-section items gets one header. For
     * example, header ids [s1, s2] for reason and lock give header, reason, header, lock in the
     * container. formViews gets exactly one entry per position.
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
        // Values are copied from the widgets into the elements first, so validation checks what
        // the user chose.
        saveData();
        // When the form has not been built, nothing is validated and true is returned.
        if (formAdapter != null) {
            int elCount = formAdapter.getCount();
            boolean hasError = false;
            for (int i = 0; i < elCount; i++) {
                View view = formViews.get(i);
                HElement el = (HElement) formAdapter.getItem(i);
                ValidationStatus status = el.doValidationForUI(view);
                if (status != null) {
                    // The |= keeps validating the remaining elements after a failure, so every
                    // invalid field gets its UI state and a single dialog follows; for example,
                    // first invalid and second valid still leaves hasError true.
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
        // The OK listener does nothing, and the dialog closes on the button press, as AlertDialog
        // does by default.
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
                // Each element reads its own widget through formViews.get(i); this relies on
                // buildForm having added the views in adapter order.
                View view = formViews.get(i);
                HElement el = (HElement) formAdapter.getItem(i);
                el.saveValueFromUI(view);
            }
        }
    }

    private void publish() {
        // The request is sent only after validation passes; otherwise the error dialog has already
        // been shown.
        if (checkFormData()) {
            showToast(R.string.start_submit);
            RequestManager.getInstance().deleteRequest(callbackDelete, getMapParam());
        }
    }

    /**
     * 封装参数集
     */
    private Map<String, String> getMapParam() {
        // Starts from the base delete map for tid, pid and id, then adds one entry per element
        // under that element's key.
        Map<String, String> paramsMap = RequestParams.getInstance().deleteParamMap(tid, pid, id);
        if (formAdapter != null) {
            for (int i = 0; i < formAdapter.getCount(); i++) {
                // Exceptions are caught per element, so a failing element is logged and skipped
                // while the rest are still added.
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
                            // For pickers, the chosen option's value is sent; a null selection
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
     * 删除回调
     */
    private RequestCallback<PublishResultBean> callbackDelete = new RequestCallback<PublishResultBean>() {

        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                // Only status 0 closes the screen; any other status, or a null body, leaves the
                // form open for another try.
                if (response.body().getStatus() == 0) {
                    setResult(RESULT_OK);
                    // Sets the static refresh flag in Constants; this happens only on a successful
                    // delete.
                    Constants.COMMENT_LIST_NEED_REFRESH = true;
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            // Failure runs only the base callback, and the screen stays open.
            super.onFailure(call, t);
        }
    };

    private RequestCallback<DeleteReason> callbackDeleteReason = new RequestCallback<DeleteReason>() {

        @Override
        public void onResponse(Call<DeleteReason> call, Response<DeleteReason> response) {
            super.onResponse(call, response);
            // The progress bar is hidden on every outcome, before the body is inspected.
            hideProgressBar();
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                reasons = response.body();
                // A null body, a null list or an empty list all show the error view, whose tap
                // retries the fetch.
                if (reasons.getReasons() != null && reasons.getReasons().size() > 0) {
                    mNetworkErrorView.setVisibility(View.GONE);
                    // 获取了数据
                    reasonList = reasons.getReasons();
                    // This is the only call site of initFormComponent, reached once a non-empty
                    // list is stored in reasonList.
                    initFormComponent();
                } else {
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
            } else {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Call<DeleteReason> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            // On failure the error view becomes the retry trigger.
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
