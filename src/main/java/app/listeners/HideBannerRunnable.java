/*
 * Task that hides the editing screen's banner container. The value 8 is View.GONE, so the banner
 * also stops taking layout space.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class HideBannerRunnable implements Runnable {
    public final MultiImageEditVideoActivity activity;

    public HideBannerRunnable(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.bannerLayout.setVisibility(8);
    }
}
