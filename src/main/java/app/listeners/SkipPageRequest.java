package app.listeners;

import android.util.Log;

import com.beldelix.weddingeffects.Activity.SkipPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that posts the app's package name with the call.
 */
public class SkipPageRequest extends g2.i_2 {
    public final SkipPage page;

    public SkipPageRequest(SkipPage skipPage, int method, String url, f2.p_2.b_2 responseListener, f2.p_2.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.page = skipPage;
    }

    /**
     * The returned map holds one entry, "package" mapped to this app's package name.
     */
    @Override
    public Map<String, String> i() {
        HashMap<String, String> hashMap = new HashMap<>();
        Log.d("JSON", "getParams");
        hashMap.put("package", this.page.getPackageName());
        return hashMap;
    }
}
