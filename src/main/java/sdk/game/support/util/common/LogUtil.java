/*
 * Sends info and debug lines to the Android log under the given tag.
 */
package sdk.game.support.util.common;

import android.util.Log;

public class LogUtil {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
