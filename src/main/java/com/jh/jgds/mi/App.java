/*
 * Starts the host application and passes its lifecycle on to services looked up by type in
 * ServiceRegistry. attachBaseContext hands the base context to three service kinds. onCreate then
 * sets up the prefs store, device info and both context holders, logs the startup task classes,
 * and walks five service kinds through their setup calls. Last, it registers activity callbacks
 * that forward create, resume, pause and destroy to the services, and every step is logged through
 * ran.
 */
package com.jh.jgds.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.core.framework.registry.provider.service.LifecycleService;
import app.registry.ServiceRegistry;
import app.registry.core.AnalyticsSdkKey;
import app.runtime.AppContextHolder;
import app.startup.tasks.InitTaskRegistry;
import app.registry.core.PrefKeys;
import app.registry.core.ServiceLifecycle;
import app.sdk.core.common.registry.init.InitCallbackRegistry;
import app.util.PrefsStore;

/**
 * The host application: sets the context holders and hands the application and activity lifecycle to the
 * services that the registries hold.
 */
public class App extends Application {
    private static final String TAG = "App";

    /**
     * The framework calls this before onCreate. super.attachBaseContext runs first so this
     * Application has its base context before any service sees it. Each service then gets both the
     * Application and the raw base: ServiceLifecycle services first, then AnalyticsSdkKey, then
     * PrefKeys.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (ServiceLifecycle s : ServiceRegistry.INSTANCE.getAll(ServiceLifecycle.class)) {
            ran("attachBaseContext", s);
            s.onAttachBaseContext(this, base);
        }
        for (AnalyticsSdkKey s : ServiceRegistry.INSTANCE.getAll(AnalyticsSdkKey.class)) {
            ran("attachBaseContext", s);
            s.onAttachBaseContext(this, base);
        }
        for (PrefKeys s : ServiceRegistry.INSTANCE.getAll(PrefKeys.class)) {
            ran("attachBaseContext", s);
            s.attachBaseContext(this, base);
        }
    }

    /**
     * All the static setup here runs before any service loop, so every service's setup calls come
     * after the prefs store, device info and both context holders have been given this
     * Application.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsStore.init(this);
        ran("onCreate", PrefsStore.class);
        sdk.framework.core.app.context.AppContextHolder.getInstance().setContext(this);
        com.device.DeviceInfo.init(this);
        ran("onCreate", com.device.DeviceInfo.class);
        AppContextHolder.init(this);
        ran("onCreate", AppContextHolder.class);
        // Only the names of these task classes are logged; the loop makes no instance and calls
        // nothing on them.
        for (Class<?> task : InitTaskRegistry.getTaskClasses()) {
            ran("startup task", task);
        }
        // Each service finishes its whole setup before the next one starts, so for two services A
        // and B the order is A.prepare, A.initialize, A.onApplicationCreate, then the same three
        // for B.
        for (ServiceLifecycle s : ServiceRegistry.INSTANCE.getAll(ServiceLifecycle.class)) {
            ran("onCreate", s);
            s.prepare();
            s.initialize(this);
            s.onApplicationCreate(this);
        }
        for (LifecycleService s : ServiceRegistry.INSTANCE.getAll(LifecycleService.class)) {
            ran("onCreate", s);
            s.prepare();
            s.initialize(this);
        }
        for (AnalyticsSdkKey s : ServiceRegistry.INSTANCE.getAll(AnalyticsSdkKey.class)) {
            ran("onCreate", s);
            s.initInstance();
            s.init(this);
            s.onApplicationCreate(this);
        }
        for (PrefKeys s : ServiceRegistry.INSTANCE.getAll(PrefKeys.class)) {
            ran("onCreate", s);
            // PrefKeys services use their own method names: ensureInstance comes before init here,
            // and the activity events below reach them as onCreate, onResume and onPause.
            s.ensureInstance();
            s.init(this);
            s.onApplicationCreate(this);
        }
        for (InitCallbackRegistry s : ServiceRegistry.INSTANCE.getAll(InitCallbackRegistry.class)) {
            ran("onCreate", s);
            s.init(this);
            s.onApplicationCreate(this);
        }
        // Each event asks the registry for its services again, so the event goes to whatever
        // getAll returns at that moment. Started, stopped and save-instance events do nothing.
        // Destroy reaches only ServiceLifecycle and AnalyticsSdkKey services, and
        // InitCallbackRegistry services get no activity events.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (ServiceLifecycle s : ServiceRegistry.INSTANCE.getAll(ServiceLifecycle.class)) {
                    s.onActivityCreate(activity);
                }
                for (LifecycleService s : ServiceRegistry.INSTANCE.getAll(LifecycleService.class)) {
                    s.onActivityCreate(activity);
                }
                for (AnalyticsSdkKey s : ServiceRegistry.INSTANCE.getAll(AnalyticsSdkKey.class)) {
                    s.onActivityCreate(activity);
                }
                for (PrefKeys s : ServiceRegistry.INSTANCE.getAll(PrefKeys.class)) {
                    s.onCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ServiceLifecycle s : ServiceRegistry.INSTANCE.getAll(ServiceLifecycle.class)) {
                    s.onActivityResume(activity);
                }
                for (LifecycleService s : ServiceRegistry.INSTANCE.getAll(LifecycleService.class)) {
                    s.onActivityResume(activity);
                }
                for (AnalyticsSdkKey s : ServiceRegistry.INSTANCE.getAll(AnalyticsSdkKey.class)) {
                    s.onActivityResume(activity);
                }
                for (PrefKeys s : ServiceRegistry.INSTANCE.getAll(PrefKeys.class)) {
                    s.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ServiceLifecycle s : ServiceRegistry.INSTANCE.getAll(ServiceLifecycle.class)) {
                    s.onActivityPause(activity);
                }
                for (LifecycleService s : ServiceRegistry.INSTANCE.getAll(LifecycleService.class)) {
                    s.onActivityPause(activity);
                }
                for (AnalyticsSdkKey s : ServiceRegistry.INSTANCE.getAll(AnalyticsSdkKey.class)) {
                    s.onActivityPause(activity);
                }
                for (PrefKeys s : ServiceRegistry.INSTANCE.getAll(PrefKeys.class)) {
                    s.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (ServiceLifecycle s : ServiceRegistry.INSTANCE.getAll(ServiceLifecycle.class)) {
                    s.onActivityDestroy(activity);
                }
                for (AnalyticsSdkKey s : ServiceRegistry.INSTANCE.getAll(AnalyticsSdkKey.class)) {
                    s.onActivityDestroy(activity);
                }
            }
        });
    }

    /**
     * Writes the same line to Logcat under the tag App and to standard output. A Class argument
     * gives its own name and any other object gives its runtime class name, so ran("onCreate",
     * PrefsStore.class) prints "onCreate -> app.util.PrefsStore". A null what throws at getClass.
     */
    private static void ran(String step, Object what) {
        String name = what instanceof Class ? ((Class<?>) what).getName() : what.getClass().getName();
        Log.i(TAG, step + " -> " + name);
        System.out.println("App " + step + " -> " + name);
    }
}
