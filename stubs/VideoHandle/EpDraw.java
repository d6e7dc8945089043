// Stand-in for EpMedia's EpDraw (an overlay item of an edit); the library is not served.
package VideoHandle;

public class EpDraw {
}
