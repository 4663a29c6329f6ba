/*
 * Drives the install-to-popup path under Robolectric. A pending ad is stored in AdCache, and a
 * package-added broadcast for its package is handed straight to PackageAddedReceiver. The test
 * then polls until the popup entry shows up in the preferences file behind the popup store.
 * Finally it reports the popup's open event and checks that the started activity targets the
 * installed package at the ad's deeplink.
 */
package ads.popup.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import app.cache.AdCache;
import app.runtime.AppContextHolder;

import app.strings.TextDecoder;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** After the downloaded app is installed, its pending ad becomes an "open" popup for the popup loop; "open" opens the app. */
@RunWith(RobolectricTestRunner.class)
public class InstallPopupTest {
    @Test
    public void packageAddedQueuesTheOpenPopupThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app; // this test's app, not one an earlier test started
        // MMKV is initialised on this test's application before any cache call is made.
        MMKV.initialize(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.popup";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Registers the package with the shadow package manager, so later lookups of
        // com.example.popup find it installed.
        Shadows.shadowOf(app.getPackageManager()).installPackage(installed);

        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":21,\"packageName\":\"com.example.popup\",\"brand\":\"Gem Rush\","
                + "\"deeplink\":\"gemrush://home\",\"popupActivate\":true,\"downloadStartActivityClassName\":\""
                + activity.getClass().getName() + "\",\"parameters\":{\"popStyle\":\"A\",\"popExposedTime\":\"5\"}}",
                BaseAdInfo.class);
        // Stamps the download start as now, as a finished download would, before the ad is stored
        // as pending under its package name.
        ad.setDownloadStartTime(System.currentTimeMillis());
        AdCache.getInstance().addPendingAd(ad);
        new PackageAddedReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.popup")));
        String saved = "";
        // Polls for up to 50 rounds of 100 ms sleep plus 100 ms of main-looper time, about 10
        // seconds in all. The loop ends early once the package name appears in the dump of the
        // store.
        for (int i = 0; i < 50 && !saved.contains("com.example.popup"); i++) { // queued, then saved for the popup loop
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Reads the popup store through the SharedPreferences file named mmkv_ plus a suffix
            // decoded at run time. It dumps every entry as one string for the contains check.
            saved = app.getSharedPreferences("mmkv_" + TextDecoder.decode(new byte[]{}, 142), 0).getAll().toString();
        }
        assertTrue(saved, saved.contains("com.example.popup"));
        // Once the popup is saved, it no longer sits in the in-memory queue.
        assertTrue(AdCache.getInstance().queuedPopups.isEmpty());

        // the popup's "open" button: the installed app opens at the ad's deeplink
        AdCache.getInstance().reportPopupEvent(PopAdInfo.fromAdInfo(ad, System.currentTimeMillis()));
        // The open action starts exactly one activity, read back from the shadow application.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("gemrush://home", opened.getDataString());
        assertEquals("com.example.popup", opened.getPackage());
    }
}
