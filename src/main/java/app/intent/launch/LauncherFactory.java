/*
 * Returns a new DefaultLauncher as the Launcher on each call.
 */
package app.intent.launch;

public class LauncherFactory {
    public static Launcher create() {
        return new DefaultLauncher();
    }
}
