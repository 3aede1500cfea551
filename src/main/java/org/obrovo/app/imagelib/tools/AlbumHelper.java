/*
 * Builds album lists from the MediaStore. getPhotoFolders and getVideoFolders each query external
 * images or videos, newest modified first, and skip rows whose file no longer exists. Each
 * remaining row becomes an ImageBean, which addTo groups by folder name. An instance holds only
 * the ContentResolver taken from the context in newInstance, so every call runs a fresh query and
 * returns a new list.
 */
package org.obrovo.app.imagelib.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import org.obrovo.app.imagelib.entity.AlbumBean;
import org.obrovo.app.imagelib.entity.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从 MediaStore 读出手机里的图片和视频，按所在文件夹分组成相册，最新的在前。
 */
public class AlbumHelper {
    private final ContentResolver mResolver;

    private AlbumHelper(Context context) {
        mResolver = context.getContentResolver();
    }

    public static AlbumHelper newInstance(Context context) {
        return new AlbumHelper(context);
    }

    /**
     * 图片相册
     */
    public List<AlbumBean> getPhotoFolders() {
        // LinkedHashMap keeps albums in the order their first bean arrives. Because rows come
        // newest first, albums are ordered by their newest item, and each album's first bean is
        // its newest one.
        Map<String, AlbumBean> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            // A null selection returns every image row, and sorting by DATE_MODIFIED DESC puts the
            // newest rows first for the grouping above.
            cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose DATA path is null or whose file has been deleted are dropped, so no
                // album counts or shows them.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Index 3 is the bucket name, 2 the size and 1 the display name. The fifth
                // argument is true here and false for videos, and the last two are the minutes and
                // seconds, left at 0 for photos.
                ImageBean bean = new ImageBean(folderNameOf(cursor.getString(3), path), cursor.getLong(2),
                        cursor.getString(1), path, true, 0, 0);
                addTo(folders, bean);
            }
        } catch (Exception e) {
            // Any failure while querying or reading is only printed, and whatever albums were
            // gathered before it are still returned, possibly an empty list.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every exit, including after an exception partway through the
            // rows.
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * 视频相册
     *
     * @param cacheDir     本应用自己的视频缓存文件夹（录制、剪辑用的临时文件）
     * @param excludeCache true 时不列出缓存文件夹里的视频
     */
    public List<AlbumBean> getVideoFolders(String cacheDir, boolean excludeCache) {
        Map<String, AlbumBean> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = mResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // A null cacheDir turns this filter off even when excludeCache is true.
                if (excludeCache && cacheDir != null && path.startsWith(cacheDir)) {
                    continue;
                }
                // 时长以毫秒存，四舍五入到秒
                int seconds = (int) ((cursor.getLong(4) + 500) / 1000);
                // With seconds = 90, this passes 1 minute and 30 seconds.
                ImageBean bean = new ImageBean(folderNameOf(cursor.getString(3), path), cursor.getLong(2),
                        cursor.getString(1), path, false, seconds / 60, seconds % 60);
                addTo(folders, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * The MediaStore bucket name wins. When it is null, the file's parent directory name is used,
     * and a path with no parent gives "", so all such files share one album.
     */
    private static String folderNameOf(String bucket, String path) {
        if (bucket != null) {
            return bucket;
        }
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /**
     * Albums are keyed by folder display name only, so two directories with the same name anywhere
     * on storage merge into one album.
     */
    private static void addTo(Map<String, AlbumBean> folders, ImageBean bean) {
        AlbumBean album = folders.get(bean.getParentName());
        if (album == null) {
            // 最新的一项作为封面
            album = new AlbumBean(bean.getParentName(), 0, new ArrayList<ImageBean>(), bean.getPath());
            folders.put(bean.getParentName(), album);
        }
        album.sets.add(bean);
        // count is raised with every add, so it always equals the size of sets, given that the
        // album starts at 0 with an empty list.
        album.count++;
    }
}
