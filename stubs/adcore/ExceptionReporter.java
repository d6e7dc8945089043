// Stand-in for the Google ad SDK's exception reporter (the SDK is not served): it logs.
package adcore;

import android.content.Context;
import android.util.Log;

public class ExceptionReporter {
    public static ExceptionReporter get(Context context) {
        return new ExceptionReporter();
    }

    public void report(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
