/*
 * Logging contract that writes a message at a level and looks up an ErrorPolicy by tag or by key.
 */
package app.logging;

public interface Logger2 {
    void log(LogLevel level, String className, int flags, String tag, String message);

    ErrorPolicy policyForTag(String className);

    ErrorPolicy policyForKey(String key);
}
