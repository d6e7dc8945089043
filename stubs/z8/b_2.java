// Stand-in for the runtime-permission helper's Permissions.check(Context, String[], String rationale,
// Options, PermissionHandler) (not served from Maven Central). It checks the permissions for real:
// all granted calls the handler's b() (onGranted), otherwise a(context, denied) (onDenied).
package z8;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class b_2 {
    public static void a(Context context, String[] permissions, String rationale, Object options, a_2 handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.b();
        } else {
            handler.a(context, denied);
        }
    }
}
