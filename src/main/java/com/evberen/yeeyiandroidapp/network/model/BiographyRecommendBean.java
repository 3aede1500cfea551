/*
 * Response model whose payload is a list of CategoryItem entries in list, read-only here.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class BiographyRecommendBean extends BasicResult {

    private List<CategoryItem> list;

    public List<CategoryItem> getList() {
        return list;
    }
}
