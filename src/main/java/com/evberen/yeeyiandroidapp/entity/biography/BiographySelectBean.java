/*
 * Holds the choices and the current selection for a wheel-picker form row of type 4, with up to
 * three linked levels. The first-level list comes from the constructor. The second- and
 * third-level lists are nested by parent index, so the code reads mOptions2List.get(i) as the
 * children of mOptions1List.get(i). The setModifyData overloads take stored values, find the
 * matching options, mark them selected and write their keys into the inherited value. getKeyValue,
 * getValue2 and getValue3 then read back the selected options' values, giving an empty string when
 * nothing is selected at that level.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 滚轮选择
 */
public class BiographySelectBean extends BiographyBaseBean {

    private List<OptionsBean> mOptions1List;
    private List<List<OptionsBean>> mOptions2List;
    private List<List<List<OptionsBean>>> mOptions3List;

    private OptionsBean mSelected1;
    private OptionsBean mSelected2;
    private OptionsBean mSelected3;

    /**
     * Both start as empty strings, so getKey2 and getKey3 return null only if a caller passes null
     * to the setter.
     */
    private String mKey2 = "";
    private String mKey3 = "";

    public BiographySelectBean(List<OptionsBean> optionsList) {
        setType(4);
        setOptions1List(optionsList);
    }

    public List<OptionsBean> getOptions1List() {
        return mOptions1List;
    }

    private void setOptions1List(List<OptionsBean> options1List) {
        this.mOptions1List = options1List;
    }

    public List<List<OptionsBean>> getOptions2List() {
        return mOptions2List;
    }

    public void setOptions2List(List<List<OptionsBean>> options2List) {
        this.mOptions2List = options2List;
    }

    public List<List<List<OptionsBean>>> getOptions3List() {
        return mOptions3List;
    }

    public void setOptions3List(List<List<List<OptionsBean>>> options3List) {
        this.mOptions3List = options3List;
    }

    public OptionsBean getSelected1() {
        return mSelected1;
    }

    public void setSelected1(OptionsBean selected1) {
        this.mSelected1 = selected1;
    }

    public OptionsBean getSelected2() {
        return mSelected2;
    }

    public void setSelected2(OptionsBean selected2) {
        this.mSelected2 = selected2;
    }

    public OptionsBean getSelected3() {
        return mSelected3;
    }

    public void setSelected3(OptionsBean selected3) {
        this.mSelected3 = selected3;
    }

    public String getKey2() {
        return mKey2;
    }

    public void setKey2(String key2) {
        this.mKey2 = key2;
    }

    public String getKey3() {
        return mKey3;
    }

    public void setKey3(String key3) {
        this.mKey3 = key3;
    }

    /**
     * Restores a one-level choice. The first option whose value equals the argument becomes
     * selected, and its key is stored as the value. If no option matches, the previous selection
     * and value stay as they were. Null or empty input does nothing. Any exception, such as a null
     * options list or an option with a null value, clears the selection and sets the value to an
     * empty string.
     */
    public void setModifyData(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                for (OptionsBean options1Bean : getOptions1List()) {
                    if (options1Bean.getValue().equals(value)) {
                        setSelected1(options1Bean);
                        setValue(options1Bean.getKey());
                        break;
                    }
                }
            } catch (Exception e) {
                setSelected1(null);
                setValue("");
            }
        }
    }

    /**
     * Restores a two-level choice. It finds a first-level option at index i whose value matches
     * selectValue1, then searches the second-level list at the same index for selectValue2. On a
     * match, both options are selected and the value becomes "key1/key2", so keys "A" and "B" give
     * "A/B". The break leaves only the inner loop, so the outer loop keeps scanning and a later
     * matching pair replaces the earlier one. If only selectValue1 matches, nothing changes. An
     * exception, such as the second-level list being shorter than the first, resets selections 1
     * and 2 and the value, but not selection 3.
     */
    public void setModifyData(String selectValue1, String selectValue2) {
        if (!TextUtils.isEmpty(selectValue1) && !TextUtils.isEmpty(selectValue2)) {
            try {
                for (int i = 0; i < getOptions1List().size(); i++) {
                    OptionsBean options1Bean = getOptions1List().get(i);
                    if (options1Bean.getValue().equals(selectValue1)) {
                        List<OptionsBean> options2List = getOptions2List().get(i);
                        for (OptionsBean options2Bean : options2List) {
                            if (options2Bean.getValue().equals(selectValue2)) {
                                setSelected1(options1Bean);
                                setSelected2(options2Bean);
                                setValue(options1Bean.getKey() + "/" + options2Bean.getKey());
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                setSelected1(null);
                setSelected2(null);
                setValue("");
            }
        }
    }

    /**
     * Returns the value of the selected first-level option, not the key string stored through
     * setValue, or an empty string when nothing is selected.
     */
    @Override
    public String getKeyValue() {
        return mSelected1 != null ? mSelected1.getValue() : "";
    }

    public String getValue2() {
        return mSelected2 != null ? mSelected2.getValue() : "";
    }

    public String getValue3() {
        return mSelected3 != null ? mSelected3.getValue() : "";
    }

    /**
     * One wheel entry. The picker shows its key through getPickerViewText, while setModifyData
     * matches on its value. The position is stored as given and is not read anywhere in this
     * class.
     */
    public static class OptionsBean implements IPickerViewData {

        @Override
        public String getPickerViewText() {
            return mKey;
        }

        private String mKey;
        private String mValue;
        private int mPosition;

        public OptionsBean(String key, String value, int position) {
            this.mKey = key;
            this.mValue = value;
            this.mPosition = position;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

        public int getPosition() {
            return mPosition;
        }
    }

}
