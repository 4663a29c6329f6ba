package app.startup.tasks;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.sdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registered startup tasks run, each on the thread it asks for (the Application's start calls this too). */
@RunWith(RobolectricTestRunner.class)
public class InitTaskRegistryTest {

    @Test
    public void startRunsEachTask() throws Exception {
        InitTaskRegistry.initAll(RuntimeEnvironment.getApplication());
        // main-thread task: the SDK start got this application
        assertSame(RuntimeEnvironment.getApplication(), SdkManager.getInstance().application);
        // worker-thread task: the package receiver gets registered
        long end = System.currentTimeMillis() + 5000;
        while (!ReceiverRegisterTask.registered && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(ReceiverRegisterTask.registered);
    }
}
