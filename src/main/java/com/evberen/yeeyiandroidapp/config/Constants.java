/*
 * Gathers the app's storage paths, tab titles, preference name and splash timing, plus public
 * static flags that act as state shared between screens. Every path hangs off ROOT_PATH, which is
 * resolved from the external storage directory once, when the class is first loaded. All path
 * strings are therefore fixed for the life of the process. The flags and counters are plain
 * mutable statics that any code may read or write.
 */
package com.evberen.yeeyiandroidapp.config;

import android.os.Environment;

/**
 * 全局常量与跨界面的刷新标记。
 * <p>
 * 路径都以 "/" 结尾，调用处直接拼接文件名；*_NEED_REFRESH 标记由发布、登录等界面置 true，
 * 对应列表在 onResume 时读到后刷新并复位。
 */
public class Constants {

    /**
     * 本应用在外部存储上的根目录
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yeeyi/";

    /**
     * 浏览历史、列表缓存等 json 文件
     */
    public static final String CACHE_PATH = ROOT_PATH + "cache/";
    /**
     * 启动广告图片
     */
    public static final String CACHE_ADS_PATH = ROOT_PATH + "ads/";
    /**
     * 卡片分享生成的图片
     */
    public static final String CACHE_CARD_SHARE = ROOT_PATH + "card_share/";
    /**
     * 日志文件
     */
    public static final String CACHE_LOG_PATH = ROOT_PATH + "log/";
    /**
     * 图片压缩（Luban）输出目录
     */
    public static final String LUBAN_CACHE_PATH = ROOT_PATH + "luban/";
    /**
     * 发布视频的缓存目录及其中的临时视频、封面
     */
    public static final String CACHE_VIDEO_PATH = ROOT_PATH + "video/";
    /**
     * Resolves to ROOT_PATH followed by "video/tmp_video.mp4", a single fixed name that every use
     * of the temporary video shares.
     */
    public static final String CACHE_VIDEO_TMP_FILE = CACHE_VIDEO_PATH + "tmp_video.mp4";
    /**
     * Likewise a single fixed name, ROOT_PATH followed by "video/tmp_video_cover.jpg".
     */
    public static final String CACHE_VIDEO_IMAGE_TMP_FILE = CACHE_VIDEO_PATH + "tmp_video_cover.jpg";
    /**
     * 短视频加水印后的缓存与保存到本地的下载目录
     */
    public static final String SHORT_VIDEO_CACHE_PATH = ROOT_PATH + "short_video/";
    /**
     * Downloads get their own folder beside the short-video cache rather than inside it.
     */
    public static final String SHORT_VIDEO_DOWNLOAD_PATH = ROOT_PATH + "short_video_download/";

    /**
     * 热门新闻在 SharedPreferences 中的文件名和键名
     */
    public static final String SHARE_HOT_NEWS_TAG = "share_hot_news";

    /**
     * 列表刷新时间的显示格式
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 浏览历史、我的评论的分页标题；任务（mandate）必须在最后，隐藏任务时只去掉最后一页
     */
    public static final String[] TAB_CONTENT = {"新闻", "亿部落", "分类信息", "任务"};
    /**
     * 我的帖子、关注等三页的分页标题
     */
    public static final String[] THREAD_TAB_CONTENT = {"亿部落", "分类信息", "任务"};

    /**
     * 应用从后台回到前台时再次展示启动广告的间隔，单位秒；由服务器 sync 接口下发覆盖
     */
    public static int TIME_SPLASH = 300;

    /**
     * 本次进入前台的时间，单位秒
     */
    public static long AppStartTime = 0;

    /**
     * Each flag is false whenever the process starts, so a flag that was set is lost if the
     * process ends before its reader runs.
     */
    public static boolean USER_INFO_NEED_REFRESH = false;
    public static boolean TOPIC_LIST_NEED_REFRESH = false;
    public static boolean NEED_REFRESH_TOPIC_DISCOVER = false;
    public static boolean NEED_REFRESH_TOPIC_FOLLOW = false;
    public static boolean COMMENT_LIST_NEED_REFRESH = false;
    public static boolean CATEGORY_LIST_NEED_REFRESH = false;
    public static boolean CATEGORY_SEARCH_NEED_REFRESH = false;
    public static boolean CATEGORY_CONTENT_NEED_REFRESH = false;
    /**
     * 需要刷新的分类信息帖子 id，-1 表示没有
     */
    public static int CATEGORY_CONTENT_NEED_REFRESH_TID = -1;
}
