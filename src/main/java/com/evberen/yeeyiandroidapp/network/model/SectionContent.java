/*
 * Holds the head section of a classified thread as a flat bean with ids, author and face, subject
 * and address, counts, two times, permission flags, six house_ strings and a nested
 * ApproveUserInfo. No field is derived from another, and nothing validates them. What gets filled
 * depends only on the reply. Ids and flags are ints, but price, views and replies are strings, so
 * code that compares or adds them must parse them first.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The head section of a classified thread: ids, author, counts, rent details and permissions.
 */
public class SectionContent implements Serializable {

    /**
     * tid, pid and fid are separate ints that read 0 when missing, so 0 cannot serve as a real id
     * without clashing with that default.
     */
    private int tid;
    private int pid;
    private int fid;
    /**
     * A String, unlike the int ids around it, so compare it with equals, not ==.
     */
    private String typeid;
    private int authorid;
    private String author;
    private String userface;
    private String subject;
    private String address;
    /**
     * Kept as text as sent; Integer.parseInt and similar calls throw NumberFormatException on text
     * that is not a plain number.
     */
    private String price;
    private String views;
    /**
     * A count held as a string; to show replies plus one, parse it first, since "12" + 1 gives
     * "121".
     */
    private String replies;
    /**
     * dateline and lastpost are two independent longs; this class does not keep lastpost at or
     * after dateline.
     */
    private long dateline;
    private long lastpost;
    /**
     * Spelled isFavourite, while NewsInfo uses isFavorite; the accessor names follow each
     * spelling, so code written against one bean cannot call the same name on the other.
     */
    private int isFavourite;
    /**
     * allowModify, allowGuest and allowReply are int flags that read 0 when the reply omits them.
     */
    private int allowModify;
    private int allowGuest;
    private int allowReply;
    /**
     * The house_ fields are all strings set independently of each other; each stays null when the
     * reply leaves it out.
     */
    private String house_rents;
    private String house_room;
    private String house_hall;
    private String house_toilet;
    private String house_balcony;
    private String house_ku;
    /**
     * Null when the reply has no user block, so check it before reading approval data.
     */
    private ApproveUserInfo userInfo;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public long getLastpost() {
        return lastpost;
    }

    public void setLastpost(long lastpost) {
        this.lastpost = lastpost;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getAllowModify() {
        return allowModify;
    }

    public void setAllowModify(int allowModify) {
        this.allowModify = allowModify;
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

    public String getHouse_rents() {
        return house_rents;
    }

    public void setHouse_rents(String house_rents) {
        this.house_rents = house_rents;
    }

    public String getHouse_room() {
        return house_room;
    }

    public void setHouse_room(String house_room) {
        this.house_room = house_room;
    }

    public String getHouse_hall() {
        return house_hall;
    }

    public void setHouse_hall(String house_hall) {
        this.house_hall = house_hall;
    }

    public String getHouse_toilet() {
        return house_toilet;
    }

    public void setHouse_toilet(String house_toilet) {
        this.house_toilet = house_toilet;
    }

    public String getHouse_balcony() {
        return house_balcony;
    }

    public void setHouse_balcony(String house_balcony) {
        this.house_balcony = house_balcony;
    }

    public String getHouse_ku() {
        return house_ku;
    }

    public void setHouse_ku(String house_ku) {
        this.house_ku = house_ku;
    }

    public ApproveUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ApproveUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static nested, so it holds no reference to an outer SectionContent and can be serialized on
     * its own.
     */
    public static class ApproveUserInfo implements Serializable {

        /**
         * A String here, unlike the long dateline above, so the two cannot be compared without
         * converting one of them.
         */
        private String regdate;
        private int approveStatus;
        private String approveHeadImgUrl;
        /**
         * Returns through its getter the stored list itself, null when absent.
         */
        private List<ApproveList> approveList;

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public int getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(int approveStatus) {
            this.approveStatus = approveStatus;
        }

        public String getApproveHeadImgUrl() {
            return approveHeadImgUrl;
        }

        public void setApproveHeadImgUrl(String approveHeadImgUrl) {
            this.approveHeadImgUrl = approveHeadImgUrl;
        }

        public List<ApproveList> getApproveList() {
            return approveList;
        }

        public void setApproveList(List<ApproveList> approveList) {
            this.approveList = approveList;
        }
    }
}
