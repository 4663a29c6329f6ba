/*
 * Log severities, declared from LevelDebug through LevelError and followed by LevelNone.
 */
package app.logging;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone,
}
