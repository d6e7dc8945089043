// Stand-in for the Google ad SDK's logger (the SDK is not served).
package adcore;

import android.util.Log;

public class AdLogger {
    public static void info(String message, Throwable error) {
        Log.i("Ads", message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
