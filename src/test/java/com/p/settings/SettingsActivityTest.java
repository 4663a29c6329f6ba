/*
 * Drives SettingsActivity as a user would once the code check has passed. The screen opens with
 * the values stored in DeviceInfo, a list selection rewrites a field, and the save button writes
 * the edited fields back to DeviceInfo. The static UnlockState flag is shared by every test, so it
 * is set before the screen is built and reset afterwards.
 */
package com.p.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.device.DeviceInfo;
import com.jh.jgds.mi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import core.state.flags.UnlockState;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @After
    public void lock() {
        // Resets the shared static flag so that later tests start behind the code check again.
        UnlockState.unlocked = false;
    }

    @Test
    public void unlockedScreenSavesTheEditedValues() {
        // begins behind the code check, in the state a right code leaves
        UnlockState.unlocked = true;
        DeviceInfo.setPrimaryValue("primary-3");
        DeviceInfo.setExtraValue("extra-4");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the main-thread tasks posted during setup, such as the lists' first selection
        // events, before any field is read.
        ShadowLooper.idleMainLooper();
        // the lists' first selection on opening leaves the stored values
        assertEquals("primary-3", ((EditText) settings.findViewById(R.id.z44)).getText().toString());
        assertEquals("extra-4", ((EditText) settings.findViewById(R.id.en6)).getText().toString());
        // Choosing entry 2 rewrites the z44 field, which must then read "2", and shows the ea7
        // view.
        settings.listSpinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("2", ((EditText) settings.findViewById(R.id.z44)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ea7).getVisibility());
        ((EditText) settings.findViewById(R.id.hsr)).setText("main-7");
        settings.modeSpinner.setSelection(1);
        // Pressing o7e saves the screen; the stored mode follows modeSpinner's position, here 1.
        settings.findViewById(R.id.o7e).performClick();
        assertEquals("main-7", DeviceInfo.getMainValue());
        assertEquals(1, DeviceInfo.getMode());

        // A fresh screen shows the value was stored, and not only kept in the old activity's
        // views.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("main-7", ((EditText) again.findViewById(R.id.hsr)).getText().toString());
    }
}
