// Stand-in for the Google ad SDK's ad request (the SDK is not served).
package ad.lifecycle;

public class AdViewRequest {
    public AdViewRequest(Builder builder) {
    }

    public static class Builder {
    }
}
