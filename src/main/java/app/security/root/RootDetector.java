/*
 * Decides whether the device appears rooted by combining a build-tag check with a search for su
 * files whose ls -l listing shows an owner execute or setuid bit. getRootStatus is the entry
 * point: a configuration flag can override both checks, and the su search runs only when the tag
 * check fails.
 */
package app.security.root;

import android.os.Build;

import app.config.RootConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootDetector {

    public static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        // A null Build.TAGS counts as no test keys.
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Perform Superuser Binary Check: Check for their existence in the standard /system/bin, /system/xbin, etc etc folders
     */
    public static boolean hasSuBinary() {
        String[] places = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/system/app/Superuser.apk",
                "/su/bin/su"
        };
        // Stops at the first path that exists and passes the listing check; existing files without
        // an owner execute bit are skipped.
        for (String path : places) {
            if (new File(path).exists()) {
                if (isSuExecutable(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSuExecutable(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String log = in.readLine();
            if (log != null && log.length() >= 4) {
                // owner permission bit of the "ls -l" listing
                char flag = log.charAt(3);
                // For example "-rwsr-xr-x" has 's' at index 3 and returns true, while "-rw-r--r--"
                // has '-' and falls through to false.
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            // A failed command is reported and the method falls through to return false.
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    public static int getRootStatus() {
        // When RootConfig.scale is set, RootConfig.Logger3 is returned as is and neither check
        // runs.
        if (RootConfig.scale) {
            return RootConfig.Logger3; //configured root status
        } else if (hasTestKeys() || hasSuBinary()) {
            return 1; //Root
        } else return 0;                    //normal
    }
}
