/*
 * Volley error callback for the skip-page request that only prints the stack trace. The SkipPage
 * argument is accepted but not kept.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.SkipPage;

public class ErrorLogListener implements com.android.volley.Response.ErrorListener {
    public ErrorLogListener(SkipPage skipPage) {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
    }
}
