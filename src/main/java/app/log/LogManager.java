package app.log;

import android.util.Log;

/**
 * The SDK's log switch: messages reach the system log only while it is enabled.
 */
public class LogManager {
    public static LogManager instance;
    public boolean enabled;

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(int priority, String tag, String message, Throwable t) {
        if (enabled) {
            Log.println(priority, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        }
    }
}
