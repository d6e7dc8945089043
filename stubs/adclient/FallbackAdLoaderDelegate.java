// Stand-in for the Google ad SDK's fallback loader delegate (the SDK is not served).
package adclient;

public class FallbackAdLoaderDelegate {
}
