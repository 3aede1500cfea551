package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * User profile shared by several responses and Serializable. Everything it holds must be
 * Serializable too, or serialization fails when those fields are non-null.
 */
public class UserInfo implements Serializable {

    private int issnsreg;//是否注册
    private String approveHeadImgUrl; //认证头像 Url
    private String bigFace;
    /**
     * Holds ApprovedBean items, which are Serializable, so the list serializes with its owner.
     */
    private List<ApprovedBean> approveList; // 认证用户 列表
    public int getIssnsreg() {
        return issnsreg;
    }

    public void setIssnsreg(int issnsreg) {
        this.issnsreg = issnsreg;
    }

    public String getApproveHeadImgUrl() {
        return approveHeadImgUrl;
    }

    public void setApproveHeadImgUrl(String approveHeadImgUrl) {
        this.approveHeadImgUrl = approveHeadImgUrl;
    }

    /**
     * Read-only; there is no setter for bigFace.
     */
    public String getBigFace() {
        return bigFace;
    }

    public List<ApprovedBean> getApproveList() {
        return approveList;
    }

    public void setApproveList(List<ApprovedBean> approveList) {
        this.approveList = approveList;
    }

    /**
     * Non-static inner class, so every instance keeps a hidden reference to its UserInfo. It is
     * Serializable, and its fields are public as well as having accessors.
     */
    public class ApprovedBean implements Serializable {
        public String imageUrl;
        public String name;
        public String color;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * From here the fields follow the nested class; the split in placement has no effect on
     * mapping.
     */
    private int age;//年龄
    private String countryCode;
    private String countryIso;

    /**
     * String flag. The getter below turns null into an empty string.
     */
    private String ifinblacklist;
    private int friendstatus;

    private int numfriends;
    private int numfans;

    private int uid;
    /**
     * regdate is a long number, while reg_time below holds a string form. They are separate fields
     * and are not kept in sync here.
     */
    private long regdate;
    private int groupid;
    private String username;
    private int credits;
    /**
     * Several yes/no style flags such as istel and the allow_* fields are Strings, not ints.
     * Callers must compare them as strings.
     */
    private String istel;
    private String face;
    private String allow_rename;
    private String allow_repwd;
    private String allow_change_gender;
    private int mailnum;
    private int myinfonum;
    private int countnum;
    private String tel;
    private int isnew;
    private String user_group;
    private String birthday;
    private String summary;
    private String gender;
    private String reg_time;
    /**
     * Money is a String, so it keeps the server's formatting; parse it before doing arithmetic.
     */
    private String money;

    private int allow_gender_num;
    private int threadCount;

    private int issns;

    /**
     * ShareBean must be Serializable for this class to serialize with share set.
     */
    private ShareBean share;     //分享

    private String approveUrl;    //认证用户 跳转url
    private int isApproved;       //认证用户 审核状态

    /**
     * Read-only; there is no setter for issns.
     */
    public int getIssns() {
        return issns;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * countryCode and countryIso are read-only values from the server.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryIso() {
        return countryIso;
    }

    /**
     * Never returns null: a missing value becomes "", so callers can compare without a null check.
     */
    public String getIfinblacklist() {
        return ifinblacklist == null ? "" : ifinblacklist;
    }

    public void setIfinblacklist(String ifinblacklist) {
        this.ifinblacklist = ifinblacklist;
    }

    public int getFriendstatus() {
        return friendstatus;
    }

    public void setFriendstatus(int friendstatus) {
        this.friendstatus = friendstatus;
    }

    public int getNumfriends() {
        return numfriends;
    }

    public void setNumfriends(int numfriends) {
        this.numfriends = numfriends;
    }

    public int getNumfans() {
        return numfans;
    }

    public void setNumfans(int numfans) {
        this.numfans = numfans;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getRegdate() {
        return regdate;
    }

    public void setRegdate(long regdate) {
        this.regdate = regdate;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getIstel() {
        return istel;
    }

    public void setIstel(String istel) {
        this.istel = istel;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getAllow_rename() {
        return allow_rename;
    }

    public void setAllow_rename(String allow_rename) {
        this.allow_rename = allow_rename;
    }

    public String getAllow_repwd() {
        return allow_repwd;
    }

    public void setAllow_repwd(String allow_repwd) {
        this.allow_repwd = allow_repwd;
    }

    public String getAllow_change_gender() {
        return allow_change_gender;
    }

    public void setAllow_change_gender(String allow_change_gender) {
        this.allow_change_gender = allow_change_gender;
    }

    public int getMailnum() {
        return mailnum;
    }

    public void setMailnum(int mailnum) {
        this.mailnum = mailnum;
    }

    public int getMyinfonum() {
        return myinfonum;
    }

    public void setMyinfonum(int myinfonum) {
        this.myinfonum = myinfonum;
    }

    public int getCountnum() {
        return countnum;
    }

    public void setCountnum(int countnum) {
        this.countnum = countnum;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getUser_group() {
        return user_group;
    }

    public void setUser_group(String user_group) {
        this.user_group = user_group;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getAllow_gender_num() {
        return allow_gender_num;
    }

    public void setAllow_gender_num(int allow_gender_num) {
        this.allow_gender_num = allow_gender_num;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public String getApproveUrl() {
        return approveUrl;
    }

    public void setApproveUrl(String approveUrl) {
        this.approveUrl = approveUrl;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }


    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

}
