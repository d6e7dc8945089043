// Stand-in for GPUImage's GPUImageRenderer (needs OpenGL ES, which does not run here): nothing is
// drawn, so a posted task runs at once and a set image is not kept.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageRenderer {
    /**
     * Runs the task at once, while the library queues it for the next frame drawn.
     */
    public void runOnDraw(Runnable runnable) {
        runnable.run();
    }

    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
    }

    // The task the renderer posts to set a filter: there is no filter to set up here.
    public static class SetFilterTask implements Runnable {
        public SetFilterTask(GPUImageRenderer renderer, GPUImageFilter filter) {
        }

        @Override
        public void run() {
        }
    }
}
