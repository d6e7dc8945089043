package app.listeners;

import android.media.MediaPlayer;
import android.os.Handler;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import utils.FileUtils;

/**
 * Once the track is prepared, this wires the range seek bar and starts a once-a-second loop that
 * keeps playback inside the range.
 */
public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SelectMusicActivity activity;
    public final long duration;

    public PlayerPreparedListener(SelectMusicActivity activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        this.activity.rangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number bottomValue, Number topValue) {
                try {
                    // Thumb values are seconds. For example, 5 and 20 become rangeEndMs 5000 and
                    // rangeStartMs 20000.
                    int minSeconds = bottomValue.intValue();
                    int maxSeconds = topValue.intValue();
                    PlayerPreparedListener.this.activity.leftTimeText.setText(FileUtils.formatTime(minSeconds));
                    // Per the code, rangeEndMs holds the lower thumb and is where playback seeks
                    // to.
                    SelectMusicActivity.rangeEndMs = minSeconds * 1000;
                    mediaPlayer.seekTo(SelectMusicActivity.rangeEndMs);
                    PlayerPreparedListener.this.activity.rightTimeText.setText(FileUtils.formatTime(maxSeconds));
                    SelectMusicActivity.rangeStartMs = maxSeconds * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final Handler handler = new Handler();
        Runnable loopTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // A zero rangeStartMs means the bar was never moved. It then defaults to
                    // duration*1000, for example 30 gives 30000.
                    if (SelectMusicActivity.rangeStartMs != 0) {
                        if (mediaPlayer.getCurrentPosition() >= SelectMusicActivity.rangeStartMs) {
                            mediaPlayer.seekTo(SelectMusicActivity.rangeEndMs);
                        }
                        // pendingTask is this same loop (set below), so it reposts itself every
                        // 1000 ms.
                        handler.postDelayed(PlayerPreparedListener.this.activity.pendingTask, 1000);
                    } else {
                        SelectMusicActivity.rangeStartMs = (int) (PlayerPreparedListener.this.duration * 1000);
                        if (mediaPlayer.getCurrentPosition() >= SelectMusicActivity.rangeStartMs) {
                            mediaPlayer.seekTo(SelectMusicActivity.rangeEndMs);
                        }
                        handler.postDelayed(PlayerPreparedListener.this.activity.pendingTask, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Stored on the activity so the activity can reach the running loop.
        this.activity.pendingTask = loopTask;
        handler.postDelayed(loopTask, 1000);
    }
}
