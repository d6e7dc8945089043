// Stand-in for EpMedia's CmdList (a list of ffmpeg arguments); the library is not served.
package b;

import java.util.ArrayList;

public class a_2 extends ArrayList<String> {
}
