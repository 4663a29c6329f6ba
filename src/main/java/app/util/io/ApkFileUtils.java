package app.util.io;

import android.text.TextUtils;

import java.io.File;

/** Checks and removes downloaded files (APKs, videos) by path. */
public final class ApkFileUtils {
    public static boolean isPathValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return isPathValid(path);
    }

    public static boolean fileExists(String path) {
        return isPathValid(path);
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }
}
