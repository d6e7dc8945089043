// Stand-in for the runtime-permission helper's Permissions.check(Context, String[], String rationale,
// Options, PermissionHandler) (not served from Maven Central). It checks the permissions for real:
// all granted calls the handler's onGranted(); otherwise it asks the user for the missing ones
// (the system's permission request, through a headless fragment of the calling activity) and then
// calls onGranted() or onDenied(context, stillDenied) from the user's answer.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class Permissions {
    /**
     * The rationale and options are ignored here, while the library uses them for its rationale
     * and settings dialogs.
     */
    public static void check(Context context, String[] permissions, String rationale, Object options, PermissionHandler handler) {
        check(context, permissions, handler, true);
    }

    static void check(Context context, String[] permissions, PermissionHandler handler, boolean ask) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else if (ask) {
            Request request = new Request();
            request.permissions = permissions;
            request.handler = handler;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
            request.requestPermissions(denied.toArray(new String[0]), 1);
        } else {
            handler.onDenied(context, denied);
        }
    }

    /** Headless fragment that receives the user's answer; an interrupted request counts as refused. */
    public static class Request extends Fragment {
        String[] permissions;
        PermissionHandler handler;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            FragmentActivity activity = requireActivity();
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            check(activity, permissions, handler, false);
        }
    }
}
