/*
 * Lists device audio from the media store, plays the chosen entry on one looping player and sets
 * up a range seek bar over its length, while showing an adaptive banner ad. onCreate starts a
 * cursor loader, and its callback fills songs and builds the adapter. Each row hands its clicks to
 * listener objects that receive the adapter, the row index and the holder. handlePlayback creates
 * or toggles the player and resets the seek bar and time labels. The player, selected index,
 * adapter and range values are static, so row binding reads the same state that playback writes.
 * onDestroy and onBackPressed release and clear the player, while onPause only pauses it.
 */
package com.beldelix.weddingeffects.Activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.beldelix.weddingeffects.R;

import app.listeners.PlayerPreparedListener;
import app.listeners.SelectMusicBackListener;
import app.listeners.SelectMusicAdListener;
import app.listeners.MusicItemPlayClickListener;
import app.listeners.MusicItemSelectClickListener;
import app.listeners.MusicItemDeselectClickListener;
import app.listeners.TrimAudioClickListener;

import ad.lifecycle.AdViewRequest;
import ad.lifecycle.AdaptiveBannerSize;
import ad.lifecycle.AdView;


import models.GalleryIntentData;
import models.SongItem;

import utils.AdConfig;
import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

public class SelectMusicActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    public ImageView backButton;
    public FrameLayout adContainer;
    public AdView adView;
    public ArrayList<SongItem> songs;
    public TextView noSongsText;
    public RecyclerView songList;
    /**
     * Static, so code outside this instance can reach the current adapter; it is replaced each
     * time the cursor is loaded.
     */
    public static SelectMusicActivity.SongAdapter songAdapter;
    public TextView leftTimeText;
    public CrystalRangeSeekbar rangeSeekBar;
    public TextView rightTimeText;
    /**
     * Both range values are reset to 0 whenever a new track starts in handlePlayback, and nothing
     * else in this class writes them.
     */
    public static int rangeEndMs;
    public static int rangeStartMs;
    /**
     * Read from the intent only when fullLength is false, then applied as the seek bar's fixGap;
     * otherwise it stays 0.
     */
    public int initialEndTime;
    /**
     * One player shared by all rows; a non-null value is what lets the selected row show its
     * playButton and useButton.
     */
    public static MediaPlayer mediaPlayer;
    public boolean fullLength;
    public String currentPath;
    /**
     * Row position of the selected song; -1 matches no row, so every row binds in its unselected
     * state.
     */
    public static int selectedIndex = -1;
    /**
     * Set to 1 in onCreate and after a track loads, and to 0 when loading fails.
     */
    public int playState;
    public Runnable pendingTask;

    /**
     * Wraps the activity's own songs list by reference rather than a copy.
     */
    public class SongAdapter extends RecyclerView.Adapter<SelectMusicActivity.SongAdapter.SongViewHolder> {
        public final SelectMusicActivity activity = SelectMusicActivity.this;
        public ArrayList<SongItem> songs;

        public class SongViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemContainer;
            public ImageView playButton;
            public ImageView pauseButton;
            public CardView useButton;
            public TextView nameText;
            public TextView timeText;

            public SongViewHolder(View view) {
                super(view);
                itemContainer = view.findViewById(R.id.dMainLinerLayout);
                playButton = view.findViewById(R.id.dPlay);
                pauseButton = view.findViewById(R.id.dPause);
                nameText = view.findViewById(R.id.dSongName);
                timeText = view.findViewById(R.id.dMusicTime);
                useButton = view.findViewById(R.id.dUseSong);
            }
        }

        public SongAdapter(ArrayList<SongItem> songs) {
            this.songs = songs;
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_item, viewGroup, false);
            return new SongViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectMusicActivity.SongAdapter.SongViewHolder holder, final int index) {
            // Shows only the last path segment, so a path ending in /song.mp3 is shown as
            // song.mp3.
            holder.nameText.setText(new File(songs.get(index).path).getName());
            // Duration and size are read from the file on every bind. If the file is unreadable or
            // has no duration tag, the exception is printed and the row keeps whatever text the
            // recycled view already showed.
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(songs.get(index).path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                String songTimeLong = formatDuration(Integer.parseInt(duration));
                // Converts bytes to megabytes with two decimals; for example, 5,242,880 bytes is
                // 5120 KB and shows as 5.00 MB.
                double bytes = (double) new File(songs.get(index).path).length();
                double kb = bytes / 1024.0;
                double mb = (kb / 1024.0);
                holder.timeText.setText(songTimeLong + " | " + String.format("%.2f", mb) + " MB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // There are three states. Unselected rows show only pauseButton, and the selected
                // row shows playButton and useButton while the shared player exists. When there is
                // no player, the selected row falls back to the unselected look.
                if (SelectMusicActivity.selectedIndex != index) {
                    holder.playButton.setVisibility(View.GONE);
                    holder.useButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.VISIBLE);
                } else if (SelectMusicActivity.mediaPlayer != null) {
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.useButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                } else {
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                    holder.useButton.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // Listeners are recreated on every bind so they carry this row's current index and
            // holder.
            holder.playButton.setOnClickListener(new MusicItemPlayClickListener(this, index, holder));
            holder.pauseButton.setOnClickListener(new MusicItemSelectClickListener(this, index, holder));
            holder.itemContainer.setOnClickListener(new MusicItemDeselectClickListener(this, index, holder));
            holder.useButton.setOnClickListener(new TrimAudioClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return this.songs.size();
        }
    }

    // Formats a duration in milliseconds as mm:ss, or h:mm:ss when it reaches an hour.
    public static String formatDuration(int duration) {
        // Zero, negative values and anything of 24 hours or more fall through to "00:00".
        if (duration > 0 && duration < 86400000) {
            // Example: 3,725,000 ms gives 3725 s, so 5 s, 62 total minutes, 2 min and 1 h,
            // formatted as 1:02:05. 125,000 ms has no hours and gives 02:05.
            int totalSeconds = duration / 1000;
            int seconds = totalSeconds % 60;
            int totalMinutes = totalSeconds / 60;
            int minutes = totalMinutes % 60;
            int hours = totalMinutes / 60;
            // The default locale decides how the digits are rendered.
            Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
            return (hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds) : formatter.format("%02d:%02d", minutes, seconds)).toString();
        }
        return "00:00";
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.songs = new ArrayList<>();
        setContentView(R.layout.activity_select_music);
        Intent intent = getIntent();
        // One intent extra supplies both values. fullLength is assigned inside the condition, and
        // initialEndTime is read only when it is false.
        if (!(this.fullLength = ((GalleryIntentData) intent.getSerializableExtra("mIntentData")).fullMode)) {
            this.initialEndTime = ((GalleryIntentData) intent.getSerializableExtra("mIntentData")).initialEndTime;
        }
        RelativeLayout songLayout = findViewById(R.id.dOffSongRelative);
        this.songList = findViewById(R.id.dOffLineSongRecycle);
        this.rangeSeekBar = findViewById(R.id.dCrystalRangeSeekbar);
        this.noSongsText = findViewById(R.id.dOffSongNotFound);
        this.rightTimeText = findViewById(R.id.dRigtTime);
        this.leftTimeText = findViewById(R.id.dLeftTime);
        ImageView back = findViewById(R.id.dBack);
        this.backButton = back;
        back.setOnClickListener(new SelectMusicBackListener(this));
        this.playState = 1;
        // Loader id 15 identifies this query to the loader manager; results arrive in
        // onLoadFinished.
        getLoaderManager().initLoader(15, null, this);
        FrameLayout container = findViewById(R.id.ad_view_container);
        this.adContainer = container;
        // Posted so it runs after layout, when the container may already have a measured width.
        container.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(SelectMusicActivity.this);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels;
                // A container that is not yet measured reports 0, and then the full display width
                // is used instead.
                if ((widthPixels = adContainer.getWidth()) == 0.0f) {
                    widthPixels = outMetrics.widthPixels;
                }
                // Banner width is passed in density-independent pixels; for example, 1080 px at
                // density 3.0 gives 360.
                AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(SelectMusicActivity.this, (int)(widthPixels / outMetrics.density));
                adView.setAdSize(adSize);
                AdViewRequest.Builder requestBuilder = new AdViewRequest.Builder();
                AdViewRequest request = new AdViewRequest(requestBuilder);
                adView.loadAd(request);

                adView.setAdListener(new SelectMusicAdListener(SelectMusicActivity.this));
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // With no projection, selection or arguments, every column of every external audio row is
        // returned, oldest date_added first.
        return new CursorLoader(this, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added");
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference after release means later row binds see no player.
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Only paused, not released, so the player and its position survive a return to the
        // screen.
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.pause();
        }
        super.onPause();
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // Released here as well as in onDestroy; the null check there then skips a second release.
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Cursor c = cursor;
        loadSongsFromCursor(c);
    }

    /**
     * Rebuilds the list and a new adapter from the media cursor, then switches between the list
     * and the empty-state text.
     */
    public void loadSongsFromCursor(Cursor c) {
        try {
            this.songs.clear();
            // On an empty cursor the loop body still runs once. Reading _data then throws, the
            // inner catch prints it, and the list stays empty.
            c.moveToFirst();
            do {
                // A failure on one row drops only that row, and the loop goes on to the next.
                try {
                    if (!c.getString(c.getColumnIndex("_data")).endsWith(".mp3") || !c.getString(c.getColumnIndex("_data")).endsWith(".MP3")) {
                        SongItem songItem = new SongItem();
                        songItem.path = c.getString(c.getColumnIndex("_data"));
                        c.getString(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        this.songs.add(songItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
            // Orientation 1 is vertical, not reversed.
            this.songList.setLayoutManager(new LinearLayoutManager(this, 1, false));
            songAdapter = new SongAdapter(this.songs);
            this.songList.setAdapter(songAdapter);
            if (this.songs.size() > 0) {
                this.songList.setVisibility(View.VISIBLE);
                this.noSongsText.setVisibility(View.GONE);
            } else {
                this.songList.setVisibility(View.GONE);
                this.noSongsText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Action 0 starts the file at path from the beginning, and action 1 pauses a playing player or
     * resumes a paused one. Any other value only records the path.
     */
    public void handlePlayback(String path, int action) {
        this.currentPath = path;
        if (action == 0) {
            try {
                MediaPlayer mp = mediaPlayer;
                if (mp != null) {
                    // The previous player is released before the static reference is replaced.
                    mp.release();
                }
                // MediaPlayer.create returns null if the file cannot be opened; the next call then
                // throws and the catch below resets the UI.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(this.currentPath));
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                MediaMetadataRetriever mTmdr = new MediaMetadataRetriever();
                mTmdr.setDataSource(String.valueOf(Uri.parse(this.currentPath)));
                String sDuration = mTmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mTmdr.release();
                // Whole seconds, truncated: 215,400 ms becomes 215, which becomes the seek bar's
                // upper bound.
                long seconds = Long.parseLong(sDuration) / 1000;
                this.leftTimeText.setText("00:00:00");
                this.rightTimeText.setText(FileUtils.formatTime((int) seconds));
                this.rangeSeekBar.minStartValue = 0.0f;
                this.rangeSeekBar.minValue = 0.0f;
                this.rangeSeekBar.maxValue = this.rangeSeekBar.maxStartValue = (float) seconds;
                // In trimmed mode the bar's gap is fixed to initialEndTime before apply() commits
                // the new bounds.
                if (!this.fullLength) {
                    this.rangeSeekBar.fixGap = this.initialEndTime;
                    this.rangeSeekBar.apply();
                }
                this.rangeSeekBar.setEnabled(true);
                rangeStartMs = 0;
                rangeEndMs = 0;
                this.playState = 1;
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, seconds));
            } catch (Exception e) {
                e.printStackTrace();
                this.leftTimeText.setText("00:00");
                this.rightTimeText.setText("00:00");
                this.playState = 0;
                this.rangeSeekBar.minStartValue = 0.0f;
                this.rangeSeekBar.minValue = 0.0f;
                this.rangeSeekBar.maxValue = 0.0f;
                this.rangeSeekBar.maxStartValue = 0.0f;
                this.rangeSeekBar.setEnabled(false);
            }
        } else if (action == 1) {
            // Does nothing when no track has been started.
            MediaPlayer mp = mediaPlayer;
            if (mp != null) {
                if (mp.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
        }
    }
}
