// Stand-in for the Google ad SDK's mediation adapter creator (the SDK is not served).
package adcore;

public class AdapterCreator {
}
