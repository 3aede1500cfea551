// Stand-in for RongCloud IMKit (io.rong.imkit.utilities.PermissionCheckUtil): true when all permissions
// are granted, else asks for them through the fragment and returns false.
package io.rong.imkit.utilities;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionCheckUtil {
    private static final int REQUEST_CODE = 100;

    public static boolean requestPermissions(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }
}
