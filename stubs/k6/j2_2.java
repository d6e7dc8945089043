// Stand-in for the Google ad SDK's banner manager (the SDK is not served): offline it holds no
// remote ad.
package k6;

public class j2_2 {
    public o0_2 i;
}
