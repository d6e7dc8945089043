/*
 * Handles a choice in the overlay effect list. The chosen position becomes currentFolderIndex, and
 * the slideshow restarts with the image list given at construction.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import java.util.ArrayList;

import ui.adapters.OverlayEffectAdapter;

public class ImageIndexSelectListener
        implements OverlayEffectAdapter.OverlayEffectListener {

    private final SingleImageEditVideoActivity activity;
    private final ArrayList imageList;

    public ImageIndexSelectListener(
            SingleImageEditVideoActivity activity,
            ArrayList imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void onOverlaySelected(int position2) {
        try {
            activity.currentFolderIndex = position2;
            // An exception from the restart is printed and swallowed, and currentFolderIndex keeps
            // the new value.
            activity.startSlideshow(imageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
