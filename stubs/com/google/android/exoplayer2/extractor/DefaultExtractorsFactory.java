// Stand-in for ExoPlayer 2.x's extractor.DefaultExtractorsFactory (no decoder runs here).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
