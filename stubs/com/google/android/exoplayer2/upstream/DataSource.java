// Stand-in for ExoPlayer 2.x's upstream.DataSource (no decoder runs here).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
