/*
 * Serializable album folder entry holding its name, item count, item list and cover path as public
 * fields.
 */
package org.obrovo.app.imagelib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个相册文件夹：名字、数量、其中的图片/视频和封面路径
 */
public class AlbumBean implements Serializable {
    public String folderName;
    /**
     * Stored as given; the class does not derive it from sets.
     */
    public int count;
    public List<ImageBean> sets;
    public String thumbnail;

    public AlbumBean(String folderName, int count, List<ImageBean> sets, String thumbnail) {
        this.folderName = folderName;
        this.count = count;
        this.sets = sets;
        this.thumbnail = thumbnail;
    }
}
