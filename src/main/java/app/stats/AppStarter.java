/*
 * Abstract hook that is handed the Application and returns a boolean.
 */
package app.stats;

import android.app.Application;

public abstract class AppStarter {
    public abstract boolean start(Application application);
}
