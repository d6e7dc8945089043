// Stand-in for the Google ad SDK's load error (the SDK is not served).
package ad.lifecycle;

public class LoadAdError {
}
