// Stand-in for GPUImage's GPUImage (needs OpenGL ES, which does not run here): the image comes back
// as an unfiltered copy.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public GPUImageRenderer renderer = new GPUImageRenderer();
    public GPUImageFilter filter;
    public Bitmap currentBitmap;

    public GPUImage(Context context) {
    }

    /**
     * Returns a plain copy, while GPUImage renders it through the filter.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
