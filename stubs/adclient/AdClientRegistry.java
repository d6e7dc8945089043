// Stand-in for the Google ad SDK's client registry (the SDK is not served).
package adclient;

public class AdClientRegistry {
    public static final AdClientRegistry instance = new AdClientRegistry();

    public final AdLoaderFactory loaderFactory = new AdLoaderFactory();
}
