// Stand-in for the Google ad SDK's ad loader factory (the SDK is not served).
package adclient;

public class AdLoaderFactory {
}
