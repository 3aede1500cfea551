/*
 * Builds and submits the classified posting form. createFormRootElement turns the inputParam
 * sections configured for the board id into HSections. Suburb items become a fixed city picker
 * plus a suburb picker, "api" items become car make and model pickers, and all other items go
 * through genSubItemView. getThreadInfoJson is the hook through which a subclass supplies existing
 * post data; here it returns null, so fields start empty and the city comes from the saved current
 * city. publish checks the form and posts selectedImages as a new post.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.beldara.form.el.HElement;
import com.beldara.form.el.HImageElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.category.CarMake;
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
 * 发布分类信息：表单按板块（id）的 inputParam 配置生成，提交后打开发布成功页面。
 */
public class CategoryPublishActivity extends BaseCategoryFormActivity {

    public String TAG = CategoryPublishActivity.class.getSimpleName();

    protected TextView headTitle;
    protected TextView publishBtn;

    @Override
    protected void initMyData() {
        // Each extra overwrites the inherited field only when present, so the base value stays
        // when the caller sends none.
        if (getIntent().getStringExtra("datePoint") != null) {
            datePoint = getIntent().getStringExtra("datePoint");
        }
        if (getIntent().getStringExtra("divisionPoint") != null) {
            divisionPoint = getIntent().getStringExtra("divisionPoint");
        }
    }

    @Override
    protected void initView() {
        headTitle = (TextView) findViewById(R.id.headTV);
        headTitle.setText(name);
        publishBtn = (TextView) findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // A new post needs no loading, so the error view is hidden and the form is built at once.
        findViewById(R.id.network_error_bg).setVisibility(View.GONE);
        initComponent();
    }

    /**
     * 修改时返回帖子原来的内容（threadInfo），新发布时没有
     */
    protected JSONObject getThreadInfoJson() {
        return null;
    }

