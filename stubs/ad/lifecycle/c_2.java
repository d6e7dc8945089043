// Stand-in for the Google ad SDK's banner listener (the SDK is not served): k() on load, f() on a
// failed load.
package ad.lifecycle;

public abstract class c_2 {
    public void k() {
    }

    public void f(m_2 error) {
    }
}
