/*
 * Checks that the single-button and double-button dialog activities close only through their
 * buttons: back leaves the single dialog open, while pressing fnu or sd7 finishes the activity.
 */
package com.ralrenor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrorex.DoubleButtonDialogActivity;
import com.jh.jgds.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonDialogActivitiesTest {
    @Test
    public void buttonsCloseTheDialogsButBackDoesNot() {
        SingleButtonDialogActivity single = Robolectric.buildActivity(SingleButtonDialogActivity.class).setup().get();
        // isFinishing stays false afterwards, so back does not close the single-button dialog.
        single.onBackPressed();
        assertFalse(single.isFinishing());
        single.findViewById(R.id.fnu).performClick();
        assertTrue(single.isFinishing());

        DoubleButtonDialogActivity twice = Robolectric.buildActivity(DoubleButtonDialogActivity.class).setup().get();
        twice.findViewById(R.id.sd7).performClick();
        assertTrue(twice.isFinishing());
    }
}
