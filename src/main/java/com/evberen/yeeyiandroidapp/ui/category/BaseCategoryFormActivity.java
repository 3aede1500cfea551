/*
 * Runs the publish or edit form for one category block. On creation it reads the block id, type id
 * and name from intent extras, checks the block's guest, login and phone-binding rules, and only
 * then lets the subclass lay out its views. Form rows are built from field configuration into
 * HElement models and rendered by HFormAdapter into a LinearLayout, with formViews holding each
 * row's view at the same index as its adapter item. Selected media in selectedImages is compressed
 * and uploaded, and replies are counted in indexs until all expected ones arrive. An optional
 * video upload follows, then postThread sends the fields and image strings as a new post or an
 * edit, and tracking records store the outcome.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.beldara.form.adapter.HFormAdapter;
import com.beldara.form.el.HCheckBoxElement;
import com.beldara.form.el.HDatePickerElement;
import com.beldara.form.el.HElement;
import com.beldara.form.el.HImageElement;
import com.beldara.form.el.HMultiColumnPickerElement;
import com.beldara.form.el.HNumericElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HTextAreaEntryElement;
import com.beldara.form.el.HTextEntryElement;
import com.beldara.form.el.listener.HValueChangedListener;
import com.beldara.form.el.validator.HEmailValidatorListener;
import com.beldara.form.el.validator.ValidationStatus;
import com.beldara.form.interfaces.CarModelCallbackListener;
import com.beldara.form.interfaces.ImageCallbackListener;
import com.beldara.form.interfaces.SuburbCallbackListener;
import com.beldara.form.multicolumn.entity.SecondLevelBean;
import com.beldara.form.util.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.PhotoGridAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.ModifyImageBean;
import com.evberen.yeeyiandroidapp.entity.UploadedImageBean;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamItem;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.network.model.SendmModel;
import com.evberen.yeeyiandroidapp.network.model.UploadVideoBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.VideoPlayActivity;
import com.evberen.yeeyiandroidapp.ui.other.ViewsSelectActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendTieSucActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LubanUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseCategoryFormActivity extends BaseActivity implements PhotoGridAdapter.onItemEvent {
    public String TAG = BaseCategoryFormActivity.class.getSimpleName();
    protected String name;
    /**
     * Block id, replaced by the "id" extra in initData. checkLoginState and
     * constructClickCommonData parse it with Integer.parseInt, so it must stay numeric or those
     * calls throw NumberFormatException.
     */
    protected String id = "291";
    /**
     * Can become null when the "typeid" extra is absent. The parameter builders then send "0", and
     * constructClickCommonData sends 0.
     */
    protected String typeid = "0";
    /**
     * Tracking data point. constructClickCommonData calls equals on it, so it must not be null
     * when tracking is saved. The post callback skips tracking when it is empty.
     */
    protected String datePoint = "";
    /**
     * Compared with "3" in constructClickCommonData, together with datePoint "T", to choose the
     * tracking form and page type.
     */
    protected String divisionPoint = "";
    private CategoryConfig categoryConfig;
    /**
     * Kept in step with catCityInputList, because setCatCityInputList assigns both.
     */
    private ArrayList<CityItem> cityListArray;
    private ArrayList<ArrayList<String>> catCityInputList;
    private CatClassifySec1 catClassifySec = null;
    /**
     * Result of checkLoginState. When it is false, onCreate returned before setContentView, so no
     * views or progressBar exist.
     */
    protected boolean cando = false;
    /**
     * Set from postCategory's isContent. After a successful post it decides whether
     * SendTieSucActivity is opened.
     */
    private boolean openContent;

    /**
     * Maximum number of media items. It is passed to the picker as "type" and to the header grid
     * adapter, and onActivityResult drops picks beyond it.
     */
    private int limit = Config.LIMIT_9;
    protected PhotoGridAdapter adapter;
    protected List<View> formViews = new ArrayList<>();
    protected HFormAdapter formAdapter;
    protected LinearLayout formContainerView;
    protected RelativeLayout mUploadImageHeaderView;
    protected com.evberen.yeeyiandroidapp.view.GridViewForScrollView noScrollgridview;
    /**
     * List handed to postCategory. checkUpLoadVideo reads it with a server index minus one, so its
     * order must match the upload indices.
     */
    private List<ImageBean> selectedImageList;
    /**
     * Filled only in edit mode with the items that are not already ModifyImageBean. Its size is
     * the number of upload replies the edit waits for.
     */
    private List<ImageBean> needUploadImageList;
    /**
     * Shared by both grids, the picker and browser intents, and the new-post reply count. A
     * browser result replaces the list object, so adapters built on the old list must be rebuilt.
     */
    protected List<ImageBean> selectedImages = new ArrayList<>();
    /**
     * 通过表单RootElement 用户构造表单视图
     */
    protected HRootElement rootElement;
    /**
     * 是否有修改过帖子
     */
    protected boolean mChanged = false;
    /**
     * Set by postCategory. It selects between the new-post and edit branches in checkImage, the
     * upload callbacks and postThread.
     */
    private boolean isModify;
    private String tid;
    private int pid;
    /**
     * Media kept unchanged in edit mode. postThread turns each one into a ResultBean with a
     * 1-based index and puts it ahead of the new uploads.
     */
    private List<ModifyImageBean> imgStrList = new ArrayList<>();
    /**
     * Upload replies that carry an image string, plus the kept items added in postThread. It is
     * sorted by index before the request parameters are built.
     */
    private List<ResultBean> imgResultList = new ArrayList<>();

    /**
     * Looked up after initView in onCreate. displayProgressBar and hideProgressBar assume onCreate
     * got past the login check.
     */
    private ProgressBar progressBar;


    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Image upload progress dialog. Its maximum is the number of upload replies expected, and each
     * reply or failure advances it by one.
     */
    private ProgressDialog pd;
    /**
     * Video upload dialog with a single step, set to 1 and dismissed by either callbackUploadVideo
     * path.
     */
    private ProgressDialog videoPD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so form rows
        // stay reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initData runs before initMyData so the subclass sees id, typeid and name.
        // checkLoginState runs after both because it looks the block up by the parsed id.
        initData();
        initMyData();
        cando = checkLoginState();
        if (!cando) {
            Log.d(TAG, ">>>>>>>> can not publish");
            return;
        }
        Log.d(TAG, ">>>>>>>> can publish");
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_category_publish);
        // progressBar is assigned only after initView returns, so it is still null while initView
        // runs.
        initView();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private boolean checkLoginState() {
        // Block settings come from DataUtil by numeric id. A missing entry ends the screen with a
        // failure record (status 2) and a toast.
        catClassifySec = DataUtil.getCatClassifySec(this, Integer.parseInt(id));
        if (catClassifySec == null) {
            saveTrackingData(constructClickCommonData(datePoint, 2), null);
            finish();
            showToast(R.string.read_block_info_fail);
            return false;
        }
        // A block that allows guests skips both the login check and the phone check.
        if (catClassifySec.getAllowGuest() == 1) {
            return true;
        }
        // 登入状态检查
        if (!UserUtils.isUserlogin()) {
            // A user who is not logged in gets a failure record, is sent to LoginActivity and the
            // form closes.
            saveTrackingData(constructClickCommonData(datePoint, 2), null);
            showToast(R.string.login_publish_or_modify);
            LoginActivity.startActivityForActivity(this, -1);
            this.finish();
            return false;
        } else {
            // 绑定state 检查
            if (catClassifySec.getIsPhone() == 1 && !UserUtils.isTelBinded()) {
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
                this.finish();
                showToast(R.string.block_need_bind_modify);
                BindPhoneActivity.startActivity(this, -1, true);
                return false;
            }
        }
        return true;
    }

    public ArrayList<ArrayList<String>> getCatCityInputList() {
        return catCityInputList;
    }

    public ArrayList<CityItem> getCityListArray() {
        return cityListArray;
    }

    /**
     * Converts each CityItem into a two-entry list [value, name], the same store-then-display
     * shape used by select options. A null argument throws here, and initData swallows that.
     */
    public void setCatCityInputList(ArrayList<CityItem> cityListArray) {
        this.catCityInputList = new ArrayList<>();
        for (int i = 0; i < cityListArray.size(); i++) {
            ArrayList<String> ar = new ArrayList<>();
            ar.add(cityListArray.get(i).getValue());
            ar.add(cityListArray.get(i).getName());
            this.catCityInputList.add(ar);
        }
        this.cityListArray = cityListArray;
    }

    /**
     * Any exception, such as missing extras or a null config, is swallowed. Fields assigned before
     * the failure keep their new values, and the rest keep their defaults.
     */
    private void initData() {
        try {
            id = getIntent().getExtras().getString("id");
            typeid = getIntent().getExtras().getString("typeid");
            name = getIntent().getExtras().getString("name");
            categoryConfig = DataUtil.getCategoryConfig(this);
            setCatCityInputList(categoryConfig.getCityInput());
            Log.d(TAG, "onCreate id=" + id + ",typeid=" + typeid + ",name=" + name);
        } catch (Exception e) {

        }
    }


    /**
     * Runs before the login check, so it must not depend on views.
     */
    protected abstract void initMyData();

    /**
     * Called only after the layout is set. It normally calls initComponent.
     */
    protected abstract void initView();

    /**
     * The photo grid is set up before the form. Form elements can then call
     * mImageCallbackListener, which hides the header grid.
     */
    protected void initComponent() {
        initPhotoComponent();
        initFormComponent();
    }

    protected void initFormComponent() {
        formContainerView = (LinearLayout) findViewById(R.id.formContainer);
        // A null root element leaves formAdapter null and the form empty. saveData checks for this
        // and returns early.
        rootElement = createFormRootElement();
        if (rootElement == null) {
            return;
        }
        if (rootElement.getTitle() != null) {
            this.setTitle(rootElement.getTitle());
        }
        formAdapter = new HFormAdapter(this, rootElement);
        // Fills formContainerView and formViews in one pass, so formViews index i matches adapter
        // item i.
        buildForm(formAdapter, formContainerView, formViews);
    }

    /**
     * 创建表单数据模型
     *
     * @return 表单数据模型
     */
    protected abstract HRootElement createFormRootElement();

    /**
     * 获取表单标题
     *
     * @return
     */
    protected String getFormTitle() {
        return rootElement.getTitle();
    }

    /**
     * Copies what the user entered in each row view back into its HElement model. It relies on
     * formViews and the adapter being index-aligned as built by buildForm.
     */
    public void saveData() {
        if (formAdapter == null) {
            return;
        }
        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View rowView = formViews.get(i);
            HElement element = (HElement) formAdapter.getItem(i);
            element.saveValueFromUI(rowView);
        }

    }

    /**
     * 生成子表单视图
     *
     * @param formField    表单字段内容
     * @param catValueObj 表单内容数据
     */
    protected HElement genSubItemView(CatInputParamItem formField, JSONObject catValueObj) {
        HElement rootE = null;
        if (formField == null) {
            return null;
        }
        try {
            String key = formField.getName();
            String type = formField.getType();
            String label = formField.getLabel();
            boolean isNull = false;
            // Only the string "not" makes the field required. A missing isnull means optional.
            if (formField.getIsnull() != null) {
                isNull = "not".equals(formField.getIsnull());
            }
            String value = "";
            String[] valueArray = null;
            if (catValueObj != null) {
                try {
                    Object objValue = catValueObj.get(key);
                    if (objValue != null) {
                        // The key count is taken from the comma split of the object's text. For
                        // example, {"0":"a","1":"b"} splits into 2 pieces, so keys "0" and "1" are
                        // read into valueArray.
                        if (objValue instanceof JSONObject) {// 多选
                            String[] s = objValue.toString().split(",");
                            if (s.length > 0) {
                                valueArray = new String[s.length];
                                for (int i = 0; i < s.length; i++) {
                                    String s2 = ((JSONObject) objValue).getString(String.valueOf(i));
                                    valueArray[i] = s2;
                                }
                            }
                        } else if (objValue instanceof JSONArray) {// 多选
                            JSONArray jsonArray = (JSONArray) objValue;
                            valueArray = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                valueArray[i] = jsonArray.getString(i);
                            }
                        } else {
                            value = catValueObj.getString(key);
                        }
                    }
                } catch (JSONException e1) {
                    value = "";
                    valueArray = null;
                }
            }
            if ("email".equals(key)) {
                // Email gets a format validator. When type is null, this element is returned as it
                // is; a type handled below assigns a new element to rootE.
                HTextEntryElement emailElment = new HTextEntryElement(key, label, value, "", isNull);
                emailElment.addValidator(new HEmailValidatorListener());
                emailElment.setRequireMsg(getString(R.string.please_input) + label);
                rootE = emailElment;
            }
            if (type == null) {
                return rootE;
            }
            Date dateValue;
            if ("text".equals(type)) {
                // These keys use a numeric input element, and every other text field uses a plain
                // entry.
                if ("tel".equals(key) || "qq".equals(key) || "price".equals(key) || "house_rents".equals(key)) {
                    rootE = new HNumericElement(key, label, value, "", isNull);
                } else {
                    rootE = new HTextEntryElement(key, label, value, "", isNull);
                }
                rootE.setRequireMsg(getString(R.string.please_input) + label);
            } else if ("long".equals(type)) {
                rootE = new HTextAreaEntryElement(key, label, value, "", isNull);
                rootE.setRequireMsg(getString(R.string.please_input) + label);
            } else if ("date".equals(type)) {
                // An empty or unparseable stored date leaves the picker with no date instead of
                // failing the field.
                if (value != null && !"".equals(value)) {
                    try {
                        dateValue = HDatePickerElement.STORE_VALUE_DATE_FMT.parse(value);
                    } catch (Exception e) {
                        dateValue = null;
                    }
                } else {
                    dateValue = null;
                }
                rootE = new HDatePickerElement(key, label, getString(R.string.label_select) + label, isNull, dateValue);
                rootE.setRequireMsg(getString(R.string.label_select) + label);
            } else if ("select".equals(type)) {
                // Each option is [storeValue, displayValue]. With options [["1","A"],["2","B"]]
                // and stored value "2", defaultValueIndex becomes 1; with no match it stays -1,
                // meaning nothing is selected.
                try {
                    ArrayList<ArrayList<String>> catValue1Object = formField.getValue();
                    if (catValue1Object == null) {
                        return rootE;
                    }
                    String[] displayValues = new String[catValue1Object.size()];
                    String[] storeValues = new String[catValue1Object.size()];
                    int count = 0;
                    int defaultValueIndex = -1;
                    for (int i = 0; i < catValue1Object.size(); i++) {
                        List<String> valuer = catValue1Object.get(i);
                        storeValues[count] = valuer.get(0);
                        displayValues[count] = valuer.get(1);
                        count++;
                        if (value != null) {
                            if (valuer.get(0).equals(value)) {
                                defaultValueIndex = i;
                            }
                        }
                    }
                    rootE = new HPickerElement(key, label, getString(R.string.label_select) + label, isNull, displayValues, storeValues, defaultValueIndex);
                    rootE.setRequireMsg(getString(R.string.label_select) + label);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if ("checkbox".equals(type)) {
                try {
                    ArrayList<ArrayList<String>> catValue1Object = formField.getValue();
                    if (catValue1Object == null) {
                        return rootE;
                    }
                    String[] displayValues = new String[catValue1Object.size()];
                    String[] storeValues = new String[catValue1Object.size()];
                    int count = 0;
                    List<String> valuer;
                    List<Integer> defaultValueIndex = new ArrayList<>();
                    for (int i = 0; i < catValue1Object.size(); i++) {
                        valuer = catValue1Object.get(i);
                        storeValues[count] = valuer.get(0);
                        displayValues[count] = valuer.get(1);
                        count++;
                        if (valueArray != null) {
                            int sizes = valueArray.length;
                            for (int z = 0; z < sizes; z++) {
                                if (valueArray[z].equals(valuer.get(0))) {
                                    defaultValueIndex.add(i);
                                }
                            }
                        }
                    }
                    rootE = new HCheckBoxElement(key, label, getString(R.string.label_select) + label, isNull, displayValues, storeValues, defaultValueIndex);
                    ((HCheckBoxElement) rootE).setOkLabel(getString(R.string.btn_ok));
                    ((HCheckBoxElement) rootE).setCancelLabel(getString(R.string.btn_cancel));
                    rootE.setRequireMsg(getString(R.string.label_select) + label);
                } catch (Exception e) {
                    return null;
                }
            } else if ("switcher".equals(type)) {
                try {
                    ArrayList<SecondLevelBean> secondList = new ArrayList<>();
                    SecondLevelBean mSecondLevelDefaultBean;
                    SecondLevelBean first;
                    ArrayList<CatInputParamItem.Switcher> mCatSwitcher = formField.getSwitcher();
                    if (mCatSwitcher == null) {
                        return rootE;
                    }
                    String relationGroup = "";
                    String queryChildValue = "";
                    String queryChildKey = "";
                    for (int i = 0; i < mCatSwitcher.size(); i++) {
                        CatInputParamItem.Switcher catSwitcher2Object = mCatSwitcher.get(i);
                        first = new SecondLevelBean(catSwitcher2Object.getValue(), catSwitcher2Object.getLabel(), "");
                        boolean groupExsit = false;
                        if (value != null) {
                            if (catSwitcher2Object.getValue().equals(value)) {
                                // 如果配置的当前值存在于switcher 列表中
                                relationGroup = catSwitcher2Object.getValue();
                                groupExsit = true;
                            }
                        }

                        CatInputParamItem.InputOptions catSwitcher2OptionsObject = catSwitcher2Object.getOptions();
                        // A group without options is skipped entirely and never added to
                        // secondList.
                        if (catSwitcher2OptionsObject == null) {
                            Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxx no catSwitcher2Object");
                            continue;
                        }
                        // Each group overwrites this key, so the last group that has options
                        // supplies the child key used by the element.
                        queryChildKey = catSwitcher2OptionsObject.getName();

                        ArrayList<ArrayList<String>> catValue2Object = catSwitcher2OptionsObject.getValue();
                        ArrayList<SecondLevelBean> childList = new ArrayList<>();
                        for (int j = 0; j < catValue2Object.size(); j++) {
                            List<String> mValue2Array = catValue2Object.get(j);
                            childList.add(new SecondLevelBean(mValue2Array.get(0), mValue2Array.get(1), catSwitcher2Object.getValue()));

                            if (groupExsit) {
                                try {
                                    String childValue = catValueObj.getString(queryChildKey);

                                    if (childValue != null && childValue.equals(mValue2Array.get(0))) {
                                        queryChildValue = mValue2Array.get(0);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        first.setChilds(childList);
                        secondList.add(first);
                    }
                    // The default bean holds the matched child value and group value. Each stays
                    // empty when nothing matched.
                    mSecondLevelDefaultBean = new SecondLevelBean(queryChildValue, "", relationGroup);

                    rootE = new HMultiColumnPickerElement(key, label,
                            getString(R.string.label_select) + label, isNull, secondList, queryChildKey, mSecondLevelDefaultBean);
                    rootE.setRequireMsg(getString(R.string.label_select) + label);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return rootE;
    }


    /**
     * 构建表单
     *
     * @param formAdapter
     * @param container
     * @param formViews
     */
    protected void buildForm(HFormAdapter formAdapter, LinearLayout container, List<View> formViews) {
        long lastGrpId = -1;
        int sections = formAdapter.getCount();
        for (int i = 0; i < sections; i++) {
            long currGrpId = formAdapter.getHeaderId(i);
            if (currGrpId != lastGrpId) {
                // Header for current section
                container.addView(formAdapter.getHeaderView(i, null, container));
                lastGrpId = currGrpId;
            }
            View rowView = formAdapter.getView(i, null, container);
            container.addView(rowView);

            View validationView = formAdapter.getViewForValidation(rowView, i);
            formViews.add(validationView);
        }
    }

    /**
     * 刷新和表单校验由rows确定
     */
    public void refreshAndValidateViews() {
        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View rowView = formViews.get(i);
            HElement element = (HElement) formAdapter.getItem(i);
            element.loadValueForUI(rowView);
            element.doValidationForUI(rowView);
        }
    }

    /**
     * Does nothing for a null key. Only the first element with that key is refreshed.
     */
    public void refreshAndValidateView(String key) {
        if (key == null) {
            return;
        }
        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View rowView = formViews.get(i);
            HElement element = (HElement) formAdapter.getItem(i);
            if (element.getKey() != null && element.getKey().equals(key)) {
                element.loadValueForUI(rowView);
                element.doValidationForUI(rowView);
                break;
            }
        }
    }

    /**
     * 表单校验
     *
     * @return
     */
    public boolean checkFormData() {
        if (catClassifySec != null) {
            Log.d(TAG, "checkFormData>>>>> catClassifySec.getFid()" + catClassifySec.getFid() + "catClassifySec.getMustPic()=" + catClassifySec.getMustPic());
        }
        saveData();
        boolean validSection = false;
        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View rowView = formViews.get(i);
            HElement element = (HElement) formAdapter.getItem(i);
            ValidationStatus validationStatus = element.doValidationForUI(rowView);
            if (validationStatus != null) {
                validSection |= validationStatus.isInvalid();
            }
        }
        if (validSection) {
            this.displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
        }
        return !validSection;
    }

    public void displayFormErrorMsg(final String title, final String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseCategoryFormActivity.this);
        builder.setTitle(title);
        builder.setMessage(value);
        builder.setPositiveButton(R.string.btn_ok, null);

        builder.show();
    }

    /**
     * Wires the header media grid: a transparent selector, delete callbacks, item clicks shared
     * with the element grid, and an initial height check.
     */
    protected void initPhotoComponent() {
        mUploadImageHeaderView = (RelativeLayout) findViewById(R.id.rlyt_image_upload);
        noScrollgridview = (com.evberen.yeeyiandroidapp.view.GridViewForScrollView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        initPhotoAdapter();
        adapter.setOnItemEvent(this::onDelete);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageSelectedItemClick(parent, view, position, id);
            }
        });
        updateGridHeight();
    }

    /**
     * Overridable. It builds the adapter over the current selectedImages object, so it is called
     * again whenever that list is replaced.
     */
    protected void initPhotoAdapter() {
        adapter = new PhotoGridAdapter(this, selectedImages, limit);
    }

    private void onImageSelectedItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the item count is treated as the add action and opens the picker.
        if (position == selectedImages.size()) {
            Log.d(TAG, "----------selectedImages.size()=" + selectedImages.size());
            pic_select(view);
        } else {// 点击图片-查看
            // A non-image item opens video preview. Image items open the browser with request code
            // 1110, which returns the edited list.
            if (position < selectedImages.size() && !selectedImages.get(position).isViewsIsImage()) {
                VideoPlayActivity.startActivityPreview(this, selectedImages.get(position));
            } else {
                Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                intent.putExtra("images", (Serializable) selectedImages);
                intent.putExtra("position", position);
                intent.putExtra("isdel", true);
                intent.putExtra("isShowVideo", false);
                startActivityForResult(intent, 1110);

            }
        }
    }

    private View mGridDoubled;
    private View mImageElementGridDoubled;

    /**
     * Once there are 4 or more items, the height is doubled to make room for a second grid row.
     * Each grid view is doubled only once.
     */
    protected void updateGridHeight() {
        // Multiplies the current layout height. Remembering the doubled view stops repeat calls
        // from growing it again, and the isShown check leaves a hidden grid to be doubled once it
        // becomes visible.
        if (selectedImages.size() >= 4) {
            if (noScrollgridview != null && noScrollgridview != mGridDoubled && noScrollgridview.isShown()) {
                ViewGroup.LayoutParams layoutParams = noScrollgridview.getLayoutParams();
                layoutParams.height = noScrollgridview.getLayoutParams().height * 2;
                noScrollgridview.setLayoutParams(layoutParams);
                mGridDoubled = noScrollgridview;
            }
            if (mImageElementGridView != null && mImageElementGridView != mImageElementGridDoubled && mImageElementGridView.isShown()) {
                ViewGroup.LayoutParams layoutParams = mImageElementGridView.getLayoutParams();
                layoutParams.height = mImageElementGridView.getLayoutParams().height * 2;
                mImageElementGridView.setLayoutParams(layoutParams);
                mImageElementGridDoubled = mImageElementGridView;
            }
        }
    }


    /**
     * Image picker
     *
     * @param v
     */
    public void pic_select(View v) {
        // Sends the current selection and the limit. The result comes back under request code 291.
        Intent intent = new Intent(this, ViewsSelectActivity.class);
        intent.putExtra("images", (Serializable) selectedImages);
        intent.putExtra("type", limit);
        intent.putExtra("theme", R.color.colorPrimary);
        startActivityForResult(intent, 291);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, ">>>>>>>>>> onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Picked items are appended only while below limit. With limit 9, 7 selected and 4
        // returned, only the first 2 are added.
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            List<ImageBean> pathList = (List<ImageBean>) data.getSerializableExtra("images");
            for (ImageBean p : pathList) {
                Log.d(TAG, "chosen image=" + p.toString());
                if (selectedImages.size() < limit) {
                    selectedImages.add(p);
                    mChanged = true;
                }
            }
            Log.d(TAG, ">>>>>>>>>>>>>> selectedImages size=" + selectedImages.size());
        } else if (requestCode == 1110 && resultCode == RESULT_OK && data != null) {
            List<ImageBean> pathList = (List<ImageBean>) data.getSerializableExtra("M_LIST");
            Log.d(TAG, "image size=" + pathList.size());

            for (ImageBean p : pathList) {
                Log.d(TAG, p.getPath());
            }
            // The browser result replaces the whole list, which picks up any deletions. onRestart
            // has already run, so the grid adapters are rebuilt from this list here.
            selectedImages = pathList;
            mChanged = true;
            rebuildImageGrids();
        } else if (requestCode == 1849 && resultCode == RESULT_OK && data != null) {
            // Search result for a picker opened through mSuburbChangeListener. The remembered
            // element and button receive the chosen text.
            if (mClickForSearchElement != null && mClickForSearchElement != null) {
                String selectText = data.getStringExtra("selectText");
                mClickForSearchElement.updateValue(mClickForSearchBtn, selectText);

                if (mClickForSearchElement.getKey().equals("carmake")) {
                    if (mCarModelElement != null) {
                        // A different make clears the model selection and refreshes the "model"
                        // row. The first make, when no make was set yet, clears nothing.
                        if (!TextUtils.isEmpty(mCarModelElement.getCarMake()) && !selectText.equals(mCarModelElement.getCarMake())) {
                            // 清除车型
                            mCarModelElement.setSelectedIndex(-1);
                            refreshAndValidateView("model");
                        }

                        mCarModelElement.setCarMake(selectText);
                        // The new make's models are read from the category config and used as both
                        // display and store values.
                        ArrayList<String> carModelbean = DataUtil.getCategoryConfig(this).getCarMake()
                                .getCarModelList().get(selectText);
                        String[] carModel = carModelbean.toArray(new String[carModelbean.size()]);
                        mCarModelElement.updateOption(carModel, carModel);
                    }
                }
            }
        } else if (requestCode == 1856 && resultCode == RESULT_OK && data != null) {
            // Search result for the car model picker opened through mCarModelChangeListener.
            if (mCarModelElement != null && mCarModelBtn != null) {
                String selectText = data.getStringExtra("selectText");
                mCarModelElement.updateValue(mCarModelBtn, selectText);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ReturnPreviousPage(View v) {
        onBackPressed();
    }

    /**
     * Remembered when the search screen opens, so the result handler knows which element and
     * button to update.
     */
    protected HPickerElement mClickForSearchElement;
    protected Button mClickForSearchBtn;

    public SuburbCallbackListener mSuburbChangeListener = new SuburbCallbackListener() {

        @Override
        public void onSelect(HPickerElement element, Button selectBtn, ArrayList<String> carmakeList, int hotCount, int selectIndex) {
            mClickForSearchBtn = selectBtn;
            mClickForSearchElement = element;
            // The search screen runs in mode 1 for the carmake key and mode 0 for any other key.
            int searchType = mClickForSearchElement.getKey().equalsIgnoreCase("carmake") ? 1 : 0;

            Intent intent = new Intent(mContext, SearchCategoryActivity.class);
            intent.putStringArrayListExtra("dataList", carmakeList);
            intent.putExtra("hotCount", hotCount);
            intent.putExtra("selectIndex", selectIndex);
            intent.putExtra("mode", searchType);
            startActivityForResult(intent, 1849);

        }
    };

    protected HPickerElement mCarModelElement;
    protected Button mCarModelBtn;

    public CarModelCallbackListener mCarModelChangeListener = new CarModelCallbackListener() {
        @Override
        public void onSelect(HPickerElement element, Button selectBtn, String carmake) {
            mCarModelBtn = selectBtn;
            mCarModelElement = element;
            // No make chosen yet means the model search is not opened, and only a toast is shown.
            if (TextUtils.isEmpty(carmake)) {
                showToast(R.string.carmake_select_first);
                return;
            }

            Intent intent = new Intent(mContext, SearchCategoryActivity.class);
            ArrayList<String> carModelbean = DataUtil.getCategoryConfig(mContext).getCarMake()
                    .getCarModelList().get(carmake);
            intent.putStringArrayListExtra("dataList", carModelbean);
            // The current index is sent only when a model is selected. Mode 2 marks a model
            // search.
            if (element.getSelectedIndex() != -1) {
                intent.putExtra("selectIndex", element.getSelectedIndex());
            }
            intent.putExtra("mode", 2);

            startActivityForResult(intent, 1856);
        }
    };
    protected ImageCallbackListener mImageCallbackListener = new ImageCallbackListener() {
        @Override
        public void onCallbackImage(HImageElement element, GridViewForScrollView gridview) {
            // Hiding the header upload area moves media handling to the form's image element grid.
            // rebuildImageGrids then skips the header grid.
            mUploadImageHeaderView.setVisibility(View.GONE);
            mImageElement = element;
            mImageElementGridView = gridview;
            initImageElementAdapter();
            mImageElementAdapter.setOnItemEvent(BaseCategoryFormActivity.this::onDelete);
            mImageElementGridView.setAdapter(mImageElementAdapter);
            mImageElementGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onImageSelectedItemClick(parent, view, position, id);
                }
            });
            updateGridHeight();
        }
    };
    protected HImageElement mImageElement;
    protected PhotoGridAdapter mImageElementAdapter;
    protected GridViewForScrollView mImageElementGridView;

    /**
     * Any element change marks the form as edited, so back asks for confirmation.
     */
    public HValueChangedListener mChangedListener = new HValueChangedListener() {
        @Override
        public void onValueChanged(HElement element) {
            mChanged = true;
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // Every finish, including those in checkLoginState, uses this exit animation.
        super.finish();
        overridePendingTransition(R.anim.push_no, R.anim.push_right_out);
    }

    @Override
    protected void onRestart() {
        // Grids are rebuilt when returning from another screen so they show the current
        // selectedImages.
        rebuildImageGrids();
        super.onRestart();
    }

    private void rebuildImageGrids() {
        // The header grid is rebuilt only while its header is visible. The element grid is rebuilt
        // whenever one has been registered.
        if (noScrollgridview != null && mUploadImageHeaderView.getVisibility() != View.GONE) {
            initPhotoAdapter();
            adapter.setOnItemEvent(this::onDelete);
            adapter.update();
            noScrollgridview.setAdapter(adapter);
            updateGridHeight();
        }
        if (mImageElementGridView != null) {
            initImageElementAdapter();
            mImageElementAdapter.setOnItemEvent(this::onDelete);
            mImageElementAdapter.update();
            mImageElementGridView.setAdapter(mImageElementAdapter);
            updateGridHeight();
        }
    }

    /**
     * True only when the field's name equals value and its isnull is "not". Null input gives
     * false.
     */
    public boolean isRequiredForFiled(String value, CatInputParamItem catFields) {

        if (value == null || catFields == null) {
            return false;
        }

        if (value.equals(catFields.getName())) {
            if (catFields.getIsnull() != null) {
                return "not".equals(catFields.getIsnull());
            }
        }

        return false;
    }

    /**
     * Linear search that returns the first element whose key matches, or null.
     */
    public HElement getHElementByFieldName(String fieldName) {
        if (fieldName == null) {
            return null;
        }
        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            HElement element = (HElement) formAdapter.getItem(i);
            if (element.getKey().equals(fieldName)) {
                return element;
            }
        }
        return null;
    }

    protected void initImageElementAdapter() {
        // The element grid always uses LIMIT_9, independent of the limit field.
        mImageElementAdapter = new PhotoGridAdapter(mContext, selectedImages, Config.LIMIT_9);
    }

    /**
     * post category trigger
     */
    protected void postCategory(List<ImageBean> imageUrls, boolean isModify, String tid, int pid, ArrayList<UploadedImageBean> mUploadedList, boolean isContent) {
        this.isModify = isModify;
        this.tid = tid;
        this.pid = pid;
        this.openContent = isContent;
        selectedImageList = imageUrls;

        imgStrList = new ArrayList<>();
        imgResultList = new ArrayList<>();
        indexs = new ArrayList<>();

        if (selectedImageList == null || selectedImageList.isEmpty()) {
            postThread();
        } else {
            checkImage();
        }
    }

    /**
     * 上传图片
     */
    protected void checkImage() {
        // A new post uploads every item. An edit first separates kept items from new ones.
        if (!isModify) {
            showUploadDialog(selectedImageList.size());
            rxUpload(selectedImageList);
        } else {
            modify();
        }
    }


    private void showUploadDialog(int maxNum) {
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(maxNum);
        pd.setMessage(getString(R.string.msg_uploading_picture));
        pd.setCancelable(false);
        pd.show();
    }

    private void showUploadVideoDialog() {
        videoPD = new ProgressDialog(mContext);
        videoPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// STYLE_HORIZONTAL（水平进度条）
        videoPD.setMax(1);
        videoPD.setMessage("正在上传视频");
        videoPD.setCancelable(false);
        videoPD.show();
    }

    /**
     * Resizes the file at the bean's path, compresses it above 1 MB, watermarks it and encodes it
     * as JPEG under a timestamp name before uploading through callbackUpload. Any exception is
     * printed and nothing is sent.
     */
    private void doUpload(ImageBean bean) {
        if (bean == null) {
            return;
        }
        String source = bean.getPath();
        Bitmap bitmap;
        byte[] contents;
        try {
            bitmap = BitmapUtils.revisionImageSize(source);
            // 超过 1MB 时压缩
            if (BitmapUtils.byteSizeOf(bitmap) > 1048576) {
                bitmap = BitmapUtils.compressBitmap(bitmap);
            }
            if (bitmap != null) {
                bitmap = BitmapUtils.createWaterMaskBitmap(mContext, bitmap, R.raw.watermark);
            }
            contents = ImageUtils.encodeToJpegByteArray(bitmap);
            String gName = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
            RequestManager.getInstance().uploadPicRequest(callbackUpload, null, gName, contents);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传，使用Rxjava线程切换
     *
     * @param list
     */
    private void rxUpload(List<ImageBean> list) {
        rxUpload(list, 0);
    }

    /**
     * Luban compresses the list and each result is uploaded with its index, which the server
     * echoes in ResultBean for ordering. x is the starting offset: in an edit it is the number of
     * kept items, so new indices follow them.
     */
    private void rxUpload(List<ImageBean> list, final int x) {
        LubanUtils.getInstance(mContext).withRxForImageBean(list, 2, new LubanUtils.OnLuBanListener() {
            @Override
            public void onCompletion(String name, byte[] byteStyle, int index, int width, int height) {
                RequestManager.getInstance().uploadPicRequest2(callbackUpload, null, name, byteStyle, index, width, height);
            }
        }, x);
    }

    private void modify() {
        // Splits the selection in order into kept ModifyImageBean items and items still to upload.
        // No new items means the edit is posted directly.
        needUploadImageList = new ArrayList<>();
        for (int i = 0; i < selectedImageList.size(); i++) {
            ImageBean bean = selectedImages.get(i);
            if (bean instanceof ModifyImageBean) {
                imgStrList.add((ModifyImageBean) bean);
            } else {
                needUploadImageList.add(bean);
            }
        }

        if (needUploadImageList.isEmpty()) {
            postThread();
        } else {
            showUploadDialog(needUploadImageList.size());
            rxUpload(needUploadImageList, imgStrList.size());
        }
    }

    /**
     * One entry per upload reply, success or failure. Its size drives the dialog progress and the
     * completion check.
     */
    List<String> indexs = new ArrayList<>();
    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            // A null body still counts toward completion, so the post goes out without that image.
            if (response.body() == null) { // 说明图片上传失败
                countFailedUpload();
                return;
            }
            // When checkAccountInfo reports a problem, the dialog closes and no post is sent.
            if (checkAccountInfo(mContext, response.body())) {// 检查登入状态
                pd.dismiss();
                return;
            }
            indexs.add(response.body().getIndex() + "");
            pd.setProgress(indexs.size());
            if (response.body().getImgStr() != null) {
                imgResultList.add(response.body());
            }
            // A new post waits for one reply per selectedImages item, and an edit waits for one
            // per needUploadImageList item. Then a video upload starts, or the post is sent.
            if (!isModify) {// 添加
                if (indexs.size() == selectedImages.size()) {
                    pd.dismiss();
                    if (!checkUpLoadVideo()) {
                        postThread();
                    }
                }
            } else {// 修改
                if (indexs.size() == needUploadImageList.size()) {
                    pd.dismiss();
                    if (!checkUpLoadVideo()) {
                        postThread();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            countFailedUpload();
        }
    };

    /**
     * Records a failed upload with an empty entry and runs the same completion check as a
     * successful reply.
     */
    private void countFailedUpload() {
        indexs.add("");
        pd.setProgress(indexs.size());
        int expected = isModify ? needUploadImageList.size() : selectedImages.size();
        if (indexs.size() == expected) {
            pd.dismiss();
            if (!checkUpLoadVideo()) {
                postThread();
            }
        }
    }

    private RequestCallback<UploadVideoBean> callbackUploadVideo = new RequestCallback<UploadVideoBean>() {
        @Override
        public void onResponse(Call<UploadVideoBean> call, Response<UploadVideoBean> response) {
            super.onResponse(call, response);

            // Nothing happens once the activity is finishing.
            if (isFinishing()) {
                return;
            }

            videoPD.setProgress(1);
            videoPD.dismiss();
            String videoStr = "";
            // With a null body, video results are removed and the post goes out with an empty
            // video string.
            if (response.body() != null) {
                videoStr = response.body().getVideoStr();
            } else {
                videoUploadError();
            }
            postThread(videoStr);
        }

        @Override
        public void onFailure(Call<UploadVideoBean> call, Throwable t) {
            super.onFailure(call, t);
            if (isFinishing()) {
                return;
            }
            videoPD.setProgress(1);
            videoPD.dismiss();
            videoUploadError();
            postThread();
        }
    };

    /**
     * Only the first video-type result is handled. Its 1-based index points into
     * selectedImageList, so index 3 means item 2. Returns true only when a video upload has
     * started, in which case callbackUploadVideo sends the post.
     */
    protected boolean checkUpLoadVideo() {
        boolean flag = false;
        for (ResultBean bean : imgResultList) {
            if (bean.getImageType() == 2) {
                int i = bean.getIndex() - 1;
                // A missing list, an out-of-range index, a non-video item or a missing file drops
                // the video results, and false tells the caller to post directly.
                if (selectedImageList == null || i >= selectedImageList.size() || selectedImageList.get(i).isViewsIsImage()) {
                    videoUploadError();
                } else {
                    File file = new File(selectedImageList.get(i).getVideoPath());
                    if (file.exists()) {
                        showUploadVideoDialog();
                        RequestManager.getInstance().uploadVideoRequest(callbackUploadVideo, null, file, SystemUtils.intToStr(bean.getAttId()));
                        flag = true;
                    } else {
                        videoUploadError();
                    }
                }
                break;
            }
        }

        return flag;
    }

    /**
     * Removes every video-type result so the post carries no video attachment.
     */
    private void videoUploadError() {
        Iterator<ResultBean> iterator = imgResultList.iterator();
        while (iterator.hasNext()) {
            ResultBean bean = iterator.next();
            if (bean.getImageType() == 2) {
                iterator.remove();
            }
        }
    }

    protected void postThread() {
        postThread(null);
    }

    /**
     * New posts use getThreadNewPostMapParam. Edits first merge kept media into imgResultList and
     * use getThreadPostModifyMapParam.
     */
    protected void postThread(String videoStr) {
        displayProgressBar();
        if (!isModify) {
            RequestManager.getInstance().postThreadRequest(callbackThreadPostModify, getThreadNewPostMapParam(videoStr));
        } else {
            // 将原来的图片和新的图片结果拼装起来
            int size = imgStrList.size() - 1;
            ModifyImageBean bean;
            ResultBean rb;
            // Walking backwards and inserting at the front keeps the original order. For kept
            // items [image, video], video gets index 2 and is inserted, then image gets index 1 in
            // front of it.
            for (int i = size; i >= 0; i--) {
                bean = imgStrList.get(i);
                rb = new ResultBean();
                if (bean.isViewsIsImage()) {
                    rb.setImageType(1);
                } else {
                    rb.setImageType(2);
                    // A kept video supplies its existing attachment, which replaces the videoStr
                    // argument.
                    videoStr = bean.getVideoAttach();
                }
                rb.setImgStr(bean.getImageAttach());
                rb.setIndex(i + 1);
                imgResultList.add(0, rb);
            }
            RequestManager.getInstance().modifyThreadRequest(callbackThreadPostModify, getThreadPostModifyMapParam(videoStr));
        }
    }


    /**
     * Builds parameters for an edit when isModify is set, using tid and pid, otherwise for a new
     * post in block id. It then adds image strings, an optional video attachment and each form
     * field encoded by element type.
     */
    private Map<String, String> getThreadPostModifyMapParam(String videoStr) {
        Map<String, String> params;
        if (!isModify) {
            if (this.typeid != null) {
                params = RequestParams.getInstance().postThreadUrlParamsMap(this.id, this.typeid, "-1", -1);
            } else {
                params = RequestParams.getInstance().postThreadUrlParamsMap(this.id, "0", "-1", -1);
            }
        } else {
            params = RequestParams.getInstance().postThreadUrlParamsMap(null, null, tid, pid);
        }

        int j;
        // 上传所有图片的 IMAGE_STR  imgResultList
        // 先排序
        Collections.sort(imgResultList, new Comparator<ResultBean>() {
            @Override
            public int compare(ResultBean o1, ResultBean o2) {
                // Sorts by ascending index so image strings follow the order the media was
                // selected.
                return o1.getIndex() > o2.getIndex() ? 1 : o1.getIndex() == o2.getIndex() ? 0 : -1;
            }
        });
        String imageStr = "";
        for (ResultBean bean : imgResultList) {
            if (bean.getImageType() != 2) {
                imageStr += bean.getImgStr();
            }
        }

        // With a video, attach_file_str is the first video result's image string followed by
        // videoStr.
        if (!TextUtils.isEmpty(videoStr)) {
            String attachFile = "";
            for (ResultBean bean : imgResultList) {
                if (bean.getImageType() == 2) {
                    attachFile += bean.getImgStr();
                    attachFile += videoStr;
                    break;
                }
            }
            params.put("attach_file_str", attachFile);
        }

        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            try {
                HElement element = (HElement) formAdapter.getItem(i);
                int elementType = element.getElType();
                String key = element.getKey();
                switch (elementType) {
                    case 1: // text
                    case 2: // textarea
                    case 6: // numeric
                        String value = element.getValue();
                        if (value != null) {
                            // Image strings are appended to the message body. For example, "hi"
                            // with image strings "x" and "y" is sent as "hixy".
                            if (key.equals("message")) {
                                value += imageStr;
                            }
                            params.put(key, value);
                        }
                        break;
                    case 3: // date
                        String value1 = element.getValue();
                        if (value1 != null) {
                            // Dates are sent with a midnight time.
                            value1 += " 00:00:00";
                            params.put(key, value1);
                        }
                        break;
                    case 4: { // select
                        HPickerElement pickerElement = (HPickerElement) element;
                        String value2 = pickerElement.getSelectedOptionValue();
                        if (value2 != null) {
                            params.put(key, value2);
                        }
                    }
                    break;
                    case 7: // checkbox
                        HCheckBoxElement checkBoxElement = (HCheckBoxElement) element;
                        List<String> values = checkBoxElement.getSelectedOptionValues();
                        if (values != null && values.size() > 0) {
                            j = 0;
                            for (String value3 : values) {
                                // Each selected value gets an indexed key. Key "tags" with two
                                // values gives tags[0] and tags[1], and an empty selection sends
                                // nothing.
                                params.put(key + "[" + j + "]", value3);
                                j++;
                            }
                        }
                        break;
                    case 8: // linkage
                        HMultiColumnPickerElement multiColumnPickerElement = (HMultiColumnPickerElement) element;
                        String partentKey = multiColumnPickerElement.getChildKey();
                        String partentValue = multiColumnPickerElement.getQueryGroupValue();
                        String chlidValue = multiColumnPickerElement.getQueryChildValue();
                        // The group value goes under the element key and the child value under the
                        // child key, and only when both are set.
                        if (partentValue != null && chlidValue != null) {
                            params.put(key, partentValue);
                            params.put(partentKey, chlidValue);
                        }
                        break;
                }
            } catch (Exception e) {
                // A failing element is skipped, and the remaining fields are still sent.
                e.printStackTrace();
            }

        }
        return params;
    }


    /**
     * Same encoding as getThreadPostModifyMapParam. postThread uses it for new posts.
     */
    private Map<String, String> getThreadNewPostMapParam(String videoStr) {
        Map<String, String> params;
        if (!isModify) {
            if (this.typeid != null) {
                params = RequestParams.getInstance().postThreadUrlParamsMap(this.id, this.typeid, "-1", -1);
            } else {
                params = RequestParams.getInstance().postThreadUrlParamsMap(this.id, "0", "-1", -1);
            }
        } else {
            params = RequestParams.getInstance().postThreadUrlParamsMap(null, null, tid, pid);
        }

        int j;
        // 上传所有图片的 IMAGE_STR  imgResultList
        // 先排序
        Collections.sort(imgResultList, new Comparator<ResultBean>() {
            @Override
            public int compare(ResultBean o1, ResultBean o2) {
                // Ascending index order, as in the edit builder.
                return o1.getIndex() > o2.getIndex() ? 1 : o1.getIndex() == o2.getIndex() ? 0 : -1;
            }
        });
        String imageStr = "";
        for (ResultBean bean : imgResultList) {
            if (bean.getImageType() != 2) {
                imageStr += bean.getImgStr();
            }
        }

        if (!TextUtils.isEmpty(videoStr)) {
            String attachFile = "";
            for (ResultBean bean : imgResultList) {
                if (bean.getImageType() == 2) {
                    attachFile += bean.getImgStr();
                    attachFile += videoStr;
                    break;
                }
            }
            params.put("attach_file_str", attachFile);
        }

        int count = formAdapter.getCount();
        for (int i = 0; i < count; i++) {
            try {
                HElement element = (HElement) formAdapter.getItem(i);
                int elementType = element.getElType();
                String key = element.getKey();
                switch (elementType) {
                    case 1: // text
                    case 2: // textarea
                    case 6: // numeric
                        String value = element.getValue();
                        if (value != null) {
                            // Image strings are appended to the message body here as well.
                            if (key.equals("message")) {
                                value += imageStr;
                            }
                            params.put(key, value);
                        }
                        break;
                    case 3: // date
                        String value1 = element.getValue();
                        if (value1 != null) {
                            value1 += " 00:00:00";
                            params.put(key, value1);
                        }
                        break;
                    case 4: { // select
                        HPickerElement pickerElement = (HPickerElement) element;
                        String value2 = pickerElement.getSelectedOptionValue();
                        if (value2 != null) {
                            params.put(key, value2);
                        }
                    }
                    break;
                    case 7: // checkbox
                        HCheckBoxElement checkBoxElement = (HCheckBoxElement) element;
                        List<String> values = checkBoxElement.getSelectedOptionValues();
                        if (values != null && values.size() > 0) {
                            j = 0;
                            for (String value3 : values) {
                                // Indexed checkbox keys, counted from zero.
                                params.put(key + "[" + j + "]", value3);
                                j++;
                            }
                        }
                        break;
                    case 8: // linkage
                        HMultiColumnPickerElement multiColumnPickerElement = (HMultiColumnPickerElement) element;
                        String partentKey = multiColumnPickerElement.getChildKey();
                        String partentValue = multiColumnPickerElement.getQueryGroupValue();
                        String chlidValue = multiColumnPickerElement.getQueryChildValue();
                        if (partentValue != null && chlidValue != null) {
                            params.put(key, partentValue);
                            params.put(partentKey, chlidValue);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return params;
    }

    private RequestCallback<SendmModel> callbackThreadPostModify = new RequestCallback<SendmModel>() {
        @Override
        public void onResponse(Call<SendmModel> call, Response<SendmModel> response) {
            super.onResponse(call, response);
            // A missing or finishing activity records a failure (status 2) and ignores the
            // response.
            if (null == mContext) {
                if (datePoint != null && !datePoint.equals("")) {
                    saveTrackingData(constructClickCommonData(datePoint, 2), null);
                }
                return;
            }

            if (((Activity) mContext).isFinishing()) {
                if (datePoint != null && !datePoint.equals("")) {
                    saveTrackingData(constructClickCommonData(datePoint, 2), null);
                }
                return;
            }
            hideProgressBar();

            // A null body records a failure after the progress bar is hidden, and no message is
            // shown.
            if (response.body() == null) {
                if (datePoint != null && !datePoint.equals("")) {
                    saveTrackingData(constructClickCommonData(datePoint, 2), null);
                }
                return;
            }

            // The account check result is not used here, and processing continues.
            checkAccountInfo(mContext, response.body());
            SendmModel sendmModel = response.body();
            // Contents, edit success
            if (SystemUtils.strToInt(response.body().getTid() + "") > 0) {
                if (datePoint != null && !datePoint.equals("")) {
                    saveTrackingData(constructClickCommonData(datePoint, 1), null);
                }
                finish();

                Constants.CATEGORY_LIST_NEED_REFRESH = true;
                Constants.CATEGORY_SEARCH_NEED_REFRESH = true;
                // When requested, the success screen opens with the ids, refresh rule and share
                // data.
                if (openContent) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("tid", response.body().getTid());
                    intent.putExtra("pid", response.body().getPid());
                    intent.putExtra("refreshRuleUrl", response.body().getRefreshRuleUrl());
                    intent.putExtra("refreshRuleName", response.body().getRefreshRuleName());
                    intent.putExtra("isP", true);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareBean", response.body().getShare());
                    intent.putExtras(bundle);

                    intent.setClass(getApplicationContext(), SendTieSucActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
                } else {
                    // Otherwise, after an edit, the content screen for that tid is flagged to
                    // reload.
                    if (isModify) {
                        Constants.CATEGORY_CONTENT_NEED_REFRESH = true;
                        Constants.CATEGORY_CONTENT_NEED_REFRESH_TID = (SystemUtils.strToInt(response.body().getTid() + ""));
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SendmModel> call, Throwable t) {
            super.onFailure(call, t);
            if (datePoint != null && !datePoint.equals("")) {
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
            }
            hideProgressBar();
        }
    };

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes prompt before leaving. Confirming records status 2 and finishes.
        if (mChanged) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(R.string.warning_not_publish).setTitle(R.string.warning_title).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveTrackingData(constructClickCommonData(datePoint, 2), null);
                    finish();
                }
            }).setNegativeButton(R.string.btn_cancel, null).create().show();
        } else {
            saveTrackingData(constructClickCommonData(datePoint, 2), null);
            super.onBackPressed();
        }
    }

    /**
     * Builds one tracking record. "T" with division "3" gives form "A" and page type "CI", and
     * anything else gives form "P". datePoint must be non-null, and the city, id and typeid values
     * must parse as integers.
     */
    protected List<CommonData> constructClickCommonData(String datePoint, int bizPostStatus) {
        List<CommonData> commonDatas = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.init();
        if (datePoint.equals("T") && divisionPoint.equals("3")) {
            commonData.form = "A";
            commonData.pageType = "CI";
            commonData.pageTypeId = "1";
        } else {
            commonData.form = "P";
        }
        commonData.dataPoint = datePoint;
        commonData.pvUvType = 2;
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.divisionPoint = divisionPoint;
        commonData.classify = "3";
        commonData.bizPlateId = Integer.parseInt(id);
        if (typeid == null) {
            commonData.bizPlateTypeId = 0;
        } else {
            commonData.bizPlateTypeId = Integer.parseInt(typeid);
        }
        commonData.bizPostStatus = bizPostStatus;
        commonDatas.add(commonData);
        return commonDatas;
    }

    @Override
    public void onDelete(ImageBean bean) {
        try {
            if (!bean.isViewsIsImage()) {
                File image = new File(bean.getPath());
                if (image.exists()) {
                    image.delete();
                }

                File video = new File(bean.getVideoPath());
                if (video.exists()) {
                    video.delete();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called by subclasses to validate and start the post, usually through checkFormData and
     * postCategory.
     */
    protected abstract void publish();
}
