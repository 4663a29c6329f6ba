/*
 * Registers two Module subclasses by class name in ModuleManager's static list, then checks that
 * init keeps only the one whose shouldLoad returns true. It also checks that the done callback
 * runs only after the main looper is idled, so init posts it instead of calling it directly.
 */
package app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The module manager loads the modules it is given and reports when it is done. */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    public static class Wanted extends Module {
        @Override
        public boolean shouldLoad(Context context) {
            // This returns true only for a non-null context, so the module being kept shows that
            // init passed one.
            return context != null;
        }
    }

    public static class Unwanted extends Module {
        @Override
        public boolean shouldLoad(Context context) {
            return false;
        }
    }

    @Test
    public void loadsGivenModulesThenReportsDone() {
        ModuleManager manager = new ModuleManager();
        // moduleClasses is static, so the finally block clears it to keep these names out of other
        // tests.
        ModuleManager.moduleClasses.add(Wanted.class.getName());
        ModuleManager.moduleClasses.add(Unwanted.class.getName());
        final boolean[] done = {false};
        manager.setCallback(() -> done[0] = true);
        try {
            manager.init();
            assertEquals(1, manager.modules.size());
            assertTrue(manager.modules.get(0) instanceof Wanted);
            assertFalse(done[0]);
            // This runs tasks posted to the main looper up to 5 seconds ahead, which is when the
            // callback fires.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertTrue(done[0]);
        } finally {
            ModuleManager.moduleClasses.clear();
        }
    }
}
