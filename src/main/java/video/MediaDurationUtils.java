/*
 * Reads a media file's length through MediaMetadataRetriever and passes an ffmpeg command line to
 * FFmpegCmd.exec, together with a duration and a progress listener.
 */
package video;

import android.media.MediaMetadataRetriever;

import Jni.FFmpegCmd;
import ffmpeg.FfmpegProgressListener;

/**
 * Reads a media file's length and runs an ffmpeg command given as one string.
 */
public class MediaDurationUtils {

    /**
     * Length of the media file in microseconds, or 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The metadata holds milliseconds, so times 1000 gives microseconds: "2500" becomes
            // 2500000. A missing key makes parseLong throw, which returns 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // release has its own try, so a failure there cannot replace the value already
                // being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The command is split on single spaces, so no argument (such as a path) may contain one.
     */
    public static void runCommand(String cmd, long duration, FfmpegProgressListener listener) {
        // "ffmpeg" is prepended so the first array element is the program name.
        FFmpegCmd.exec(("ffmpeg " + cmd).split(" "), duration, listener);
    }
}
