/*
 * Makes the tapped song the selected one. The static selectedIndex is set and the list is redrawn.
 * The row shows play and use with pause hidden, and handlePlayback receives the song's absolute
 * path with mode 0.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

import java.io.File;

public class MusicItemSelectClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongAdapter owner;
    public final int position;
    public final SelectMusicActivity.SongAdapter.SongViewHolder holder;

    public MusicItemSelectClickListener(SelectMusicActivity.SongAdapter owner, int position, SelectMusicActivity.SongAdapter.SongViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The index is stored before notifyDataSetChanged so the rebound rows reflect this
        // selection.
        SelectMusicActivity.selectedIndex = position;
        int savedRangeEnd = SelectMusicActivity.rangeEndMs;
        // No redraw is requested when the activity's song list is empty.
        if (owner.activity.songs.size() > 0) {
            SelectMusicActivity.songAdapter.notifyDataSetChanged();
        }
        holder.pauseButton.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.useButton.setVisibility(View.VISIBLE);
        owner.activity.handlePlayback(new File(owner.songs.get(position).path).getAbsolutePath(), 0);
    }
}
