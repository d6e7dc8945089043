// Stand-in for the Google ad SDK's request converter (the SDK is not served).
package adclient;

import android.content.Context;

public class AdRequestConverter {
    public static final AdRequestConverter instance = new AdRequestConverter();

    public AdRequestData convert(Context context, AdRequestData request) {
        return request;
    }
}
