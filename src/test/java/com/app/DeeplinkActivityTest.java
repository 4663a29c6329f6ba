/*
 * Walks the launcher through its start: it opens the agreement first, accepting that requests the
 * manifest permissions not yet granted, and granting them starts the game with the launch intent's
 * extras, which the SDK bridge also keeps as deeplink params.
 */
package com.app;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.obrovan.AgreementDialogActivity;
import com.talralix.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.bridge.SdkBridge;
import app.ui.PermissionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {
    @Test
    public void launcherAsksForTheAgreementThenStartsTheGameWithTheLink() {
        // Clears the PermissionHelper singleton so a request left by an earlier test cannot change
        // the flow.
        PermissionHelper.instance = null;
        Intent link = new Intent(Intent.ACTION_VIEW).putExtra("from", "push");
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        Intent asked = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), asked.getComponent().getClassName());

        // The agreement's layout colours are hidden strings; its accept button (tag 2) goes to its click handler
        AgreementDialogActivity agreement = Robolectric.buildActivity(AgreementDialogActivity.class, asked).get();
        View accept = new View(agreement);
        accept.setTag(2);
        agreement.onClick(accept);

        // then the manifest's permissions that are not granted yet; the game starts on the answer
        String[] permissions = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(permissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Robolectric records the permission request as a started activity; taking it here leaves
        // the game's intent as the next one.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launcher).getNextStartedActivity().getAction());
        // An all-zero result array grants every permission, since PERMISSION_GRANTED is 0; request
        // code 1 is the one passed here.
        launcher.onRequestPermissionsResult(1, permissions, new int[permissions.length]);

        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("push", game.getStringExtra("from"));
        assertEquals("push", SdkBridge.getInstance().getDeeplinkParams().get("from"));
        assertTrue(launcher.isFinishing());
        assertEquals("1.0", SdkBridge.getInstance().getVerName());
    }
}
