/*
 * Checks the values DeviceInfo reads from the device for the game: screen width and density,
 * Android ID, device ID, battery level, media volume, and a root flag that RootConfig can
 * override.
 */
package com.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;

import app.config.RootConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGameIsToldTheScreenAndroidIdBatteryVolumeAndRootState() {
        Application application = RuntimeEnvironment.getApplication();
        DeviceInfo.init(application);
        // At 360dp wide and xhdpi, density is 2.0, so the width in pixels is 360 × 2 = 720.
        assertEquals(720, app.device.DeviceInfo.getScreenWidth(application));
        assertEquals(2.0f, app.device.DeviceInfo.getDensity(application), 0f);

        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a");
        assertEquals("4f2a", DeviceInfo.getOaid());
        assertEquals("", DeviceInfo.getDeviceId()); // no IMEI for an app on this Android

        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // A sticky battery broadcast with level 40 out of a scale of 100 reads back as 40.
        assertEquals(40, DeviceInfo.getBatteryStatus());

        AudioManager audio = (AudioManager) application.getSystemService(Application.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertEquals(5, DeviceInfo.getMediaVolume());

        assertEquals(0, DeviceInfo.checkRootStatus());
        // Build tags that contain test-keys make the root check return 1.
        ShadowBuild.setTags("release-keys,test-keys");
        assertEquals(1, DeviceInfo.checkRootStatus());
        RootConfig.scale = true;
        RootConfig.Logger3 = 0;
        // With RootConfig.scale true and RootConfig.Logger3 at 0 the check returns 0 despite
        // test-keys; scale is set back afterwards so later tests see it false.
        assertEquals(0, DeviceInfo.checkRootStatus());
        RootConfig.scale = false;
    }
}
