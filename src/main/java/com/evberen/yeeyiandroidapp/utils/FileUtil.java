/*
 * File helpers built around the image save directory shared with the image library. They build
 * paths and names, copy files, read raw resources, check storage and audio permissions, and
 * measure and clear Glide's disk cache. imageDownloadByGlide combines them: it names a file,
 * copies or downloads the image into it on a single background thread, and has the media scanner
 * index the result.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.BaseApplication;

import org.obrovo.app.imagelib.tools.Config;
import org.obrovo.app.imagelib.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 文件相关：应用的图片保存目录（与选图库共用 ImageUtil.FILE_SAVE_FULL_PATH）、缓存大小与清理、权限检查等
 */
public class FileUtil {

    /**
     * A single thread, so downloads run one after another; it is never shut down.
     */
    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 保存目录的名字（如 Photo_demo）
     */
    public static String getFileSaveDirectoryName() {
        return Config.getSavePathName();
    }

    /**
     * 保存目录里 fileName 的完整路径；createDir 为 true 时目录不存在就创建
     */
    public static String getFilePath(String fileName, boolean createDir) {
        if (createDir) {
            FileUtils.createDirs(ImageUtil.FILE_SAVE_FULL_PATH);
        }
        // Returns the shared directory plus fileName whether or not the directory exists.
        return ImageUtil.FILE_SAVE_FULL_PATH + File.separator + fileName;
    }

    public static boolean isFileExist(String fileName) {
        // False for a directory with that name as well as for a missing file.
        return new File(getFilePath(fileName, false)).isFile();
    }

    public static long getFileSize(String fileName) {
        // File.length gives 0 for a missing file, so 0 also means the file is not there.
        return new File(getFilePath(fileName, false)).length();
    }

    /**
     * 地址路径最后一段的文件名（去掉 ? 后的参数），没有时返回 ""
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query is cut before the last slash is searched: "img/c.jpg?w=1" gives "c.jpg", while
        // "img/dir/" gives "" because the empty last segment has no dot.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.contains(".") ? name : "";
    }

    /**
     * 由地址算出一个图片文件名（地址的 MD5 加 .jpg）
     */
    public static String getImageFileName(String url) {
        // 32 lowercase hex characters plus ".jpg", so the same url always maps to the same name; a
        // null url hashes like "".
        return new Encrypt().getMD5ofStr(url).toLowerCase() + ".jpg";
    }

    /**
     * 复制文件，成功返回 true
     */
    public static boolean copyFile(File src, File dest) {
        return FileUtils.copyFile(src, dest, false);
    }

    public static String readFileFromRaw(Context context, int rawId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across two reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing resource, gives "" instead of an exception.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean checkStoragePermission(Context context) {
        // Returns true only when both write and read are granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 图片缓存（Glide 的磁盘缓存）占用的大小，如 "1.50 MB"
     */
    public static String getCacheSize(Context context) {
        // Sums every file under Glide's cache directory recursively; a missing directory counts as
        // 0.
        return FileUtils.formatSize(sizeOf(Glide.getPhotoCacheDir(context)));
    }

    /**
     * 清除图片缓存
     */
    public static void cleanCache() {
        Context context = BaseApplication.getInstance();
        // Glide requires clearMemory on the main thread; the disk files below are then deleted on
        // that same calling thread.
        Glide.get(context).clearMemory();
        deleteContents(Glide.getPhotoCacheDir(context));
    }

    /**
     * 把图片保存到保存目录，成功返回 true。本地文件直接复制；网络图片用 Glide 下载（最多等 15 秒）。
     */
    public static boolean imageDownloadByGlide(final Context context, final String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            final Context appContext = context.getApplicationContext();
            // The name is the current time in milliseconds plus the url's extension, so
            // "img/x.png" is saved under a name ending in .png.
            final File dest = new File(getFilePath(System.currentTimeMillis() + extensionOf(url), true));
            // A url that names an existing local file is copied directly, without Glide.
            File local = new File(url);
            boolean saved;
            if (local.isFile()) {
                saved = copyFile(local, dest);
            } else {
                // Glide 的同步下载不能在主线程里调用
                Future<Boolean> future = DOWNLOAD_EXECUTOR.submit(() -> {
                    File file = Glide.with(appContext).downloadOnly().load(url).submit().get();
                    return copyFile(file, dest);
                });
                // The calling thread waits at most 15 seconds. A timeout or a download failure
                // throws and ends in false, but the task is not cancelled and keeps running on the
                // executor.
                saved = future.get(15, TimeUnit.SECONDS);
            }
            if (saved) {
                // Tells the media scanner about the new file so that gallery apps can list it.
                MediaScannerConnection.scanFile(appContext, new String[]{dest.getAbsolutePath()}, null, null);
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String extensionOf(String url) {
        String name = getFileNameFromUrl(url);
        int dot = name.lastIndexOf('.');
        // Falls back to .jpg when the url's last segment has no extension.
        return dot >= 0 ? name.substring(dot) : ".jpg";
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles is null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory must be emptied before delete can remove it. Delete results are not
            // checked, and dir itself is kept.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
