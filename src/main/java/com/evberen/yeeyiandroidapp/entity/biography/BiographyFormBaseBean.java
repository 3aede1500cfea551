/*
 * Base for user-info form items that adds a form type int and an untyped Object payload. It sets
 * no item type itself, so each subclass calls setType.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyFormBaseBean extends BiographyBaseBean{

    private int mFormType;
    private Object mFormData;

    public int getFormType() {
        return mFormType;
    }

    public void setFormType(int formType) {
        mFormType = formType;
    }

    public Object getFormData() {
        return mFormData;
    }

    public void setFormData(Object formData) {
        mFormData = formData;
    }
}
