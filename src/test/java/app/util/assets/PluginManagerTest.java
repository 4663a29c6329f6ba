/*
 * Drives PluginManager.checkPlugin through the kernel file's arrival: with no file nothing is
 * installed, and once the file sits in the external dir one check installs it and a further check
 * marks the SDK as supported.
 */
package app.util.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.strings.StringDecoder;
import app.util.AssetUtils;
import app.webview.callback.SdkUtil;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    @Test
    public void kernelIsFetchedOnceThenLoaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the singleton so state from an earlier test does not carry in.
        PluginManager.instance = null;
        PluginManager.getInstance().checkPlugin(app);
        // no kernel package has arrived: nothing is installed
        assertFalse(PluginManager.getInstance().isSupportSdk);
        assertEquals(0, SdkUtil.getSdkVersion(app));

        // the kernel package arrives where the download puts it
        File kernel = new File(AssetUtils.getExternalDir(app), StringDecoder.decode(new byte[]{}, 18));
        kernel.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kernel)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The first check after the file arrives installs it, which SdkUtil reports as version
        // 46007; isSupportSdk is only set by the check after that.
        PluginManager.getInstance().checkPlugin(app);
        assertEquals(46007, SdkUtil.getSdkVersion(app));
        PluginManager.getInstance().checkPlugin(app);
        assertTrue(PluginManager.getInstance().isSupportSdk);
    }
}
