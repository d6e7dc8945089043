/*
 * Tells the remote banner behind a BaseAdView to destroy itself: run() reads adView.manager, then
 * that manager's remoteAd, and calls destroy() on it when one is set. A RemoteException from that
 * call goes to AdLogger.info. An IllegalStateException goes to the ExceptionReporter for the
 * view's context, tagged "BaseAdView.destroy".
 */
package ad.lifecycle;

import android.os.RemoteException;

import java.util.Objects;

import adclient.BannerAdManager;
import adclient.RemoteBannerAd;

import adcore.AdLogger;
import adcore.ExceptionReporter;

public final class AdViewDestroyTask implements Runnable {
    public final BaseAdView adView;

    public AdViewDestroyTask(BaseAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void run() {
        // Failures inside are logged or reported, not rethrown; a null remote ad is simply
        // skipped.
        try {
            // The manager is read when run() executes, not when the task was built, so the task
            // acts on whatever the view holds at that moment.
            BannerAdManager adManager = adView.manager;
            // A null manager throws NullPointerException, which the IllegalStateException handler
            // below does not catch.
            Objects.requireNonNull(adManager);
            try {
                RemoteBannerAd remoteAd = adManager.remoteAd;
                if (remoteAd != null) {
                    remoteAd.destroy();
                }
            } catch (RemoteException e) {
                AdLogger.info("#007 Could not call remote method.", e);
            }
        } catch (IllegalStateException e) {
            ExceptionReporter.get(adView.getContext()).report(e, "BaseAdView.destroy");
        }
    }
}
