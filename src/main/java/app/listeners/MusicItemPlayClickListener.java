/*
 * Toggles playback for a row, but only when that row is the selected one; taps on other rows do
 * nothing. Its buttons are set from the player's state as read before handlePlayback is called
 * with mode 1.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

import java.io.File;

public class MusicItemPlayClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongAdapter owner;
    public final int position;
    public final SelectMusicActivity.SongAdapter.SongViewHolder holder;

    public MusicItemPlayClickListener(SelectMusicActivity.SongAdapter owner, int position, SelectMusicActivity.SongAdapter.SongViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (SelectMusicActivity.selectedIndex == position) {
            // With no player yet the buttons are left as they are, and handlePlayback is still
            // called.
            if (SelectMusicActivity.mediaPlayer != null) {
                // If the player is playing at click time, pause is shown and play and use are
                // hidden; otherwise the reverse.
                if (SelectMusicActivity.mediaPlayer.isPlaying()) {
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.useButton.setVisibility(View.GONE);
                } else {
                    holder.pauseButton.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.useButton.setVisibility(View.VISIBLE);
                }
            }
            // Mode 1 here, where the select and deselect listeners pass 0.
            owner.activity.handlePlayback(new File(owner.songs.get(position).path).getAbsolutePath(), 1);
        }
    }
}
