/*
 * Pairs a preview bitmap with the GPUImage filter that produced it; both fields start null.
 */
package models;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One filter thumbnail of the image editor: the filtered preview bitmap and the filter itself.
 */
public class FilterItem {
    public Bitmap thumbnail;
    public GPUImageFilter filter;
}
