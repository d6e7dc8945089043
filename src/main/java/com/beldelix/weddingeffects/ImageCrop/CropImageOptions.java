/*
 * Carries the crop screen's settings through an intent as a Parcelable. Only the guideline mode is
 * stored, written and read back as its enum ordinal.
 */
package com.beldelix.weddingeffects.ImageCrop;

import android.os.Parcel;
import android.os.Parcelable;

/** Options of the crop screen, passed to it as CROP_IMAGE_EXTRA_OPTIONS. */
public class CropImageOptions implements Parcelable {
    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            // Reads back the ordinal written by writeToParcel and turns it into a constant with
            // values(). Writer and reader must share the same order of Guidelines constants.
            options.guidelines = CropImageView.Guidelines.values()[in.readInt()];
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    /** Whether the crop rectangle shows the rule-of-thirds lines. */
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;

    /**
     * writeToParcel calls ordinal() on guidelines, so a null value would fail there. Calling this
     * first reports that case with a clear message.
     */
    public void validate() {
        if (this.guidelines == null) {
            throw new IllegalArgumentException("Cannot set guidelines to null");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.guidelines.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
