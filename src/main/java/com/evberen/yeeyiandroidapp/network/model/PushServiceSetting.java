/*
 * Wraps one SwitchInfo whose three int fields hold separate push switches. getSwitchinfo returns
 * null until setSwitchinfo is called, so callers must check it before reading a switch.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * 消息推送设置
 */
public class PushServiceSetting extends BasicResult implements Serializable {
    private SwitchInfo switchinfo;

    public SwitchInfo getSwitchinfo() {
        return switchinfo;
    }

    public void setSwitchinfo(SwitchInfo switchinfo) {
        this.switchinfo = switchinfo;
    }

    /**
     * Static nested class, so it needs no outer instance; it is Serializable like its owner.
     */
    public static class SwitchInfo implements Serializable {
        /**
         * All three values default to 0 when unset and are stored without range checks; the getter
         * for this first one keeps the field's spelling, getConunsel.
         */
        private int conunsel;//我的提问
        private int myinfo;//论坛内容
        private int inmail;//站内邮件

        public int getConunsel() {
            return conunsel;
        }

        public void setConunsel(int conunsel) {
            this.conunsel = conunsel;
        }

        public int getMyinfo() {
            return myinfo;
        }

        public void setMyinfo(int myinfo) {
            this.myinfo = myinfo;
        }

        public int getInmail() {
            return inmail;
        }

        public void setInmail(int inmail) {
            this.inmail = inmail;
        }
    }
}
