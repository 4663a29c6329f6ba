/*
 * Checks that DeviceInfo.generateUuid returns a name-based UUID of the ANDROID_ID and the same
 * value on a second call. It also checks that the value is kept in PrefsStore, so a new
 * DeviceIdProvider over a reopened MMKV store still returns it.
 */
package app.device.id;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import app.strings.StringDecoder2;
import app.util.PrefsStore;

import com.device.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void theGamesUuidIsBuiltFromTheDeviceKeptInTheStoreAndStableAcrossRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        DeviceInfo.init(app);
        // Fixing ANDROID_ID through the secure settings makes the expected value computable with
        // UUID.nameUUIDFromBytes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        String uuid = DeviceInfo.generateUuid();
        assertEquals(UUID.nameUUIDFromBytes("9774d56d682e549c".getBytes()).toString(), uuid);
        assertEquals(uuid, DeviceInfo.generateUuid());

        // restart: a new provider over a reopened store
        DeviceIdProvider.instance = null;
        MMKV.initialize(app);
        assertEquals(uuid, DeviceInfo.generateUuid());
        assertEquals(uuid, PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 91), ""));
    }
}
