// Stand-in for ExoPlayer 2.x's ExoPlayerFactory (the served 2.19.1 lacks it and no decoder runs here).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    /**
     * Both arguments are ignored, unlike ExoPlayer, which builds the player from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
