// Stand-in for EpMedia's CmdList (a list of ffmpeg arguments); the library is not served.
package VideoHandle;

import java.util.ArrayList;

public class CmdList extends ArrayList<String> {
}
