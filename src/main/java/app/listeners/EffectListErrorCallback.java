/*
 * Handles a failed effect list request. It swaps the list for the empty view and hides the
 * progress view, so the screen does not stay on the spinner.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;

public class EffectListErrorCallback implements com.android.volley.Response.ErrorListener {

    private final SelectEffectActivity activity;

    public EffectListErrorCallback(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        Log.e("Error: ", "Error: " + error.getMessage());

        activity.effectRecycler.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);

        // Only timeouts and missing connections also get a toast. Other errors, such as server
        // errors, change just the views.
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            Toast.makeText(activity, "Time Out", Toast.LENGTH_SHORT).show();
        }
    }
}
