// Stand-in for the Google ad SDK's ad loader (the SDK is not served). Offline: a load gives no ad.
package adclient;

import android.os.RemoteException;

public class FallbackAdLoader {
    public FallbackAdLoader(FallbackAdLoaderDelegate delegate) {
    }

    public void loadAd(AdRequestData request) throws RemoteException {
    }
}
