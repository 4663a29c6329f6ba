/*
 * Turns a package broadcast into a queued popup. The package name is read from the intent's data
 * URI, and any pending ad stored under that name is taken out of the shared AdCache. The ad is
 * queued with the current time only if its download started no more than maxDelayMillis earlier.
 */
package ads.popup.cache;

import app.runtime.Logger2;
import app.runtime.TimeUnits;
import app.cache.AdCache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import app.strings.StringDecoder;

public class PackageAddedReceiver extends BroadcastReceiver {
    /**
     * A gap of exactly this many milliseconds still passes, because the check below uses a strict
     * greater-than.
     */
    public static final long maxDelayMillis = TimeUnits.HOUR_MILLIS;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a URI such as package:com.example.app, the scheme-specific part is the text after
        // the colon.
        String schemeSpecificPart = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(schemeSpecificPart)) {
            return;
        }
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 138), schemeSpecificPart);
        BaseAdInfo removePendingAd = AdCache.getInstance().removePendingAd(schemeSpecificPart);
        // A null result ends handling, so only names with a pending entry can reach the popup
        // queue.
        if (removePendingAd == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore installs that complete too long after the download started.
        if (currentTimeMillis - removePendingAd.getDownloadStartTime() > maxDelayMillis) {
            return;
        }
        // The clock reading used for the age check is the one passed on, so both decisions share
        // one instant.
        AdCache.getInstance().queuePopup(removePendingAd, currentTimeMillis);
    }
}
