// Stand-in for ExoPlayer 2.x's source.LoopingMediaSource (no decoder runs here): it keeps the source
// it loops.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {
    public final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }
}
