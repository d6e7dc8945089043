/*
 * Runs once the music player is prepared. It links the range seek bar to the shared static
 * rangeStartMs and rangeEndMs, and starts a once-per-second loop on a Handler. The loop seeks back
 * to the range start whenever playback passes the range end, so only the chosen segment repeats.
 * The loop keeps itself alive by reposting the activity's pendingTask.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.os.Handler;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import utils.FileUtils;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SelectMusicActivity activity;
    public final long duration;

    public PlayerPreparedListener(SelectMusicActivity activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // The seek bar listener is set only after preparation, because moving a thumb calls seekTo
        // on this player.
        this.activity.rangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number bottomValue, Number topValue) {
                try {
                    // Thumb values are seconds. For example, 5 and 20 become rangeStartMs 5000 and
                    // rangeEndMs 20000.
                    int minSeconds = bottomValue.intValue();
                    int maxSeconds = topValue.intValue();
                    PlayerPreparedListener.this.activity.leftTimeText.setText(FileUtils.formatTime(minSeconds));
                    // Playback seeks to the lower thumb.
                    SelectMusicActivity.rangeStartMs = minSeconds * 1000;
                    // Each thumb move restarts playback at the lower bound, even when only the
                    // upper thumb moved.
                    mediaPlayer.seekTo(SelectMusicActivity.rangeStartMs);
                    PlayerPreparedListener.this.activity.rightTimeText.setText(FileUtils.formatTime(maxSeconds));
                    SelectMusicActivity.rangeEndMs = maxSeconds * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Handler() binds to the looper of the thread calling onPrepared, and the loop's checks
        // run on that thread.
        final Handler handler = new Handler();
        Runnable loopTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // A zero rangeEndMs means the bar was never moved. It then defaults to
                    // duration*1000, for example 30 gives 30000.
                    if (SelectMusicActivity.rangeEndMs != 0) {
                        // For example, with a range of 5000 to 20000 and a position of 20300, the
                        // player seeks back to 5000. At 12000, playback continues.
                        if (mediaPlayer.getCurrentPosition() >= SelectMusicActivity.rangeEndMs) {
                            mediaPlayer.seekTo(SelectMusicActivity.rangeStartMs);
                        }
                        // pendingTask is reposted, not this runnable directly, so the loop
                        // continues only while pendingTask still refers to a task that reposts.
                        handler.postDelayed(PlayerPreparedListener.this.activity.pendingTask, 1000);
                    } else {
                        SelectMusicActivity.rangeEndMs = (int) (PlayerPreparedListener.this.duration * 1000);
                        if (mediaPlayer.getCurrentPosition() >= SelectMusicActivity.rangeEndMs) {
                            mediaPlayer.seekTo(SelectMusicActivity.rangeStartMs);
                        }
                        handler.postDelayed(PlayerPreparedListener.this.activity.pendingTask, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // pendingTask must be set before the first post, because each run reposts pendingTask. If
        // it were unset, the loop would stop after its first run.
        this.activity.pendingTask = loopTask;
        handler.postDelayed(loopTask, 1000);
    }
}
