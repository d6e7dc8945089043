/*
 * Task that makes the editing screen's banner container visible (0 is View.VISIBLE) and then asks
 * the activity to show a banner ad. It is the counterpart of HideBannerRunnable.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class ShowBannerRunnable implements Runnable {
    public final MultiImageEditVideoActivity activity;

    public ShowBannerRunnable(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.bannerLayout.setVisibility(0);
        this.activity.showBannerAd();
    }
}
