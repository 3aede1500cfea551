/*
 * A form row of type 17 that carries one user-info record from the biography index model. The
 * record is null until setUserInfo is called.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

import com.evberen.yeeyiandroidapp.network.model.BiographyIndexInfoBean;

public class BiographyUserInfoBean extends BiographyFormBaseBean {

    private BiographyIndexInfoBean.UserInfo userInfo;

    public BiographyUserInfoBean() {
        setType(17);
    }

    public BiographyIndexInfoBean.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BiographyIndexInfoBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
