/*
 * Leaves the multi-image editor for music selection, but only once processing has finished. It
 * resets the preview to a stopped state at zero and passes the activity's intent data on to
 * SelectMusicActivity with an estimated end time. While processingLayout is visible, the click
 * only shows a toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

import models.GalleryIntentData;
import utils.ActivityNavigator;
import utils.FileUtils;

public class MultiImageNextClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageNextClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // processingLayout being GONE is what marks image processing as finished.
        if (activity.processingLayout.getVisibility() == View.GONE) {
            activity.selectTab(activity.firstTab);
            activity.playbackPosition = 0;
            activity.timeText.setText(FileUtils.formatDuration(0));
            // Taking playbackRunnable off the shared static handler stops its further updates
            // before the flags and seek bar are reset.
            MultiImageEditVideoActivity.handler.removeCallbacks(activity.playbackRunnable);
            activity.playButton.setVisibility(View.VISIBLE);
            activity.isPlaying = false;
            activity.seekBar.setProgress(0);
            activity.stopPreview();
            activity.clearPreview();

            // This is the activity's own intentData object, not a copy, so fullMode and
            // initialEndTime change on the activity too.
            GalleryIntentData intent = activity.intentData;
            intent.fullMode = false;
            // Integer division: 10 images at 3 per segment give 10 / 3 = 3, plus 1 is 4.
            intent.initialEndTime = (activity.imageList.size() / activity.imagesPerSegment) + 1;
            ActivityNavigator.openActivity(activity, SelectMusicActivity.class, true, intent, false);
        } else {
            Toast.makeText(activity, "Wait until Image Processing is Complete", Toast.LENGTH_LONG).show();
        }
    }
}
