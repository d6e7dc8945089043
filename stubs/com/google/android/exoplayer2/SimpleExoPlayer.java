// Stand-in for ExoPlayer 2.x's SimpleExoPlayer (no decoder runs here): it keeps the player's state
// and plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int repeatMode;
    private boolean released;

    SimpleExoPlayer() {
    }

    /**
     * Only stores the source, while ExoPlayer starts preparing it.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * Only sets a flag, and no resources are freed.
     */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }
}
