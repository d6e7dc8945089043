/*
 * A plain holder set through the constructor; folderIndex and position together locate the entry
 * in the picker's folder list, and path names its file.
 */
package models;

/**
 * One selected photo or video: where it sits in the folder list, and its path.
 */
public class ImageItem {
    public int folderIndex;
    public int position;
    public String path;

    public ImageItem(int folderIndex, int position, String path) {
        this.folderIndex = folderIndex;
        this.position = position;
        this.path = path;
    }
}
