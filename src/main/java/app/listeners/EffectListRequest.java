package app.listeners;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

/**
 * The request always sends an empty parameter map.
 */
public class EffectListRequest extends g2.i_2 {

    private final SelectEffectActivity activity;

    public EffectListRequest(SelectEffectActivity activity, int method, String url, f2.p_2.b_2 onResponseListener, f2.p_2.a_2 onErrorListener) {
        super(method, url, onResponseListener, onErrorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> h() throws f2.a_2 {
        HashMap<String, String> map = new HashMap<>();

        // The only entry is an Authorization value, taken from activity.Effect() each time the map
        // is built.
        map.put("Authorization", activity.Effect());
        return map;
    }

    @Override
    public Map<String, String> i() {
        HashMap<String, String> hashMap = new HashMap<>();
        Log.d("JSON", "getParams");
        return hashMap;
    }
}
