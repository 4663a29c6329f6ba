/*
 * Writes a string, a long, a grouped int, a map of nested JSON objects and a named-store int
 * through PrefsStore, PrefsHelper and app.runtime.PrefsStore, re-initializes MMKV, then reads each
 * value back through the matching getter.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Key-value stores over the MMKV stand-in: what is written is read back after the store restarts. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void valuesSurviveARestartOfTheStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication()); // this test's app, not one an earlier test started
        PrefsStore.putString("name", "player");
        PrefsStore.putLong("installed", 42L);
        PrefsHelper.putInt2("game", "level", 7);
        HashMap<String, Object> order = new HashMap<>();
        // The JSON text is parsed to a map and wrapped in a JSONObject, so the order map holds a
        // nested object that loadNestedMap later returns as an inner map.
        order.put("o1", new org.json.JSONObject(PrefsHelper.<String>parseStringMap("{\"sku\":\"gem\"}")));
        PrefsHelper.putMap("orders", order);
        new app.runtime.PrefsStore("popup").putInt("count", 3);

        // The second initialize plays the part of the restart; the reads below must come from what
        // was written before it.
        MMKV.initialize(RuntimeEnvironment.getApplication());

        assertEquals("player", PrefsStore.getString("name", ""));
        assertEquals(42L, PrefsStore.getLong("installed", 0));
        assertEquals(7, PrefsHelper.getInt("game", "level", 0));
        assertEquals("gem", PrefsHelper.loadNestedMap("orders").get("o1").get("sku"));
        assertEquals(3, new app.runtime.PrefsStore("popup").getInt("count", 0));
    }
}
