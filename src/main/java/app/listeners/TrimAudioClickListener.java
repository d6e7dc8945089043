/*
 * Trims the selected MP3 to the range set on the music screen and writes the result to
 * FileUtils.trimmedAudioFile with FFmpeg. Before trimming, it releases the shared static
 * MediaPlayer. It then checks that a path is set, that playState is not 0 and that the path ends
 * in .mp3, showing a toast for each failed check. After the ad callback completes, it removes the
 * old output, builds the ffmpeg argument list from rangeStartMs and rangeEndMs, and runs it with a
 * capped duration.
 */
package app.listeners;

import Jni.FFmpegCmd;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import VideoHandle.CmdList;
import VideoHandle.EpDraw;
import video.MediaDurationUtils;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

import utils.AdConfig;
import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class TrimAudioClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongAdapter owner;
    public final SelectMusicActivity.SongAdapter.SongViewHolder holder;

    public TrimAudioClickListener(SelectMusicActivity.SongAdapter owner, SelectMusicActivity.SongAdapter.SongViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Trimming starts only while this row's play button is visible; otherwise the click is
        // ignored.
        if (holder.playButton.getVisibility() == View.VISIBLE) {
            int savedRangeEnd = SelectMusicActivity.rangeEndMs;
            MediaPlayer player = SelectMusicActivity.mediaPlayer;
            // The static player is paused, released and set to null, so the rest of the activity
            // sees no player rather than a released one.
            if (player != null) {
                player.pause();
                SelectMusicActivity.mediaPlayer.release();
                SelectMusicActivity.mediaPlayer = null;
            }

            String mediaPath = owner.activity.currentPath;

            if (mediaPath != null) {
                if (owner.activity.playState == 0) {
                    Toast.makeText(owner.activity, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                } else {
                    // The check is case-sensitive: song.mp3 passes, while song.MP3 gets the
                    // mp3-only toast.
                    if (mediaPath.endsWith(".mp3")) {
                        AdConfig.getInstance(owner.activity).showAd(new AdConfig.AdShowCallback() {
                            @Override
                            public void onComplete() {
                                // The path is read again inside the callback, so it is the one
                                // current when the ad finishes, not at the click.
                                String normalizedPath = owner.activity.currentPath;
                                // mkdir creates only the last folder, so its parent must already
                                // exist.
                                if (!FileUtils.appDirectory.exists()) FileUtils.appDirectory.mkdir();
                                // Every trim writes the same shared file, so an earlier result is
                                // deleted first; the log records whether the delete worked, and -y
                                // below also lets ffmpeg overwrite.
                                final File trimmedFile = FileUtils.trimmedAudioFile;
                                if (trimmedFile.exists()) {
                                    Log.e("TrimeActivity", trimmedFile.delete() ? "file delete" : "file not Deleted ");
                                    Log.e("TrimeActivity", "exit");
                                } else {
                                    Log.e("TrimeActivity", "not exit");
                                }

                                String audioFilePath = trimmedFile.getAbsolutePath();
                                // The list is created empty and nothing adds to it here, so size()
                                // is 0 and the else branch below runs, setting needVideo to false.
                                ArrayList<EpDraw> inputItems = new ArrayList<>();
                                int startMs = SelectMusicActivity.rangeStartMs;
                                // startMs / 1000 is integer division done before widening to
                                // float: 2500 ms gives 2, so start is 2.0 and the seek is in whole
                                // seconds.
                                float start = startMs / 1000;
                                int endMs = SelectMusicActivity.rangeEndMs;
                                // Example: start 2500 and end 7800 give a duration of 5300, and
                                // 5300 / 1000 = 5, so length is 5.0.
                                int duration = endMs - startMs;
                                float length = duration / 1000;
                                FinishOnDoneListener msg = new FinishOnDoneListener(owner.activity);

                                String cmdString = "";
                                String endPoint = "";
                                CmdList cmd = new CmdList();

                                // The list now reads ffmpeg -y -ss 2.0 -t 5.0 -accurate_seek -i
                                // followed by the source. Because -ss comes before -i, it applies
                                // to the input.
                                cmd.add("ffmpeg");
                                cmd.add("-y");
                                cmd.add("-ss");
                                cmd.add("" + start);
                                cmd.add("-t");
                                cmd.add("" + length);
                                cmd.add("-accurate_seek");
                                cmd.add("-i");
                                cmd.add(normalizedPath);

                                boolean needVideo = true;
                                // For n extra inputs, the graph scales input 0 into outv0 and each
                                // input k into outvk. It then chains overlays: outv0 with outv1
                                // into outo0, outo0 with outv2 into outo1 and so on, and the last
                                // overlay gets no output label.
                                if (inputItems.size() > 0) {
                                    final int itemCount = inputItems.size();
                                    for (int i = 0; i < itemCount; i++) {
                                        cmd.add("-i");
                                        cmd.add(null);
                                    }
                                    cmd.add("-filter_complex");
                                    final String mainScaleFormat = "iw";
                                    final String mainScaleFormat2 = "ih";

                                    StringBuilder match = new StringBuilder();
                                    match.append("[").append(0).append(":v]").append("").append("scale=")
                                            .append(mainScaleFormat).append(':').append(mainScaleFormat2)
                                            .append("").append("[outv").append(0).append("];");

                                    for (int i = 0; i < itemCount; i++) {
                                        match.append("[").append(i + 1).append(":0]");
                                        match.append("");
                                        match.append("scale=").append(0.0F)
                                                .append(":").append(0.0F)
                                                .append("[outv").append(i + 1).append("]").append(";");
                                    }

                                    for (int i = 0; i < itemCount; i++) {
                                        if (i == 0) {
                                            match.append("[outv").append(i);
                                        } else {
                                            match.append("[outo").append(i - 1);
                                        }
                                        match.append("]").append("[outv").append(i + 1).append("]");
                                        match.append("overlay=");
                                        match.append(0).append(":")
                                                .append(0)
                                                .append((String) null);
                                        if (i < itemCount - 1) {
                                            match.append("[outo").append(i).append("];");
                                        }
                                    }

                                    cmd.add(match.toString());
                                    needVideo = true;
                                } else {
                                    StringBuilder match = new StringBuilder();
                                    // A new builder is empty, so nothing is added in this branch.
                                    if (!match.toString().equals("")) {
                                        cmd.add(match.toString());
                                    }
                                    needVideo = false;
                                }

                                // endPoint is empty, so split gives one empty string, which the
                                // blank check below skips.
                                String[] endNew = endPoint.split(" ");
                                for (int i = 0; i < endNew.length; i++) {
                                    String d = endNew[i];
                                    if (!d.replace(" ", "").equals("")) cmd.add(d);
                                }
                                // without overlays the streams are copied, otherwise re-encoded
                                String codec;
                                // With needVideo false the tail is -vcodec copy -acodec copy and
                                // then the output; with true it is -preset superfast and then the
                                // output.
                                if (!needVideo) {
                                    cmd.add("-vcodec");
                                    codec = "copy";
                                    cmd.add("copy");
                                    cmd.add("-acodec");
                                } else {
                                    cmd.add("-preset");
                                    codec = "superfast";
                                }
                                cmd.add(codec);
                                cmd.add(audioFilePath);

                                // execute ffmpeg command
                                long totalDuration = (long) (length * 1000000);
                                long mediaDuration = MediaDurationUtils.getDuration(normalizedPath);
                                // exec gets the smaller of two lengths: the range in microseconds
                                // (3.0 s becomes 3,000,000) or the value getDuration gives for the
                                // source.
                                long fianlDuration = totalDuration < mediaDuration ? totalDuration : mediaDuration;
                                String[] ffmpegCommand = cmd.toArray(new String[cmd.size()]);
                                // The joined string has no separators between arguments and is
                                // used only for the log line.
                                for (String z : ffmpegCommand) {
                                    cmdString = cmdString + z;
                                }
                                Log.v("EpMediaF", "cmd:" + cmdString);
                                // exec receives the argument array, the capped duration, and a
                                // DelegatingProgressListener that wraps the FinishOnDoneListener
                                // built above.
                                FFmpegCmd.exec(ffmpegCommand, fianlDuration, new DelegatingProgressListener(msg));
                            }
                        });

                    } else {
                        Toast.makeText(owner.activity, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Reached when no song path has been chosen yet.
                Toast.makeText(owner.activity, "Please Select Audio File", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
