/*
 * Holds a profession uid string and two int send statuses, read through getters only. No setters
 * exist, so the ints read 0 unless filled directly.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class ResumeDeliveryBean extends BasicResult {

    private String professionUid;
    private int sendPrivateMsgStatus;
    private int sendMailStatus;

    public String getProfessionUid() {
        return professionUid;
    }

    public int getSendMailStatus() {
        return sendMailStatus;
    }

    public int getSendPrivateMsgStatus() {
        return sendPrivateMsgStatus;
    }
}
