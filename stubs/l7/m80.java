// Stand-in for the Google ad SDK's exception reporter (the SDK is not served): it logs.
package l7;

import android.content.Context;
import android.util.Log;

public class m80 {
    public static m80 c(Context context) {
        return new m80();
    }

    public void a(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
