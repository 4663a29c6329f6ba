package app.debug;

import app.runtime.Logger2;

public class DebugReporter {
    // marks the session whose logs are wanted
    public static void report(String sessionId) {
        Logger2.logWarning("DebugReporter", "debug report for session " + sessionId);
    }
}
