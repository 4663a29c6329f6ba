/*
 * Checks and requests Android permissions. hasAllPermissions loops over hasPermission, which uses
 * the runtime-permission check from API 23 onward and the package manager check below that.
 * isPermissionDeclared looks instead at the permissions the app's package requests.
 * requestPermissions asks the user through ActivityCompat.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; an empty list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionDeclared(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String declared : packageInfo.requestedPermissions) {
                // This is a substring match: any requested name that contains the argument counts,
                // so a short fragment can match a longer name.
                if (declared.contains(permission)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            try {
                // Request code 1 is what the activity's result callback receives; exceptions here
                // are swallowed, and null or empty input sends no request.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception e) {
            }
        }
    }

}
