// Stand-in for the Google ad SDK's native ad loader builder (the SDK is not served).
package adclient;

import android.content.Context;

import adcore.AdapterCreator;

public class AdLoaderBuilder {
    public AdLoaderBuilder(AdLoaderFactory factory, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public Object create(Context context, boolean remote) {
        return new NativeAdService();
    }
}
