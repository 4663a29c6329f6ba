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

import core.state.flags.UnlockState;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @After
    public void lock() {
        UnlockState.unlocked = false;
    }

    @Test
    public void unlockedScreenSavesTheEditedValues() {
        // begins behind the code check, in the state a right code leaves
        UnlockState.unlocked = true;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ea7).getVisibility());
        ((EditText) settings.findViewById(R.id.hsr)).setText("main-7");
        settings.modeSpinner.setSelection(1);
        settings.findViewById(R.id.o7e).performClick();
        assertEquals("main-7", DeviceInfo.getMainValue());
        assertEquals(1, DeviceInfo.getMode());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("main-7", ((EditText) again.findViewById(R.id.hsr)).getText().toString());
    }
}
