// Stand-in for GPUImage's GPUImageRenderer (needs OpenGL ES, which does not run here): nothing is
// drawn, so a posted task runs at once and a set image is not kept.
package n9;

import android.graphics.Bitmap;

public class e_2 {
    public void d(Runnable runnable) {
        runnable.run();
    }

    public void e(Bitmap bitmap, boolean recycle) {
    }
}
