// Stand-in for the Google ad SDK's native ad loader (the SDK is not served).
package ad.lifecycle;

import android.content.Context;

import adclient.AdRequestConverter;
import adclient.FallbackAdLoader;

public class AdLoader {
    public final Context context;
    public final FallbackAdLoader service;
    public final AdRequestConverter converter;

    public AdLoader(Context context, FallbackAdLoader service, AdRequestConverter converter) {
        this.context = context;
        this.service = service;
        this.converter = converter;
    }
}
