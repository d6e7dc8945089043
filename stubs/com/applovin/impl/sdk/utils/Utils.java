// Stand-in for the AppLovin SDK's date formatting helper (the SDK is not served).
package com.applovin.impl.sdk.utils;

import java.text.DateFormat;
import java.util.Date;

public class Utils {
    public static String getPrettyDate(long timeMillis, boolean withTime) {
        DateFormat format = withTime
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
                : DateFormat.getDateInstance(DateFormat.MEDIUM);
        return format.format(new Date(timeMillis));
    }
}
