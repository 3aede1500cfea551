/*
 * Tracks one picture of a post being modified through four strings: the url, the file name and
 * path of the local copy, and the attachment string.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.io.Serializable;

/**
 * A picture of a post being modified: its url, the local copy and the attachment string.
 */
public class UploadedImageBean implements Serializable {

    private String url;
    /**
     * fileName and filePath are set separately, and nothing here checks that the path ends in the
     * name.
     */
    private String fileName;
    private String filePath;
    private String attachString;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAttachString() {
        return attachString;
    }

    public void setAttachString(String attachString) {
        this.attachString = attachString;
    }
}
