/*
 * A plain holder; selectedCount starts at 0, that is, not selected.
 */
package models;

/**
 * One photo or video of a folder, with how many times it is in the current selection.
 */
public class ImageEntry {
    public String path;
    public int selectedCount;
}
