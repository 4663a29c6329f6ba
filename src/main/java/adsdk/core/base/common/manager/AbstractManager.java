package adsdk.core.base.common.manager;

import android.app.Application;
import android.content.Context;

import app.core.singleton.Singleton;

/** A singleton manager that the host application's start is handed to. */
public abstract class AbstractManager extends Singleton {
    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }
}
