/*
 * Plain data for one classified thread, with no logic of its own. The only special field is pic,
 * which Gson fills through SearchCategoryPicDeserializer instead of its default list handling.
 * Fields absent from a reply stay null or 0. Serializing it also serializes share, so ShareBean
 * must be Serializable.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.evberen.yeeyiandroidapp.gson.SearchCategoryPicDeserializer;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * One classified (category) thread in a list, with its listing options, pictures and ad fields.
 */
public class CategoryItem implements Serializable {

    /**
     * tid, pid and typeid are Strings here. typeid is an int in CategoryListItem and
     * CategorySearchItem, and tid is an int in CategorySearchItem, so convert before comparing
     * across these classes.
     */
    private String tid;
    private String suburb;
    private String pid;
    private int fid;
    private String typeid;
    private String fname;
    private String subject;
    private String title;
    /**
     * dateline and lastpost are kept as raw strings; CategoryListItem stores dateline as a long
     * instead.
     */
    private String dateline;
    private String lastpost;
    private String url;
    /**
     * property, kilometres, froms, delivery and experience are free strings, and no format is
     * enforced here.
     */
    private String property;
    private String kilometres;
    private String froms;
    private String delivery;
    private String experience;
    private String approveImg;
    /**
     * pic_style and the ad strings below are stored as received, with no validation.
     */
    private String pic_style;
    private String ad_id;
    private String ad_pic;
    private String unit_id;
    private String videourl;
    /**
     * type and the flags below are ints, not booleans, and this class assigns no meaning to their
     * values.
     */
    private int type;
    private int iftopad;
    private int isAds;
    private int isAdGoogle;
    private int isAdVideo;
    private int isDel;
    private int is_favorite;
    private int position;
    /**
     * house_room, house_toilet and house_ku default to 0 when absent, so 0 cannot be told apart
     * from a missing value.
     */
    private int house_room;
    private int house_toilet;
    private int house_ku;
    /**
     * Either an array of urls or a single url; both give a list.
     */
    @JsonAdapter(SearchCategoryPicDeserializer.class)
    private List<String> pic;
    /**
     * Uses Gson's default list handling, so unlike pic it must arrive as a JSON array.
     */
    private List<String> list_option;
    private ShareBean share;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getKilometres() {
        return kilometres;
    }

    public void setKilometres(String kilometres) {
        this.kilometres = kilometres;
    }

    public String getFroms() {
        return froms;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getApproveImg() {
        return approveImg;
    }

    public void setApproveImg(String approveImg) {
        this.approveImg = approveImg;
    }

    public String getPic_style() {
        return pic_style;
    }

    public void setPic_style(String pic_style) {
        this.pic_style = pic_style;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIftopad() {
        return iftopad;
    }

    public void setIftopad(int iftopad) {
        this.iftopad = iftopad;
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

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getHouse_room() {
        return house_room;
    }

    public void setHouse_room(int house_room) {
        this.house_room = house_room;
    }

    public int getHouse_toilet() {
        return house_toilet;
    }

    public void setHouse_toilet(int house_toilet) {
        this.house_toilet = house_toilet;
    }

    public int getHouse_ku() {
        return house_ku;
    }

    public void setHouse_ku(int house_ku) {
        this.house_ku = house_ku;
    }

    public List<String> getPic() {
        // Returns the stored list, not a copy.
        return pic;
    }

    public void setPic(List<String> pic) {
        // Bypasses the deserializer, so any list, null included, is stored as given.
        this.pic = pic;
    }

    public List<String> getList_option() {
        return list_option;
    }

    public void setList_option(List<String> list_option) {
        this.list_option = list_option;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
