// Stand-in for GPUImage's GPUImageFilter (needs OpenGL ES, which does not run here); it changes no
// pixel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
