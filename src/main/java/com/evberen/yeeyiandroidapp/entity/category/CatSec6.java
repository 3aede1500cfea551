/*
 * Holds a name and a list of CategoryImageTypeBean pictures for the company section of a
 * classified thread.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import com.evberen.yeeyiandroidapp.network.model.CategoryImageTypeBean;

import java.io.Serializable;
import java.util.List;

/**
 * The company section of a classified thread.
 */
public class CatSec6 implements Serializable {

    private String name;
    /**
     * Pictures here are CategoryImageTypeBean objects, unlike the plain strings in CategoryItem.
     */
    private List<CategoryImageTypeBean> pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryImageTypeBean> getPic() {
        return pic;
    }

    public void setPic(List<CategoryImageTypeBean> pic) {
        this.pic = pic;
    }
}
