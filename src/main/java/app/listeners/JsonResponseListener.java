/*
 * Volley success listener for the skip-page request. It passes the response string to a
 * JsonParseRunnable on a new thread, so parsing runs off the thread that delivers the callback.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.SkipPage;

import java.util.ArrayList;

public class JsonResponseListener implements com.android.volley.Response.Listener<String> {
    public final SkipPage page;
    public final ArrayList list;

    public JsonResponseListener(SkipPage page, ArrayList list) {
        this.page = page;
        this.list = list;
    }

    @Override
    public void onResponse(String obj) {
        String str = (String) obj;
        new Thread(new JsonParseRunnable(this, str)).start();
    }

}
