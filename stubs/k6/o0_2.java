// Stand-in for the Google ad SDK's remote banner ad (the SDK is not served): Q() destroys, S()
// resumes.
package k6;

import android.os.RemoteException;

public class o0_2 {
    public void Q() throws RemoteException {
    }

    public void S() throws RemoteException {
    }
}
