/*
 * Holds the article part of a news content reply as a plain bean with private fields and one
 * getter and one setter for each, and no other logic. The nested TopicBean carries the article's
 * topic. relevantNews reuses the NewsItem row type, so related articles can be handled like list
 * rows. No serialVersionUID is declared, so the JVM derives one from the class shape, and adding
 * or removing a field makes copies serialized earlier unreadable.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The article part of a news content reply.
 */
public class NewsInfo implements Serializable {

    /**
     * Nothing assigns the primitive fields before they are filled, so cid and the other ints read
     * 0 when the reply leaves them out, and that 0 cannot be told from a real zero.
     */
    private int cid;
    private String title;
    private String content;
    private String script;
    private String style;
    private String pic;
    private String froms;
    private String editor;
    /**
     * A long, so a large time count fits without the overflow an int would give; this class does
     * not convert or check it.
     */
    private long pubdate;
    private int good;
    /**
     * An int flag rather than a boolean, so callers compare it with a number, and an absent value
     * reads 0.
     */
    private int isFavorite;
    private int allowGuest;
    private int allowReply;
    private String owner_id;
    private String owner_name;
    private String owner_face;
    /**
     * type_1 to type_4 are four independent ints with no shared rule in this class; each reads 0
     * unless set.
     */
    private int type_1;
    private int type_2;
    private int type_3;
    private int type_4;
    /**
     * Reference fields such as this stay null when the reply omits them, so readers must check for
     * null before use.
     */
    private ColumnInfo columnInfo;
    private TopicBean topic;
    /**
     * Unlike newslist in NewsList, this list has no JsonAdapter on it, so its elements get no
     * filtering here; it is null when absent.
     */
    private List<NewsItem> relevantNews;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFroms() {
        return froms;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(int allowGuest) {
        this.allowGuest = allowGuest;
    }

    public int getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(int allowReply) {
        this.allowReply = allowReply;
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

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through it change this
     * object.
     */
    public List<NewsItem> getRelevantNews() {
        return relevantNews;
    }

    public void setRelevantNews(List<NewsItem> relevantNews) {
        this.relevantNews = relevantNews;
    }

    /**
     * Static, so it keeps no reference to an enclosing NewsInfo and can be built or serialized on
     * its own.
     */
    public static class TopicBean implements Serializable {

        private int topic_id;
        private String topic_name;
        /**
         * A list of strings that is null, not empty, when the reply leaves it out.
         */
        private List<String> topic_pic;

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public List<String> getTopic_pic() {
            return topic_pic;
        }

        public void setTopic_pic(List<String> topic_pic) {
            this.topic_pic = topic_pic;
        }
    }
}
