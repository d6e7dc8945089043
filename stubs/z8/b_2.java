// Stand-in for the runtime-permission helper's Permissions.check(Context, String[], String rationale,
// Options, PermissionHandler) (not served from Maven Central). It checks the permissions for real:
// all granted calls the handler's b() (onGranted); otherwise it asks the user for the missing ones
// (the system's permission request, through a headless fragment of the calling activity) and then
// calls b() or a(context, stillDenied) (onDenied) from the user's answer.
package z8;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class b_2 {
    public static void a(Context context, String[] permissions, String rationale, Object options, a_2 handler) {
        check(context, permissions, handler, true);
    }

    static void check(Context context, String[] permissions, a_2 handler, boolean ask) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.b();
        } else if (ask) {
            Request request = new Request();
            request.permissions = permissions;
            request.handler = handler;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
            request.requestPermissions(denied.toArray(new String[0]), 1);
        } else {
            handler.a(context, denied);
        }
    }

    /** Headless fragment that receives the user's answer; an interrupted request counts as refused. */
    public static class Request extends Fragment {
        String[] permissions;
        a_2 handler;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            FragmentActivity activity = requireActivity();
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            check(activity, permissions, handler, false);
        }
    }
}
