/*
 * Lets a user submit a ban request for the user id passed in the launching intent. `initData`
 * reads that id and the list of ban durations from the stored category config. `initFormComponent`
 * turns the durations into a one-picker form, adding the adapter's views to `formContainerView`
 * and keeping one validation view per position in `formViews`. On publish, the code copies the
 * form values into their elements and validates them. It then checks the trimmed reason text and
 * sends a map of the id, the reason and the form values through `RequestManager.denyRequest`.
 * `callbackDeny` hides the progress bar and closes the screen when the result status is 0.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class DenyPostingActivity  extends BaseActivity {

    public String TAG = DenyPostingActivity.class.getSimpleName();
    /**
     * Stays 0 when the intent has no extras (the call then throws and the catch swallows it) or
     * when the extras have no "uid" key.
     */
    private int uid = 0;

    @BindView(R.id.back) View backButton;
    @BindView(R.id.publish_btn) TextView publishButton;
    @BindView(R.id.formContainer) LinearLayout formContainerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.et_reason) EditText contentEditText;
    private CategoryConfig categoryConfig;

    /**
     * Each inner list is one option: element 0 becomes the picker key and element 1 its shown
     * value; a list with fewer than two entries throws in createFormRootElement.
     */
    private List<List<String>> denyTimeList;

    protected HRootElement rootElement;
    protected HFormAdapter formAdapter;
    /**
     * Filled by buildForm in adapter order, so index i here matches adapter position i in saveData
     * and checkFormData.
     */
    protected List<View> formViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initFormComponent, because createFormRootElement reads denyTimeList;
        // with no data the picker is simply left out.
        initData();
        setContentView(R.layout.activity_deny_posting);
        // ButterKnife binding needs the layout set just above; initView would otherwise
        // dereference null fields.
        findViewById();
        initView();
        initFormComponent();
    }

    private void initData() {
        try {
            uid = this.getIntent().getExtras().getInt("uid");
            Log.d(TAG, "initData uid=" + uid);
        } catch (Exception e) {

        }

        // Loads the config only while none is held, so the ban-duration list comes from DataUtil
        // once per instance.
        if (categoryConfig == null) {
            categoryConfig = DataUtil.getCategoryConfig(this);
            denyTimeList = categoryConfig.getBannedTimeList();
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

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // While the reason box has content to scroll, the parent is told not to steal the
                // gesture, so dragging scrolls the text instead of the page; the flag is released
                // on ACTION_UP, and returning false still lets the EditText handle the touch
                // itself.
                if (v.getId() == R.id.et_reason) {
                    if (canVerticalScroll(contentEditText)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (ev.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                return false;
            }
        });
    }

    private boolean canVerticalScroll(EditText editText) {
        // Direction -1 tests scrolling up and 1 tests scrolling down; either one is enough to
        // treat the box as scrollable.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    //更新发布状态
    private void initPublishStatus(boolean s) {
        if (s) {
            publishButton.setTextColor(getResources().getColor(R.color.evberen_blue));
        }
        else {
            publishButton.setTextColor(getResources().getColor(R.color.grey_99));
        }

        publishButton.setEnabled(s);
        publishButton.setClickable(s);
    }

    protected void initFormComponent() {
        rootElement = createFormRootElement();
        if (rootElement == null) {
            return;
        }

        if (rootElement.getTitle() != null) {
            setTitle(rootElement.getTitle());
        }
        // The adapter lays out the root element's sections and elements as positions; buildForm
        // then materializes all of them eagerly rather than inside a list view.
        formAdapter = new HFormAdapter(this, rootElement);
        buildForm(formAdapter, formContainerView, formViews);
    }

    protected HRootElement createFormRootElement()
    {
        List<HSection> rootEntities = new ArrayList<>();
        HSection firstSection = new HSection(" ");

        // Empty arrays leave keys.length at 0, so when no duration list exists the section is
        // added with no picker.
        String[] keys = new String[0];
        String[] values = new String[0];
        if (denyTimeList != null) {
            values = new String[denyTimeList.size()];
            keys = new String[denyTimeList.size()];
            List<String> opt;
            // For example, the lists ["a","A"] and ["b","B"] give keys {"a","b"} and values
            // {"A","B"}, kept at the same index.
            for (int i = 0; i < denyTimeList.size(); i++) {
                opt = denyTimeList.get(i);
                keys[i] = opt.get(0);
                values[i] = opt.get(1);
            }
        }

        if (keys.length > 0) {
            // The key "jin_days" is the name under which getMapParam later puts the chosen value
            // into the request map.
            HPickerElement timeEl = new HPickerElement("jin_days", getString(R.string.banned_time_label), getString(R.string.label_select), true, values, keys, -1);
            timeEl.setRequireMsg(getString(R.string.choose_category));
            firstSection.addEl(timeEl);
        }

        rootEntities.add(firstSection);

        return new HRootElement("", rootEntities);
    }


    protected void buildForm(HFormAdapter formAdapter, LinearLayout formContainer, List<View> formViews)
    {
        // A header is added each time the header id differs from the previous position's.
        // Consecutive elements of one section therefore share one header. Starting at -1 makes the
        // first position get a header unless its id is itself -1.
        long lastHeaderId = -1;
        View convertView = null;
        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            long headerId = formAdapter.getHeaderId(i);
            if (headerId != lastHeaderId) {
                lastHeaderId = headerId;
                convertView = null;

                View headerView = formAdapter.getHeaderView(i, convertView, formContainer);
                formContainer.addView(headerView);
            }

            // Passing null makes the adapter build a fresh view each time; reusing the previous
            // one would try to add a view that already has a parent.
            convertView = null;
            convertView = formAdapter.getView(i, convertView, formContainer);
            formContainer.addView(convertView);
            // The view used for validation is stored at index i, the same position used later by
            // getItem(i).
            formViews.add(formAdapter.getViewForValidation(convertView, i));
        }
    }

    public boolean checkFormData()
    {
        // Copies on-screen input into the elements first, so validation and getMapParam both see
        // the current values.
        saveData();
        boolean hasError = false;
        if (formAdapter != null) {
            int count = formAdapter.getCount();
            for (int i = 0; i < count; i++)
            {
                View convertView = formViews.get(i);
                HElement entity = (HElement)formAdapter.getItem(i);
                ValidationStatus status = entity.doValidationForUI(convertView);
                if (status != null) {
                    // OR-ing keeps looping after the first failure, so every element runs its UI
                    // validation rather than only the first invalid one.
                    hasError |= status.isInvalid();
                }
            }
            if (hasError) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
            }
        }
        // Also true when no adapter exists, because hasError is never set in that case.
        return !hasError;
    }

    //显示表单验证错误
    public void displayFormErrorMsg(String title, String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener()
        {
            // The button only dismisses the dialog; the user stays on the form to correct it.
            public void onClick(DialogInterface dialog, int which) {}
        });
        builder.show();
    }

    public void saveData()
    {
        if (formAdapter != null) {
            int length = formAdapter.getCount();
            for (int i = 0; i < length; i++)
            {
                View convertView = formViews.get(i);
                HElement entity = (HElement)formAdapter.getItem(i);
                entity.saveValueFromUI(convertView);
            }
        }
    }

    private void publish() {
        // Checks run in order: the form fields first, then the reason text, and only then the
        // request is sent.
        if (checkFormData() == false) {
            return;
        }

        String content = contentEditText.getText().toString().trim();
        // Trimming makes a reason of only spaces count as empty; "abcd" (4 characters) is rejected
        // as too short and "abcde" passes.
        if (content.equals("")) {
            showToast(R.string.content_cannot_empty);
            return;
        }
        else if (content.length() < 5) {
            showToast(R.string.content_too_short);
            return;
        }

        showToast(R.string.start_submit);
        displayProgressBar();
        // The call is asynchronous; the progress bar shown above is hidden in callbackDeny on both
        // the response and the failure path.
        RequestManager.getInstance().denyRequest(callbackDeny, getMapParam());
    }

    private Map<String, String> getMapParam() {
        String contentStr = contentEditText.getText().toString().trim();
        // The base map holds the user id and the trimmed reason; form values are added on top, so
        // a form key equal to a base key replaces its value.
        Map<String, String> map = RequestParams.getInstance().denyParamsMap(uid, contentStr);
        if (formAdapter != null)
        {
            int length = formAdapter.getCount();
            for (int i = 0; i < length; i++)
            {
                try {
                    HElement entity = (HElement)formAdapter.getItem(i);
                    int elType = entity.getElType();
                    String elKey = entity.getKey();
                    switch (elType) {
                        case 1:
                            String str = entity.getValue();
                            if (str != null)
                            {
                                map.put(elKey, str);
                            }
                        case 4:
                            // For picker elements, the selected option's value is stored under the
                            // element key, so the "jin_days" picker sends its choice as
                            // "jin_days".
                            HPickerElement pickerEl = (HPickerElement)entity;
                            String value = pickerEl.getSelectedOptionValue();
                            if (value != null) {
                                map.put(elKey, value);
                            }
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception ex) {
                    // A failure on one element is only logged; the loop goes on, so the other
                    // elements still reach the map.
                    ex.printStackTrace();
                }
            }
        }

        return map;
    }

    private RequestCallback<PublishResultBean> callbackDeny = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            hideProgressBar();

            if (response.body() != null) {
                PublishResultBean bean = response.body();
                int status = bean.getStatus();
                // Only status 0 closes the screen; any other status or a null body leaves the form
                // and reason in place, with the progress bar hidden so the user can retry.
                if (status == 0) {
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
            // Hiding the bar here stops it from spinning forever when the network call fails.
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
