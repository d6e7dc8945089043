// Stand-in for ExoPlayer 2.x's trackselection.TrackSelection (no decoder runs here).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
