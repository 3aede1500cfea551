/*
 * Provides helper routines for files on Android: building and creating subdirectories under the
 * app's external cache directory, copying and writing files in 1024-byte chunks, keeping key-value
 * data in java.util.Properties text files, splitting paths into directory, name and extension, and
 * formatting byte counts as readable sizes. getDownloadDir, getCacheDir and getIconDir all go
 * through getDir, which appends a subdirectory name to getCachePath and then calls createDirs. The
 * I/O methods catch failures, log them through LogUtil, and report them as a false or null result
 * instead of throwing. Streams are closed in finally blocks through IOUtils.close.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.os.Environment;

import com.evberen.yeeyiandroidapp.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * Subdirectory names that getDir creates under the external cache path.
     */
    public static final String CACHE_DIR = "cache";
    public static final String ICON_DIR = "icon";
    public static final String DOWNLOAD_DIR = "download";
    public static final String ROOT_DIR = "Android/data/com.evberen.yeeyiandroidapp";
    /**
     * 获取SD卡是否准备好
     */
    public static boolean isSDCardAvailable() {
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts, so a card mounted read-only makes this return false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取下载目录
     */
    public static String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /**
     * 获取图标目录
     */
    public static String getIconDir() {
        return getDir(ICON_DIR);
    }

    /**
     * 获取缓存目录下的子目录，不存在则创建
     */
    public static String getDir(String dir) {
        // A trailing separator is added so that callers can append a file name directly, e.g.
        // "<cache>/download/" followed by "a.apk".
        String path = getCachePath() + dir + File.separator;
        if (createDirs(path))
            return path;
        // Null tells the caller that the directory could not be created.
        return null;
    }

    /**
     * 得到缓存目录
     */
    public static String getCachePath() {
        String path = null;
        // The directory comes from the application singleton, so it does not depend on an Activity
        // context; Android returns null here when shared storage is not available.
        File file = BaseApplication.getInstance().getExternalCacheDir();
        if(file != null) {
            // The trailing "/" lets getDir concatenate a subdirectory name without adding its own
            // separator.
            path = file.getAbsolutePath() + "/";
        }
        return path;
    }

    /**
     * 创建目录
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        // An existing directory counts as success; if the path exists as a plain file, mkdirs
        // fails and false is returned.
        if (dir.exists() && dir.isDirectory()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String oldPath, String newPath,boolean isDeleteOldPath) {
        return copyFile(new File(oldPath), new File(newPath),isDeleteOldPath);
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File oldPath, File newPath,boolean isDeleteOldPath) {
        // A missing source or a directory is rejected before any output file is created or
        // truncated.
        if (!oldPath.exists() || !oldPath.isFile()) {
            return false;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(oldPath);
            output = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;
            // FileInputStream.read returns -1 at end of file, which ends the loop, and each chunk
            // is flushed as soon as it is written.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
                output.flush();
            }
            // The source is deleted only after the whole copy loop has completed without an
            // exception, which turns the copy into a move.
            if(isDeleteOldPath)
                oldPath.delete();
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(output);
            IOUtils.close(input);
        }
        return false;
    }

    /**
     * 判断文件路径是否可写
     */
    public static boolean isWriteable(String path) {
        try {
            if (StringUtils.isEmpty(path))
                return false;
            File dir = new File(path);
            // True only for a path that already exists and is writable; a path that does not exist
            // yet returns false, even if it could be created.
            if (dir.exists() && dir.canWrite()) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    /**
     * 更改文件权限
     */
    public static void chmod(String path, String oparam) {
        try {
            // The mode and path are joined into one shell-style string and handed to Runtime.exec,
            // which splits it on whitespace; exec does not wait for the process, so the change may
            // not be applied when this returns.
            String command = "chmod " + oparam + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public static boolean writeFile(InputStream is, String savepath, boolean isOver) {
        File file = new File(savepath);
        FileOutputStream fos = null;
        try {
            // Without isOver an existing file is left untouched and the method returns false.
            if (isOver && file.exists()) {
                file.delete();
            }
            if (file.exists()) {
                return false;
            }
            if (is == null) {
                return false;
            }
            // Missing parent directories are created first so that FileOutputStream can open the
            // target.
            File dir = new File(file.getParent());
            dir.mkdirs();
            int readCount = 0;
            int BUFFER_SIZE = 1024;
            byte[] buff = new byte[BUFFER_SIZE];
            fos = new FileOutputStream(file);
            while ((readCount = is.read(buff)) != -1) {
                fos.write(buff, 0, readCount);
            }
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        } finally {
            IOUtils.close(fos);
            // The caller's stream is closed on every path through the try block, including the
            // early false returns, so it cannot be reused afterwards.
            IOUtils.close(is);
        }
        return true;
    }

    /**
     * 写文件
     */
    public static boolean writeFile(byte[] data, String savePath, boolean isAppend) {
        File file = new File(savePath);
        RandomAccessFile fos = null;
        try {
            // When not appending, the file is deleted and recreated empty, so the seek below lands
            // at offset 0 and the data replaces the old contents.
            if (file.exists()) {
                if (!isAppend) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            if (!file.canWrite()) {
                return false;
            }
            fos = new RandomAccessFile(file, "rw");
            // Seeking to the current length makes the write append; for a new or recreated file
            // the length is 0.
            fos.seek(fos.length());
            fos.write(data);
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        } finally {
            IOUtils.close(fos);
        }
        return true;
    }

    /**
     * 写文件
     */
    public static boolean writeFile(String data, String savePath, boolean isAppend) {
        // The string is encoded with the platform default charset.
        return writeFile(data.getBytes(), savePath, isAppend);
    }

    //=========================================== 以K=V的形式保存与读取数据 ====================================

    /**
     * 保存K-V形式的数据
     */
    public static void writeProperties(String path, String prop, String setting, String comment) {
        // An empty key or path returns silently without touching any file.
        if (StringUtils.isEmpty(prop) || StringUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties properties = new Properties();
            // All existing entries are loaded before the output stream is opened, because
            // FileOutputStream truncates the file; the whole file is then rewritten with the one
            // changed key.
            properties.load(fis);
            // Properties is a Hashtable, so a null setting throws NullPointerException, which the
            // catch logs, and the file is left unchanged.
            properties.setProperty(prop, setting);
            fos = new FileOutputStream(file);
            properties.store(fos, comment);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(fis);
            IOUtils.close(fos);
        }
    }

    /**
     * Returns the value stored for prop in the properties file at path, defaults when the key is
     * absent, and null for an empty key or path or after a logged IOException; a missing file is
     * created empty first.
     */
    public static String readProperties(String path, String prop, String defaults) {
        if (StringUtils.isEmpty(prop) || StringUtils.isEmpty(path)) {
            return null;
        }
        String str = null;
        File file = new File(path);
        FileInputStream fis = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fis);
            str = properties.getProperty(prop, defaults);
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(fis);
        }
        return str;
    }

    /**
     * 保存K-V形式的数据
     */
    public static void writeMap(String path, Map<String, String> maps, boolean isAppend, String comment) {
        if (maps == null || maps.size() == 0 || StringUtils.isEmpty(path))
            return;
        File properties = new File(path);
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            if (!properties.exists() || !properties.isFile()) {
                properties.createNewFile();
            }
            Properties property = new Properties();
            // With isAppend the existing entries are kept and entries from maps override them;
            // without it the file ends up holding only the entries in maps.
            if (isAppend) {
                fis = new FileInputStream(properties);
                property.load(fis);
            }
            property.putAll(maps);
            // The output stream is opened only after loading, because opening it truncates the
            // file.
            fos = new FileOutputStream(properties);
            property.store(fos, comment);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(fis);
            IOUtils.close(fos);
        }
    }

    /**
     * 读K-V形式的数据
     */
    public static Map<String, String> readMap(String path, String comment) {
        // The result stays null when the path is empty or reading fails, so callers must check for
        // null rather than for an empty map.
        Map<String, String> map = null;
        if (StringUtils.isEmpty(path)) {
            return map;
        }
        File properties = new File(path);
        FileInputStream fis = null;
        try {
            if (!properties.exists() || !properties.isFile()) {
                properties.createNewFile();
            }
            fis = new FileInputStream(properties);

            Properties property = new Properties();
            property.load(fis);
            // Properties is a Map of Object to Object, hence the raw cast; loaded keys and values
            // are strings, so the copy is a plain String map.
            map = new HashMap<>((Map) property);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(fis);
        }
        return map;
    }

    //===========================================================================================================================================================

    /**
     * 复制文件
     *
     * @param oldPath 原文件路径
     * @param newPath 新文件路径
     * @return 是否复制成功
     */
    public static boolean copy(String oldPath, String newPath, boolean isDeleteOldPath) {
        File file = new File(oldPath);
        // Unlike copyFile, there is no isFile check here, so a directory source reaches
        // FileInputStream, which fails and returns false after logging.
        if (!file.exists()) {
            return false;
        } else {
            File parentFile = new File(newPath);
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(file);
                fos = new FileOutputStream(parentFile);
                byte[] buffer = new byte[1024];

                int byteread = 0; // 读取的字节数
                while ((byteread = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteread);
                    fos.flush();
                }
            } catch (Exception e1) {
                LogUtil.e(e1);
                return false;
            } finally {
                IOUtils.close(fis);
                IOUtils.close(fos);
            }
            // The source is deleted only after both streams are closed and the copy has succeeded.
            if(isDeleteOldPath)
                file.delete();
            return true;
        }
    }


    /**
     * 从文件路径得到所在目录（含末尾的/）
     */
    public static String getDirFromPath(String filePath) {
        if(filePath != null && filePath.length() > 0) {
            // Only '/' is treated as a separator, e.g. "/sdcard/a/b.jpg" gives "/sdcard/a/"; a
            // path with no slash or ending in a slash is returned unchanged.
            int i = filePath.lastIndexOf('/');

            if(i > -1 && i < filePath.length() - 1) {
                filePath = filePath.substring(0, i+1);
            }
        }
        return filePath;
    }

    /**
     *  从文件路径得到文件名
     */
    public static String getFileNameFromPath(String filePath) {
        if(filePath != null && filePath.length() > 0) {
            int i = filePath.lastIndexOf('/');

            // "/sdcard/a/b.jpg" gives "b.jpg"; a path ending in '/' or containing no '/' comes
            // back as it was given.
            if(i > -1 && i < filePath.length() - 1) {
                filePath = filePath.substring(i+1);
            }
        }
        return filePath;
    }

    /**
     * 去掉文件名的扩展名
     * @param fileName
     *            文件名
     * @return 不带扩展名的文件名
     */
    public static String getFileNameNoEx(String fileName) {
        if ((fileName != null) && (fileName.length() > 0)) {
            // The cut is made at the last dot, e.g. "photo.tar.gz" gives "photo.tar"; a name with
            // no dot is returned whole.
            int dot = fileName.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileName.length()))) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }


    /**
     * 获取文件扩展名
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // The dot must not be the last character: "a.tar.gz" gives "gz", while "a." and "a"
            // give "".
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    private static final long KB = 1024;
    private static final long MB = KB * KB;
    private static final long GB = MB * KB;

    /**
     * Picks the largest binary unit that is not above the size, e.g. 500 gives "500 B" and 1536
     * gives "1.50 KB"; decimal formatting follows the default locale.
     */
    public static String formatSize(float size) {
        if (size < KB)
            return String.format("%d B", (int) (size));
        else if (size < MB)
            return String.format("%.2f KB", size / KB);
        else if (size < GB)
            return String.format("%.2f MB", size / MB);
        else
            return String.format("%.2f GB", size / GB);
    }
    /**
     * 格式化单位
     */
    public static String formateFileSize(double size) {

        // Each step divides by 1024 and stops at the first unit where the next quotient would drop
        // below 1, e.g. 1536 gives kbsize 1.5, mbsize about 0.0015, and the result "1.50 KB".
        double kbsize = size / 1024;
        if (kbsize < 1) {
            // The byte case concatenates the raw double, so 512 gives "512.0 B".
            return size + " B";
        }
        double mbsize = kbsize / 1024;
        if (mbsize < 1) {
            // Going through Double.toString makes BigDecimal start from the short decimal form of
            // the double, and HALF_UP rounds to two places, e.g. 1.005 becomes "1.01".
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kbsize));
            String kbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return kbStr + " KB";
        }
        double gbsize = mbsize / 1024;
        if (gbsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mbsize));
            String mbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return mbStr + " MB";
        }
        double tbsize = gbsize / 1024;
        if (tbsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gbsize));
            String gbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return gbStr + " GB";
        }
        double pbsize = tbsize / 1024;
        if (pbsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(tbsize));
            String tbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return tbStr + " TB";
        }
        double ebsize = pbsize / 1024;
        if (ebsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(pbsize));
            String pbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return pbStr + " PB";
        }
        double zbsize = ebsize / 1024;
        if (zbsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(ebsize));
            String pbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return pbStr + " EB";
        }
        double ybsize = zbsize / 1024;
        if (ybsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(zbsize));
            String pbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return pbStr + " ZB";
        }

        BigDecimal bigDecimal = new BigDecimal(ybsize);
        String pbStr = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
        return pbStr + " YB";

    }


}
