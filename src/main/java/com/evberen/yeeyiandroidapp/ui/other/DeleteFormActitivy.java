/*
 * Shows a delete form for a thread with two pickers: one for the delete reason, built from the
 * config's report list, and a yes/no picker for locking the user. It submits the picked values
 * with the delete request. onCreate reads the extras, binds views, wires the back and publish
 * buttons, and only then builds the form, so the container exists before rows are added. buildForm
 * gives formViews one validation view per adapter item, and saveData, checkFormData and
 * getMapParam all walk formViews and the adapter items together by index. A successful delete
 * returns RESULT_OK and sets the comment-list refresh flag.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 删帖 表单
 */

public class DeleteFormActitivy extends BaseActivity {
    public String TAG = DeleteFormActitivy.class.getSimpleName();
    @BindView(R.id.back)
    View backButton;
    @BindView(R.id.publish_btn)
    View publishButton;
    @BindView(R.id.formContainer)
    LinearLayout formContainerView;

    private String tid;
    private int pid = 0;
    private int id = 0;
    protected HFormAdapter formAdapter;
    protected HRootElement rootElement;
    protected List<View> formViews = new ArrayList<>();

    private CategoryConfig categoryConfig;
    private List<List<String>> delList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取数据
        initData();
        setContentView(R.layout.activity_delete_form);

