// Stand-in for one of GPUImage's GPUImageFilter subclasses (which one is not known; GPUImage needs
// OpenGL ES, which does not run here); it changes no pixel.
package o9;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class y_2 extends GPUImageFilter {
}
