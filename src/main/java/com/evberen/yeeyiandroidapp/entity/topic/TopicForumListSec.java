/*
 * Describes one forum section: text description, a views count kept as a String, a name, an
 * integer fid, a separate fid_in string, three integer posting flags and a nested list of string
 * lists for types. All of these are plain fields with getters and setters and no checks.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import java.util.List;

public class TopicForumListSec {
    private String description;
    /**
     * A String rather than a number, so sorting or comparing views numerically needs parsing
     * first.
     */
    private String views;
    private String forum_name;
    private int fid;
    /**
     * A String kept beside the int fid, so it can hold text an int cannot. This class does not
     * keep the two in step.
     */
    private String fid_in;
    private int isPhone;
    private int mustPic;
    private int allowGuest;
    /**
     * Raw nested string lists with no enforced inner length, so check each inner list's size
     * before indexing into it.
     */
    private List<List<String>> types;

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
}
