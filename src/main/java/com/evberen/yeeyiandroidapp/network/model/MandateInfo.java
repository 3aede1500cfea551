/*
 * Body of one thread detail. It is split into numbered sections of different shapes, plus
 * pictures, related news, related threads and record info. Gson fills most fields by name, but
 * related_news and record_info go through the custom adapters named in @JsonAdapter, so their
 * parsing rules live in those classes. Every field has a plain getter and setter, and nothing is
 * computed here.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.JsonAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CatSec6;
import com.evberen.yeeyiandroidapp.gson.NullDeserializer;
import com.evberen.yeeyiandroidapp.gson.RelatedNewsDeserializer;

import java.io.Serializable;
import java.util.ArrayList;

public class MandateInfo implements Serializable{

    private ArrayList<String> section_1;
    private MandateSectionContent section_2;
    /**
     * Field order does not matter to Gson. section_3 and section_5 are both lists of String
     * arrays, so each JSON item must be an array whose entries read as strings, while section_4 is
     * a single object.
     */
    private ArrayList<String[]> section_5;
    private SectionMessage section_4;
    private ArrayList<String[]> section_3;
    /**
     * A list of lists, so pic expects a JSON array of arrays of strings.
     */
    private ArrayList<ArrayList<String>> pic;
    /**
     * This adapter replaces default binding for related_news only; the other fields still use
     * Gson's reflective mapping.
     */
    @JsonAdapter(RelatedNewsDeserializer.class)
    private ThreadInfo.NewList related_news;
    @JsonAdapter(NullDeserializer.class)
    private CategoryRecordInfo record_info;
    private CatSec6 section_6;
    private ArrayList<CategoryItem> related_thread;

    public ArrayList<ArrayList<String>> getPic() {
        return pic;
    }

    public void setPic(ArrayList<ArrayList<String>> pic) {
        this.pic = pic;
    }

    public ArrayList<String> getSection_1() {
        return section_1;
    }

    public void setSection_1(ArrayList<String> section_1) {
        this.section_1 = section_1;
    }

    public MandateSectionContent getSection_2() {
        return section_2;
    }

    public void setSection_2(MandateSectionContent section_2) {
        this.section_2 = section_2;
    }

    public ArrayList<String[]> getSection_3() {
        return section_3;
    }

    public void setSection_3(ArrayList<String[]> section_3) {
        this.section_3 = section_3;
    }

    public SectionMessage getSection_4() {
        return section_4;
    }

    public void setSection_4(SectionMessage section_4) {
        this.section_4 = section_4;
    }

    public ArrayList<String[]> getSection_5() {
        return section_5;
    }

    public void setSection_5(ArrayList<String[]> section_5) {
        this.section_5 = section_5;
    }

    public CatSec6 getSection_6() {
        return section_6;
    }

    public void setSection_6(CatSec6 section_6) {
        this.section_6 = section_6;
    }

    public ThreadInfo.NewList getRelated_news() {
        return related_news;
    }

    public void setRelated_news(ThreadInfo.NewList related_news) {
        this.related_news = related_news;
    }

    public ArrayList<CategoryItem> getRelated_thread() {
        return related_thread;
    }

    public void setRelated_thread(ArrayList<CategoryItem> related_thread) {
        this.related_thread = related_thread;
    }

    public CategoryRecordInfo getRecord_info() {
        return record_info;
    }

    public void setRecord_info(CategoryRecordInfo record_info) {
        this.record_info = record_info;
    }
}
