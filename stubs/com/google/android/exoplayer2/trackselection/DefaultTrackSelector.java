// Stand-in for ExoPlayer 2.x's trackselection.DefaultTrackSelector (the served 2.19.1 lacks this
// constructor and no decoder runs here).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    /**
     * The factory is ignored.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
