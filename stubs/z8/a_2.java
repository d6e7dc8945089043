// Stand-in for the runtime-permission helper's PermissionHandler (not served from Maven Central):
// b() = onGranted(), a(Context, ArrayList<String>) = onDenied(context, deniedPermissions).
package z8;

import android.content.Context;

import java.util.ArrayList;

public abstract class a_2 {
    public abstract void b();

    public void a(Context context, ArrayList<String> deniedPermissions) {
    }
}
