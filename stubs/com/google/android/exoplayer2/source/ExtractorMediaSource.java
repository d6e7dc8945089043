// Stand-in for ExoPlayer 2.x's source.ExtractorMediaSource (the served 2.19.1 lacks it and no decoder
// runs here): it keeps the media's uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public final Uri uri;

    /**
     * Keeps only the uri, and the factories, handler and listener go unused.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    public interface EventListener {
    }
}
