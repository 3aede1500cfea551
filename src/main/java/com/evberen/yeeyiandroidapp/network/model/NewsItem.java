/*
 * One bean serves every kind of news list row. Int flags and type fields sit beside the payloads
 * that different kinds may carry: topic lists, category links, an outlink, a content block, a
 * carousel and share data. Nothing here enforces which fields go together. A reader picks the case
 * from the flags and reads the payload for it, and unused fields stay at 0 or null. There is no
 * logic beyond getters and setters, and the class is Serializable so rows can be passed whole.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.evberen.yeeyiandroidapp.entity.CarouselData;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.topic.NewsTopicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a news list: an article, a topic, a video, an ad or a block of category or topic
 * links, told apart by the type and is* flags.
 */
public class NewsItem implements Serializable {

    /**
     * aid, cid and id are three separate ints; a row may fill only some of them, and any left
     * unset reads 0.
     */
    private int aid;
    private int cid;
    private int id;
    private int orderid;
    /**
     * type and labelType are plain ints with no constants defined here; the code that reads them
     * decides what each value means.
     */
    private int type;
    private int labelType;
    /**
     * The is* flags are ints, not booleans, and nothing stops several from being nonzero at once;
     * which one counts then depends on the order in which the reader tests them.
     */
    private int isNews;
    private int isAds;
    private int isAdGoogle;
    private int isAdVideo;
    private int isCommonVideo;
    private int isCategory;
    private int isHot;
    private int isTop;
    private int isRead;
    private int videoType;
    private int topic_id;
    private int position;
    /**
     * pubdate and date are two separate long fields; setting one does not fill the other.
     */
    private long pubdate;
    private long date;
    private String title;
    private String description;
    private String pic;
    private String pic_style;
    private String froms;
    /**
     * Held as text, so parse it before doing arithmetic; in Java "12" + 1 gives "121", not 13.
     */
    private String counts;
    private String url;
    private String ad_id;
    private String ad_pic;
    private String unit_id;
    /**
     * videourl and videoUrl differ only in case but are two distinct fields with their own
     * accessors. Java names are case-sensitive, so a value set through one is not seen through the
     * other.
     */
    private String videourl;
    private String videoUrl;
    private String videoPic;
    private String topic_name;
    private int type_1;
    private int type_2;
    private int type_3;
    private int type_4;
    /**
     * topic_image, like the other lists here, is null when absent rather than empty.
     */
    private List<String> topic_image;
    /**
     * Declared as ArrayList, not List, so the setter accepts only an ArrayList. Changing the type
     * changes the signatures of both accessors.
     */
    private ArrayList<CatClassifySec1> news_forms;
    private ArrayList<NewsTopicBean> news_topics;
    /**
     * Null when the row carries no outlink, so check it before reading url or the other link
     * fields.
     */
    private NewsListOutlink outlink;
    private NewsContentAryBean contentAry;
    /**
     * Like share below, this stays null unless the reply sets it.
     */
    private CarouselData bannerAdList;
    private ShareBean share;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getIsNews() {
        return isNews;
    }

    public void setIsNews(int isNews) {
        this.isNews = isNews;
    }

    public int getIsAds() {
        return isAds;
    }

    public void setIsAds(int isAds) {
        this.isAds = isAds;
    }

    public int getIsAdGoogle() {
        return isAdGoogle;
    }

    public void setIsAdGoogle(int isAdGoogle) {
        this.isAdGoogle = isAdGoogle;
    }

    public int getIsAdVideo() {
        return isAdVideo;
    }

    public void setIsAdVideo(int isAdVideo) {
        this.isAdVideo = isAdVideo;
    }

    public int getIsCommonVideo() {
        return isCommonVideo;
    }

    public void setIsCommonVideo(int isCommonVideo) {
        this.isCommonVideo = isCommonVideo;
    }

    public int getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(int isCategory) {
        this.isCategory = isCategory;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_style() {
        return pic_style;
    }

    public void setPic_style(String pic_style) {
        this.pic_style = pic_style;
    }

    public String getFroms() {
        return froms;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_pic() {
        return ad_pic;
    }

    public void setAd_pic(String ad_pic) {
        this.ad_pic = ad_pic;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public int getType_1() {
        return type_1;
    }

    public void setType_1(int type_1) {
        this.type_1 = type_1;
    }

    public int getType_2() {
        return type_2;
    }

    public void setType_2(int type_2) {
        this.type_2 = type_2;
    }

    public int getType_3() {
        return type_3;
    }

    public void setType_3(int type_3) {
        this.type_3 = type_3;
    }

    public int getType_4() {
        return type_4;
    }

    public void setType_4(int type_4) {
        this.type_4 = type_4;
    }

    public List<String> getTopic_image() {
        return topic_image;
    }

    public void setTopic_image(List<String> topic_image) {
        this.topic_image = topic_image;
    }

    /**
     * Returns the stored list, not a copy; edits through it change this row.
     */
    public ArrayList<CatClassifySec1> getNews_forms() {
        return news_forms;
    }

    public void setNews_forms(ArrayList<CatClassifySec1> news_forms) {
        this.news_forms = news_forms;
    }

    public ArrayList<NewsTopicBean> getNews_topics() {
        return news_topics;
    }

    public void setNews_topics(ArrayList<NewsTopicBean> news_topics) {
        this.news_topics = news_topics;
    }

    public NewsListOutlink getOutlink() {
        return outlink;
    }

    public void setOutlink(NewsListOutlink outlink) {
        this.outlink = outlink;
    }

    public NewsContentAryBean getContentAry() {
        return contentAry;
    }

    public void setContentAry(NewsContentAryBean contentAry) {
        this.contentAry = contentAry;
    }

    public CarouselData getBannerAdList() {
        return bannerAdList;
    }

    public void setBannerAdList(CarouselData bannerAdList) {
        this.bannerAdList = bannerAdList;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
