/*
 * A plain holder; images stays null until the caller assigns a list.
 */
package models;

import java.util.ArrayList;

/**
 * One media folder of the pickers: its name and its entries.
 */
public class ImageBucket {
    public String name;
    public ArrayList<ImageEntry> images;
}
