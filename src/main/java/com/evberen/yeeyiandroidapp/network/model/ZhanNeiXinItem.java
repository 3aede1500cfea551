package com.evberen.yeeyiandroidapp.network.model;

/**
 * One conversation row in the message list. It is not Serializable, so ZhanNeiXinList serializes
 * only while pmList is null or empty.
 */
public class ZhanNeiXinItem {

    private int uid;
    private int pmnum;
    private String fromName;
    private int fromUid;
    private String fromFace;
    /**
     * A long, matching the epoch-number style of the other timestamps.
     */
    private long lastdateline;
    /**
     * The JSON key is lowercase lastmessage. Both getLastMessage and getLastmessage read and write
     * this same field.
     */
    private ZhanNeiXinLastMessage lastmessage;// 最后回复的消息
    private int countnum;

    public long getLastdateline() {
        return lastdateline;
    }

    public void setLastdateline(long lastdateline) {
        this.lastdateline = lastdateline;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPmnum() {
        return pmnum;
    }

    public void setPmnum(int pmnum) {
        this.pmnum = pmnum;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromFace() {
        return fromFace;
    }

    public void setFromFace(String fromFace) {
        this.fromFace = fromFace;
    }

    /**
     * Duplicate accessor pair. Removing either one changes the API but not the data.
     */
    public ZhanNeiXinLastMessage getLastMessage() {
        return lastmessage;
    }

    public void setLastMessage(ZhanNeiXinLastMessage lastmessage) {
        this.lastmessage = lastmessage;
    }

    public int getCountnum() {
        return countnum;
    }

    public void setCountnum(int countnum) {
        this.countnum = countnum;
    }

    public ZhanNeiXinLastMessage getLastmessage() {
        return lastmessage;
    }

    public void setLastmessage(ZhanNeiXinLastMessage lastmessage) {
        this.lastmessage = lastmessage;
    }
}
