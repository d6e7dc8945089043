// Stand-in for the Google ad SDK's logger (the SDK is not served); adcore.AdLogger is its other name.
package l7;

import android.util.Log;

public class zd0 {
    public static void i(String message, Throwable error) {
        Log.i("Ads", message, error);
    }
}
