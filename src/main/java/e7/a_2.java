package e7;

import android.os.Parcel;

public class a_2 extends RuntimeException {
    public a_2(String str, Parcel parcel) {
        super(buildMessage(str, parcel));
    }

    private static String buildMessage(String str, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        // Capacity is only a hint of str length plus 41; longer output grows the builder. A null
        // str prints as "null".
        return new StringBuilder(String.valueOf(str).length() + 41).append(str).append(" Parcel: pos=").append(dataPosition).append(" size=").append(dataSize).toString();
    }
}
