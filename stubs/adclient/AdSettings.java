// Stand-in for the Google ad SDK's settings (the SDK is not served): every flag is off.
package adclient;

import adcore.AdConfigKey;

public class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public final Flags flags = new Flags();

    public static class Flags {
        public Object get(AdConfigKey key) {
            return Boolean.FALSE;
        }
    }
}
