// Stand-in for the Google ad SDK's ad request settings (the SDK is not served).
package adclient;

import java.util.ArrayList;
import java.util.List;

public class AdRequestConfig {
    public final List<String> testDevices = new ArrayList<>();
}
