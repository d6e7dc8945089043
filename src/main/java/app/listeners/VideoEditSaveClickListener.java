package app.listeners;

import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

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
        // Preview updates and playback stop before export; player may be null, in which case only
        // the sticker flag and redraw apply.
        VideoEditActivity.handler.removeCallbacks(activity.slideRunnable);
        VideoEditActivity.stickerView.hideBorders = true;
        VideoEditActivity.stickerView.invalidate();
        if (activity.player != null) {
            activity.player.setPlayWhenReady(false);
        }
        activity.loadingDialog = FileUtils.showLoadingDialog(activity);
        AppCompatTextView progressText = activity.loadingDialog.findViewById(R.id.dDiloagCount);
        progressText.setVisibility(View.VISIBLE);

        String pattern = activity.projectPath + File.separator + activity.folderName + "_%03d.png";
        File tempFile = FileUtils.outputDir;
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        File finalPath = FileUtils.videoOutputDir;
        if (!finalPath.exists()) {
            finalPath.mkdir();
        }
        String str = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String finalFile = new File(finalPath, "Video_" + str + ".mp4").getAbsolutePath();

        activity.pendingPath = FileUtils.saveFrame(activity.bitmapFrame, activity);
        // If the metadata cannot be read or parsed, duration stays 0 and the command gets -t 0.
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.videoPath);
            String stringDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(stringDuration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Three inputs, all scaled to videoWidth x videoHeight: the video, the frame images looped
        // at 9 fps over it, then the saved frame on top. -t takes whole seconds, so 12500 ms gives
        // 12.
        String str2 = new StringBuilder("-y -i ").append(activity.videoPath).append(" -r 9 -loop 1 -i ").append(pattern).append(" -i ").append(activity.pendingPath).append(" -filter_complex [0]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[0_scalled];[1]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[1_scalled];[2]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[2_scalled];[0_scalled][1_scalled]overlay=0:0[a1];[a1][2_scalled]overlay=0:0 -c:v libx264 -t ").append((duration / 1000)).append(" -pix_fmt yuv420p ").append(finalFile).toString();
        // Progress is measured against getDuration(videoPath), not the millisecond value read
        // above.
        MediaDurationUtils.runCommand(str2, MediaDurationUtils.getDuration(activity.videoPath), new ExportProgressListener(activity, progressText, finalFile));
    }
}
