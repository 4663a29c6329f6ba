/*
 * Checks that asking PermissionHelper for a permission from a plain host activity starts
 * AgreementDialogActivity. It also checks that the accept click handled there calls the waiting
 * callback's onGranted and then closes the dialog. The callback adds each call to a list, so the
 * test compares the exact sequence of calls.
 */
package com.obrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.PermissionCallback;
import app.ui.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {
    @Test
    public void askingOpensTheAgreementAndAcceptingCallsBack() {
        final List<String> calls = new ArrayList<>();
        // Clears the helper's static instance so that state left by an earlier test cannot change
        // the path requestPermission takes.
        PermissionHelper.instance = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.requestPermission(host, 7, new PermissionCallback() {
            public void onGranted() { calls.add("granted"); }
            public void onDenied() { calls.add("denied"); }
        });
        // Robolectric records started activities instead of launching them, so this reads back the
        // one that requestPermission started.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), started.getComponent().getClassName());

        // The dialog's text colours are hidden strings, so its layout can't be built here; its
        // accept button (tag 2) is delivered to the activity's click handler as the layout would.
        AgreementDialogActivity agreement = Robolectric.buildActivity(AgreementDialogActivity.class, started).get();
        View accept = new View(agreement);
        accept.setTag(2);
        agreement.onClick(accept);
        // Exactly one call, onGranted, must be seen; a denied call or a second grant would change
        // the list's text.
        assertEquals("[granted]", calls.toString());
        assertTrue(agreement.isFinishing());
    }
}
