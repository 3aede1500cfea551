/*
 * Holds the detail of one thread as a set of numbered sections with differing shapes, plus picture
 * lists, related news, related threads and a record block. Two fields use Gson's @JsonAdapter, so
 * Gson parses them with the named deserializer classes rather than by default field reflection.
 * Every other field has a plain getter and setter. The class is Serializable, so each field's type
 * must be Serializable too for a whole ThreadInfo to be written out.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.JsonAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CatSec6;
import com.evberen.yeeyiandroidapp.gson.NullDeserializer;
import com.evberen.yeeyiandroidapp.gson.RelatedNewsDeserializer;

import java.io.Serializable;
import java.util.ArrayList;

public class ThreadInfo implements Serializable {
    /**
     * A list of string lists: each inner list is one group of picture strings.
     */
    private ArrayList<ArrayList<String>> pic;
    private ArrayList<CategoryImageTypeBean> section_1;
    private SectionContent section_2;
    /**
     * Each entry is a String array, so entries can differ in length; callers must check the length
     * before indexing.
     */
    private ArrayList<String[]> section_3;
    private SectionMessage section_4;
    /**
     * Same shape as section_3, a list of String arrays, but a separate field.
     */
    private ArrayList<String[]> section_5;
    private CatSec6 section_6;
    /**
     * Gson passes this field's JSON to RelatedNewsDeserializer, which decides how it becomes a
     * NewList; changing that class changes what this field holds.
     */
    @JsonAdapter(RelatedNewsDeserializer.class)
    private NewList related_news;
    private ArrayList<CategoryItem> related_thread;
    /**
     * Parsed through NullDeserializer rather than Gson's default for CategoryRecordInfo.
     */
    @JsonAdapter(NullDeserializer.class)
    private CategoryRecordInfo record_info;

    public ArrayList<ArrayList<String>> getPic() {
        return pic;
    }

    public void setPic(ArrayList<ArrayList<String>> pic) {
        this.pic = pic;
    }

    public ArrayList<CategoryImageTypeBean> getSection_1() {
        return section_1;
    }

    public void setSection_1(ArrayList<CategoryImageTypeBean> section_1) {
        this.section_1 = section_1;
    }

    public SectionContent getSection_2() {
        return section_2;
    }

    public void setSection_2(SectionContent section_2) {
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

    public NewList getRelated_news() {
        return related_news;
    }

    public void setRelated_news(NewList related_news) {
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

    /**
     * A non-static inner class that implements Serializable, so a ThreadInfo with related_news set
     * can be serialized.
     */
    public class NewList implements Serializable {
        /**
         * No setters exist for these three fields, so they are set only when the object is built.
         */
        private ArrayList<NewsItem> newList;
        private String style;
        private String script;

        public ArrayList<NewsItem> getNewList() {
            return newList;
        }

        public String getStyle() {
            return style;
        }

        public String getScript() {
            return script;
        }
    }
}
