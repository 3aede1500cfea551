/*
 * Response model whose only payload is a ShareBean held in share, read and replaced through one
 * getter and setter pair.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class AppShareBean extends BasicResult {

    /**
     * share : {"shareTitle","shareContent","shareUrl","trancateUrl"}
     */

    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

}
