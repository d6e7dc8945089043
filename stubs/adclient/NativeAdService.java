// Stand-in for the Google ad SDK's native ad loader service (the SDK is not served).
package adclient;

import android.os.RemoteException;

import adcore.NativeAdCallback;

public class NativeAdService {
    public NativeAdCallback callback;

    public void addNativeAdListener(NativeAdCallback callback) throws RemoteException {
        this.callback = callback;
    }

    public FallbackAdLoader buildLoader() throws RemoteException {
        return new FallbackAdLoader(new FallbackAdLoaderDelegate());
    }
}
