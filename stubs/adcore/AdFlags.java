// Stand-in for the Google ad SDK's flag registry (the SDK is not served).
package adcore;

import android.content.Context;

public class AdFlags {
    public static final AdConfigKey loadOnBackground = new AdConfigKey();

    public static void initialize(Context context) {
    }
}
