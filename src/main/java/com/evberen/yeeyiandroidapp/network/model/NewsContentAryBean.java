/*
 * Carries an article's title, time, type flags, HTML parts, source and owner, plus its column and
 * ad data as nested objects. Nothing is computed, so each getter returns what was set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Article content handed to the detail screen, so it can show the article before or without a
 * request.
 */
public class NewsContentAryBean implements Serializable {

    private String title;
    /**
     * A long that stays 0 when unset; its unit is not fixed here.
     */
    private long pubdate;
    /**
     * type_1 to type_4 are separate ints that default to 0; nothing here combines them or limits
     * their range.
     */
    private int type_1;
    private int type_2;
    private int type_3;
    private int type_4;
    /**
     * content, script and style are kept apart as Strings; the class does not join them into one
     * page.
     */
    private String content;
    private String script;
    private String style;
    private String froms;
    /**
     * owner_id is a String, unlike the int uid in LoginUser, so matching an owner to the signed-in
     * user needs a conversion.
     */
    private String owner_id;
    private String owner_name;
    private String owner_face;
    /**
     * Serializing this object serializes columnArr and adsInfo too, so ColumnInfo and
     * NewsContent.AdsInfo must be serializable or those fields must be null.
     */
    private ColumnInfo columnArr;
    private NewsContent.AdsInfo adsInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }

    public int getType_1() {
        return type_1;
    }

    public void setType_1(int type_1) {
        this.type_1 = type_1;
    }

    public int getType_2() {
        return type_2;
    }

    public void setType_2(int type_2) {
        this.type_2 = type_2;
    }

    public int getType_3() {
        return type_3;
    }

    public void setType_3(int type_3) {
        this.type_3 = type_3;
    }

    public int getType_4() {
        return type_4;
    }

    public void setType_4(int type_4) {
        this.type_4 = type_4;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getFroms() {
        return froms;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_face() {
        return owner_face;
    }

    public void setOwner_face(String owner_face) {
        this.owner_face = owner_face;
    }

    public ColumnInfo getColumnArr() {
        return columnArr;
    }

    public void setColumnArr(ColumnInfo columnArr) {
        this.columnArr = columnArr;
    }

    public NewsContent.AdsInfo getAdsInfo() {
        return adsInfo;
    }

    public void setAdsInfo(NewsContent.AdsInfo adsInfo) {
        this.adsInfo = adsInfo;
    }
}
