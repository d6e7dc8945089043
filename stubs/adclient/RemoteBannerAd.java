// Stand-in for the Google ad SDK's remote banner ad (the SDK is not served).
package adclient;

import android.os.RemoteException;

public class RemoteBannerAd {
    public void destroy() throws RemoteException {
    }

    public void resume() throws RemoteException {
    }
}
