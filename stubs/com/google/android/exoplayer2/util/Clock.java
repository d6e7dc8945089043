// Stand-in for ExoPlayer 2.x's util.Clock (no decoder runs here).
package com.google.android.exoplayer2.util;

public interface Clock {
    Clock DEFAULT = new Clock() {
    };
}
