// Stand-in for the Google ad SDK's background native-ad load task (the SDK is not served).
package ad.lifecycle;

import android.os.RemoteException;

import adclient.AdRequestData;
import adcore.AdLogger;

public class AdLoadTask implements Runnable {
    public final AdLoader loader;
    public final AdRequestData data;

    public AdLoadTask(AdLoader loader, AdRequestData data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            loader.service.loadAd(loader.converter.convert(loader.context, data));
        } catch (RemoteException e) {
            AdLogger.error("Failed to load ad.", e);
        }
    }
}
