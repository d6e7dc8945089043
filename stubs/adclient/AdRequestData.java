// Stand-in for the Google ad SDK's built ad request (the SDK is not served).
package adclient;

public class AdRequestData {
    public AdRequestData(AdRequestConfig config) {
    }
}
