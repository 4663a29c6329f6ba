/*
 * Sends debug and warning lines to the Android log, writing a null message as "null".
 */
package sdk.framework.core.support.tools;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
