package app.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Config loading: with no packed config archive, the config file is read from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class AssetLoaderTest {
    @Test
    public void readsConfigFromAssetsWhenNoArchiveIsPacked() {
        String text = AssetLoader.readConfigText(RuntimeEnvironment.getApplication(), "StringDecoder#18");
        assertTrue(text.startsWith("<?xml"));
        assertTrue(text.contains("<config>"));
    }
}
