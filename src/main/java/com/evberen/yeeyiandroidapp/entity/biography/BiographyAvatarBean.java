/*
 * An item of type ITEM_TYPE_AVATAR that adds an avatar path string. Its constructor fixes the type
 * tag inherited from the base bean.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyAvatarBean extends BiographyBaseBean{

    private String mAvatarPath;
    public BiographyAvatarBean(){
        setType(ITEM_TYPE_AVATAR);
    }

    public String getAvatarPath() {
        return mAvatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        mAvatarPath = avatarPath;
    }
}
