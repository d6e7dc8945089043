/*
 * Click handler that only writes a fixed warning to the log under the lin_process tag; the
 * activity passed in is not stored.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImageDebugClickListener implements View.OnClickListener {
    public MultiImageDebugClickListener(MultiImageEditVideoActivity activity) {}

    @Override
    public void onClick(View v) {
        Log.w("lin_process","---1--");
    }
}
