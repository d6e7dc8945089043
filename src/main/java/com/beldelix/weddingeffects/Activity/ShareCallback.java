/*
 * Runs after the ad shown on success finishes, opening ShareVideoActivity from the activity with
 * its intentData, which SuccessRunnable has already pointed at the output video.
 */
package com.beldelix.weddingeffects.Activity;

import utils.ActivityNavigator;
import utils.AdConfig;

public class ShareCallback implements AdConfig.AdShowCallback {
    public final SuccessRunnable successRunnable;

    public ShareCallback(SuccessRunnable successRunnable) {
        this.successRunnable = successRunnable;
    }

    @Override
    public void onComplete() {
        ActivityNavigator.openActivity(successRunnable.callback.activity, ShareVideoActivity.class, true, successRunnable.callback.activity.intentData, true);
    }
}
