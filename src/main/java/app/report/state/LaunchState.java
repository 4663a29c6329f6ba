/*
 * Lazily created shared instance holding one timestamp, which starts at 0.
 */
package app.report.state;

public class LaunchState {
    public static LaunchState instance;
    public long timestamp = 0L;

    public static LaunchState getInstance() {
        if (instance == null) {
            instance = new LaunchState();
        }
        return instance;
    }
}
