package models;

import android.graphics.Bitmap;

/**
 * One filter thumbnail of the image editor: the filtered preview bitmap and the filter itself.
 */
public class FilterItem {
    public Bitmap thumbnail;
    public o9.m_2 filter;
}
