// Stand-in for ExoPlayer 2.x's upstream.BandwidthMeter (no decoder runs here).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
