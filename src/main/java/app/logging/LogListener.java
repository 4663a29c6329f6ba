/*
 * Callback that receives one log message as a single string per call.
 */
package app.logging;

public interface LogListener {
    void onLog(String logMessage);
}