    @Override
    protected HRootElement createFormRootElement() {
        JSONObject threadInfo = getThreadInfoJson();
        ArrayList<HSection> fields = new ArrayList<>();
        // The config maps a board id to its sections; an id with no entry gives a root with no
        // sections.
        List<CatInputParamSection> sectionList = DataUtil.getCategoryInputParam(this).getInput_param_item_hash().get(id);
        if (sectionList != null) {
            for (int i = 0; i < sectionList.size(); i++) {
                List<CatInputParamItem> itemList = sectionList.get(i).getCatInputParamItemList();
                // A section without items is dropped entirely rather than added empty.
                if (itemList == null) {
                    continue;
                }
                // Every kept section has a blank title. The i == 4 test below counts positions in
                // the config list, so skipped null sections still count toward it.
                HSection section = new HSection(" ");
                //分类161在第五个分组开头加入图片元素
                if (id.equals(String.valueOf(161)) && i == 4) {
                    HImageElement imageElement = new HImageElement();
                    imageElement.setImageCallbackListener(mImageCallbackListener);
                    section.addEl(imageElement);
                }
                for (CatInputParamItem item : itemList) {
                    // Each item is built inside its own try, so an exception, including a null
                    // name failing equals, drops only that item and is logged under TAG.
                    try {
                        if (item.getName().equals("suburb")) {
                            addCitySuburb(section, item, threadInfo);
                        } else if ("api".equals(item.getType())) {
                            // Both car pickers read the saved make, so the model options are built
                            // for the make the post already has.
                            String carMake = threadInfo != null ? threadInfo.optString("carmake") : "";
                            HElement element = null;
                            // An api item named neither carmake nor model produces no element.
                            if (item.getName().equals("carmake")) {
                                element = getCarMakeItem(item, carMake);
                            } else if (item.getName().equals("model")) {
                                element = getCarModelItem(item, carMake, threadInfo != null ? threadInfo.optString("model") : "");
                            }
                            if (element != null) {
                                section.addEl(element);
                            }
                        } else {
                            HElement element = genSubItemView(item, threadInfo);
                            if (element != null) {
                                element.addValueChangedListener(mChangedListener);
                                section.addEl(element);
                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "form item " + item.getName() + ": " + e);
                    }
                }
                fields.add(section);
            }
        }
        return new HRootElement(name, fields);
    }

    /**
     * 区域字段展开为城市和区域两个选择器，区域选项取当前城市的区域列表
     */
    private void addCitySuburb(HSection section, CatInputParamItem item, JSONObject threadInfo) {
        ArrayList<ArrayList<String>> cityListArray = new ArrayList<>();
        // Without a city list, the city picker gets no options.
        if (getCatCityInputList() != null) {
            cityListArray = getCatCityInputList();
        }
        // When editing, the post's own city is used, or "" if the post has none; a new post uses
        // the current city from SharedUtils.
        String city = threadInfo != null ? threadInfo.optString("city") : SharedUtils.getCityValue(mContext);
        JSONObject cityValue = threadInfo;
        // genSubItemView reads the preselected value from a JSONObject, so for a new post a
        // one-key object {"city": city} is built to preselect the current city.
        if (cityValue == null) {
            cityValue = new JSONObject();
            try {
                cityValue.put("city", city);
            } catch (Exception ignored) {
            }
        }
        HElement cityElement = genSubItemView(
                new CatInputParamItem("city", getString(R.string.city), "not", "select", cityListArray, null, null), cityValue);
        if (cityElement != null) {
            // 城市跟随当前城市，不能修改
            ((HPickerElement) cityElement).setEditable(false);
            section.addEl(cityElement);
        }

        int hotSuburbCount = 0;
        ArrayList<ArrayList<String>> suburbsArray = new ArrayList<>();
        if (getCityListArray() != null) {
            for (CityItem cityItem : getCityListArray()) {
                // Only the first CityItem whose value equals the city is used; if none matches,
                // the suburb picker has no options and a hot count of 0.
                if (cityItem.getValue().equals(city)) {
                    ArrayList<String> hotSuburbs = cityItem.getOptions().getValue();
                    hotSuburbCount = hotSuburbs.size();
                    for (String suburb : EvberenConfigUtil.mergeSuburbList(this, city, hotSuburbs)) {
                        // Each suburb becomes a two-element option holding the same text twice.
                        ArrayList<String> option = new ArrayList<>();
                        option.add(suburb);
                        option.add(suburb);
                        suburbsArray.add(option);
                    }
                    break;
                }
            }
        }
        // "not" marks a required field and is set exactly when isRequiredForFiled reports the
        // suburb as required.
        String isNull = isRequiredForFiled("suburb", item) ? "not" : null;
        HElement suburbElement = genSubItemView(
                new CatInputParamItem("suburb", item.getLabel(), isNull, "select", suburbsArray, null, null), threadInfo);
        // The casts rely on genSubItemView returning an HPickerElement for the "select" type;
        // otherwise the exception reaches the per-item catch in createFormRootElement.
        if (suburbElement != null) {
            ((HPickerElement) suburbElement).setHotCount(hotSuburbCount);
            suburbElement.addValueChangedListener(mChangedListener);
            ((HPickerElement) suburbElement).setSuburbCallBackListener(mSuburbChangeListener);
            section.addEl(suburbElement);
        }
    }

    private HElement getCarMakeItem(CatInputParamItem item, String carMakeValue) {
        CarMake carMake = DataUtil.getCategoryConfig(mContext).getCarMake();
        if (carMake == null) {
            // Without car make config, the make item is left out of the form.
            return null;
        }
        // 热门品牌排在全部品牌前面
        List<String> carMakes = new ArrayList<>(carMake.getHotCarmake());
        // A make listed both as hot and in the full list appears twice, and indexOf finds its hot
        // position; e.g. hot [A, B] and all [A, B, C] give [A, B, A, B, C], so "C" selects index 4
        // and "B" index 1, with a hot count of 2.
        carMakes.addAll(carMake.getCarMakeList());
        String[] entries = carMakes.toArray(new String[0]);
        // An empty or unknown saved make gives -1.
        int defaultIndex = carMakes.indexOf(carMakeValue);
        HPickerElement pickerElement = new HPickerElement(item.getName(), item.getLabel(),
                getString(R.string.label_select) + item.getLabel(), "not".equals(item.getIsnull()), entries, entries, defaultIndex);
        pickerElement.setRequireMsg(getString(R.string.label_select) + item.getLabel());
        pickerElement.addValueChangedListener(mChangedListener);
        pickerElement.setSuburbCallBackListener(mSuburbChangeListener);
        pickerElement.setHotCount(carMake.getHotCarmake().size());
        return pickerElement;
    }

    private HElement getCarModelItem(CatInputParamItem item, String carMakeValue, String model) {
        List<String> carModels = new ArrayList<>();
        // With no make yet, the model picker starts with no options; a make that has no model list
        // in config behaves the same.
        if (carMakeValue != null && !carMakeValue.isEmpty()) {
            List<String> models = DataUtil.getCategoryConfig(mContext).getCarMake().getCarModelList().get(carMakeValue);
            if (models != null) {
                carModels.addAll(models);
            }
        }
        String[] entries = carModels.toArray(new String[0]);
        // The saved model is preselected by its position, or -1 when it is not in the list.
        HPickerElement pickerElement = new HPickerElement(item.getName(), item.getLabel(),
                getString(R.string.label_select) + item.getLabel(), "not".equals(item.getIsnull()), entries, entries, carModels.indexOf(model));
        pickerElement.setRequireMsg(getString(R.string.label_select) + item.getLabel());
        pickerElement.addValueChangedListener(mChangedListener);
        pickerElement.setCarModelCallBackListener(mCarModelChangeListener);
        pickerElement.setCarMake(carMakeValue);
        // 换品牌时要刷新车型选项
        mCarModelElement = pickerElement;
        return pickerElement;
    }

    @Override
    protected void publish() {
        // Stops if validation fails; otherwise a new post passes false, no tid, pid 0 and true as
        // the last flag.
        if (!checkFormData()) {
            return;
        }
        postCategory(selectedImages, false, null, 0, null, true);
    }
}
