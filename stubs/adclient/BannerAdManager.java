// Stand-in for the Google ad SDK's banner manager (the SDK is not served): offline it holds no
// remote ad.
package adclient;

public class BannerAdManager {
    public RemoteBannerAd remoteAd;
}
