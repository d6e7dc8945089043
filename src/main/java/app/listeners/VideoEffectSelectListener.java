/*
 * Applies a chosen overlay effect. The picked position becomes the activity's selectedIndex, then
 * startSlideshow runs with the list given at construction. Any exception is printed and swallowed.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import java.util.ArrayList;

import ui.adapters.OverlayEffectAdapter;

public class VideoEffectSelectListener implements OverlayEffectAdapter.OverlayEffectListener {
    public final VideoEditActivity activity;
    public final ArrayList list;

    public VideoEffectSelectListener(VideoEditActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onOverlaySelected(int position) {
        try {
            // The index is stored before startSlideshow is called.
            activity.selectedIndex = position;
            activity.startSlideshow(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
