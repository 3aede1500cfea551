package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * PopAds and News are non-static inner classes with public fields and no getters, and neither is
 * Serializable, so serializing a filled popUpAdInfo fails with NotSerializableException.
 */
public class PopAdsBean extends BasicResult implements Serializable {

    public PopAds popUpAdInfo;
    public class PopAds {
        public News news;
    }

    public class News {

        public String adId;
        public String url;
        public String image_url;
        public String action_type;
        public ShareBean share;

    }

}
