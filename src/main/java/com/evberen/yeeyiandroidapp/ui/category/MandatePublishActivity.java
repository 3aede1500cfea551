/*
 * Builds the task publish form from the input-parameter config stored in the app and hands
 * submission to the base class. initMyData copies optional extras, and initView sets the title,
 * wires the publish button and calls initComponent. createFormRootElement turns each configured
 * section into a form section. A "suburb" item is expanded into a locked city picker plus a suburb
 * picker for that city; any other item becomes whatever field genSubItemView returns. publish
 * posts only after checkFormData passes.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.beldara.form.el.HElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamItem;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamSection;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布任务：表单按任务板块（id 99999）的 inputParam 配置生成，任务分类（typeid）的选项由
 * mandateTypeList 请求填入。
 */
public class MandatePublishActivity extends BaseMandateFormActivity {

    /**
     * Log tag for form items that fail to build.
     */
    public String TAG = MandatePublishActivity.class.getSimpleName();

    @Override
    protected void initMyData() {
        // Each extra overwrites the inherited field only when present, so a missing extra keeps
        // the field's earlier value.
        if (getIntent().getStringExtra("datePoint") != null) {
            datePoint = getIntent().getStringExtra("datePoint");
        }
        if (getIntent().getStringExtra("divisionPoint") != null) {
            divisionPoint = getIntent().getStringExtra("divisionPoint");
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.headTV)).setText(name);
        findViewById(R.id.publish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        findViewById(R.id.network_error_bg).setVisibility(View.GONE);
        initComponent();
    }

    @Override
    protected HRootElement createFormRootElement() {
        ArrayList<HSection> fields = new ArrayList<>();
        // Sections are looked up by the inherited id. With no entry, the loop is skipped and the
        // form has its title but no sections.
        List<CatInputParamSection> sectionList = DataUtil.getCategoryInputParam(this).getInput_param_item_hash().get(id);
        if (sectionList != null) {
            for (CatInputParamSection catInputParamSection : sectionList) {
                List<CatInputParamItem> itemList = catInputParamSection.getCatInputParamItemList();
                // A section without an item list adds nothing, not even an empty section.
                if (itemList == null) {
                    continue;
                }
                // Each config section becomes one form section whose title is a single space.
                HSection section = new HSection(" ");
                for (CatInputParamItem item : itemList) {
                    try {
                        // An item with a null name throws here, and like any other failure below
                        // it is logged and skipped, so the remaining items still build.
                        if (item.getName().equals("suburb")) {
                            addCitySuburb(section, item);
                        } else {
                            // genSubItemView may return null, in which case the item adds no
                            // field. Fields that are added report changes to mChangedListener.
                            HElement element = genSubItemView(item, null);
                            if (element != null) {
                                element.addValueChangedListener(mChangedListener);
                                section.addEl(element);
                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "form item " + item.getName() + ": " + e);
                    }
                }
                // The section is added even when every item in it failed, so it can be empty.
                fields.add(section);
            }
        }
        return new HRootElement(name, fields);
    }

    /**
     * 区域字段展开为当前城市（不可改）和该城市的区域选择器
     */
    private void addCitySuburb(HSection section, CatInputParamItem item) throws Exception {
        // The city comes from shared settings and is passed as the picker's initial value {"city":
        // city}.
        String city = SharedUtils.getCityValue(mContext);
        JSONObject cityValue = new JSONObject();
        cityValue.put("city", city);
        HElement cityElement = genSubItemView(new CatInputParamItem("city", getString(R.string.city), "not", "select",
                getCatCityInputList() != null ? getCatCityInputList() : new ArrayList<ArrayList<String>>(), null, null), cityValue);
        // The city field is locked, so the city cannot be changed from this form.
        if (cityElement != null) {
            ((HPickerElement) cityElement).setEditable(false);
            section.addEl(cityElement);
        }
        // The hot count is the size of the matching city's own option list before merging. For
        // example, 5 own options merged into 30 suburbs gives 30 choices with a hot count of 5.
        int hotSuburbCount = 0;
        ArrayList<ArrayList<String>> suburbsArray = new ArrayList<>();
        if (getCityListArray() != null) {
            for (CityItem cityItem : getCityListArray()) {
                // Only the first city whose value equals the current city is used. With no match,
                // the suburb picker has no options and a hot count of 0.
                if (cityItem.getValue().equals(city)) {
                    hotSuburbCount = cityItem.getOptions().getValue().size();
                    for (String suburb : EvberenConfigUtil.mergeSuburbList(this, city, cityItem.getOptions().getValue())) {
                        // Each option is a two-element list holding the suburb text twice.
                        ArrayList<String> option = new ArrayList<>();
                        option.add(suburb);
                        option.add(suburb);
                        suburbsArray.add(option);
                    }
                    break;
                }
            }
        }
        // Passes the same "not" marker as the city field when isRequiredForFiled reports suburb as
        // required, and null otherwise.
        HElement suburbElement = genSubItemView(new CatInputParamItem("suburb", item.getLabel(),
                isRequiredForFiled("suburb", item) ? "not" : null, "select", suburbsArray, null, null), null);
        // Besides mChangedListener, the suburb picker gets the hot count and
        // mSuburbChangeListener.
        if (suburbElement != null) {
            ((HPickerElement) suburbElement).setHotCount(hotSuburbCount);
            ((HPickerElement) suburbElement).setSuburbCallBackListener(mSuburbChangeListener);
            suburbElement.addValueChangedListener(mChangedListener);
            section.addEl(suburbElement);
        }
    }

    @Override
    protected void publish() {
        // Stops when checkFormData fails. Otherwise it posts selectedImages with fixed values for
        // the remaining parameters.
        if (!checkFormData()) {
            return;
        }
        postCategory(selectedImages, false, null, 0, null, true);
    }
}
