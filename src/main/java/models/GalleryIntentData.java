package models;

import java.io.Serializable;

/**
 * What one screen hands the next, as the "mIntentData" extra. Sender and receiver of each flow
 * use the same field.
 */
public class GalleryIntentData implements Serializable {
    /**
     * The video to edit (VideoEditActivity) or to play and share (ShareVideoActivity).
     */
    public String videoPath;
    /**
     * The index in MyApplication.selectedImages that ImageEditActivity edits.
     */
    public int imageIndex;
    /**
     * Single-image mode: when true, ImageEditActivity's Done opens SingleImageEditVideoActivity.
     */
    public boolean fromIntentFlag;
    /**
     * The editor that TextEditActivity adds its sticker to: 0 single image, 1 multi image,
     * 2 video, 3 image editor.
     */
    public int editorType;
    /**
     * ShareVideoActivity: back only finishes (true after an export). SelectMusicActivity: the
     * full-length range instead of a fixed one.
     */
    public boolean fullMode;
    /**
     * The fixed length of the music range in SelectMusicActivity when fullMode is false.
     */
    public int initialEndTime;
    /**
     * SelectImageActivity picks one photo only and hides the selected strip.
     */
    public boolean isSingleImage;
}
