// Stand-in for GPUImage's GPUImage (needs OpenGL ES, which does not run here): the image comes back
// as an unfiltered copy.
package n9;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {
    public e_2 a = new e_2();
    public o9.m_2 b;
    public Bitmap c;

    public a_2(Context context) {
    }

    public Bitmap a(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
