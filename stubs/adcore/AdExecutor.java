// Stand-in for the Google ad SDK's executors (the SDK is not served).
package adcore;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutor {
    public static final Executor background = Executors.newSingleThreadExecutor();
}
