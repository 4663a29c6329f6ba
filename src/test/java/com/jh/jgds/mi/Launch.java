/*
 * Boots the app under Robolectric, finds the activity that answers a MAIN/LAUNCHER intent in the
 * app's package and follows the start from there. Each started activity is set up and printed as a
 * view tree, agreement screens are accepted and the launcher's permission request is granted once.
 * The loop ends when no start is waiting, and the messages the Unity player recorded are printed
 * last.
 */
package com.jh.jgds.mi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Boots the app under Robolectric and prints what the launcher activity shows. Not part of the suite. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + launcher);
        Class<?> cls;
        // If the launcher's class is not on the test classpath the run prints that and returns
        // without failing.
        try {
            cls = Class.forName(launcher);
        } catch (ClassNotFoundException e) {
            System.out.println("Launcher not built yet: " + launcher);
            return;
        }
        Activity launcherActivity = show(cls, main);
        // Follow the start: each activity started next is opened, the agreement accepted, the permissions granted
        boolean granted = false;
        while (true) {
            // Takes the next recorded start off the queue, so each started intent is handled once.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Permissions are granted only when no start is waiting, and only once, so a repeated
            // request cannot keep the loop running.
            if (next == null && !granted && shadowOf(launcherActivity).getLastRequestedPermission() != null) {
                String[] asked = shadowOf(launcherActivity).getLastRequestedPermission().requestedPermissions;
                granted = true;
                System.out.println("Granting: " + String.join(", ", asked));
                // An all-zero result array grants every requested permission; idling then lets the
                // launcher act on it, which can queue the game's start for the next turn.
                launcherActivity.onRequestPermissionsResult(1, asked, new int[asked.length]);
                ShadowLooper.idleMainLooper();
                continue;
            }
            if (next == null) {
                break;
            }
            // An intent whose class cannot be loaded is reported and skipped.
            try {
                cls = Class.forName(next.getComponent().getClassName());
            } catch (Exception e) {
                System.out.println("Started outside the app: " + next);
                continue;
            }
            Activity a;
            try {
                a = show(cls, next);
            } catch (RuntimeException e) {
                System.out.println("Could not lay out " + cls.getSimpleName() + ": " + e);
                a = Robolectric.buildActivity((Class<? extends Activity>) cls, next).get();
            }
            // Agreement screens are recognized by the simple-name prefix Agreement together with
            // being a click listener.
            if (a instanceof View.OnClickListener && a.getClass().getSimpleName().startsWith("Agreement")) {
                // its accept button carries tag 2
                View accept = new View(a);
                accept.setTag(2);
                System.out.println("Accepting: " + cls.getSimpleName());
                ((View.OnClickListener) a).onClick(accept);
                ShadowLooper.idleMainLooper();
            }
        }
        System.out.println("Game received " + UnityPlayer.MESSAGES.size() + " message(s)");
        for (String m : UnityPlayer.MESSAGES) System.out.println("Game received: " + m);
    }

    /**
     * Runs pending main-thread work after setup so posted UI appears, then prints the title and
     * the content view tree.
     */
    private static Activity show(Class<?> cls, Intent intent) {
        @SuppressWarnings("unchecked")
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Activity: " + cls.getName() + " title: " + a.getTitle());
        dump(a.getWindow().getDecorView().findViewById(android.R.id.content), "");
        return a;
    }

    private static void dump(View v, String indent) {
        // Views with no id print none; others print their resource entry name.
        String id = v.getId() == View.NO_ID ? "" : " id=" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        // Children are printed depth first, each level indented two more spaces.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
