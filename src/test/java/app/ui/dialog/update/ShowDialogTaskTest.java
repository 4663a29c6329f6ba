/*
 * Builds an UpgradeInfo from a map under decoded field names and runs ShowDialogTask on a
 * Robolectric activity. Clicking the left button must close the dialog, mark the update as
 * downloading and queue the package URL with TaskScheduler. PromoConfig's dismissed flag must be
 * set once the main looper idles. A second run over the same map without its type entry must leave
 * the latest dialog unchanged.
 */
package app.ui.dialog.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jh.jgds.mi.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.xml.PromoConfig;
import app.core.download.TaskScheduler;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class ShowDialogTaskTest {
    @Test
    public void optionalUpdateDialogDownloadsThePackage() {
        // The test only looks for this URL among the scheduler's configs, so no server is started
        // for it.
        String apk = "http://127.0.0.1:9/game-2.apk";
        // the update as the server sends it, under the names UpgradeInfo reads
        HashMap<String, String> json = new HashMap<>();
        json.put(StringDecoder.decode(new byte[]{}, 110), apk);
        json.put(StringDecoder.decode(new byte[]{}, 114), "game-2.apk");
        json.put(StringDecoder.decode(new byte[]{}, 206), "2");
        json.put(TextDecoder.decode(new byte[]{}, 206), "1");
        json.put(TextDecoder.decode(new byte[]{}, 16), "2");
        json.put(TextDecoder.decode(new byte[]{}, 113), "0");
        UpgradeInfo info = new UpgradeInfo(json);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ShowDialogTask(new RequestDispatcher(info), true, activity, info).run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_left_btn).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(info.isDownloading());
        boolean queued = false;
        // Any config whose URL matches counts, since the scheduler is shared and may hold tasks
        // from other tests.
        for (TaskScheduler.TaskConfig config : TaskScheduler.getInstance(activity).configs.values()) {
            queued |= apk.equals(TaskScheduler.TaskConfig.getUrl(config));
        }
        assertTrue(queued);
        // dismissed is set by a task posted to the main looper, so it is checked only after
        // idling.
        ShadowLooper.idleMainLooper();
        assertTrue(PromoConfig.getInstance().dismissed);

        // an update without its type shows nothing
        json.remove(StringDecoder.decode(new byte[]{}, 206));
        UpgradeInfo untyped = new UpgradeInfo(json);
        new ShowDialogTask(new RequestDispatcher(untyped), true, activity, untyped).run();
        // No new dialog appeared, so the latest one is still the first.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
