// Stand-in for ExoPlayer 2.x's upstream.DataSpec (no decoder runs here).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    public final int flags;

    public DataSpec(Uri uri, int flags) {
        this.uri = uri;
        this.flags = flags;
    }
}
