package com.jh.jgds.mi;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adsdk.bridge.core.AdManager;
import app.lifecycle.service.AppLifecycleService;
import app.module.ModuleManager;
import app.registry.ServiceLocator;
import app.registry.ServiceRegistry;
import app.registry.core.ServiceLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application hands its start to the services that the registries hold. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startReachesRegisteredServices() {
        ServiceLifecycle lifecycle = ServiceRegistry.INSTANCE.get(ServiceLifecycle.class);
        assertTrue(lifecycle instanceof AppLifecycleService);
        assertSame(lifecycle, ServiceLocator.appVersionHelper);
        assertTrue(ServiceLocator.listHelper instanceof app.stats.TrackerServiceImpl);
        assertTrue(ServiceLocator.fieldHelper instanceof app.analytics.AnalyticsBridge);
        // attachBaseContext reached the ad layer through AppLifecycleService
        assertSame(RuntimeEnvironment.getApplication(), AdManager.getManager().getApplication());
        // onCreate reached ModuleInitializer, which started the module manager
        assertTrue(ModuleManager.getCurrent().initialized);
    }
}
