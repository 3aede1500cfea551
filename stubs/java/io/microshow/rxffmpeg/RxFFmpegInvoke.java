// Stand-in for RxFFmpeg (io.microshow.rxffmpeg): runs ffmpeg commands. The ffmpeg native library
// is not here, so every command fails: runCommand returns a non-zero exit code and tells the
// listener, if any, why.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public interface IFFmpegListener {
        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Returns ffmpeg's exit code: always 1, as ffmpeg cannot run here. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        if (listener != null) {
            listener.onError("ffmpeg is not available");
        }
        return 1;
    }
}
