/*
 * Base for a startup step: it first receives the Application with its base context, then is set
 * up. Progress is reported through the public initialized flag.
 */
package com.oa.init;

import android.app.Application;
import android.content.Context;

public abstract class AppInitializer {

    public boolean initialized = false;

    public abstract void attachContext(Application application, Context baseContext);

    public abstract void setUp(Application application);

    public abstract int getVersion();

    /**
     * Final, so subclasses cannot change how the flag is reported. They can only set the field.
     */
    public final boolean isInitialized() {
        return this.initialized;
    }
}
