// Stand-in for ExoPlayer 2.x's trackselection.TrackSelector (no decoder runs here).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
