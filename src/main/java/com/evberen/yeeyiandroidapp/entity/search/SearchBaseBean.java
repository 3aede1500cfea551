/*
 * Base for every row in the search lists. It defines the row type codes and stores one code per
 * instance; each subclass shown here fixes that code in its constructor, so a list consumer can
 * switch on getType to pick a layout.
 */
package com.evberen.yeeyiandroidapp.entity.search;

public class SearchBaseBean {
    public static final int ITEM_TYPE_TITLE = 1;        //标题和删除按钮
    public static final int ITEM_TYPE_HISTORY = 2;      //搜索历史 每行两条
    public static final int ITEM_TYPE_LINE = 3;         //直线
    public static final int ITEM_TYPE_HOT_NEWS = 4;     //热门资讯
    public static final int ITEM_TYPE_HOT_TAG = 5;      //热门标签
    public static final int ITEM_TYPE_HEADER = 6;       //热门标签二级页面Header
    public static final int ITEM_TYPE_FOOTER = 7;       //热门标签二级页面Footer
    public static final int ITEM_TYPE_TAG = 8;          //热门标签 Tag二级页面
    public static final int ITEM_TYPE_CATEGORY_DOWN_PULL = 9;//下拉框
    /**
     * Result categories use negative codes, apart from the positive layout codes 1 to 9, so the
     * two ranges cannot overlap.
     */
    public static final int ITEM_TYPE_NEWS = -1;        //资讯
    public static final int ITEM_TYPE_TOPIC = -2;       //话题
    public static final int ITEM_TYPE_COLUMN = -3;      //专栏
    public static final int ITEM_TYPE_FRIENDS = -4;     //乙友
    public static final int ITEM_TYPE_HOT_COMMENT = -5; //热门评论
    public static final int ITEM_TYPE_HOT_COMMENT_STARTACTIVITY = -6;//热门评论_普通startActivity


    /**
     * Starts at 0, which matches none of the constants above, so an instance whose constructor
     * never calls setType reports 0.
     */
    private int mType = 0;

    public int getType() {
        return mType;
    }

    /**
     * Protected, so outside this package only subclasses can change the type.
     */
    protected void setType(int type) {
        this.mType = type;
    }
}
