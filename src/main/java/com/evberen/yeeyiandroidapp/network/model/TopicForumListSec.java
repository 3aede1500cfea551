/*
 * Describes one forum section: its ids, name, view count, description, type id, three int flags, a
 * list of types and a followed boolean. Every field has a plain getter and setter with no checks.
 * The class is Serializable, so each field's type must be Serializable for an instance to be
 * written out.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

public class TopicForumListSec implements Serializable {
    /**
     * fid is an int while fid_in is a String; they are separate fields and nothing here keeps them
     * in step.
     */
    private int fid;
    private String fid_in;
    private String forum_name;
    /**
     * The view count is kept as a String, so callers must parse it to do arithmetic.
     */
    private String views;
    private String description;
    private int type_id;
    /**
     * These three flags are ints, not booleans, and are passed through unchanged; an unset one
     * reads 0.
     */
    private int isPhone;
    private int mustPic;
    private int allowGuest;
    /**
     * A list of string lists; callers must check each inner list's size before indexing into it.
     */
    private List<List<String>> types;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean followed;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFid_in() {
        return fid_in;
    }

    public void setFid_in(String fid_in) {
        this.fid_in = fid_in;
    }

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

    public List<List<String>> getTypes() {
        return types;
    }

    public void setTypes(List<List<String>> types) {
        this.types = types;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
