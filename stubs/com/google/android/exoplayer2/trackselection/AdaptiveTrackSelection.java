// Stand-in for ExoPlayer 2.x's trackselection.AdaptiveTrackSelection (the served 2.19.1 lacks this
// factory constructor and no decoder runs here).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /**
         * The bandwidth meter is ignored.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
