/*
 * Holds the keys, error code and parcelable result shared by the crop screen and its caller. The
 * caller puts the source URI and the CropImageOptions into one bundle under
 * CROP_IMAGE_EXTRA_BUNDLE. CropImageActivity reads that bundle and answers with an ActivityResult.
 * The result crosses the intent boundary through a Parcel, which holds the URI first and then the
 * error.
 */
package com.beldelix.weddingeffects.ImageCrop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extra keys and result code of the crop screen. ImageCropClickListener starts
 * CropImageActivity for request 203 with a bundle holding the source URI and the options; the
 * screen answers with an ActivityResult under CROP_IMAGE_EXTRA_RESULT.
 */
public final class CropImage {
    public static final String CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    /**
     * Sent in place of RESULT_OK whenever the ActivityResult carries an error, so a caller can
     * branch on the code alone.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    /** The crop result as it travels in the result intent. */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {
        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                // Reads in the same order writeToParcel writes: URI, then exception. Exactly one
                // of them is set by CropImageActivity; the other comes back as null.
                return new ActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };

        public ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.uri, flags);
            // The error is written with Java serialization, so its concrete exception type and
            // message survive the trip back to the caller.
            dest.writeSerializable(this.error);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
