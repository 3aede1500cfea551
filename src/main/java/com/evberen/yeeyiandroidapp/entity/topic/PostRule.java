/*
 * Holds only the isPhone, mustPic and allowGuest integer flags, the same three that
 * CatClassifySec1 and TopicForumListSec carry alongside their forum data. All three default to 0
 * until set.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

public class PostRule {
    private int isPhone;
    private int mustPic;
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
