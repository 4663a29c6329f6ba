/*
 * Entry activity that gathers launch parameters and starts the launch flow. It reads them from the
 * intent extras and, for one fixed scheme and host prefix, from the URI query string, and hands
 * them to SdkBridge. When the intent carries the brought-to-front flag the activity finishes at
 * once. Otherwise it passes a copy of the extras and the data URI to SplashLauncher. A permission
 * result for request code 1 records the time of any denial, reports an event and moves on to the
 * target activity. getActivityList separately saves a joined summary of running tasks to
 * PrefsStore.
 */
package com.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.bridge.SdkBridge;
import app.bridge.SplashLauncher;
import app.remote.config2.AppConfig;
import adsdk.bridge.core.LifecycleTracker;
import adsdk.bridge.core.StatsReporter;
import app.util.PrefsStore;
import app.runtime.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeeplinkActivity extends Activity {

    private final String TAG = StringDecoder.decode(new byte[]{ },102);
    private final String TASK_DATA = StringDecoder2.decode(new byte[]{ },231);
    /**
     * Copy of the launch extras taken in onCreate; stays null when the intent had no extras.
     */
    private Bundle intentBundle;
    /**
     * Launch URI, set only when the intent has a data string, so it is null for plain launches.
     */
    private Uri intentData;

    /**
     * Returns null only for a null intent; otherwise returns a map, possibly empty, of extras
     * overlaid by URI query parameters.
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String action = intent.getAction();
        Logger2.log(StringDecoder.decode(new byte[]{ },118), StringDecoder2.decode(new byte[]{ },250) + intent);
        Bundle extras = intent.getExtras();

        if (extras != null) {
            for (String key : extras.keySet()) {
                Logger2.log(StringDecoder.decode(new byte[]{ },211),StringDecoder2.decode(new byte[]{ },205) + key + StringDecoder2.decode(new byte[]{ },103) + extras.get(key));
                // Bundle.getString yields null for a value that is not a String, so non-string
                // extras are kept as keys mapped to null.
                hashMap.put(key, extras.getString(key));
            }
        }
        Uri data = intent.getData();
        Logger2.log(StringDecoder.decode(new byte[]{ },47), StringDecoder.decode(new byte[]{ },95) + data);
        // URI parameters are read only when the intent has a non-empty action as well as data.
        if (!TextUtils.isEmpty(action) && data != null) {
            String host = data.getHost();
            String scheme = data.getScheme();
            Logger2.log(StringDecoder.decode(new byte[]{ },176), StringDecoder2.decode(new byte[]{ },244) + host + StringDecoder.decode(new byte[]{ },179) + scheme);
            // Scheme must match exactly and host must start with a fixed prefix; other links
            // contribute only their extras.
            if (TextUtils.equals(StringDecoder2.decode(new byte[]{ },137), scheme) && host.startsWith(StringDecoder2.decode(new byte[]{ },68))) {
                Set queryParameterNames = data.getQueryParameterNames();
                Iterator it = queryParameterNames.iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    // For a repeated name Uri.getQueryParameter returns the first value, and each
                    // put here overwrites an extra with the same key: extras {a=1} plus ?a=2 give
                    // a=2.
                    String queryParameter = data.getQueryParameter(name);
                    hashMap.put(name, queryParameter);
                    Logger2.log(StringDecoder.decode(new byte[]{ },69), StringDecoder2.decode(new byte[]{ },203) + name + StringDecoder.decode(new byte[]{ },251) + queryParameter);
                }
            }
        }
        return hashMap;
    }

    /**
     * Joins the base activity of up to 10 running tasks into one string and stores it under a
     * fixed key.
     */
    public void getActivityList() {
        List<ActivityManager.RunningTaskInfo> runningTasks;
        ActivityManager activityManager = (ActivityManager) getSystemService(StringDecoder2.decode(new byte[]{ },169));
        runningTasks = activityManager.getRunningTasks(10);
        if (runningTasks != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < runningTasks.size(); i++) {
                Log.d(StringDecoder2.decode(new byte[]{ },160), StringDecoder2.decode(new byte[]{ },18) + runningTasks.get(i).baseActivity.toShortString() + StringDecoder.decode(new byte[]{ },143) + runningTasks.get(i).id);
                String shortString = runningTasks.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(shortString)) {
                    // The separator is skipped only after the last index, so tasks A and B give
                    // "A", separator, "B"; if the last task's name is empty the string ends with a
                    // separator.
                    if (i == runningTasks.size() - 1) {
                        stringBuffer.append(shortString);
                    } else {
                        stringBuffer.append(shortString + StringDecoder.decode(new byte[]{ },196));
                    }
                }
            }
            // Nothing is written when no task had a name, so an earlier stored value is kept.
            if (stringBuffer.length() > 0) {
                PrefsStore.putString(StringDecoder2.decode(new byte[]{ },37), stringBuffer.toString());
            }
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called only for its side effect; the returned instance is discarded.
        AppConfig.getInstance2();
        Intent intent = getIntent();
        HashMap<String, String> parserIntentForScheme = parserIntentForScheme(intent);
        if (parserIntentForScheme != null && parserIntentForScheme.size() > 0) {
            // Parameters are handed over before the brought-to-front check, so they are recorded
            // even when the activity finishes immediately.
            SdkBridge.getInstance().setDeeplinkParams(parserIntentForScheme);
        }
        if (intent != null) {
            int flags = intent.getFlags();
            // Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            if ((flags & 4194304) != 0) {
                LifecycleTracker.handleIntent(null, intent);
                // Returning here skips the start-time mark and the launch flow for an existing
                // task brought forward.
                finish();
                return;
            }
        }
        SplashLauncher.getInstance().markStartTime(this);
        StatsReporter.setReportLevel(2);

        if (getIntent() != null) {
            Bundle mIntentBundle = getIntent().getExtras();
            if (mIntentBundle != null) {
                // The Bundle copy constructor gives a separate Bundle, so later changes to the
                // intent's extras do not alter this one.
                intentBundle = new Bundle(mIntentBundle);
            }
            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }
        // Receives null for either argument when the intent had no extras or no data.
        SplashLauncher.getInstance().startLaunchFlow(this, intentData, intentBundle);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back (4) and home (3) keys are swallowed
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Returning true marks the event handled, so the default back handling that would finish
        // the activity never runs.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.logDebug(StringDecoder.decode(new byte[]{ },147), StringDecoder2.decode(new byte[]{ },18) + requestCode);
        // Only request code 1 continues the launch; any other code returns here without starting
        // the target activity.
        if (requestCode != 1) {
            return;
        }
        for (int index = 0; index < permissions.length; index++) {
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                // Written once per denied permission; with several denials the last write wins,
                // all within the same call.
                PrefsStore.putLong(StringDecoder2.decode(new byte[]{ },141), System.currentTimeMillis());
            }
            Logger2.logDebug(StringDecoder.decode(new byte[]{ },197), StringDecoder2.decode(new byte[]{ },1) + permissions[index] + StringDecoder.decode(new byte[]{ },217) + grantResults[index]);
        }
        // The event is reported only on API 19 and above, but the target activity starts on every
        // version.
        if (Build.VERSION.SDK_INT >= 19) {
            StatsReporter.reportEvent(StringDecoder.decode(new byte[]{ },90));
        }
        SplashLauncher.getInstance().startTargetActivity(this);
    }
}
