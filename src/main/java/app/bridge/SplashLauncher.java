/*
 * One shared instance carries the launch's deep-link data and extras between steps.
 * startLaunchFlow stores them and waits on PermissionHelper's answer, requestPermissions works out
 * which manifest permissions are still missing, and startTargetActivity passes the stored values
 * on to the game activity. startLaunchFlow must therefore run before startTargetActivity, or the
 * game starts without them. showSplash stands apart from this chain and only forwards a named
 * splash to the ad manager.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.talralix.UnityGameActivity;

import java.util.ArrayList;
import java.util.List;

import ad.manager.core.AdManager2;
import app.config.xml.PromoConfig;
import app.ui.PermissionCallback;
import app.ui.PermissionHelper;

/**
 * The start that DeeplinkActivity runs: the agreement dialog until it is accepted, the permissions the manifest asks
 * for, then the game activity; once the game runs, SdkBridge asks it to show the splash ad.
 */
public class SplashLauncher {
    private static SplashLauncher instance;
    /**
     * Holds wall-clock milliseconds from the last markStartTime call, and stays zero until that
     * call runs.
     */
    public long startTime;
    private Uri launchData;
    private Bundle launchExtras;

    public static SplashLauncher getInstance() {
        if (instance == null) {
            instance = new SplashLauncher();
        }
        return instance;
    }

    public void markStartTime(Activity activity) {
        startTime = System.currentTimeMillis();
    }

    public void startLaunchFlow(final Activity activity, Uri data, Bundle extras) {
        // Kept here for startTargetActivity, which runs later, either from this flow or from
        // another activity's permission answer.
        launchData = data;
        launchExtras = extras;
        PromoConfig.getInstance().loadConfig(activity);
        PermissionHelper.requestPermission(activity, 1, new PermissionCallback() {
            @Override
            public void onGranted() {
                requestPermissions(activity);
            }

            @Override
            public void onDenied() {
                // A refusal ends the launch, because the activity closes and the game never
                // starts.
                activity.finish();
            }
        });
    }

    // Asks for the manifest's permissions not granted yet; DeeplinkActivity's answer starts the game
    private void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Before API 23, permissions are granted at install and checkSelfPermission does not
            // exist, so the list stays empty and the game starts at once.
            if (info.requestedPermissions != null && Build.VERSION.SDK_INT >= 23) {
                for (String permission : info.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // An unknown package name also leaves the list empty, so the game still starts.
        if (missing.isEmpty()) {
            startTargetActivity(activity);
        } else {
            // Uses request code 1; this path does not start the game itself, so the activity's
            // permission result has to do it.
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    public void startTargetActivity(Activity activity) {
        Intent intent = new Intent(activity, UnityGameActivity.class);
        // Forwarding the data and extras lets the game activity see how the app was opened.
        if (launchData != null) {
            intent.setData(launchData);
        }
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        activity.startActivity(intent);
        // Finishing the launcher keeps it out of the back stack, so Back leaves the game instead
        // of returning here.
        activity.finish();
    }

    public void showSplash(String splashName) {
        // A null or empty name requests nothing.
        if (!TextUtils.isEmpty(splashName)) {
            AdManager2.getSharedInstance().requestShow(splashName);
        }
    }
}
