/*
 * Drives a screen where the user fills in a server-configured form, attaches photos and publishes
 * a new post or edits an existing one. onCreate reads the category id and city config from the
 * intent, then refuses entry unless the user is logged in with a bound phone. Subclasses then
 * build the views. initComponent sets up the photo grid, builds form elements from
 * createFormRootElement and fills the type picker from a network list. postCategory starts a
 * submission. New images are uploaded first and each result is counted in indexs until every
 * expected upload has answered. postThread then turns the form elements into a parameter map and
 * sends either a publish or a modify request, whose callbacks record tracking, finish the screen
 * and may open the success page.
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
import com.evberen.yeeyiandroidapp.entity.UploadedImageBean;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamItem;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.MandateTypeBean;
import com.evberen.yeeyiandroidapp.network.model.MandateTypeListBean;
import com.evberen.yeeyiandroidapp.network.model.PostMandateBean;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.network.model.SendmModel;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendTieSucActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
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

/**
 * Subclasses must supply the view setup (initView), their own data (initMyData), the form
 * definition (createFormRootElement) and publish; the fields below are shared between the form,
 * the photo grids and the upload callbacks.
 */
public abstract class BaseMandateFormActivity extends BaseActivity{

    /**
     * Adapter of the top photo grid (noScrollgridview); rebuildImageGrids replaces it with a new
     * instance rather than refreshing it.
     */
    protected PhotoGridAdapter adapter ;
    /**
     * Adapter of the grid inside the form's image element, created once the form reports that
     * element through mImageCallbackListener.
     */
    protected PhotoGridAdapter mImageElementAdapter ;

    /**
     * Grid of the in-form image element; it is a different GridViewForScrollView class from the
     * top grid below.
     */
    protected GridViewForScrollView mImageElementGridView ;
    protected com.evberen.yeeyiandroidapp.view.GridViewForScrollView noScrollgridview ;

    /**
     * Top image-upload area; it is hidden when the form supplies its own image element, and
     * rebuildImageGrids skips the top grid while it is GONE.
     */
    protected RelativeLayout mUploadImageHeaderView ;
    public String TAG = "任务信息";
    private CategoryConfig categoryConfig ;
    /**
     * One two-element row per city, value first and name second, the same row layout that
     * genSubItemView expects for select options.
     */
    private ArrayList<ArrayList<String>> catCityInputList ;
    private ArrayList<CityItem> cityListArray ;
    public ArrayList<ArrayList<String>> getCatCityInputList() {
        return catCityInputList;
    }

    public ArrayList<CityItem> getCityListArray() {
        return cityListArray;
    }
    /**
     * Builds catCityInputList and keeps the source list; a null argument throws here, which
     * initData swallows, leaving both lists null. Example: a city with value "3" and name "X"
     * becomes the row ["3", "X"].
     */
    public void setCatCityInputList(ArrayList<CityItem> cityInput) {
        catCityInputList = new ArrayList<ArrayList<String>>();
        for ( int i = 0 ; i < cityInput.size() ; i ++) {
            ArrayList attrs = new ArrayList<String>();
            attrs.add(cityInput.get(i).getValue());
            attrs.add(cityInput.get(i).getName());
            catCityInputList.add(attrs);
        }
        cityListArray = cityInput ;
    }
    /**
     * Upper bound on selected images; it is passed to both the grid adapter and the picker, and
     * onActivityResult re-checks it before adding.
     */
    private int limit = Config.LIMIT_9;

    /**
     * Validation views, one per form adapter item in the same order (filled by buildForm);
     * saveData, refresh and validation index this list by adapter position, so the two must stay
     * aligned.
     */
    protected List<View> formViews = new ArrayList<View>();
    /**
     * Current image selection, shared by both grids and the upload counters; onActivityResult can
     * replace the list object, so adapters are recreated from this field instead of being
     * refreshed.
     */
    protected List<ImageBean> selectedImages = new ArrayList<ImageBean>();
    protected String name;

    protected HRootElement rootElement ;
    protected HFormAdapter formAdapter ;

    protected LinearLayout formContainerView ;

    ///==================== 添加品牌和车型选择器变量存储 ====================
    protected Button mCarModelBtn ;
    /**
     * The model picker and its button are remembered when the model search opens, so the 1856
     * result and a later brand change can update them.
     */
    protected HPickerElement mCarModelElement ;

    //==================== 添加品牌选择器变量存储 ====================
    protected Button mClickForSearchBtn ;
    /**
     * Set when a search-style picker opens, so the 1849 result knows which element and button to
     * update.
     */
    protected HPickerElement mClickForSearchElement ;

    //==================== 图片选择变量存储 ====================
    protected HImageElement mImageElement ;

    /**
     * Category id, replaced by the "id" extra when present; constructClickCommonData parses it
     * with Integer.parseInt, so it must hold a whole number.
     */
    protected String id="291";
    /**
     * Type id sent with new posts and tracking; when null, "0" is sent and tracking uses 0.
     */
    protected String typeid="0";

    /**
     * State of the current submission, copied in by postCategory and read by the upload and post
     * callbacks.
     */
    private List<ImageBean> selectedImageList ;
    private boolean isModify ;
    private boolean openContent ;
    private String tid ;
    private int pid ;

    /**
     * Upload progress dialog; the upload callbacks call it directly, so it must be created by
     * showUploadDialog before any upload starts, which checkImage and modify do.
     */
    private ProgressDialog pd;

    private CatClassifySec1 catClassifySec = null ;
    /**
     * Result of checkLoginState; false means the screen is already finishing and no layout was
     * set.
     */
    protected boolean cando = false;

    // 称重点
    protected String datePoint = "";
    protected String divisionPoint = "";

    /**
     * When set, the type list callback preselects the type stored under threadInfo.typeid.
     */
    protected JSONObject detailJson = null;  // 编辑内容时获得的贴子详细内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData and initMyData run before the login check so the tracking record built on
        // failure already has id and the subclass data.
        super.onCreate(savedInstanceState);
        //隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Order matters: when the login check fails, the method returns before setContentView, so
        // initView and the progress bar lookup must come after it.
        initData() ;
        // 预留各个模块独立数据接口
        initMyData() ;

        cando = checkLoginState() ;
        if (cando == false) {
            LogUtil.debug_v(TAG, "登录信息检测失败，未登录或未绑定手机");
            return;
        }
        LogUtil.debug_v(TAG, "登录信息检测正常");
        // The window feature must be requested before setContentView, otherwise Android rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mandate_publish);
        initView() ;
        // 初始化进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * Checks login first and phone binding second. On either failure it records a tracking entry
     * with status 2, shows a toast, opens the login or phone-binding screen and finishes. It
     * returns false only in those two cases.
     */
    private boolean checkLoginState() {
        boolean isUserLogin = UserUtils.isUserlogin() ;
        if (isUserLogin == false ) {

            saveTrackingData(constructClickCommonData(datePoint, 2), null) ;

            showToast(R.string.login_publish_or_modify);
            LoginActivity.startActivityForActivity(BaseMandateFormActivity.this, -1);
            finish() ;
            return false ;
        } else {     // 进入的时候是未帮顶手机错误的话，直接就不让用户进入了，必须绑定手机
            boolean bindTel = UserUtils.isTelBinded();
            if (bindTel == false) {
                // 统计发表记录
                saveTrackingData(constructClickCommonData(datePoint, 2), null) ;

                finish() ;
                showToast(R.string.block_need_bind_modify);
                // 进入帮顶手机绑定界面
                BindPhoneActivity.startActivity(BaseMandateFormActivity.this, -1, true);
                return false ;
            }
        }
        return true ;
    }


    protected abstract void initView() ;

    // 预留各个模块独立数据接口
    protected abstract void initMyData() ;


