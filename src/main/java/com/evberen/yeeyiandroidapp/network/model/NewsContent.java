/*
 * Gathers keywords, ad slots, a NewsInfo, share data and a reply count for one news item. Ads nest
 * three levels: AdsInfo holds InnerAd, BottomAd and three CommonAdvertisement slots, and InnerAd
 * and BottomAd each point to a JumpUrl. All nested classes are inner, not static, so an instance
 * is made through an existing NewsContent, as outer.new JumpUrl(), and Java serialization writes
 * that enclosing object along with it. Nothing here validates values.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

public class NewsContent extends BasicResult implements Serializable {
    /**
     * Elements are the inner KeyWord type, not the top-level NewsKeyword, even though both carry
     * the same two strings; the two types are not interchangeable.
     */
    private List<KeyWord> keyword;
    private AdsInfo adsInfo;
    private NewsInfo newsInfo;
    private ShareBean share;
    /**
     * Kept as text, so arithmetic needs parsing, and Integer.parseInt throws on null or non-digit
     * text; guard before converting.
     */
    private String replyCount;

    public List<KeyWord> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<KeyWord> keyword) {
        this.keyword = keyword;
    }

    public AdsInfo getAdsInfo() {
        return adsInfo;
    }

    public void setAdsInfo(AdsInfo adsInfo) {
        this.adsInfo = adsInfo;
    }

    public NewsInfo getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Each of the five slots is independent and stays null unless set. The fields are public as
     * well as exposed by setters, so writes can bypass the setters; neither path validates.
     */
    public class AdsInfo implements Serializable {
        public InnerAd inner_ad;
        public BottomAd bottom_ad;
        /**
         * These three slots share CommonAdvertisement, a type defined outside this file, whereas
         * the inner and bottom ads use the dedicated classes below.
         */
        public CommonAdvertisement news_under_title;
        public CommonAdvertisement news_before_relatednews;
        public CommonAdvertisement news_after_relatednews;

        public InnerAd getInner_ad() {
            return inner_ad;
        }

        public void setInner_ad(InnerAd inner_ad) {
            this.inner_ad = inner_ad;
        }

        public BottomAd getBottom_ad() {
            return bottom_ad;
        }

        public void setBottom_ad(BottomAd bottom_ad) {
            this.bottom_ad = bottom_ad;
        }

        public CommonAdvertisement getNews_under_title() {
            return news_under_title;
        }

        public void setNews_under_title(CommonAdvertisement news_under_title) {
            this.news_under_title = news_under_title;
        }

        public CommonAdvertisement getNews_before_relatednews() {
            return news_before_relatednews;
        }

        public void setNews_before_relatednews(CommonAdvertisement news_before_relatednews) {
            this.news_before_relatednews = news_before_relatednews;
        }

        public CommonAdvertisement getNews_after_relatednews() {
            return news_after_relatednews;
        }

        public void setNews_after_relatednews(CommonAdvertisement news_after_relatednews) {
            this.news_after_relatednews = news_after_relatednews;
        }
    }

    public class InnerAd implements Serializable {
        /**
         * adId is the only private field here; as an int it reads 0 when never set, which cannot
         * be told apart from a real id of 0.
         */
        private int adId;
        public ShareBean share;
        public JumpUrl jumpurl;
        public String line1;
        public String line2;

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public JumpUrl getJumpurl() {
            return jumpurl;
        }

        public void setJumpurl(JumpUrl jumpurl) {
            this.jumpurl = jumpurl;
        }

        public String getLine1() {
            return line1;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public String getLine2() {
            return line2;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }
    }
    /**
     * Differs from InnerAd by carrying an image address instead of two text lines; both have the
     * same adId, share and jumpurl shape.
     */
    public class BottomAd implements Serializable {
        private int adId;
        public ShareBean share;
        public String image_url;
        public JumpUrl jumpurl;

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public JumpUrl getJumpurl() {
            return jumpurl;
        }

        public void setJumpurl(JumpUrl jumpurl) {
            this.jumpurl = jumpurl;
        }
    }

    /**
     * Pairs a type string with a url string; nothing here checks or interprets either value.
     */
    public class JumpUrl implements Serializable {
        public String type;
        public String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Non-static and Serializable like the other inner classes.
     */
    public class KeyWord implements Serializable {
        /**
         * These fields are package-private, unlike the public fields of the sibling inner classes,
         * so code outside this package reaches them only through the accessors.
         */
        String searchId;
        String searchkeyword;

        public String getSearchId() {
            return searchId;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public String getSearchkeyword() {
            return searchkeyword;
        }

        public void setSearchkeyword(String searchkeyword) {
            this.searchkeyword = searchkeyword;
        }
    }

}
