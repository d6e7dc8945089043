// Stand-in for ExoPlayer 2.x's source.MediaSource (no decoder runs here).
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
