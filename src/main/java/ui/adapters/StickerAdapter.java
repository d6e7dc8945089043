/*
 * Passes the sticker asset paths and context straight to FrameAdapter, so sticker rows bind
 * exactly as frame rows do.
 */
package ui.adapters;

import android.content.Context;

/** Sticker thumbnails: asset paths shown as FrameAdapter shows frames. */
public class StickerAdapter extends FrameAdapter {
    public StickerAdapter(String[] stickerNames, Context context) {
        super(stickerNames, context);
    }
}
