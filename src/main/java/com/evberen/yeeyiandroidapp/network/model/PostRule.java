/*
 * Groups three int switches for posting: phone check, required picture and guest access. Each
 * reads 0 until set, and the code stores the numbers without checking their range or giving them
 * meaning.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * 帖子规则
 */
public class PostRule implements Serializable {
    /**
     * isPhone是否需要手机校验
     */
    private int isPhone;
    /**
     * mustPic必须要带图
     */
    private int mustPic;
    /**
     * 是否允许游客登录
     */
    private int allowGuest;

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
}
