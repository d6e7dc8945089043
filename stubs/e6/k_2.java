// Stand-in for the Google ad SDK's base banner view (the SDK is not served); ad.lifecycle.AdView
// extends it. Its manager holds no remote ad offline.
package e6;

import android.content.Context;
import android.view.View;

import k6.j2_2;

public abstract class k_2 extends View {
    public j2_2 b = new j2_2();

    public k_2(Context context) {
        super(context);
    }
}
