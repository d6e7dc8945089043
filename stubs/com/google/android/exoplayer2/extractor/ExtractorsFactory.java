// Stand-in for ExoPlayer 2.x's extractor.ExtractorsFactory (no decoder runs here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
