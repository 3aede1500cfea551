/*
 * Holds what a share action needs: plain text and links at the top level, plus an optional
 * CardInfoBean for a card with its own head, body, author, two footer lines and reply picture.
 * Every field is a String or one of the nested beans, and those beans are static and Serializable,
 * so the whole graph goes through Java serialization together. All fields default to null.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * What a share sheet sends: title, summary, link, images, and the text of a share card.
 */
public class ShareBean implements Serializable {

    private String title;
    private String summary;
    private String url;
    private String logo;
    /**
     * thumbnail and sharedThumbnail are two separate fields, and neither falls back to the other
     * here.
     */
    private String thumbnail;
    private String sharedThumbnail;
    /**
     * The card* strings sit beside cardInfo; this class does not copy them into it or out of it.
     */
    private String cardHeader;
    private String cardFooter;
    private String cardRegion;
    /**
     * Null when no card is sent, so check it before reading its head, body or footer.
     */
    private CardInfoBean cardInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSharedThumbnail() {
        return sharedThumbnail;
    }

    public void setSharedThumbnail(String sharedThumbnail) {
        this.sharedThumbnail = sharedThumbnail;
    }

    public String getCardHeader() {
        return cardHeader;
    }

    public void setCardHeader(String cardHeader) {
        this.cardHeader = cardHeader;
    }

    public String getCardFooter() {
        return cardFooter;
    }

    public void setCardFooter(String cardFooter) {
        this.cardFooter = cardFooter;
    }

    public String getCardRegion() {
        return cardRegion;
    }

    public void setCardRegion(String cardRegion) {
        this.cardRegion = cardRegion;
    }

    public CardInfoBean getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Its title and content are separate from the outer title and summary, and setting one pair
     * leaves the other as it was.
     */
    public static class CardInfoBean implements Serializable {

        private String headStr;
        private String title;
        private String content;
        private String author;
        /**
         * Null unless set; the two lines inside it can only come from parsing.
         */
        private FootStrBean footStr;
        private String replyPic;

        public String getHeadStr() {
            return headStr;
        }

        public void setHeadStr(String headStr) {
            this.headStr = headStr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public FootStrBean getFootStr() {
            return footStr;
        }

        public void setFootStr(FootStrBean footStr) {
            this.footStr = footStr;
        }

        public String getReplyPic() {
            return replyPic;
        }

        public void setReplyPic(String replyPic) {
            this.replyPic = replyPic;
        }

        /**
         * 卡片底部的两行字
         */
        public static class FootStrBean implements Serializable {
            /**
             * FootStrBean has getters but no setters, so line1 and line2 can be filled only by
             * reflection-based parsing such as Gson's field binding, or by deserialization, and
             * not by direct app calls.
             */
            private String line1;
            private String line2;

            public String getLine1() {
                return line1;
            }

            public String getLine2() {
                return line2;
            }
        }
    }
}
