/*
 * Checks QuotaManager's spending limits by stored age, where checkLimit returns true when an
 * amount is refused. The helper turns limits on, stores an age and builds a manager over its own
 * prefs file. For age 12, 3000 passes and 6000 is refused with a notice dialog; after a recorded
 * payment of 18000, 3000 is refused as well. Age 7 refuses even 100, and age 20 allows 50000.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import app.core.base.ads.settings.AdSettings;
import app.strings.StringDecoder;
import app.util.PrefsStore;
import gamesdk.core.base.app.runtime.AppRuntime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {
    private static QuotaManager quotaForAge(String age) {
        PrefsStore.putBoolean(AdSettings.KEY_LIMIT_ENABLED, true);
        // the age the real-name check stored, under the store's own key
        PrefsStore.putString(StringDecoder.decodeString(new byte[0], 5), age);
        QuotaManager quota = new QuotaManager();
        quota.initPrefs("quota_test");
        return quota;
    }

    @Test
    public void limitsBySingleAmountAndMonthlyTotalForTeens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A resumed activity is set in AppRuntime before any check that could show the notice.
        AppRuntime.getInstance().setActivity(activity, AppRuntime.STATUS_RESUMED);

        QuotaManager quota = quotaForAge("12");
        assertFalse(quota.checkLimit(3000));
        assertTrue(quota.checkLimit(6000));
        // The notice is posted to the main looper, so it exists only after idling.
        ShadowLooper.idleMainLooper();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());

        PlayerSettings paid = new PlayerSettings();
        // Code 0 with mode 18000 is recorded as a usage that then counts against later checks.
        paid.setCode(0);
        paid.setMode(18000);
        quota.recordUsage(paid);
        assertTrue(quota.checkLimit(3000));

        assertTrue(quotaForAge("7").checkLimit(100));
        assertFalse(quotaForAge("20").checkLimit(50000));
    }
}
