// Stand-in for ExoPlayer 2.x's upstream.FileDataSource (the served 2.19.1 keeps uri private and no
// decoder runs here): open takes the uri and fails when the file cannot be read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {
    public Uri uri;

    public long open(DataSpec dataSpec) throws FileDataSourceException {
        uri = dataSpec.uri;
        // Returns the whole length and closes the file, while the library keeps it open for
        // reading.
        try (RandomAccessFile file = new RandomAccessFile(dataSpec.uri.getPath(), "r")) {
            return file.length();
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
    }

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
