/*
 * Exports the edited video when save is tapped. It stops slides and playback, shows a loading
 * dialog with a visible count, saves the current frame, reads the source video's duration, and
 * runs an ffmpeg argument list that overlays the numbered frame images and the saved frame on the
 * source video. Progress and the result go to ExportProgressListener with the count view and the
 * output path.
 */
package app.listeners;

import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import Jni.FFmpegCmd;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;

import utils.FileUtils;
import video.MediaDurationUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoEditSaveClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditSaveClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Removing slideRunnable from the shared handler stops further slide steps; hideBorders
        // plus invalidate redraws the stickers without borders.
        VideoEditActivity.handler.removeCallbacks(activity.slideRunnable);
        VideoEditActivity.stickerView.hideBorders = true;
        VideoEditActivity.stickerView.invalidate();
        // player can be null here, so it is paused only when set.
        if (activity.player != null) {
            activity.player.setPlayWhenReady(false);
        }
        activity.loadingDialog = FileUtils.showLoadingDialog(activity);
        AppCompatTextView progressText = activity.loadingDialog.findViewById(R.id.dDiloagCount);
        progressText.setVisibility(View.VISIBLE);

        String pattern = activity.projectPath + File.separator + activity.folderName + "_%03d.png";
        // mkdir creates only the last folder, so each parent must already exist.
        File tempFile = FileUtils.outputDir;
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        File finalPath = FileUtils.videoOutputDir;
        if (!finalPath.exists()) {
            finalPath.mkdir();
        }
        String str = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is Video_ plus the current time as yyyyMMdd_HHmmss, so two saves in one second
        // share a path and -y overwrites the first.
        String finalFile = new File(finalPath, "Video_" + str + ".mp4").getAbsolutePath();

        activity.pendingPath = FileUtils.saveFrame(activity.bitmapFrame, activity);
        // duration stays 0 if the metadata cannot be read or parsed, which makes -t 0.0.
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity.videoPath);
            String stringDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(stringDuration);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // release runs whether or not reading succeeded, and any error it throws is
                // ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }

        // Three inputs, all scaled to videoWidth x videoHeight: the video, the frame images looped
        // at 9 fps over it, then the saved frame on top. The command is an argument list, so paths
        // may hold spaces; -t takes seconds with the fraction, so 12500 ms gives 12.5.
        String[] cmd = new String[]{"-y", "-i", activity.videoPath, "-r", "9", "-loop", "1", "-i", pattern, "-i", activity.pendingPath, "-filter_complex", new StringBuilder("[0]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[0_scalled];[1]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[1_scalled];[2]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[2_scalled];[0_scalled][1_scalled]overlay=0:0[a1];[a1][2_scalled]overlay=0:0").toString(), "-c:v", "libx264", "-t", String.valueOf(duration / 1000.0), "-pix_fmt", "yuv420p", finalFile};
        // The progress total comes from MediaDurationUtils.getDuration, not from the duration read
        // above.
        FFmpegCmd.exec(cmd, MediaDurationUtils.getDuration(activity.videoPath), new ExportProgressListener(activity, progressText, finalFile));
    }
}