        // 获取界面容器并数据绑定
        findViewById();
        // 相关配置
        initView();
        // 表单
        initFormComponent();
    }

    /**
     * Exceptions from missing extras are swallowed. tid stays null, and pid and id stay 0 when
     * absent.
     */
    private void initData(){
        try{
            tid = getIntent().getExtras().getString("tid");
            Log.d(TAG, "initData tid="+ tid);
            pid = getIntent().getExtras().getInt("pid");
            Log.d(TAG, "initData pid="+ pid);
            id = getIntent().getExtras().getInt("id");
            Log.d(TAG, "initData id="+ id);
        }catch (Exception e){

        }
        // This is the same list the complain page uses: index 0 of each entry is the value sent
        // and index 1 is the label.
        if (categoryConfig == null){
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
            public void onClick(View v) {
                finish();
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * 表单绑定，相关数据进行装配
     */
    protected void initFormComponent() {
        // If the root element is null, nothing is rendered and formAdapter stays null. saveData,
        // checkFormData and getMapParam then skip the form.
        rootElement = createFormRootElement();
        if (rootElement == null)
            return;
        if (rootElement.getTitle() != null) {
            setTitle(rootElement.getTitle());
        }
        formAdapter = new HFormAdapter(this, rootElement);
        buildForm(formAdapter, formContainerView, formViews);
    }

    /**
     * 表单创建的根元素
     */
    protected HRootElement createFormRootElement() {
        // The list gets two sections, each titled with a single space, and the reason section is
        // added first.
        List<HSection> allSections = new ArrayList<>();
        String[] LabelsArray, valuesArray;
        HSection sectionNormal = new HSection(" ");
        HSection sectionSpecial = new HSection(" ");

        LabelsArray = new String[0];
        valuesArray = new String[0];
        // 删帖原因
        if (delList != null) {
            LabelsArray = new String[delList.size()];
            valuesArray = new String[delList.size()];
            for (int i = 0; i < delList.size(); i++) {
                List<String> item = delList.get(i);
                valuesArray[i] = item.get(0);
                LabelsArray[i] = item.get(1);
            }
        }

        // When the config has no entries the reason picker is left out, and the form asks only
        // about locking the user.
        if (valuesArray.length > 0) {
            HPickerElement fidEl = new HPickerElement(
                    "reason",
                    getString(R.string.delete_reason),
                    getString(R.string.label_select), true,
                    LabelsArray, valuesArray, -1);
            fidEl.setRequireMsg(getString(R.string.choose_category));
            sectionSpecial.addEl(fidEl);
        }

        // 是否禁言
        String[] subtypeName = new String[]{getString(R.string.no),
                getString(R.string.yes)};
        // The values "0" and "1" match the no and yes labels by position.
        String[] subtypeValue = new String[]{"0", "1"};

        HPickerElement subtypeEl = new HPickerElement(
                "lockuser",
                getString(R.string.lock_user_or_not),
                getString(R.string.label_select), true, subtypeName,
                subtypeValue, -1);
        subtypeEl.setRequireMsg(getString(R.string.choose_category));
        sectionNormal.addEl(subtypeEl);

        allSections.add(sectionSpecial);
        allSections.add(sectionNormal);
        return new HRootElement("", allSections);
    }

    /**
     * 具体表单的渲染实现
     */
    protected void buildForm(HFormAdapter adapter,
                             LinearLayout formContainerView, List<View> formViews) {

        // A header row is added each time an item's header id differs from the previous one; with
        // ids 0, 0, 1, headers go before items 0 and 2. Starting at -1 puts a header before the
        // first item unless that item's id is also -1.
        int count = adapter.getCount();
        long prevHeaderId = -1;
        for (int i = 0; i < count; i++) {
            long hearderId = adapter.getHeaderId(i);
            if (hearderId != prevHeaderId) {
                prevHeaderId = hearderId;
                View header = adapter.getHeaderView(i, null, formContainerView);
                formContainerView.addView(header);
            }
            View v = adapter.getView(i, null, formContainerView);
            formContainerView.addView(v);
            // formViews receives exactly one entry per item, in item order, which the validation
            // and save loops rely on.
            formViews.add(adapter.getViewForValidation(v, i));
        }
    }

    /**
     * 表单验证结果调度及错误信息显示
     */
    public boolean checkFormData() {
        // UI values are copied into the elements first, so validation checks the latest input.
        saveData();
        if (formAdapter != null) {
            int count = formAdapter.getCount();
            // The flag becomes true as soon as any element reports invalid, and a null status
            // counts as passing. The method returns its negation, which is also true when there is
            // no form.
            boolean valid = false;
            for (int i = 0; i < count; i++) {
                View v = formViews.get(i);
                HElement el = (HElement) formAdapter.getItem(i);
                ValidationStatus status = el.doValidationForUI(v);
                if (status != null) {
                    valid = valid || status.isInvalid();
                }
            }
            if (valid) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
            }
            return !valid;
        }
        return true;
    }

    /**
     * 表单验证失败提示，用户自定
     */
    public void displayFormErrorMsg(String title, String msg) {
        // The OK button only dismisses the dialog.
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setTitle(title);
        dlgAlert.setMessage(msg);
        dlgAlert.setPositiveButton(R.string.btn_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        dlgAlert.show();
    }

    /**
     * 保存表单数据
     */
    public void saveData() {
        if (formAdapter != null) {
            int count = formAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View v = formViews.get(i);
                HElement el = (HElement) formAdapter.getItem(i);
                el.saveValueFromUI(v);
            }
        }
    }

    /**
     * 提交删帖表单
     */
    private void publish(){
        // Nothing is sent when validation fails; the error dialog shows instead.
        if (checkFormData()) {
            showToast(R.string.start_submit);
            RequestManager.getInstance().deleteRequest(callbackDelete, getMapParam());
        }
    }

    /**
     * Only status 0 closes the page. Other statuses and network failures leave the form open after
     * checkAccountInfo has seen the body.
     */
    private RequestCallback<PublishResultBean> callbackDelete = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call,
                               Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // 真正删除成功
                    setResult(RESULT_OK);
                    // Sets the shared static refresh flag for the comment list before the page
                    // closes.
                    Constants.COMMENT_LIST_NEED_REFRESH = true;
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * 获取表单数据，包括 常规字段数据 及 选项数据
     */
    private Map<String, String> getMapParam() {
        // Starts from the base delete parameters and adds one entry per form element, keyed by the
        // element's key. Type 1 puts its value, then falls into type 4, where the picker's
        // selected value, if non-null, replaces it under the same key. Other types add nothing,
        // and an exception on one element is printed while the loop moves on.
        Map<String, String> mapParam = RequestParams.getInstance().deleteParamMap(tid,pid,id);
        if (formAdapter != null) {
            int count = formAdapter.getCount();
            for (int i = 0; i < count; i++) {
                try {
                    // 表单类别
                    HElement el = (HElement) formAdapter.getItem(i);
                    int elType = el.getElType();
                    String elKey = el.getKey();
                    switch (elType) {
                        case 1:
                            String value = el.getValue();
                            if (value != null) {
                                mapParam.put(elKey, value);
                            }
                            // falls through
                        case 4:
                            // 判断选中的选项，并添加到参数表
                            String valueStr = ((HPickerElement) el)
                                    .getSelectedOptionValue();
                            if (valueStr != null) {
                                mapParam.put(elKey, valueStr);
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
        return mapParam;
    }
}
