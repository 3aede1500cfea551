// Stand-in for Tencent UGC SDK (com.tencent.ugc.TXVideoInfoReader): reads a video's length and size with
// MediaMetadataRetriever, falling back to the length in the MP4 header; a frame it cannot decode is a
// plain grey picture of the video's size.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TXVideoInfoReader {
    private static TXVideoInfoReader sInstance;

    public static synchronized TXVideoInfoReader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXVideoInfoReader();
        }
        return sInstance;
    }

    /**
     * Null when the file is missing.
     */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        // Only duration, width and height are filled in this stub, while the SDK's reader also
        // fills fields such as the cover image and fps.
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // not readable by the platform; the header is tried below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (info.duration <= 0) {
            info.duration = mp4Duration(path);
        }
        return info;
    }

    /**
     * The frame at timeMs, or a plain frame when none can be decoded; null when the file is missing.
     */
    public Bitmap getSampleImage(long timeMs, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000);
            if (frame != null) {
                return frame;
            }
        } catch (RuntimeException e) {
            // no decoder for it here
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        TXVideoEditConstants.TXVideoInfo info = getVideoFileInfo(path);
        int width = info.width > 0 ? info.width : 360;
        int height = info.height > 0 ? info.height : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }

    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Length in ms from the "mvhd" box inside the top-level "moov" box; 0 if there is none.
     */
    private static long mp4Duration(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long end = file.length();
            long pos = 0;
            while (pos + 8 <= end) {
                file.seek(pos);
                long size = file.readInt() & 0xffffffffL;
                int type = file.readInt();
                int header = 8;
                if (size == 1) {
                    size = file.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) {
                    return 0;
                }
                if (type == 0x6d6f6f76) { // moov: look inside it
                    end = pos + size;
                    pos += header;
                    continue;
                }
                if (type == 0x6d766864) { // mvhd
                    int version = file.readUnsignedByte();
                    file.skipBytes(3);
                    long timescale;
                    long duration;
                    if (version == 1) {
                        file.skipBytes(16);
                        timescale = file.readInt() & 0xffffffffL;
                        duration = file.readLong();
                    } else {
                        file.skipBytes(8);
                        timescale = file.readInt() & 0xffffffffL;
                        duration = file.readInt() & 0xffffffffL;
                    }
                    return timescale > 0 ? duration * 1000 / timescale : 0;
                }
                pos += size;
            }
        } catch (IOException e) {
            // not an MP4 file
        }
        return 0;
    }
}
