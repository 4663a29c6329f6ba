/*
 * Loads the shipped promo configuration into a fresh PromoConfig and checks the launch link and
 * immersive flag it read. It then checks that setupWindow turns on fullscreen and hides the
 * navigation bar, and that createView inflates a splash holding the expected view.
 */
package app.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.jh.jgds.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoConfigTest {
    @Test
    public void readsTheShippedConfigThenSetsUpWindowAndSplash() {
        // Clearing the singleton makes getInstance build a new config, so state loaded by another
        // test in the same JVM is not reused.
        PromoConfig.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromoConfig config = PromoConfig.getInstance();
        config.loadConfig(activity);
        assertEquals("com.talralix.UnityGameActivity", config.linkEnabled());
        assertTrue(config.isImmersiveRestoreEnabled());

        config.setupWindow(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        View splash = config.createView(activity, false);
        assertNotNull(splash.findViewById(R.id.xdl));
    }
}
