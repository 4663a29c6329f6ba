package app.log;

import android.util.Log;

/** Central log switch: lines pass to android.util.Log while enabled (the settings screen turns it on with debug). */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private boolean enabled = true;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(int priority, String tag, String message, Throwable err) {
        if (!enabled) {
            return;
        }
        Log.println(priority, tag, String.valueOf(message) + (err == null ? "" : "\n" + Log.getStackTraceString(err)));
    }
}
