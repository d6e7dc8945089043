/*
 * Builds the effect list request as a Volley string request that carries an Authorization header
 * taken from the activity. The response and error listeners passed to the constructor receive the
 * outcome. Volley calls getHeaders and getParams when it sends the request.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

public class EffectListRequest extends com.android.volley.toolbox.StringRequest {

    private final SelectEffectActivity activity;

    public EffectListRequest(SelectEffectActivity activity, int method, String url, com.android.volley.Response.Listener<String> onResponseListener, com.android.volley.Response.ErrorListener onErrorListener) {
        super(method, url, onResponseListener, onErrorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        HashMap<String, String> map = new HashMap<>();

        // The header value is whatever activity.Effect() returns at the time Volley asks for
        // headers.
        map.put("Authorization", activity.Effect());
        return map;
    }

    @Override
    public Map<String, String> getParams() {
        // No form parameters are sent, so the returned map stays empty.
        HashMap<String, String> hashMap = new HashMap<>();
        Log.d("JSON", "getParams");
        return hashMap;
    }
}
