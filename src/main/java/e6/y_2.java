package e6;

import android.os.RemoteException;

import java.util.Objects;

import k6.j2_2;
import k6.o0_2;

import l7.m80;
import l7.zd0;

public final class y_2 implements Runnable {
    public final k_2 b;

    public y_2(k_2 b) {
        this.b = b;
    }

    @Override
    public final void run() {
        // Failures inside are logged or reported, not rethrown; a null remote ad is simply
        // skipped.
        k_2 adView = this.b;
        try {
            j2_2 adManager = adView.b;
            // A null manager throws NullPointerException, which the IllegalStateException handler
            // below does not catch.
            Objects.requireNonNull(adManager);
            try {
                o0_2 remoteAd = adManager.i;
                if (remoteAd != null) {
                    remoteAd.S();
                }
            } catch (RemoteException e) {
                zd0.i("#007 Could not call remote method.", e);
            }
        } catch (IllegalStateException e) {
            m80.c(adView.getContext()).a(e, "BaseAdView.resume");
        }
    }
}
