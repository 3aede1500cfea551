/*
 * Represents one row of a thread list. The same class also carries news, ad, video and banner
 * entries through extra fields and int flags, so a reader decides what a row is by inspecting
 * those fields. It is a plain holder: every field has a getter and setter, and nothing is derived
 * or validated. Unset ints read 0 and unset references read null, so every flag starts at 0 and
 * the lists and nested objects need null checks. Serialization walks into the nested list, tag,
 * content, banner and share objects too.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.evberen.yeeyiandroidapp.entity.CarouselData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One forum thread (topic) in a list, with its author, counts, pictures and ad fields.
 */
public class TopicItem implements Serializable {

    /**
     * tid and id are Strings while aid, cid, fid, typeid and authorid are ints; mixing them in
     * comparisons needs an explicit conversion.
     */
    private String tid;
    private String id;
    private int aid;
    private int cid;
    private int fid;
    private int typeid;
    private int authorid;
    private String author;
    private String face;
    private String subject;
    private String title;
    private String address;
    private String froms;
    private String group_name;
    /**
     * dateline is text, but lastpost and pubdate are longs; only those two can be compared or
     * sorted directly.
     */
    private String dateline;
    private long lastpost;
    private long pubdate;
    /**
     * views, likes and replies are ints here, unlike the String counts in TopicContentDetail, so
     * copying between them needs Integer.parseInt or String.valueOf, e.g. "7" to 7.
     */
    private int views;
    private int likes;
    private int replies;
    /**
     * The int fields from isLike down to type_4 have no shared enum or range check. Any int is
     * accepted, and all start at 0 until set.
     */
    private int isLike;
    private int friendstatus;
    private int tidType;
    private int isNews;
    private int isAds;
    private int isAdGoogle;
    private int isAdVideo;
    private int isCommonVideo;
    private int isDel;
    private int videoType;
    /**
     * position is stored like any other field; nothing in this class keeps it in step with the
     * item's place in a list.
     */
    private int position;
    private int type_1;
    private int type_2;
    private int type_3;
    private int type_4;
    /**
     * url, image, ad_id, ad_pic and unit_id are unchecked text; each stays null unless set.
     */
    private String url;
    private String image;
    private String ad_id;
    private String ad_pic;
    private String unit_id;
    private String pic_style;
    /**
     * coverScale is text here, so using it as a number needs Float.parseFloat, which throws on
     * null or non-numeric text.
     */
    private String coverScale;
    /**
     * videourl and videoUrl are two separate fields with their own accessors, differing only in
     * case. Setting one leaves the other unchanged, so a reader must check the one that was
     * filled.
     */
    private String videourl;
    private String videoUrl;
    private String videoPic;
    /**
     * pic, bigpic and topic_image are separate lists; nothing ties their sizes or order together.
     */
    private List<String> pic;
    private List<String> bigpic;
    private List<String> topic_image;
    private ArrayList<TagListBean> tagList;
    private NewsContentAryBean contentAry;
    private CarouselData bannerAdList;
    private ShareBean share;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFroms() {
        return froms;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public long getLastpost() {
        return lastpost;
    }

    public void setLastpost(long lastpost) {
        this.lastpost = lastpost;
    }

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getFriendstatus() {
        return friendstatus;
    }

    public void setFriendstatus(int friendstatus) {
        this.friendstatus = friendstatus;
    }

    public int getTidType() {
        return tidType;
    }

    public void setTidType(int tidType) {
        this.tidType = tidType;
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

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    /**
     * pic_style is free text; nothing here relates it to the number of entries in pic.
     */
    public String getPic_style() {
        return pic_style;
    }

    public void setPic_style(String pic_style) {
        this.pic_style = pic_style;
    }

    public String getCoverScale() {
        return coverScale;
    }

    public void setCoverScale(String coverScale) {
        this.coverScale = coverScale;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    /**
     * Getter for the mixed-case videoUrl field; getVideourl above reads the other one.
     */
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

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this item.
     */
    public List<String> getPic() {
        return pic;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list also appear
     * here.
     */
    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public List<String> getBigpic() {
        return bigpic;
    }

    public void setBigpic(List<String> bigpic) {
        this.bigpic = bigpic;
    }

    public List<String> getTopic_image() {
        return topic_image;
    }

    public void setTopic_image(List<String> topic_image) {
        this.topic_image = topic_image;
    }

    /**
     * tagList is declared as ArrayList, not List, so a plain List from elsewhere must be copied
     * into an ArrayList before setTagList.
     */
    public ArrayList<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagListBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * contentAry, bannerAdList and share are nested objects stored by reference and null until
     * set. When they are set, serializing this item needs their types to be serializable too, or
     * Java serialization throws NotSerializableException.
     */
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

    /**
     * Stores the reference as given; passing null clears it.
     */
    public void setShare(ShareBean share) {
        this.share = share;
    }
}
