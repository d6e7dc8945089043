// Stand-in for the Google ad SDK's feature flags (the SDK is not served).
package adcore;

public class AdFeatureFlags {
    public static final AdConfigKey backgroundLoading = new AdConfigKey();
}
