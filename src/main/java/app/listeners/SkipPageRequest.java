/*
 * Volley string request for the skip page. The HTTP method, URL and both listeners are passed to
 * StringRequest, and the one thing this class adds is its form parameters.
 */
package app.listeners;

import android.util.Log;

import com.beldelix.weddingeffects.Activity.SkipPage;

import java.util.HashMap;
import java.util.Map;

public class SkipPageRequest extends com.android.volley.toolbox.StringRequest {
    public final SkipPage page;

    public SkipPageRequest(SkipPage skipPage, int method, String url, com.android.volley.Response.Listener<String> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.page = skipPage;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley sends these parameters as the form body for POST and PUT requests. The only field
        // is "package", holding the app's package name.
        HashMap<String, String> hashMap = new HashMap<>();
        Log.d("JSON", "getParams");
        hashMap.put("package", this.page.getPackageName());
        return hashMap;
    }
}
