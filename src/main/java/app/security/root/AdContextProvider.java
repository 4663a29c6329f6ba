package app.security.root;

import android.app.Application;
import android.content.Context;

/** The application the JD ad layer was started with. */
public final class AdContextProvider {
    public static Application application;

    private AdContextProvider() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getAppContext() {
        return application;
    }
}
