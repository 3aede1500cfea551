/*
 * Models a column page reply. Gson fills a ColumnListBean with the column's header data
 * (ColumnInfoBean), the column's news entries (NewsListBean) and two plain strings, style and
 * script, on top of whatever BasicResult carries. The outer class has only getters, so its fields
 * change only through deserialization or reflection. Of the nested types, only NewsListBean has
 * setters, for title, pubdate, type_1 to type_4 and contentAry, so code can rewrite those fields
 * after parsing. Any object or list here is null when its key is absent from the JSON.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColumnListBean extends BasicResult {

    private String style;
    private String script;
    /**
     * The annotation fixes the JSON key to columnInfo, so the Java field can be renamed without
     * breaking parsing; the same holds for every annotated field below.
     */
    @SerializedName("columnInfo")
    private ColumnInfoBean columnInfo;
    @SerializedName("newsList")
    private List<NewsListBean> newsList;

    public String getStyle() {
        return style;
    }

    public String getScript() {
        return script;
    }

    public ColumnInfoBean getColumnInfo() {
        return columnInfo;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    /**
     * Static nested, so Gson can build it without an enclosing ColumnListBean. Every value here
     * except share is a String kept exactly as sent, counts and statuses included, so callers
     * compare or display text rather than numbers.
     */
    public static class ColumnInfoBean {
        @SerializedName("columnId")
        private String columnId;
        @SerializedName("columnTitle")
        private String columnTitle;
        @SerializedName("columnContent")
        private String columnContent;
        @SerializedName("columnPic")
        private String columnPic;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userFace")
        private String userFace;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userGroupName")
        private String userGroupName;
        @SerializedName("friendStatus")
        private String friendStatus;
        /**
         * Reuses the shared ShareBean type and is null when the reply has no share key.
         */
        @SerializedName("share")
        private ShareBean share;
        @SerializedName("columnNewsCountStr")
        private String columnNewsCountStr;
        @SerializedName("columnNewsViewStr")
        private String columnNewsViewStr;
        @SerializedName("columnFocusStatus")
        private String columnFocusStatus;

        public String getColumnId() {
            return columnId;
        }
        public String getColumnTitle() {
            return columnTitle;
        }
        public String getColumnContent() {
            return columnContent;
        }
        public String getColumnPic() {
            return columnPic;
        }
        public String getUserId() {
            return userId;
        }
        public String getUserFace() {
            return userFace;
        }
        public String getUserName() {
            return userName;
        }
        public String getUserGroupName() {
            return userGroupName;
        }
        public String getFriendStatus() {
            return friendStatus;
        }
        public ShareBean getShare() {
            return share;
        }
        public String getColumnNewsCountStr() {
            return columnNewsCountStr;
        }
        public String getColumnNewsViewStr() {
            return columnNewsViewStr;
        }
        public String getColumnFocusStatus() {
            return columnFocusStatus;
        }
    }

    /**
     * One entry in the column's news list. Numeric keys land in long or int fields, so a missing
     * key reads as 0 and cannot be told apart from an explicit 0. A JSON value that cannot be read
     * as a number for one of these fields makes parsing fail.
     */
    public static class NewsListBean {
        @SerializedName("aid")
        private String aid;
        @SerializedName("cid")
        private String cid;
        @SerializedName("pic")
        private String pic;
        @SerializedName("title")
        private String title;
        /**
         * A long, so values past the int limit of 2147483647 still parse.
         */
        @SerializedName("pubdate")
        private long pubdate;
        @SerializedName("froms")
        private String froms;
        @SerializedName("labelType")
        private int labelType;
        @SerializedName("isCommonVideo")
        private int isCommonVideo;
        @SerializedName("videoUrl")
        private String videoUrl;
        @SerializedName("videoType")
        private int videoType;
        @SerializedName("videoPic")
        private String videoPic;
        @SerializedName("counts")
        private String counts;
        /**
         * A nested object, not a string. It also has a setter, so callers can attach or replace
         * content after parsing.
         */
        @SerializedName("contentAry")
        private NewsContentAryBean contentAry;
        @SerializedName("pic_style")
        private String pic_style;
        @SerializedName("type_1")
        private int type_1;
        @SerializedName("type_2")
        private int type_2;
        @SerializedName("type_3")
        private int type_3;
        @SerializedName("type_4")
        private int type_4;

        public NewsContentAryBean getContentAry() {
            return contentAry;
        }
        public String getAid() {
            return aid;
        }
        public String getCid() {
            return cid;
        }
        public String getPic() {
            return pic;
        }
        public String getTitle() {
            return title;
        }
        public long getPubdate() {
            return pubdate;
        }
        public String getFroms() {
            return froms;
        }
        public String getCounts() {
            return counts;
        }
        public int getLabelType() {
            return labelType;
        }
        public int getIsCommonVideo() {
            return isCommonVideo;
        }
        public String getVideoPic() {
            return videoPic;
        }
        public int getVideoType() {
            return videoType;
        }
        public String getVideoUrl() {
            return videoUrl;
        }
        public int getType_1() {
            return type_1;
        }
        public int getType_2() {
            return type_2;
        }
        public int getType_3() {
            return type_3;
        }
        public int getType_4() {
            return type_4;
        }
        public String getPic_style() {
            return pic_style;
        }

        /**
         * The setters below cover only title, pubdate, the four type_ fields and contentAry; every
         * other field keeps its parsed value.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setPubdate(long pubdate) {
            this.pubdate = pubdate;
        }

        public void setType_1(int type_1) {
            this.type_1 = type_1;
        }

        public void setType_2(int type_2) {
            this.type_2 = type_2;
        }

        public void setType_3(int type_3) {
            this.type_3 = type_3;
        }

        public void setType_4(int type_4) {
            this.type_4 = type_4;
        }

        public void setContentAry(NewsContentAryBean contentAry) {
            this.contentAry = contentAry;
        }
    }
}
