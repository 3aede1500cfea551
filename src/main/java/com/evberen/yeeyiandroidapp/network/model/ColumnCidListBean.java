/*
 * Response model listing columns. Each ColumnListBean entry carries an id, title, description,
 * count and view strings, an owner uid, a picture path and a follow status. Every field has an
 * explicit Gson @SerializedName, so the JSON keys stay fixed even if a Java field is renamed. Only
 * the nested class has setters, which lets callers update an entry, such as its follow status,
 * after it is loaded.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColumnCidListBean extends BasicResult {


    /**
     * columnId : 591
     * columnTitle : 11112
     * columnContent : c
     * columnNewsCountStr : 0
     * columnNewsViewStr : 0
     * columnUid : 6728929
     * columnPic : /store/dzpic/c310127a1b18aabdcb3145b63af9a8a5
     */

    @SerializedName("columnList")
    private List<ColumnListBean> columnList;


    /**
     * Returns the stored list itself, or null if columnList was never filled.
     */
    public List<ColumnListBean> getColumnList() {
        return columnList;
    }



    /**
     * Static nested class, so each entry exists independently of any outer response object.
     */
    public static class ColumnListBean {
        @SerializedName("columnId")
        private String columnId;
        @SerializedName("columnTitle")
        private String columnTitle;
        @SerializedName("columnContent")
        private String columnContent;
        /**
         * Counts and views arrive as strings, 0 in the sample, and are returned unchanged; nothing
         * here parses them into numbers.
         */
        @SerializedName("columnNewsCountStr")
        private String columnNewsCountStr;
        @SerializedName("columnNewsViewStr")
        private String columnNewsViewStr;
        @SerializedName("columnUid")
        private String columnUid;
        /**
         * The sample value is a path with no host, and nothing here adds one.
         */
        @SerializedName("columnPic")
        private String columnPic;
        /**
         * A boxed Integer, so it is null when the key is absent; unboxing that null into an int
         * throws NullPointerException, so callers must test for null first.
         */
        @SerializedName("columnFocusStatus")
        private Integer columnFocusStatus;//是否已关注该栏目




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


        public String getColumnUid() {
            return columnUid;
        }


        public String getColumnNewsCountStr() {
            return columnNewsCountStr;
        }


        public String getColumnNewsViewStr() {
            return columnNewsViewStr;
        }

        public Integer getColumnFocusStatus() {
            return columnFocusStatus;
        }

        /**
         * Only assigns the field; the change lives in this object alone.
         */
        public void setColumnFocusStatus(Integer columnFocusStatus) {
            this.columnFocusStatus = columnFocusStatus;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public void setColumnContent(String columnContent) {
            this.columnContent = columnContent;
        }

        public void setColumnPic(String columnPic) {
            this.columnPic = columnPic;
        }

        public void setColumnUid(String columnUid) {
            this.columnUid = columnUid;
        }

        public void setColumnNewsCountStr(String columnNewsCountStr) {
            this.columnNewsCountStr = columnNewsCountStr;
        }

        public void setColumnNewsViewStr(String columnNewsViewStr) {
            this.columnNewsViewStr = columnNewsViewStr;
        }
    }


}
