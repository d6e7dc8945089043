/*
 * An unchecked exception for parcel reading errors. Its message adds the parcel's current read
 * position and total size to the given text, for example "bad field Parcel: pos=12 size=40".
 */
package safeparcel;

import android.os.Parcel;

public class ParseException extends RuntimeException {
    public ParseException(String message, Parcel parcel) {
        super(buildMessage(message, parcel));
    }

    private static String buildMessage(String message, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        // Capacity is only a hint of message length plus 41; longer output grows the builder. A null
        // message prints as "null".
        return new StringBuilder(String.valueOf(message).length() + 41).append(message).append(" Parcel: pos=").append(dataPosition).append(" size=").append(dataSize).toString();
    }
}
