/*
 * Makes the tapped song the selected one. The shared static selectedIndex is updated and the list
 * is redrawn. This row then shows play and use with pause hidden, and handlePlayback gets the
 * song's absolute path with mode 0.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

import java.io.File;

public class MusicItemDeselectClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongAdapter owner;
    public final int position;
    public final SelectMusicActivity.SongAdapter.SongViewHolder holder;

    public MusicItemDeselectClickListener(SelectMusicActivity.SongAdapter owner, int position, SelectMusicActivity.SongAdapter.SongViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The index is set before the redraw, so rows rebound by notifyDataSetChanged see the new
        // selection.
        SelectMusicActivity.selectedIndex = position;
        int savedRangeEnd = SelectMusicActivity.rangeEndMs;
        // The redraw is skipped when the activity's song list is empty.
        if (owner.activity.songs.size() > 0) {
            SelectMusicActivity.songAdapter.notifyDataSetChanged();
        }
        holder.pauseButton.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.useButton.setVisibility(View.VISIBLE);
        owner.activity.handlePlayback(new File(owner.songs.get(position).path).getAbsolutePath(), 0);
    }
}
