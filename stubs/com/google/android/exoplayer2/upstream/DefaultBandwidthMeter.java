// Stand-in for ExoPlayer 2.x's upstream.DefaultBandwidthMeter (the served 2.19.1 has no public
// constructor and no decoder runs here).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.Clock;

public class DefaultBandwidthMeter implements BandwidthMeter {
    /**
     * Every argument is ignored, so no bitrate is ever estimated.
     */
    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrateEstimates, int maxWeight, Clock clock, boolean resetOnNetworkTypeChange) {
    }
}
