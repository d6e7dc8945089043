/*
 * Comparing second against first reverses the order, so a file with a later lastModified time
 * sorts earlier; equal times compare as 0.
 */
package utils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the saved videos newest first.
 */
public class FileSorter {
    public static final Comparator<File> FILE_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return Long.compare(second.lastModified(), first.lastModified());
        }
    };
}
