/*
 * Describes one forum entry through two integer ids, a name, four integer flags and two URL
 * strings. Each is kept in a field with a getter and setter, and values are stored without checks.
 */
package com.evberen.yeeyiandroidapp.entity.category;

public class CatClassifySec1 {
    private int fid;
    private int typeid;
    private String forumname;
    /**
     * picList, isPhone, mustPic and allowGuest are ints rather than booleans, so any integer is
     * accepted. The isPhone, mustPic and allowGuest trio also appears with the same int type in
     * PostRule and TopicForumListSec.
     */
    private int picList;
    private int isPhone;
    private int mustPic;
    private int allowGuest;
    private String url;
    private String ficonurl;

    /**
     * Sets every field except url and ficonurl, which stay null until their own setters are
     * called.
     */
    public CatClassifySec1(int fid, int typeid, String forumname, int picList, int isPhone, int mustPic, int allowGuest) {
        this.fid = fid;
        this.typeid = typeid;
        this.forumname = forumname;
        this.picList = picList;
        this.isPhone = isPhone;
        this.mustPic = mustPic;
        this.allowGuest = allowGuest;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public int getPicList() {
        return picList;
    }

    public void setPicList(int picList) {
        this.picList = picList;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public int getMustPic() {
        return mustPic;
    }

    public void setMustPic(int mustPic) {
        this.mustPic = mustPic;
    }

    public int getAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(int allowGuest) {
        this.allowGuest = allowGuest;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFiconurl() {
        return ficonurl;
    }

    public void setFiconurl(String ficonurl) {
        this.ficonurl = ficonurl;
    }
}
