// Stand-in for the Google ad SDK's feature flag (the SDK is not served): every flag is off.
package adcore;

public class AdConfigKey {
    public Object get() {
        return Boolean.FALSE;
    }
}
