package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * PopAds and News are non-static inner classes with public fields and no getters; both are
 * Serializable like the outer class.
 */
public class PopAdsBean extends BasicResult implements Serializable {

    public PopAds popUpAdInfo;
    public class PopAds implements Serializable {
        public News news;
    }

    public class News implements Serializable {

        public String adId;
        public String url;
        public String image_url;
        public String action_type;
        public ShareBean share;

    }

}
