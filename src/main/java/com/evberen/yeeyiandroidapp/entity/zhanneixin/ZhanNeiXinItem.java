/*
 * Plain mutable holder for one entry: sender face, name and uid, a pmnum count, a lastdateline
 * value, a uid and a ZhanNeiXinLastMessage. Each accessor only reads or writes its field, with no
 * checks or derived values.
 */
package com.evberen.yeeyiandroidapp.entity.zhanneixin;

public class ZhanNeiXinItem {

    private String fromFace;
    private String fromName;
    private int fromUid;
    private int pmnum;
    /**
     * Held as a long, unlike the int fields, so values beyond the int range fit.
     */
    private long lastdateline;
    private int uid;
    private ZhanNeiXinLastMessage lastmessage;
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
     * Returns the stored reference itself, so changes made through it show up in this item.
     */
    public ZhanNeiXinLastMessage getLastMessage() {
        return lastmessage;
    }
    public void setLastMessage(ZhanNeiXinLastMessage lastmessage) {
        this.lastmessage=lastmessage;
    }
    

}
