// Stand-in for the Google ad SDK's precondition check (the SDK is not served).
package checks;

public class Checks {
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
