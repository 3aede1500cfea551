// Stand-in for Tencent UGC SDK (com.tencent.ugc.TXVideoEditConstants): the editor's value types.
package com.tencent.ugc;

public class TXVideoEditConstants {

    public static final int GENERATE_RESULT_OK = 0;

    /** 视频文件信息，时长为毫秒 */
    public static class TXVideoInfo {
        /**
         * The SDK's class also has frame rate, bitrate and cover image.
         */
        public long duration;
        public int width;
        public int height;
    }

    public static class TXThumbnail {
        public int count;
        public int width;
        public int height;
    }

    /** 水印位置与宽度，均为相对视频的比例 */
    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