    /**
     * Reads the category id and name from the intent extras and loads the city list from the
     * category config. Any exception, such as a missing extras bundle, is swallowed, so the
     * defaults stay and the city lists may remain null.
     */
    private void initData() {
        try {
            Bundle bundle = getIntent().getExtras() ;
            id = bundle.getString("id", id);
            name = bundle.getString("name") ;
            categoryConfig = DataUtil.getCategoryConfig(BaseMandateFormActivity.this) ;
            setCatCityInputList(categoryConfig.getCityInput());
            Log.d(TAG, "onCreate id=" + id + ",typeid=" + typeid + ",name=" + name);
        } catch(Exception e) {
        }
    }

    /**
     * The photo grid and form are built before the type list request is sent, so the response
     * callback can find the "typeid" element in formAdapter.
     */
    protected void initComponent() {
        // 初始化图片选择
        initPhotoComponent() ;
        // 创建表单
        initFormComponent();
        // 获取任务分类列表
        RequestManager.getInstance().mandateTypeList(requestCallback);
    }

    /**
     * Fills the "typeid" picker from the server list. It builds parallel label and value arrays
     * and preselects the type found in detailJson. Example: types with ids 3 and 5 and a stored
     * typeid "5" give values ["3", "5"] and toDefault 1, so the second entry is selected and its
     * label shown. Any exception, including a missing threadInfo, skips the rest of the update
     * silently.
     */
    protected RequestCallback<MandateTypeListBean> requestCallback = new RequestCallback<MandateTypeListBean>() {

        @Override
        public void onResponse(Call<MandateTypeListBean> call, Response<MandateTypeListBean> response) {
            // A response that arrives after the screen has closed is dropped before any view is
            // touched.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return ;
            }
            try {
                MandateTypeListBean mandateTypeListBean = null;
                if (response.body() != null) {
                    mandateTypeListBean = response.body();
                    mandateTypeList = mandateTypeListBean.getList() ;
                    HElement element = getHElementByFieldName("typeid") ;

                    if( element != null ) {
                        HPickerElement el = (HPickerElement) element ;
                        // The hot count is set to the full list size, so every type is counted as
                        // hot.
                        int maxCount = mandateTypeList.size() ;

                        String[] items = new String[maxCount] ;
                        String[] values = new String[maxCount] ;
                        // 根据获得的数据，给分类选择器赋值
                        int index = 0, toDefault = -1 ;
                        // This local variable hides the typeid field; it holds only the stored
                        // type of the post being edited, or "" for a new post.
                        String typeid = "" ;
                        if( detailJson != null ) {
                            // The value is cast to String, so a non-string typeid throws and the
                            // outer catch leaves the picker without options.
                            typeid = (String) detailJson.getJSONObject("threadInfo").get("typeid");
                        }
                        for ( MandateTypeBean mandateTypeBean : mandateTypeList ) {
                            String typeName = mandateTypeBean.getTypeName() ;
                            values[index] = String.valueOf(mandateTypeBean.getTypeId()) ;
                            items[index] = typeName;
                            if( typeid != null && typeid.isEmpty() == false &&
                                    String.valueOf(mandateTypeBean.getTypeId()).equals(typeid) ) {
                                toDefault = index ;
                            }
                            index++;
                        }
                        // Options are replaced first, so the selected index set below refers to
                        // the new arrays.
                        el.updateOption(items, values) ;

                        if( toDefault >= 0 ) {
                            el.setSelectedIndex(toDefault);
                            el.setValue(items[toDefault]);
                            refreshAndValidateView("typeid") ;
                        }
                        el.setHotCount(maxCount);
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(Call<MandateTypeListBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Finds the container, asks the subclass for the root element and inflates one view per
     * element into it. When the subclass returns null, nothing is built and formAdapter stays
     * null.
     */
    protected void initFormComponent() {
        formContainerView = (LinearLayout) findViewById(R.id.formContainer);
        rootElement = createFormRootElement() ;
        if( rootElement == null ) return ;
        if (rootElement.getTitle() != null) {
            setTitle(rootElement.getTitle());
        }
        formAdapter = new HFormAdapter(this, rootElement);
        buildForm(formAdapter, formContainerView, formViews);
    }

    protected abstract HRootElement createFormRootElement() ;

    protected List<MandateTypeBean> mandateTypeList ;

    private ProgressBar progressBar ;
    /**
     * Turns one config item into a form element, picked by its type: text, long, date, select,
     * checkbox or switcher. When thisRowData is given, the element is preloaded with that row's
     * stored value, which is how editing works. The item is required when its isnull value is
     * "not". The method returns null when building throws, and returns the email element or null
     * for an unknown or missing type.
     */
    protected HElement genSubItemView(CatInputParamItem item, JSONObject thisRowData) {
        HElement subItemEl = null ;
        if( item == null ) return subItemEl ;
        try {
            String name = item.getName() ;
            String type = item.getType() ;
            String label = item.getLabel() ;
            String isNull = item.getIsnull() ;
            boolean required = false ;
            if( isNull != null && "not".equals(isNull) ){
                required = true ;
            }
            String defaultValue = "" ;
            String shortPickerDivide = "," ;
            String[] multiSelectValue = null ;
            if( thisRowData != null ) {
                try {
                    Object dataObj = null ;
                    // Date fields read their stored value from "forward_time", whatever the
                    // field's own name is.
                    if( type.equals("date") ) {
                        dataObj = thisRowData.get("forward_time") ;
                    } else {
                        dataObj = thisRowData.get(name);
                    }
                    if( dataObj != null ) {
                        if( dataObj instanceof JSONObject  ) {
                            // 因为 服务器返回的数据可能是 JSONObject格式, 所以这里判断是否包含分割, 包含的话, 就特殊处理
                            String[] arr = dataObj.toString().split(shortPickerDivide);
                            if( arr.length > 0 ) {
                                multiSelectValue = new String[arr.length] ;
                                for ( int i = 0 ; i < arr.length ; i ++ ) {
                                    multiSelectValue[i] = ((JSONObject)dataObj).getString(String.valueOf(i));
                                }
                            }
                        } else if( dataObj instanceof JSONArray ) {
                            //获取多选的多个答案
                            JSONArray jsonArray = (JSONArray) dataObj;
                            multiSelectValue = new String[jsonArray.length()];
                            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                multiSelectValue[i] = jsonArray.getString(i);
                            }
                        } else {
                            // Plain stored values become the default text; the getString call uses
                            // the same key choice as the lookup above.
                            defaultValue = type.equals("date") ? thisRowData.getString("forward_time") : thisRowData.getString(name) ;
                        }
                    }
                } catch (JSONException e) {
                    defaultValue = "" ;
                    multiSelectValue = null ;
                }
            }

            // Each type branch below reassigns subItemEl, so this email element with its validator
            // is returned only when type is null or matches no branch.
            if( "email".equals(name) ) {  // 邮箱单独判断，不用管type是多少
                subItemEl = new HTextEntryElement(name, label, defaultValue, "", required) ;
                // 添加表单验证的方法
                subItemEl.addValidator(new HEmailValidatorListener());
                subItemEl.setRequireMsg(getString(R.string.please_input) + label);
            }
            if( type == null ) {
                return subItemEl ;
            }
            if( "text".equals(type) == true) {
                // 判断电话，QQ等信息需要数字型输入
                if( "tel".equals(name) || "qq".equals(name) || "price".equals(name) || "house_rents".equals(name)) {   // 价格也需要使用数字输入
                    subItemEl = new HNumericElement(name, label, defaultValue, "", required) ;
                } else if("budget".equals(name)){
                    subItemEl = new HNumericElement(name, label, defaultValue, "", required) ;
                }
                else {
                    subItemEl = new HTextEntryElement(name, label, defaultValue, "", required) ;
                }
                subItemEl.setRequireMsg(getString(R.string.please_input) + label);
            } else if( "long".equals(type) == true ) {
                subItemEl = new HTextAreaEntryElement(name, label, defaultValue, "", required) ;
                subItemEl.setRequireMsg(getString(R.string.please_input) + label);
            } else if( "date".equals(type) == true ) {
                Date initDate = null ;
                // An unparsable stored date is ignored, and the picker opens with no initial date.
                if( defaultValue != null && "".equals(defaultValue) == false ) {
                    try {
                        initDate = HDatePickerElement.STORE_VALUE_DATE_FMT.parse(defaultValue) ;
                    } catch (Exception e) {}
                }
                subItemEl = new HDatePickerElement(name, label, getString(R.string.label_select) + label, required, initDate).setMinDate(true);
                subItemEl.setRequireMsg(getString(R.string.label_select) + label);
            } else if( "select".equals(type) == true ) {
                // Each option row is [value, label]; rows with fewer than two entries throw, and
                // the outer catch returns null.
                ArrayList<ArrayList<String>> subItemSelectArr = item.getValue();
                if( subItemSelectArr == null ) return subItemEl ;

                String[] pickerLabels = new String[subItemSelectArr.size()];
                String[] pickerValues = new String[subItemSelectArr.size()];
                int index = 0 ;
                int toIniselectedIndex = -1 ;
                for ( int i = 0 ; i < subItemSelectArr.size() ; i ++ ) {
                    List choiceItem = subItemSelectArr.get(i);
                    pickerValues[index] = (String)choiceItem.get(0) ; //
                    pickerLabels[index] = (String)choiceItem.get(1) ; // 给显示界面赋值
                    index ++ ;
                    // The last row whose value equals the stored value is preselected, and -1
                    // means no selection. Example: rows [["1","A"],["2","B"]] with stored "2" give
                    // index 1.
                    if( defaultValue != null ) {
                        String _pickerValue = (String) choiceItem.get(0) ;
                        if( _pickerValue.equals(defaultValue) == true) {
                            toIniselectedIndex = i;
                        }
                    }
                }

                subItemEl = new HPickerElement(name, label, getString(R.string.label_select) + label, required, pickerLabels, pickerValues, toIniselectedIndex);
                subItemEl.setRequireMsg(getString(R.string.label_select) + label);
            } else if( "checkbox".equals(type) == true ) {
                ArrayList<ArrayList<String>> subItemSelectArr = item.getValue();
                if( subItemSelectArr == null ) return subItemEl ;

                String[] pickerLabels = new String[subItemSelectArr.size()];
                String[] pickerValues = new String[subItemSelectArr.size()];
                List<Integer> toIniselectedIndexArr = new ArrayList<Integer>() ;

                int index = 0 ;
                for ( int i = 0 ; i < subItemSelectArr.size() ; i ++ ) {
                    List choiceItem = subItemSelectArr.get(i);
                    pickerValues[index] = (String)choiceItem.get(0) ;
                    pickerLabels[index] = (String)choiceItem.get(1);
                    index ++ ;
                    // Each stored value matching an option adds that option's index, so a value
                    // stored twice adds its index twice.
                    if( multiSelectValue != null ) {
                        String _pickerValue = (String) choiceItem.get(0) ;
                        for(int j = 0 ; j < multiSelectValue.length ; j ++) {
                            if( multiSelectValue[j].equals(_pickerValue) ) {
                                toIniselectedIndexArr.add(i) ;
                            }
                        }
                    }
                }
                HCheckBoxElement cel = new HCheckBoxElement(name, label, getString(R.string.label_select) + label, required, pickerLabels, pickerValues, toIniselectedIndexArr) ;

                cel.setOkLabel(getString(R.string.btn_ok));
                cel.setCancelLabel(getString(R.string.btn_cancel));
                cel.setRequireMsg(getString(R.string.label_select) + label);
                subItemEl = cel ;
            } else if("switcher".equals(type) == true ) {   // 选择控制项
                // Builds a two-level option tree. Each first-level switcher becomes a parent bean,
                // and its option rows become children that carry the parent's value.
                ArrayList<CatInputParamItem.Switcher> catSwitcher1List = item.getSwitcher();
                if( catSwitcher1List == null ) return subItemEl ;
                List<SecondLevelBean> catSwitcherBeansArr = new ArrayList<SecondLevelBean>();
                String currentSwitcher1value = "" ;
                String toIniSelectedSwitcher2value = "" ;
                // 二级选单的字段名
                String chooseName = "" ;
                for ( int i = 0 ; i < catSwitcher1List.size() ; i ++ ) {
                    try {
                        CatInputParamItem.Switcher oneSwitcher = catSwitcher1List.get(i) ;
                        SecondLevelBean catSwitcherBean = new SecondLevelBean(oneSwitcher.getValue(), oneSwitcher.getLabel(), "") ;
                        // 如果一级选单有数据，说明是修改状态，默认要获得已有数据
                        boolean choiceOneSwitcher = false ;
                        // A switcher is preselected when its value equals the stored first-level
                        // value; only then is the stored second-level value matched against its
                        // children.
                        if( defaultValue != null && oneSwitcher.getValue().equals(defaultValue ) ) {
                            choiceOneSwitcher = true ;
                            // 选定了一级选单项
                            currentSwitcher1value = oneSwitcher.getValue() ;
                        }
                        // 有二级表单， 若无，则不用管
                        CatInputParamItem.InputOptions catSwitcher2Object = oneSwitcher.getOptions();
                        // A switcher without second-level options is skipped entirely, so it never
                        // appears in the picker.
                        if( catSwitcher2Object == null ) {
                            Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxx no catSwitcher2Object");
                            continue ;
                        }
                        chooseName = catSwitcher2Object.getName() ;
                        ArrayList<ArrayList<String>> value = catSwitcher2Object.getValue();
                        List<SecondLevelBean> switcher2List = new ArrayList<SecondLevelBean>();
                        for ( int j = 0 ; j < value.size() ; j ++ ) {
                            ArrayList<String> switcher2Item = value.get(j);
                            SecondLevelBean secondBean = new SecondLevelBean(switcher2Item.get(0), switcher2Item.get(1), oneSwitcher.getValue()) ;
                            switcher2List.add(secondBean) ;

                            // 是修改状态，已经选择了一级选单的项，查看二级选单是否选择了项
                            if( choiceOneSwitcher ) {
                                try {
                                    // The stored child value is read under chooseName, which at
                                    // this point is the current switcher's child field name.
                                    String _toIniSelectedSwitcher2value = thisRowData.getString(chooseName);
                                    if( _toIniSelectedSwitcher2value != null && _toIniSelectedSwitcher2value.equals(switcher2Item.get(0))) {
                                        toIniSelectedSwitcher2value = switcher2Item.get(0) ;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        catSwitcherBean.setChilds(switcher2List);
                        catSwitcherBeansArr.add(catSwitcherBean) ;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                // Both values are "" for a new post, which leaves the picker without a selection.
                SecondLevelBean currentSwitcher = new SecondLevelBean(toIniSelectedSwitcher2value, "", currentSwitcher1value);
                subItemEl = new HMultiColumnPickerElement(name, label, getString(R.string.label_select) + label, required, catSwitcherBeansArr, chooseName, currentSwitcher) ;
                subItemEl.setRequireMsg(getString(R.string.label_select) + label);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return subItemEl;
    }

    /**
     * Builds request parameters for editing. The base map comes from RequestParams: tid and pid
     * when editing, id and typeid otherwise. Form values are then added by element type, and
     * attachment strings are appended to the "message" text.
     */
    private Map<String, String> getThreadPostModifyMapParam() {
        Map<String, String> map;
        if (isModify == false) {
            if( typeid != null ) {
                map = RequestParams.getInstance().postThreadUrlParamsMap(id, typeid,"-1",-1);
            } else {
                map = RequestParams.getInstance().postThreadUrlParamsMap(id, "0","-1",-1);
            }
        } else {   // 编辑发帖
            map = RequestParams.getInstance().postThreadUrlParamsMap(null, null, tid, pid);
        }

        // Uploads can finish in any order, so the results are sorted by their index to append
        // attachments in selection order. Example: results arriving with indices 2, 0, 1 are
        // appended as 0, 1, 2.
        Collections.sort(imgResultList, new Comparator<ResultBean>() {

            @Override
            public int compare(ResultBean lhs, ResultBean rhs) {
                if (lhs.getIndex() > rhs.getIndex()) {
                    return 1;
                } else if (lhs.getIndex() == rhs.getIndex()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        String imgStr = "";

        // Attachment strings kept from images uploaded earlier come first, then those of the new
        // uploads.
        for (String str : imgStrList
                ) {
            imgStr += str;
        }

        for (ResultBean bean : imgResultList
                ) {
            imgStr += bean.getImgStr();
        }

        HElement item ;
        // Element types are handled by number; types not listed add nothing. An exception on one
        // element skips only that element.
        for ( int i = 0 ; i < formAdapter.getCount() ; i ++ ) {
            try {
                item = (HElement) formAdapter.getItem(i) ;
                int elType = item.getElType() ;
                String name = item.getKey() ;
                switch (elType) {
                    case 1:
                    case 2:
                    case 6:
                        String text = item.getValue() ;
                        if( text != null ) {
                            // Only the "message" field carries the attachment strings; if no form
                            // element has that key, the images are not referenced in the post.
                            if (name.equals("message")) {
                                text += imgStr;
                            }
                            map.put(name, text);
                        }
                        break;
                    case 7:   // 多选
                        List<String> checkBoxValue = ((HCheckBoxElement)item).getSelectedOptionValues() ;
                        if( checkBoxValue != null && checkBoxValue.size() > 0 ) {
                            Iterator ite = checkBoxValue.iterator();
                            int index = 0 ;
                            while( ite.hasNext() ) {
                                String val = (String) ite.next() ;
                                // Multi-select values become indexed keys. Example: key "tags"
                                // with ["a", "b"] gives tags[0]=a and tags[1]=b.
                                map.put(name + "["+index+"]", val);
                                index ++ ;
                            }
                        }
                        break ;
                    case 4:   // 单选
                        String value = ((HPickerElement)item).getSelectedOptionValue() ;
                        if( value != null ) {
                            map.put(name, value);
                        }
                        break ;
                    case 8:   // 二级选单
                        String switcher1ClickText = ((HMultiColumnPickerElement)item).getQueryGroupValue() ;
                        String switcher2ClickText = ((HMultiColumnPickerElement)item).getQueryChildValue();
                        String switcher2Name = ((HMultiColumnPickerElement)item).getChildKey() ;
                        // The two-level value is sent only when both levels are chosen; otherwise
                        // neither key is added.
                        if( switcher1ClickText == null  || switcher2ClickText == null ) {

                        } else {
                            map.put(name, switcher1ClickText);
                            map.put(switcher2Name, switcher2ClickText);
                        }
                        break ;
                    case 3:   // 日期
                        String dateStr = item.getValue() ;
                        if( dateStr != null ) {
                            // A midnight time is appended to the stored date value before sending.
                            dateStr += " 00:00:00" ;
                            map.put(name, dateStr);
                        }
                        break ;
                    default:

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return map;
    }

    /**
     * Same construction as getThreadNewPostMapParam, with three differences: a new post uses
     * postMandateParamsMap with only id, earlier attachment strings are not appended, and date
     * values are sent without the time suffix. Element failures are also logged through LogUtil.
     */
    private Map<String, String> getMandatePostMapParam() {
        Map<String, String> map;
        if( isModify == false ) {
            map = RequestParams.getInstance().postMandateParamsMap(id);
        } else {
            map = RequestParams.getInstance().postThreadUrlParamsMap(null, null, tid, pid);
        }

        Collections.sort(imgResultList, new Comparator<ResultBean>() {

            @Override
            public int compare(ResultBean lhs, ResultBean rhs) {
                if (lhs.getIndex() > rhs.getIndex()) {
                    return 1;
                } else if (lhs.getIndex() == rhs.getIndex()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        String imgStr = "";

        for (ResultBean bean : imgResultList
                ) {
            imgStr += bean.getImgStr();
        }

        HElement item ;
        for ( int i = 0 ; i < formAdapter.getCount() ; i ++ ) {
            try {
                item = (HElement) formAdapter.getItem(i) ;
                int elType = item.getElType() ;
                String name = item.getKey() ;
                switch (elType) {
                    case 1:
                    case 2:
                    case 6:
                        String text = item.getValue() ;
                        if( text != null ) {
                            if (name.equals("message")) {
                                text += imgStr;
                            }
                            map.put(name, text);
                        }
                        break;
                    case 7:   // 多选
                        List<String> checkBoxValue = ((HCheckBoxElement)item).getSelectedOptionValues() ;
                        if( checkBoxValue != null && checkBoxValue.size() > 0 ) {
                            Iterator ite = checkBoxValue.iterator();
                            int index = 0 ;
                            while( ite.hasNext() ) {
                                String val = (String) ite.next() ;
                                map.put(name + "["+index+"]", val);
                                index ++ ;
                            }
                        }
                        break ;
                    case 4:   // 单选
                        String value = ((HPickerElement)item).getSelectedOptionValue() ;
                        if( value != null ) {
                            map.put(name, value);
                        }
                        break ;
                    case 8:   // 二级选单
                        HMultiColumnPickerElement mcpe = (HMultiColumnPickerElement) item;
                        String switcher2Name = mcpe.getChildKey() ;
                        String switcher1ClickText = mcpe.getQueryGroupValue() ;
                        String switcher2ClickText = mcpe.getQueryChildValue();
                        if( switcher1ClickText == null  || switcher2ClickText == null ) {

                        } else {
                            map.put(name, switcher1ClickText);
                            map.put(switcher2Name, switcher2ClickText);
                        }
                        break ;
                    case 3:   // 日期
                        String dateStr = item.getValue() ;
                        if( dateStr != null ) {
                            map.put(name, dateStr);
                        }
                        break ;
                    default:

                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debug_w(TAG, e);
            }
        }

        return map;
    }

    /**
     * Builds parameters for a new post. Only freshly uploaded attachment strings are appended to
     * "message", and date values get a midnight time suffix. A null typeid falls back to "0".
     */
    private Map<String, String> getThreadNewPostMapParam() {
        Map<String, String> map;

        if( isModify == false ) {
            if( typeid != null ) {
                map = RequestParams.getInstance().postThreadUrlParamsMap(id, typeid,"-1",-1);
            } else {
                map = RequestParams.getInstance().postThreadUrlParamsMap(id, "0","-1",-1);
            }
        }
        else {
            map = RequestParams.getInstance().postThreadUrlParamsMap(null, null, tid, pid);
        }


        Collections.sort(imgResultList, new Comparator<ResultBean>() {

            @Override
            public int compare(ResultBean lhs, ResultBean rhs) {
                if (lhs.getIndex() > rhs.getIndex()) {
                    return 1;
                } else if (lhs.getIndex() == rhs.getIndex()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        String imgStr = "";

        for (ResultBean bean : imgResultList
                ) {
            imgStr += bean.getImgStr();
        }

        HElement item ;
        for ( int i = 0 ; i < formAdapter.getCount() ; i ++ ) {
            try {
                item = (HElement) formAdapter.getItem(i) ;
                int elType = item.getElType() ;
                String name = item.getKey() ;
                switch (elType) {
                    case 1:
                    case 2:
                    case 6:
                        String text = item.getValue() ;
                        if( text != null ) {
                            if (name.equals("message")) {
                                text += imgStr;
                            }
                            map.put(name, text);
                        }
                        break;
                    case 7:   // 多选
                        List<String> checkBoxValue = ((HCheckBoxElement)item).getSelectedOptionValues() ;
                        if( checkBoxValue != null && checkBoxValue.size() > 0 ) {
                            Iterator ite = checkBoxValue.iterator();
                            int index = 0 ;
                            while( ite.hasNext() ) {
                                String val = (String) ite.next() ;
                                map.put(name + "["+index+"]", val);
                                index ++ ;
                            }
                        }
                        break ;
                    case 4:   // 单选
                        String value = ((HPickerElement)item).getSelectedOptionValue() ;
                        if( value != null ) {
                            map.put(name, value);
                        }
                        break ;
                    case 8:   // 二级选单
                        HMultiColumnPickerElement mcpe = (HMultiColumnPickerElement) item;
                        String switcher2Name = mcpe.getChildKey() ;

                        String switcher1ClickText = mcpe.getQueryGroupValue() ;
                        String switcher2ClickText = mcpe.getQueryChildValue();
                        if( switcher1ClickText == null  || switcher2ClickText == null ) {

                        } else {
                            map.put(name, switcher1ClickText);
                            map.put(switcher2Name, switcher2ClickText);
                        }
                        break ;
                    case 3:   // 日期
                        String dateStr = item.getValue() ;
                        if( dateStr != null ) {
                            dateStr += " 00:00:00" ;
                            map.put(name, dateStr);
                        }
                        break ;
                    default:

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Entry point of a submission. It stores the arguments for the callbacks and resets the
     * attachment lists and the upload counter, so a repeated submission starts from zero. With
     * images selected it uploads first, otherwise it posts at once.
     */
    protected void postCategory(List<ImageBean> pSelectedImages, boolean pIsModify, String pTid, int pPid, ArrayList<UploadedImageBean> pUploadedImageList, boolean pOpenCotent) {
        selectedImageList = pSelectedImages ;
        isModify = pIsModify ;
        tid = pTid ;
        pid = pPid ;
        uploadedImageList = pUploadedImageList ;
        openContent = pOpenCotent ;

        imgStrList = new ArrayList<String>();
        imgResultList = new ArrayList<ResultBean>();
        indexs.clear();

        if( selectedImageList != null && selectedImageList.isEmpty() == false ) {
            checkImage();
        } else {   // 没有图片，直接发表
            postThread();
        }
    }

    private List<String> imgStrList = new ArrayList<>();
    private List<ResultBean> imgResultList = new ArrayList<>();
    /**
     * Handles the modify request. A dropped response or an empty body is tracked as failure
     * (status 2) when datePoint is set. A positive tid counts as success and finishes the screen.
     * When openContent is set, the success page opens with the post details; otherwise an edit
     * sets the global refresh flag for that tid. A tid of zero or less only hides the progress
     * bar.
     */
    private RequestCallback<SendmModel> callbackThreadPostModify = new RequestCallback<SendmModel>() {
        @Override
        public void onResponse(Call<SendmModel> call, Response<SendmModel> response) {
            super.onResponse(call, response);
            // If the screen is gone, only tracking runs, because the views may no longer be
            // usable.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                // 统计发表记录（失败）
                if (datePoint != null && datePoint.equals("") == false ) {
                    saveTrackingData(constructClickCommonData(datePoint, 2), null);
                }
                return;
            }

            hideProgressBar();
            if (response.body() == null) {

                if (datePoint != null && datePoint.equals("") == false ) {
                    saveTrackingData(constructClickCommonData(datePoint, 2), null);
                }
                return;
            }

            // The account check result is not used here, so the success handling below runs even
            // when it reports a problem.
            checkAccountInfo(mContext, response.body()) ;
            SendmModel model = response.body();

            if( SystemUtils.strToInt(response.body().getTid()+"") > 0 ) {
                // ### 统计发表记录，（成功）
                if (datePoint != null && datePoint.equals("") == false ) {
                    saveTrackingData(constructClickCommonData(datePoint, 1), null);
                }
                // finish is called before and after starting the success page; the
                // overridePendingTransition at the end sets the animation of the switch to that
                // page.
                finish() ;

                if( openContent ) {   // 发表成功，跳转到发表成功页面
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

                    intent.setClass(getApplicationContext(),SendTieSucActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_no);

                } else if( isModify ) {
                    Constants.CATEGORY_CONTENT_NEED_REFRESH = true ;
                    Constants.CATEGORY_CONTENT_NEED_REFRESH_TID = SystemUtils.strToInt(response.body().getTid()+"") ;
                }
            }
        }

        @Override
        public void onFailure(Call<SendmModel> call, Throwable t) {
            super.onFailure(call, t);
            if (datePoint != null && datePoint.equals("") == false ) {
                // 统计发表记录（失败）
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
            }
            hideProgressBar();

        }
    };

    /**
     * Both helpers use progressBar, which onCreate looks up only after a successful login check.
     */
    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * New posts upload every selected image. Edits go through modify so images uploaded before are
     * not sent again. The upload counter index is reset before the dialog opens.
     */
    protected void checkImage() {
        if (this.isModify == false) {
            index = 0 ;
            showUploadDialog(selectedImageList.size());
            rxUpload(selectedImageList) ;
        } else {
            modify() ;
        }
    }

    protected abstract void publish() ;

    private ArrayList<UploadedImageBean> uploadedImageList = new ArrayList<>();

    private int index = 0;

    /**
     * The dialog's maximum is the number of uploads expected, and callbacks move its progress to
     * the number of answered uploads. It cannot be cancelled, so it stays up until the last upload
     * answers or the account check fails.
     */
    private void showUploadDialog(int maxCount) {
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(maxCount);
        pd.setMessage(getString(R.string.msg_uploading_picture));
        pd.setCancelable(false);
        pd.show();
    }
    /**
     * Prepares one image and sends it. The image is resized, compressed when the bitmap exceeds 1
     * MiB (1048576 bytes), watermarked, encoded as JPEG and uploaded under a name built from the
     * current timestamp. Errors are only printed.
     */
    private void doUpload(ImageBean imageBean) {
        if (imageBean == null) {
            return;
        }

        String filepath = imageBean.getPath();
        byte[] picData;
        Bitmap bm = null;
        try {
            bm = BitmapUtils.revisionImageSize(filepath);
            if (BitmapUtils.byteSizeOf(bm) > 1048576) {
                bm = BitmapUtils.compressBitmap(bm);
            }
            if (bm != null) {
                bm = BitmapUtils.createWaterMaskBitmap(mContext, bm, R.raw.watermark);
            }
            picData = ImageUtils.encodeToJpegByteArray(bm);
            String fileName = ImageUtils.genUploadPictureName(null, String.valueOf(DateTimeUtil.getCurrentTimeStamp()));
            RequestManager.getInstance().uploadPicRequest(callbackUpload, null, fileName, picData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One entry per answered upload: the result's index, or "-1" for a failed upload. Its size is
     * compared with the expected count to decide when to post, so postCategory clears it before
     * each submission.
     */
    List<String> indexs = new ArrayList<>();

    /**
     * Receives one result per image. An empty body counts as a failed upload. An expired account
     * closes the dialog and stops, so nothing is posted. Otherwise the answer is counted, its
     * attachment kept when it has one, and the post is sent once the count reaches the expected
     * total. Example: with three new images, the third answer triggers postThread.
     */
    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            if ( response.body() == null) {
                // 即使图片上传失败，也要继续发贴，虽然少了图
                countFailedUpload();
                return;
            }

            boolean isAccountExpire = checkAccountInfo(mContext, response.body()) ;
            if( isAccountExpire ) {
                pd.dismiss();
                return ;
            }

            indexs.add(response.body().getIndex()+"");
            pd.setProgress(indexs.size() );
            if (response.body().getImgStr() != null) {
                imgResultList.add(response.body());
            }

            // 全部图片上传完毕后发表
            if( isModify == false ) {
                // The expected total is the full selection for new posts and only the images not
                // uploaded before for edits.
                if (indexs.size() == selectedImages.size()) {
                    pd.dismiss();
                    postThread();
                }
            } else {
                if (indexs.size() == needUploadImageList.size()) {
                    pd.dismiss();
                    postThread();
                }
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            // 即使图片上传失败，也要继续发贴，虽然少了图
            countFailedUpload();
        }
    };

    // A failed upload counts like a finished one, so the post goes out once, after the last upload.
    private void countFailedUpload() {
        indexs.add("-1");
        pd.setProgress(indexs.size() );
        // The same totals as in callbackUpload, so success and failure answers add up to one
        // shared count.
        int total = isModify ? needUploadImageList.size() : selectedImages.size();
        if (indexs.size() == total) {
            pd.dismiss();
            postThread();
        }
    }

    /**
     * Converts the image paths to files and hands them to the compression helper, which reports
     * each upload to callbackUpload.
     */
    private void rxUpload(List<ImageBean> imageBeanList){
        List<File> files = new ArrayList<>() ;
        for ( int i = 0 ; i < imageBeanList.size() ; i ++ ) {
            String imgPath = imageBeanList.get(i).getPath() ;
            files.add(new File(imgPath));
        }
        LubanUtils.getInstance(mContext).withRx(files, 2, callbackUpload);
    }
    /**
     * Same as above, but also passes an offset; modify passes the number of images uploaded
     * earlier.
     */
    private void rxUpload(List<ImageBean> imageBeanList, int offset){
        List<File> files = new ArrayList<>() ;
        for ( int i = 0 ; i < imageBeanList.size() ; i ++ ) {
            String imgPath = imageBeanList.get(i).getPath() ;
            files.add(new File(imgPath));
        }
        LubanUtils.getInstance(mContext).withRx(files, 2, offset, callbackUpload);
    }

    /**
     * Images of an edit that still need uploading; its size is the upload total used by the
     * callbacks while editing.
     */
    private List<ImageBean> needUploadImageList ;

    /**
     * Splits the edited selection into images uploaded before and new ones, matching on file path.
     * Matches reuse their stored attachment string in imgStrList, in selection order, and the rest
     * are queued for upload. Example: selection [A, B, C] with A and C uploaded before gives
     * imgStrList [A, C] and one upload, B. With nothing to upload it posts at once.
     */
    private void modify() {
        needUploadImageList = new ArrayList<>() ;

        for (int i = 0; i < selectedImageList.size(); i++) {
            boolean needUpload = true;
            ImageBean selished = selectedImages.get(i);
            UploadedImageBean uploadedImageBean = null;
            for (int j = 0; j < uploadedImageList.size(); j++) {
                uploadedImageBean = uploadedImageList.get(j);
                if (uploadedImageBean.getFilePath() != null && uploadedImageBean.getFilePath().equals(selished.getPath())) {
                    needUpload = false;
                    break;
                }
            }
            if (needUpload == false) {
                imgStrList.add(uploadedImageBean.getAttachString());
            } else {
                needUploadImageList.add(selished);
            }
        }
        if( needUploadImageList.isEmpty() == false ) {
            index = 0 ;
            showUploadDialog(needUploadImageList.size());
            rxUpload(needUploadImageList, uploadedImageList.size()) ;
        } else {
            postThread();
        }
    }

    /**
     * Shows the progress bar and builds the parameters for the mode, then sends them. New posts go
     * through the publish request with postCallback, and edits through the modify request with
     * callbackThreadPostModify.
     */
    protected void postThread() {
        Map<String, String> replyParams ;
        displayProgressBar() ;
        if( isModify == false ) {
            replyParams = getThreadNewPostMapParam() ;
        } else {
            replyParams = getThreadPostModifyMapParam() ;
        }
        if( isModify == false ) {
            RequestManager.getInstance().mandatePublish(postCallback, replyParams);
        } else {
            RequestManager.getInstance().modifyThreadRequest(callbackThreadPostModify, replyParams);
        }
    }

    /**
     * Handles the publish request in the same way as the modify callback, but it records no
     * failure tracking and adds a "mandate" flag to the success page intent.
     */
    private RequestCallback<PostMandateBean> postCallback = new RequestCallback<PostMandateBean>() {
        @Override
        public void onResponse(Call<PostMandateBean> call, Response<PostMandateBean> response) {
            super.onResponse(call, response);

            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            hideProgressBar();
            if (response.body() == null) {
                return;
            }
            // As in the modify callback, the account check result does not stop the success
            // handling.
            checkAccountInfo(mContext, response.body()) ;

            if( SystemUtils.strToInt(response.body().getTid()+"") > 0 ) {
                // ### 统计发表记录，（成功）
                if (datePoint != null && datePoint.equals("") == false ) {
                    saveTrackingData(constructClickCommonData(datePoint, 1), null);
                }
                finish() ;

                if( openContent ) {   // 发表成功，跳转到发表成功页面
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("tid", response.body().getTid());
                    intent.putExtra("pid", response.body().getPid());
                    intent.putExtra("refreshRuleUrl", response.body().getRefreshRuleUrl());
                    intent.putExtra("refreshRuleName", response.body().getRefreshRuleName());
                    intent.putExtra("isP", true);
                    intent.putExtra("mandate", true);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareBean", response.body().getShare());
                    intent.putExtras(bundle);

                    intent.setClass(getApplicationContext(),SendTieSucActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_no);

                } else if( isModify ) {
                    Constants.CATEGORY_CONTENT_NEED_REFRESH = true ;
                    Constants.CATEGORY_CONTENT_NEED_REFRESH_TID = SystemUtils.strToInt(response.body().getTid()+"") ;
                }
            }

        }

        @Override
        public void onFailure(Call<PostMandateBean> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected String getFormTitle() {
        return this.rootElement.getTitle() ;
    }
    /**
     * Copies what is on screen into each element. The view is taken from formViews at the same
     * position, so the two lists must have equal length.
     */
    public void saveData() {
        if ( formAdapter != null ) {
            int size = formAdapter.getCount();
            int i = 0;
            View view = null ;
            for (; i < size; i++) {
                view = formViews.get(i);
                ((HElement) formAdapter.getItem(i)).saveValueFromUI(view);
            }
        }
    }

    /**
     * Adds a header view whenever the header id differs from the previous item's, so consecutive
     * items with the same id share one header. Example: ids 0, 0, 1 produce header, item, item,
     * header, item. Only item views go into formViews, which keeps its positions equal to the
     * adapter positions.
     */
    protected void buildForm(HFormAdapter adapter, LinearLayout formContainerView, List<View> formViews) {
        int size = adapter.getCount();
        int i = 0;
        View itemView;
        long previousHeaderId = -1;
        for (; i < size; i++) {

            long headerId = adapter.getHeaderId(i);
            if (headerId != previousHeaderId) {
                formContainerView.addView(adapter.getHeaderView(i, null, formContainerView));
                previousHeaderId = headerId;
            }

            itemView = adapter.getView(i, null, formContainerView);
            formContainerView.addView(itemView);
            formViews.add(adapter.getViewForValidation(itemView, i));
        }
    }

    /**
     * Reloads every element's value into its view and shows its validation state.
     */
    public void refreshAndValidateViews() {
        int size = formAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = formViews.get(i);
            ((HElement) formAdapter.getItem(i)).loadValueForUI(view);
            ((HElement) formAdapter.getItem(i)).doValidationForUI(view);
        }
    }

    /**
     * Refreshes only the first element whose key equals fieldName; a null name does nothing.
     */
    public void refreshAndValidateView(String fieldName) {
        if( fieldName == null ) return ;

        int size = formAdapter.getCount();
        for ( int i = 0 ; i < size ; i ++) {
            View view = formViews.get(i);
            HElement element = ((HElement) formAdapter.getItem(i)) ;
            String key = element.getKey() ;
            if( key == null || key.equals(fieldName) == false ) continue ;
            element.loadValueForUI(view);
            element.doValidationForUI(view);
            return ;
        }
    }
    /**
     * Saves the UI values first so validation sees the current input. Every element is validated,
     * with no early stop, so all errors are marked at once. It returns true when no element
     * reports invalid, and shows one alert otherwise.
     */
    public boolean checkFormData() {
        if( catClassifySec != null ) {
            LogUtil.debug_e(TAG, "checkFormData>>>>> catClassifySec.getFid()"+catClassifySec.getFid()+"catClassifySec.getMustPic()="+catClassifySec.getMustPic());
        }

        saveData();

        boolean hasErrors = false;

        int size = formAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = formViews.get(i);
            ValidationStatus status = ((HElement) formAdapter.getItem(i)).doValidationForUI(view);
            if (status != null) {
                hasErrors |= status.isInvalid();
            }
        }

        // 有错误信息时提示
        if (hasErrors) {
            displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
        }
        return !hasErrors;
    }

    public void displayFormErrorMsg(String msg, String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(msg);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(R.string.btn_ok, null);
        builder.show();
    }

    /**
     * Binds the top grid to selectedImages. A tap at the position equal to the image count (the
     * cell after the last image) opens the picker. Any other tap opens the browser with deletion
     * allowed, and its result comes back under request code 1110.
     */
    protected void initPhotoComponent() {
        mUploadImageHeaderView = (RelativeLayout) findViewById(R.id.rlyt_image_upload) ;
        //=============初始化图片表格===========
        noScrollgridview = (com.evberen.yeeyiandroidapp.view.GridViewForScrollView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PhotoGridAdapter(this, selectedImages, limit);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if( position == selectedImages.size() ) {
                    Log.d(TAG,"----------selectedImages.size()="+selectedImages.size());
                    pic_select(v);
                } else {
                    Intent intent = new Intent(BaseMandateFormActivity.this, ImageBrowserActivity.class);
                    intent.putExtra("images", (Serializable) selectedImages);
                    intent.putExtra("position", position);
                    intent.putExtra("isdel", true);
                    startActivityForResult(intent, 1110);
                }
            }
        });

        updateGridHeight() ;
    }

    /**
     * The grid instances whose height has already been doubled, so repeated updates do not double
     * the same grid again.
     */
    private View mDoubledNoScrollGrid ;
    private View mDoubledImageElementGrid ;

    /**
     * From four images on, each visible grid's height is doubled once per grid instance. Example:
     * a grid of height 200 becomes 400, and later calls leave it at 400. The height is not reduced
     * when the count falls below four.
     */
    protected void updateGridHeight() {
        if ( selectedImages.size() >= 4 ) {
            if( noScrollgridview != null && noScrollgridview.isShown() && mDoubledNoScrollGrid != noScrollgridview ) {
                ViewGroup.LayoutParams param = noScrollgridview.getLayoutParams();
                param.height = noScrollgridview.getLayoutParams().height * 2 ;
                noScrollgridview.setLayoutParams(param);
                mDoubledNoScrollGrid = noScrollgridview ;
            }

            if( mImageElementGridView != null && mImageElementGridView.isShown() && mDoubledImageElementGrid != mImageElementGridView ) {
                ViewGroup.LayoutParams param = mImageElementGridView.getLayoutParams();
                param.height = mImageElementGridView.getLayoutParams().height * 2 ;
                mImageElementGridView.setLayoutParams(param);
                mDoubledImageElementGrid = mImageElementGridView ;
            }
        }
    }

    /**
     * pic_select 图片选择
     */
    public void pic_select(View view){
        // Sends the current selection and the limit to the picker; the result comes back under
        // request code 291.
        Intent intent = new Intent(BaseMandateFormActivity.this, PicSelectActivity.class);
        intent.putExtra("images", (Serializable) selectedImages);
        intent.putExtra("type", limit);
        intent.putExtra("theme", R.color.colorPrimary);
        startActivityForResult(intent, 291);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, ">>>>>>>>>> onActivityResult requestCode="+requestCode + ", resultCode=" + resultCode);
        if (requestCode == 291 && resultCode == Activity.RESULT_OK && data != null) {
            List<ImageBean> imageBeanList = (List<ImageBean>) data.getSerializableExtra("images");
            // A picked image is added only when no selected image has the same path and the limit
            // is not yet reached; each addition marks the form as changed.
            for ( ImageBean bean : imageBeanList ) {
                Log.d(TAG, "chosen image="+bean.toString());
                boolean toadd = true ;
                for ( ImageBean selectBean : selectedImages ) {
                    if( selectBean.getPath().equals(bean.getPath()) ) {
                        toadd = false ;
                        break ;
                    }
                }
                if( toadd ) {
                    if( selectedImages.size() < limit ) {  // 容错机制，防止超出图片数量上限
                        selectedImages.add(bean) ;
                        mChanged = true ;
                    }
                }
            }
            Log.d(TAG, ">>>>>>>>>>>>>> selectedImages size="+selectedImages.size());
        } else if( requestCode == 1110 && resultCode == Activity.RESULT_OK && data != null ) {
            List<ImageBean> mlist = (List<ImageBean>) data.getSerializableExtra("M_LIST");
            Log.d(TAG,"image size="+mlist.size());
            for (ImageBean str : mlist
                    ) {
                Log.d(TAG,str.getPath());
            }

            // The browser returns the full remaining list, which replaces the selection as a new
            // list object. onRestart has already run, so the grids are rebuilt from it here.
            selectedImages =  mlist ;
            mChanged = true ;
            rebuildImageGrids();
        } else if( requestCode == 1849 && resultCode == Activity.RESULT_OK && data != null ) {
            if( mClickForSearchElement != null ) {
                String subjectText = data.getStringExtra("selectText");

                mClickForSearchElement.updateValue(mClickForSearchBtn, subjectText);

                // Choosing a different brand clears the model already chosen. Example: previous
                // brand "A" and new brand "B" reset the model selection, while picking "A" again
                // keeps it. The model options are then reloaded from the config for the new brand.
                if( mClickForSearchElement.getKey().equals("carmake") ) {
                    if( mCarModelElement != null ) {
                        // 如果选择的品牌一致，不需要清空车型
                        if( TextUtils.isEmpty(mCarModelElement.getCarMake()) == false
                                && subjectText.equals(mCarModelElement.getCarMake()) == false ) {
                            // 选择了不同品牌的车，需要清空车型
                            mCarModelElement.setSelectedIndex(-1);
                            // 立即刷新
                            refreshAndValidateView("model");
                        }
                        mCarModelElement.setCarMake(subjectText);
                        ArrayList<String> modelList = DataUtil.getCategoryConfig(BaseMandateFormActivity.this).getCarMake().getCarModelList().get(subjectText);
                        String[] pickerLabels = new String[modelList.size()];
                        String[] pickerValues = new String[modelList.size()];
                        pickerLabels = modelList.toArray(pickerLabels) ;
                        pickerValues = modelList.toArray(pickerLabels) ;
                        mCarModelElement.updateOption(pickerLabels, pickerValues);
                    }
                }
            }

        } else if( requestCode == 1856 && resultCode == Activity.RESULT_OK && data != null && mCarModelElement != null  && mCarModelBtn != null ) {
            String subjectText = data.getStringExtra("selectText");
            mCarModelElement.updateValue(mCarModelBtn, subjectText);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ReturnPreviousPage(View v) {
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    // ================= 关闭界面时的过渡动画 ==============
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_no, R.anim.push_right_out);
    }

    /**
     * Rebuilds the grids when the user returns from another screen, such as the picker or the
     * browser.
     */
    @Override
    protected void onRestart() {
        rebuildImageGrids();
        super.onRestart();
    }

    /**
     * Creates new adapters over the current selectedImages object, since that list may have been
     * replaced. The top grid is rebuilt only while its header area is not hidden, and each rebuild
     * re-runs the height check.
     */
    private void rebuildImageGrids() {
        if( noScrollgridview != null && mUploadImageHeaderView.getVisibility() != View.GONE) {
            adapter = new PhotoGridAdapter(this, selectedImages, limit);
            adapter.update();
            noScrollgridview.setAdapter(adapter);
            updateGridHeight() ;
        }

        // 更新表单
        if( mImageElementGridView != null ) {

            mImageElementAdapter = new PhotoGridAdapter(this, selectedImages, limit);
            mImageElementAdapter.update();
            mImageElementGridView.setAdapter(mImageElementAdapter);
            updateGridHeight();
        }
    }

    // =================== 检测某个表单字段是否必须填写 =======================
    public boolean isRequiredForFiled(String fieldName, CatInputParamItem subItem) {
        if( fieldName == null || subItem == null ) return false ;
        if( fieldName.equals(subItem.getName()) == false ) return false ;
        // isnull 属性检测
        if( subItem.getIsnull() != null && "not".equals(subItem.getIsnull()) ) {
            return true ;
        }
        return false ;
    }

    /**
     * Returns the first element whose key equals name, or null when none does.
     */
    public HElement getHElementByFieldName(String name) {

        if( name == null ) return null ;
        int size = formAdapter.getCount() ;
        for ( int i = 0 ; i < size ; i ++ ) {
            HElement element = (HElement) formAdapter.getItem(i) ;
            String key = element.getKey() ;
            if( key.equals(name) ) {
                return element ;
            }
        }
        return null ;
    }

    /**
     * Set by form value changes and by image changes; onBackPressed asks for confirmation while it
     * is true.
     */
    protected boolean mChanged = false;

    // 表单内容变更时记录，返回时提示
    public HValueChangedListener mChangedListener = new HValueChangedListener() {
        @Override
        public void onValueChanged(HElement element) {
            mChanged = true;
        }
    };

    // 打开搜索选择界面（品牌时使用品牌模式）
    public SuburbCallbackListener mSuburbChangeListener = new SuburbCallbackListener() {
        @Override
        public void onSelect(HPickerElement element, Button button, ArrayList<String> dataList, int hotCount, int selectIndex) {
            mClickForSearchBtn = button;
            mClickForSearchElement = element;
            int mode = element.getKey().equalsIgnoreCase("carmake") ? 1 : 0;
            Intent intent = new Intent(mContext, SearchCategoryActivity.class);
            intent.putStringArrayListExtra("dataList", dataList);
            intent.putExtra("hotCount", hotCount);
            intent.putExtra("selectIndex", selectIndex);
            intent.putExtra("mode", mode);
            startActivityForResult(intent, 1849);
        }
    };

    // 根据已选品牌打开车型选择界面
    public CarModelCallbackListener mCarModelChangeListener = new CarModelCallbackListener() {
        @Override
        public void onSelect(HPickerElement element, Button button, String carMake) {
            mCarModelBtn = button;
            mCarModelElement = element;
            if (!TextUtils.isEmpty(carMake)) {
                Intent intent = new Intent(mContext, SearchCategoryActivity.class);
                intent.putStringArrayListExtra("dataList",
                        DataUtil.getCategoryConfig(mContext).getCarMake().getCarModelList().get(carMake));
                if (element.getSelectedIndex() != -1) {
                    intent.putExtra("selectIndex", element.getSelectedIndex());
                }
                intent.putExtra("mode", 2);
                startActivityForResult(intent, 1856);
            } else {
                showToast(R.string.carmake_select_first);
            }
        }
    };

    // 表单内的图片选择控件，替代顶部的图片上传区域
    protected ImageCallbackListener mImageCallbackListener = new ImageCallbackListener() {
        @Override
        public void onCallbackImage(HImageElement imageElement, GridViewForScrollView gridView) {
            mUploadImageHeaderView.setVisibility(View.GONE);
            mImageElement = imageElement;
            mImageElementGridView = gridView;
            mImageElementAdapter = new PhotoGridAdapter(mContext, selectedImages, Config.LIMIT_9);
            mImageElementGridView.setAdapter(mImageElementAdapter);
            mImageElementGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (position == selectedImages.size()) {
                        pic_select(v);
                    } else {
                        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                        intent.putExtra("images", (Serializable) selectedImages);
                        intent.putExtra("position", position);
                        intent.putExtra("isdel", true);
                        startActivityForResult(intent, 1110);
                    }
                }
            });
            updateGridHeight();
        }
    };

    /**
     * With unsaved changes, the user must confirm before leaving, and confirming records a
     * failed-publish entry (status 2) and finishes. Without changes the entry is recorded and the
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mChanged) {
            new AlertDialog.Builder(BaseMandateFormActivity.this)
                    .setMessage(R.string.warning_not_publish)
                    .setTitle(R.string.warning_title)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 统计发表记录（失败）
                            saveTrackingData(constructClickCommonData(datePoint, 2), null);
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, null).create().show();

        } else {

            // 统计发表记录（失败）
            saveTrackingData(constructClickCommonData(datePoint, 2), null);

            super.onBackPressed();
        }
    }

    /**
     * Builds a single tracking record. The point "T" combined with division "3" is marked "A" with
     * page type fields; every other case is marked "P". The city value and id are parsed with
     * Integer.parseInt, so non-numeric values throw, and dataPoint and divisionPoint must not be
     * null. Example: id "291", typeid "0" and status 2 give bizPlateId 291, bizPlateTypeId 0 and
     * bizPostStatus 2. This class passes status 1 on success and 2 otherwise.
     */
    protected List<CommonData> constructClickCommonData(String dataPoint, int posStatus) {
        List<CommonData>commonDataList = new ArrayList<>() ;
        CommonData commonData = new CommonData() ;
        commonData.init();

        if( dataPoint.equals("T") && divisionPoint.equals("3") ) {
            commonData.form = "A";  //  正常文档页版块发帖为P，由城市信息页发起发帖，发布统计应为A
            commonData.pageType = "CI";   //页面类型
            commonData.pageTypeId = "1";  //页面类型ID
        } else {
            commonData.form = "P";
        }
        // 称重点
        commonData.dataPoint = dataPoint;
        commonData.pvUvType = 2;

        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext)) ;
        commonData.divisionPoint = divisionPoint;

        commonData.classify = "5" ;

        commonData.bizPlateId = Integer.parseInt(id);
        if( typeid == null ) {
            commonData.bizPlateTypeId = 0 ;
        } else {
            commonData.bizPlateTypeId = Integer.parseInt(typeid);
        }

        commonData.bizPostStatus = posStatus;
        commonDataList.add(commonData) ;
        return commonDataList;
    }
}
